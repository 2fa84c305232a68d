/*
 * Carries one check item as strings (chk_demo_id, item name, item code, unti and value) plus a
 * selection flag, and each getter and setter passes its value through unchanged.
 */
package com.drarorel.agency.presenter.data;

public class ChkTypeItem {
	/**
	 * This field is public and is also reached through isSelect and setSelect, so direct writes
	 * and setter calls change the same flag; it starts false.
	 */
	public boolean isSelect;
	private String chk_demo_id;
	private String chk_item;
	private String chk_item_code;
	private String unti;
	private String chk_value;

	public String getChk_demo_id() {
		return chk_demo_id;
	}

	public void setChk_demo_id(String chk_demo_id) {
		this.chk_demo_id = chk_demo_id;
	}

	public String getChk_item() {
		return chk_item;
	}
	public void setChk_item(String chk_item) {
		this.chk_item = chk_item;
	}
	public String getChk_item_code() {
		return chk_item_code;
	}
	public void setChk_item_code(String chk_item_code) {
		this.chk_item_code = chk_item_code;
	}
	public String getUnti() {
		return unti;
	}
	public void setUnti(String unti) {
		this.unti = unti;
	}
	public String getChk_value() {
		return chk_value;
	}
	public void setChk_value(String chk_value) {
		this.chk_value = chk_value;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}
}
