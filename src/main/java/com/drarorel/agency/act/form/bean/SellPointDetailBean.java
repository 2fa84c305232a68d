/*
 * Wraps the "details" JSON array as a list of SellChildDetailBean, kept as given and null when the
 * key is absent.
 */
package com.drarorel.agency.act.form.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SellPointDetailBean {

	@SerializedName("details")
	private List<SellChildDetailBean> details;

	public List<SellChildDetailBean> getDetails() {
		return details;
	}

	public void setDetails(List<SellChildDetailBean> details) {
		this.details = details;
	}
}
