/*
 * Maps one person's point statistics from JSON through Gson, with counts as int and amounts as
 * double. getRightDatas turns three of those numbers into RightBean text cells, each tagged with
 * this record's drId. The list is rebuilt from the current field values on every call, so setter
 * changes show up the next time it is called.
 */
package com.drarorel.agency.act.form.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SalemanPointBean implements Serializable{

	private static final long serialVersionUID = -4453331560550199303L;

	@SerializedName("drId")
	private int drId;
	
	@SerializedName("drName")
	private String drName;

	/**
	 * Numeric JSON keys that are absent leave the primitive at 0 rather than null.
	 */
	@SerializedName("cfNum")
	private int cfNum;
	
	/**
	 * A double, so it is shown in Java's default form when converted to text, for example 12.5
	 * becomes "12.5" and 0 becomes "0.0".
	 */
	@SerializedName("orderAmount")
	private double orderAmount;
	
	@SerializedName("refundAmount")
	private double refundAmount;
	
	@SerializedName("custNum")
	private int custNum;
	
	@SerializedName("follower")
	private String follower;
	
	@SerializedName("recommender")
	private String recommender;
	
	public int getDrId() {
		return drId;
	}

	public void setDrId(int drId) {
		this.drId = drId;
	}

	public String getDrName() {
		return drName;
	}

	public void setDrName(String drName) {
		this.drName = drName;
	}

	public int getCfNum() {
		return cfNum;
	}

	public void setCfNum(int cfNum) {
		this.cfNum = cfNum;
	}

	public double getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(double orderAmount) {
		this.orderAmount = orderAmount;
	}

	public double getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(double refundAmount) {
		this.refundAmount = refundAmount;
	}

	public int getCustNum() {
		return custNum;
	}

	public void setCustNum(int custNum) {
		this.custNum = custNum;
	}

	public String getFollower() {
		return follower;
	}

	public void setFollower(String follower) {
		this.follower = follower;
	}

	public String getRecommender() {
		return recommender;
	}

	public void setRecommender(String recommender) {
		this.recommender = recommender;
	}

	private List<RightBean> rightDatas;
	
	public List<RightBean> getRightDatas() {
		// Builds a new three-element list in a fixed order: cfNum, then orderAmount, then
		// refundAmount. For example, drId 7, cfNum 3, orderAmount 12.5 and refundAmount 0 give
		// cells (7,"3"), (7,"12.5") and (7,"0.0"). Because each call returns new RightBean
		// objects, an is_check set on one returned list does not carry over to the next call.
		List<RightBean> rightDatas = new ArrayList<RightBean>();
		RightBean rightBean1 = new RightBean(getDrId(), getCfNum()+"");
		RightBean rightBean2 = new RightBean(getDrId(), getOrderAmount()+"");
		RightBean rightBean3 = new RightBean(getDrId(), getRefundAmount()+"");
		rightDatas.add(rightBean1);
		rightDatas.add(rightBean2);
		rightDatas.add(rightBean3);
		return rightDatas;
	}
	
	
	public void setRightDatas(List<RightBean> rightDatas) {
		this.rightDatas = rightDatas;
	}
	
	

}
