/*
 * Child department with a name and pkid, both readable and writable; DeptData holds a list of
 * these as its children.
 */
package com.drarorel.agency.presenter.data;

public class DeptChildData {
	private String name;
	private String pkid;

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
