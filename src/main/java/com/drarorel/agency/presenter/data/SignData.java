/*
 * Sign-in state with an int day count, a remark, an integer history list and sign rules. All
 * fields are readable except signRules, which can only be set.
 */
package com.drarorel.agency.presenter.data;

import java.util.List;

public class SignData {
	/**
	 * An int that starts at 0 and is set only through setContDays; it is not counted from
	 * signHisList.
	 */
	private int contDays;
	private String remark;
	/**
	 * The getter returns this same list, so edits through it change the stored history.
	 */
	private List<Integer> signHisList;
	private String signRules;

	public int getContDays() {
		return contDays;
	}

	public void setContDays(int contDays) {
		this.contDays = contDays;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public List<Integer> getSignHisList() {
		return signHisList;
	}

	public void setSignHisList(List<Integer> signHisList) {
		this.signHisList = signHisList;
	}

	public void setSignRules(String signRules) {
		this.signRules = signRules;
	}
}
