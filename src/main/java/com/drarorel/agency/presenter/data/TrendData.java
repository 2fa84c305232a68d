/*
 * Write-only trend node holding a chk_demo id and name, integer values with date strings, and an
 * itemList of child trends. Nodes can nest.
 */
package com.drarorel.agency.presenter.data;

import java.util.List;

public class TrendData {
	private String chk_demo_id;
	private String chk_demo_name;
	/**
	 * Set apart from dateList; nothing here checks that the two lists have equal length.
	 */
	private List<Integer> chk_value_list;
	private List<String> dateList;
	/**
	 * Holds further TrendData nodes; null where a node has no children.
	 */
	private List<TrendData> itemList;

	public void setChk_demo_id(String chk_demo_id) {
		this.chk_demo_id = chk_demo_id;
	}

	public void setChk_demo_name(String chk_demo_name) {
		this.chk_demo_name = chk_demo_name;
	}

	public void setChk_value_list(List<Integer> chk_value_list) {
		this.chk_value_list = chk_value_list;
	}

	public void setDateList(List<String> dateList) {
		this.dateList = dateList;
	}

	public void setItemList(List<TrendData> itemList) {
		this.itemList = itemList;
	}
}
