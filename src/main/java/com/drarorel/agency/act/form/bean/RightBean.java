/*
 * Holds one text cell tied to a numeric drId, plus a public selection flag; SalemanPointBean
 * builds these for its rows.
 */
package com.drarorel.agency.act.form.bean;

import java.io.Serializable;

public class RightBean implements Serializable {

private static final long serialVersionUID = 7177729402822425311L;
	
	public int getDrId() {
		return drId;
	}

	public void setDrId(int drId) {
		this.drId = drId;
	}

	/**
	 * Returns "" for a null txt so display code can use it without a null check.
	 */
	public String getTxt() {
		return txt == null ? "" : txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	private String txt;
	private int drId;
	
	/**
	 * A public, mutable flag that starts false for every new instance.
	 */
	public boolean is_check = false;
	
	public RightBean(int drId, String txt) {
		super();
		this.txt = txt;
		this.drId = drId;
	}
		
}
