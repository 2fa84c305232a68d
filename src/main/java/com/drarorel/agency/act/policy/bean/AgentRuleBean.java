/*
 * Gson fills the four string fields from one element of the response by the annotated keys.
 * Nothing else writes them, so each rule stays as parsed.
 */
package com.drarorel.agency.act.policy.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One agent's follow-up rate for a product ("Distributions/GetAgentProfitItems").
 */
public class AgentRuleBean {

    @SerializedName("id")
    private String id;
    @SerializedName("agentId")
    private String agentId;
    @SerializedName("agentName")
    private String agentName;
    /**
     * The rate is kept as text, just as sent, so callers must parse it before doing any
     * arithmetic.
     */
    @SerializedName("amount")
    private String amount;

    public String getId() {
        return id;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAmount() {
        return amount;
    }
}
