/*
 * Holds one record that Gson maps from JSON, each field bound to its key by @SerializedName, with
 * plain getters and setters. Being Serializable lets the whole record be passed at once, for
 * example as an Intent extra.
 */
package com.drarorel.agency.act.cooperation.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 合作过的人
 */
public class CoopHistoryBean implements Serializable {

    /**
     * doctorAmount arrives as a String, so a caller doing arithmetic with it must parse it first.
     */
    @SerializedName("doctorAmount")
    private String doctorAmount;
    @SerializedName("checkStatus")
    private int checkStatus;
    @SerializedName("cooperatorId")
    private int cooperatorId;
    @SerializedName("agentName")
    private String agentName;
    @SerializedName("drugName")
    private String drugName;
    @SerializedName("profitType")
    private int profitfType;
    @SerializedName("createTime")
    private String createTime;

    public String getDoctorAmount() {
        return doctorAmount;
    }

    public void setDoctorAmount(String doctorAmount) {
        this.doctorAmount = doctorAmount;
    }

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

    public int getProfitfType() {
        return profitfType;
    }

    public void setProfitfType(int profitfType) {
        this.profitfType = profitfType;
    }
}
