/*
 * A plain holder filled only through setters, with no getters. It keeps one record's ids, times
 * and counts, along with its list of ChkTypeItem entries.
 */
package com.drarorel.agency.presenter.data;

import java.util.List;

public class ChkTypeData {
	/**
	 * chk_count and read_count are ints, while every id field (chk_id, chk_type_id, group_id,
	 * hospital_id, mid) is a String.
	 */
	private int chk_count;
	private String chk_id;
	private String chk_remark;
	private String chk_time;
	private String chk_type_id;
	private int dataType;
	private String group_id;
	private String hospital_id;
	private String hospital_name;
	/**
	 * itemList holds whatever list the setter receives. It stays null until setItemList is called.
	 */
	private List<ChkTypeItem> itemList;
	private String last_time;
	private String mid;
	/**
	 * monthDay and year are kept as separate strings, so code that needs a full date must combine
	 * them.
	 */
	private String monthDay;
	private String name;
	private int read_count;
	/**
	 * unread is a separate boolean, so nothing here keeps it in step with read_count.
	 */
	private boolean unread;
	private String year;

	public void setChk_count(int chk_count) {
		this.chk_count = chk_count;
	}

	public void setChk_id(String chk_id) {
		this.chk_id = chk_id;
	}

	public void setChk_remark(String chk_remark) {
		this.chk_remark = chk_remark;
	}

	public void setChk_time(String chk_time) {
		this.chk_time = chk_time;
	}

	public void setChk_type_id(String chk_type_id) {
		this.chk_type_id = chk_type_id;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public void setHospital_id(String hospital_id) {
		this.hospital_id = hospital_id;
	}

	public void setHospital_name(String hospital_name) {
		this.hospital_name = hospital_name;
	}

	public void setItemList(List<ChkTypeItem> itemList) {
		this.itemList = itemList;
	}

	public void setLast_time(String last_time) {
		this.last_time = last_time;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setMonthDay(String monthDay) {
		this.monthDay = monthDay;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRead_count(int read_count) {
		this.read_count = read_count;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
