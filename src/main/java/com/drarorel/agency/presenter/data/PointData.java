/*
 * Gathers several point totals, all kept as strings, with a list of PointItem entries, and each
 * accessor stores or returns its value unchanged.
 */
package com.drarorel.agency.presenter.data;

import java.util.List;

public class PointData {
	private String presentIntegral;
	private String ztIntegral;
	private String integralBalancep;
	/**
	 * The field name starts with a capital letter. The setter's lowercase parameter differs from
	 * it, so the bare assignment in setAvailableIntegral writes this field without needing this.
	 */
	private String AvailableIntegral;
	private List<PointItem> itemList;

	public String getIntegralBalancep() {
		return integralBalancep;
	}
	public void setIntegralBalancep(String integralBalancep) {
		this.integralBalancep = integralBalancep;
	}

	public String getPresentIntegral() {
		return presentIntegral;
	}
	public void setPresentIntegral(String presentIntegral) {
		this.presentIntegral = presentIntegral;
	}
	public List<PointItem> getItemList() {
		return itemList;
	}
	public void setItemList(List<PointItem> itemList) {
		this.itemList = itemList;
	}

	public String getZtIntegral() {
		return ztIntegral;
	}

	public void setZtIntegral(String ztIntegral) {
		this.ztIntegral = ztIntegral;
	}

	public String getAvailableIntegral() {
		return AvailableIntegral;
	}

	public void setAvailableIntegral(String availableIntegral) {
		AvailableIntegral = availableIntegral;
	}
}
