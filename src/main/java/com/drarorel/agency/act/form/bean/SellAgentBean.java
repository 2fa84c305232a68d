/*
 * Maps one agent's point record from JSON, with every value kept as a string. getRightDatas turns
 * three of those values into SellRightBean cells that each carry the leaderId and salemanId.
 * SellPointBean holds a list of these agents.
 */
package com.drarorel.agency.act.form.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SellAgentBean {

	@SerializedName("leaderId")
	private String leaderId;

	@SerializedName("gxIntegral")
	private String gxIntegral;

	@SerializedName("kyIntegral")
	private String kyIntegral;

	@SerializedName("salemanId")
	private String salemanId;

	@SerializedName("salemanName")
	private String salemanName;

	@SerializedName("ztIntegral")
	private String ztIntegral;
	
	public String getLeaderId() {
		return leaderId;
	}
	public void setLeaderId(String leaderId) {
		this.leaderId = leaderId;
	}
	
	public String getGxIntegral() {
		return gxIntegral;
	}
	public void setGxIntegral(String gxIntegral) {
		this.gxIntegral = gxIntegral;
	}
	public String getKyIntegral() {
		return kyIntegral;
	}
	public void setKyIntegral(String kyIntegral) {
		this.kyIntegral = kyIntegral;
	}
	public String getSalemanId() {
		return salemanId;
	}
	public void setSalemanId(String salemanId) {
		this.salemanId = salemanId;
	}
	public String getSalemanName() {
		return salemanName;
	}
	public void setSalemanName(String salemanName) {
		this.salemanName = salemanName;
	}
	public String getZtIntegral() {
		return ztIntegral;
	}
	public void setZtIntegral(String ztIntegral) {
		this.ztIntegral = ztIntegral;
	}
	
	/**
	 * Returns a new list on each call, in the fixed order gxIntegral, ztIntegral, kyIntegral, and
	 * each cell carries leaderId and salemanId. Because of the string concatenation, a null value
	 * becomes the text "null", so SellRightBean's empty-string fallback in getTxt never applies to
	 * these cells. For example, gxIntegral "5" with ztIntegral null gives "5" and "null".
	 */
	public List<SellRightBean> getRightDatas() {
		List<SellRightBean> rightDatas = new ArrayList<SellRightBean>();
		SellRightBean rightBean1 = new SellRightBean(getLeaderId(), getSalemanId(), getGxIntegral()+"");
		SellRightBean rightBean2 = new SellRightBean(getLeaderId(), getSalemanId(), getZtIntegral()+"");
		SellRightBean rightBean3 = new SellRightBean(getLeaderId(), getSalemanId(), getKyIntegral()+"");
		rightDatas.add(rightBean1);
		rightDatas.add(rightBean2);
		rightDatas.add(rightBean3);
		return rightDatas;
	}
}
