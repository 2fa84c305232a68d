/*
 * Holds one text cell for an agent, keyed by leaderId and salemanId, with a public selection flag;
 * SellAgentBean.getRightDatas creates three of these per agent.
 */
package com.drarorel.agency.act.form.bean;

import java.io.Serializable;

public class SellRightBean implements Serializable {

	private static final long serialVersionUID = 7134929267942425311L;

	private String leaderId;

	public String getSalemanId() {
		return salemanId;
	}

	public void setSalemanId(String salemanId) {
		this.salemanId = salemanId;
	}

	private String salemanId;

	public String getLeaderId() {
		return leaderId;
	}

	public void setLeaderId(String leaderId) {
		this.leaderId = leaderId;
	}

	/**
	 * Returns "" for a null txt, though cells built by SellAgentBean already hold "null" text in
	 * that case.
	 */
	public String getTxt() {
		return txt == null ? "" : txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	private String txt;

	/**
	 * A public, mutable flag that starts false on every construction.
	 */
	public boolean is_check = false;

	/**
	 * The parameters come in the order leaderId, salemanId, txt. All three are Strings, so swapped
	 * arguments still compile.
	 */
	public SellRightBean( String leaderId, String salemanId, String txt) {
		super();
		this.txt = txt;
		this.leaderId = leaderId;
		this.salemanId = salemanId;
	}

}
