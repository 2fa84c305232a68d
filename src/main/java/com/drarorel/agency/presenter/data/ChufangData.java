/*
 * A plain holder filled through setters: an id, a medical id, a time, a check result and a list of
 * ChufangItem rows.
 */
package com.drarorel.agency.presenter.data;

import java.util.List;

public class ChufangData {
	private String checkResult;
	private String id;
	/**
	 * itemList is null until setItemList is called.
	 */
	private List<ChufangItem> itemList;
	private String medicalId;
	private String time;

	public void setCheckResult(String checkResult) {
		this.checkResult = checkResult;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItemList(List<ChufangItem> itemList) {
		this.itemList = itemList;
	}

	public void setMedicalId(String medicalId) {
		this.medicalId = medicalId;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
