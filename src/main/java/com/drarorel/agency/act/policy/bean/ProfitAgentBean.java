package com.drarorel.agency.act.policy.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An agent that a rate can be given to ("Distributions/GetProfitAgents"); select is the
 * screen's own tick.
 */
public class ProfitAgentBean {

    @SerializedName("agentId")
    private String agentId;
    @SerializedName("agentName")
    private String agentName;
    @SerializedName("head")
    private String head;
    private boolean select;

    public String getAgentId() {
        return agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getHead() {
        return head;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
