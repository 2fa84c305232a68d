/*
 * Represents a schedule entry whose itemType is fixed at construction. It can also hold a nested
 * list of further DrScheduleData entries, so one class serves both an entry and its children.
 */
package com.drarorel.agency.presenter.data;

import java.util.ArrayList;
import java.util.List;

public class DrScheduleData {
	private String week;
	private String weekInfo;
	private String visit_time;
	private String clinc_type;
	private String location;
	private boolean is_set;
	/**
	 * There is no setter, so the value passed to the constructor lasts for the object's whole
	 * lifetime.
	 */
	private int itemType;
	/**
	 * Begins as an empty list, so getItemList returns a list until setItemList replaces it. After
	 * that it returns whatever was passed in, including null.
	 */
	private List<DrScheduleData> itemList = new ArrayList<>();

	public DrScheduleData(int itemType) {
		super();
		this.itemType = itemType;
	}

	public int getItemType() {
		return itemType;
	}

	public boolean isIs_set() {
		return is_set;
	}

	public void setIs_set(boolean is_set) {
		this.is_set = is_set;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public String getWeekInfo() {
		return weekInfo;
	}
	public void setWeekInfo(String weekInfo) {
		this.weekInfo = weekInfo;
	}
	public String getVisit_time() {
		return visit_time;
	}
	public void setVisit_time(String visit_time) {
		this.visit_time = visit_time;
	}
	public String getClinc_type() {
		return clinc_type;
	}
	public void setClinc_type(String clinc_type) {
		this.clinc_type = clinc_type;
	}

	public List<DrScheduleData> getItemList() {
		return itemList;
	}

	public void setItemList(List<DrScheduleData> itemList) {
		this.itemList = itemList;
	}
}
