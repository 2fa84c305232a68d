package com.drarorel.agency.presenter.data;

import java.util.List;

/**
 * Write-only label group that pairs an int label and a name with a count and a userList of
 * PatientData. Count is set separately, so nothing here ties it to the list size.
 */
public class LabelData {
	private int count;
	private int label;
	private String name;
	private List<PatientData> userList;

	public void setCount(int count) {
		this.count = count;
	}

	public void setLabel(int label) {
		this.label = label;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUserList(List<PatientData> userList) {
		this.userList = userList;
	}
}
