/*
 * Gson entity for one row of the cooperation-approval list, with each field filled from the JSON
 * key named in its @SerializedName. CoopApprovalAdapter reads agentName, drugName, profitType and
 * createTime to build each row. Int fields whose key is absent in the JSON keep Java's default of
 * 0. A profitType of 0 therefore shows as the first mode, not as blank.
 */
package com.drarorel.agency.act.coopapproval.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 合作审批列表项的实体
 */
public class CoopApprovalBean {

    @SerializedName("cooperatorId")
    private int cooperatorId;
    @SerializedName("agentName")
    private String agentName;
    @SerializedName("drugName")
    private String drugName;
    /**
     * The adapter labels 0 and 1 only.
     */
    @SerializedName("profitType")
    private int profitType;
    @SerializedName("checkStatus")
    private int checkStatus;
    /**
     * Kept as the server's string and displayed without parsing or reformatting.
     */
    @SerializedName("createTime")
    private String createTime;


    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getCooperatorId() {
        return cooperatorId;
    }

    public void setCooperatorId(int cooperatorId) {
        this.cooperatorId = cooperatorId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public int getProfitType() {
        return profitType;
    }

    public void setProfitType(int profitType) {
        this.profitType = profitType;
    }
}
