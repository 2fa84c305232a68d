/*
 * Write-only schedule for one week value, holding a list of ScheduleItem entries.
 */
package com.drarorel.agency.presenter.data;

import java.util.List;

public class ScheduleData {
	private List<ScheduleItem> itemList;
	private String week;

	public void setItemList(List<ScheduleItem> itemList) {
		this.itemList = itemList;
	}

	public void setWeek(String week) {
		this.week = week;
	}
}
