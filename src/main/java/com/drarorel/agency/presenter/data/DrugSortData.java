/*
 * Drug category node with an id, a name and an itemList of further DrugSortData. Categories can
 * therefore nest to any depth. Only setters exist.
 */
package com.drarorel.agency.presenter.data;

import java.util.List;

public class DrugSortData {
	private String id;
	/**
	 * Holds children of the same type; null at a leaf unless setItemList is given a list.
	 */
	private List<DrugSortData> itemList;
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public void setItemList(List<DrugSortData> itemList) {
		this.itemList = itemList;
	}

	public void setName(String name) {
		this.name = name;
	}
}
