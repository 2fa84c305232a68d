/*
 * Department entry with a name, a pkid and a list of DeptChildData children, forming a two-level
 * tree. Every field has a getter and a setter.
 */
package com.drarorel.agency.presenter.data;

import java.util.List;

public class DeptData {
	/**
	 * Null until setChildList runs. The getter hands back this same list object, so changes made
	 * through it show up here.
	 */
	private List<DeptChildData> childList;
	private String name;
	private String pkid;

	public List<DeptChildData> getChildList() {
		return childList;
	}

	public void setChildList(List<DeptChildData> childList) {
		this.childList = childList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPkid() {
		return pkid;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}
}
