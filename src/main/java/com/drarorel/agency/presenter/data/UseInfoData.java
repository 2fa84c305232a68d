/*
 * Write-only usage entry whose frequency, frequency cycle, frequency number, pkid, use name and
 * count name are all strings.
 */
package com.drarorel.agency.presenter.data;

public class UseInfoData {
	private String frequency;
	private String frequency_cycle;
	/**
	 * A string, so the number is stored as text and never parsed in this class.
	 */
	private String frequency_num;
	private String pkid;
	private String use_name;
	private String use_num_name;

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setFrequency_cycle(String frequency_cycle) {
		this.frequency_cycle = frequency_cycle;
	}

	public void setFrequency_num(String frequency_num) {
		this.frequency_num = frequency_num;
	}

	public void setPkid(String pkid) {
		this.pkid = pkid;
	}

	public void setUse_name(String use_name) {
		this.use_name = use_name;
	}

	public void setUse_num_name(String use_num_name) {
		this.use_num_name = use_num_name;
	}
}
