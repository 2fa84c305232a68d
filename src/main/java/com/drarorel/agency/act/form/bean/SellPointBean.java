/*
 * Maps a leader's point summary from JSON, holding the totals as strings together with the list of
 * SellAgentBean records under that leader. Gson fills the fields by the @SerializedName keys, and
 * the class does no computation of its own.
 */
package com.drarorel.agency.act.form.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SellPointBean {

	/**
	 * A long here, while SellAgentBean and SellRightBean carry leaderId as a String.
	 */
	@SerializedName("leaderId")
	private long leaderId;

	@SerializedName("totalIntegral")
	private String totalIntegral;

	@SerializedName("ytxIntegral")
	private String ytxIntegral;

	@SerializedName("ztIntegral")
	private String ztIntegral;
	
	@SerializedName("kyIntegral")
	private String kyIntegral;

	/**
	 * Stays null if the response has no "agents" key. Each element produces its own display cells
	 * through SellAgentBean.getRightDatas.
	 */
	@SerializedName("agents")
	private List<SellAgentBean> agents;


	public String getKyIntegral() {
		return kyIntegral;
	}

	public void setKyIntegral(String kyIntegral) {
		this.kyIntegral = kyIntegral;
	}

	public long getLeaderId() {
		return leaderId;
	}

	public void setLeaderId(long leaderId) {
		this.leaderId = leaderId;
	}

	public String getTotalIntegral() {
		return totalIntegral;
	}

	public void setTotalIntegral(String totalIntegral) {
		this.totalIntegral = totalIntegral;
	}

	public String getYtxIntegral() {
		return ytxIntegral;
	}

	public void setYtxIntegral(String ytxIntegral) {
		this.ytxIntegral = ytxIntegral;
	}

	public String getZtIntegral() {
		return ztIntegral;
	}

	public void setZtIntegral(String ztIntegral) {
		this.ztIntegral = ztIntegral;
	}

	public List<SellAgentBean> getAgents() {
		return agents;
	}

	public void setAgents(List<SellAgentBean> agents) {
		this.agents = agents;
	}
}
