/*
 * Write-only reward entry with an icon, an int point value that starts at 0, and a remark.
 */
package com.drarorel.agency.presenter.data;

public class RewardData {
	private String icon;
	private int point;
	private String remark;

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
