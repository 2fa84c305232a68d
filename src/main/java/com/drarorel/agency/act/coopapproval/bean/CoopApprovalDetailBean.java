/*
 * Gson entity for the detail of one cooperation approval: the applying agent's personal data, the
 * drug, the profit terms, the review status and notes. It also carries three nested lists built
 * from static nested classes. Gson fills every field from the JSON key in its @SerializedName.
 * Fields whose key is missing stay null for objects and lists, and 0 for ints. All getters hand
 * back the stored reference, and all setters replace it without copying. A list obtained from a
 * getter is therefore the same object the bean holds, and changing it changes the bean.
 */
package com.drarorel.agency.act.coopapproval.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 合作审批详情的实体
 */
public class CoopApprovalDetailBean {

    @SerializedName("agentGender")
    private String agentGender;
    @SerializedName("agentId")
    private int agentId;
    @SerializedName("agentIdCard")
    private String agentIdCard;
    /**
     * Stored as a raw int. No mapping to a label happens in this class.
     */
    @SerializedName("agentLevel")
    private int agentLevel;
    @SerializedName("agentMobile")
    private String agentMobile;
    @SerializedName("agentName")
    private String agentName;
    /**
     * Same key and type as in CoopApprovalBean, so a list entry and its detail can be compared
     * directly.
     */
    @SerializedName("checkStatus")
    private int checkStatus;
    @SerializedName("cooperatorId")
    private int cooperatorId;
    @SerializedName("drugName")
    private String drugName;
    /**
     * Uses the same int scheme as the list entity. The adapter there shows a label for 0 and 1
     * only.
     */
    @SerializedName("profitType")
    private int profitType;
    /**
     * Kept as a string, so any number formatting comes from the server unchanged.
     */
    @SerializedName("profitValue")
    private String profitValue;
    /**
     * A separate key from remark. The two are independent fields, and neither one falls back to
     * the other.
     */
    @SerializedName("rejectRemark")
    private String rejectRemark;
    @SerializedName("remark")
    private String remark;
    /**
     * Null when the JSON omits agentAreas. Callers should check before iterating.
     */
    @SerializedName("agentAreas")
    private List<AgentAreasBean> agentAreas;
    /**
     * Read from the key agentHospital, and holds items of AgentHospitalBean.
     */
    @SerializedName("agentHospital")
    private List<AgentHospitalBean> agentHospital;
    /**
     * The Java name differs from its JSON key "hospitals". The field can be renamed freely, but
     * the annotation value must stay or Gson will stop filling it.
     */
    @SerializedName("hospitals")
    private List<YwHospitalsBean> ywHospitals;

    public String getAgentGender() {
        return agentGender;
    }

    public void setAgentGender(String agentGender) {
        this.agentGender = agentGender;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getAgentIdCard() {
        return agentIdCard;
    }

    public void setAgentIdCard(String agentIdCard) {
        this.agentIdCard = agentIdCard;
    }

    public int getAgentLevel() {
        return agentLevel;
    }

    public void setAgentLevel(int agentLevel) {
        this.agentLevel = agentLevel;
    }

    public String getAgentMobile() {
        return agentMobile;
    }

    public void setAgentMobile(String agentMobile) {
        this.agentMobile = agentMobile;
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

    public String getProfitValue() {
        return profitValue;
    }

    public void setProfitValue(String profitValue) {
        this.profitValue = profitValue;
    }

    public String getRejectRemark() {
        return rejectRemark;
    }

    public void setRejectRemark(String rejectRemark) {
        this.rejectRemark = rejectRemark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<AgentAreasBean> getAgentAreas() {
        return agentAreas;
    }

    public void setAgentAreas(List<AgentAreasBean> agentAreas) {
        this.agentAreas = agentAreas;
    }

    public List<AgentHospitalBean> getAgentHospital() {
        return agentHospital;
    }

    public void setAgentHospital(List<AgentHospitalBean> agentHospital) {
        this.agentHospital = agentHospital;
    }

    public List<YwHospitalsBean> getYwHospitals() {
        return ywHospitals;
    }

    public void setYwHospitals(List<YwHospitalsBean> ywHospitals) {
        this.ywHospitals = ywHospitals;
    }

    /**
     * Static so Gson can instantiate it without an enclosing CoopApprovalDetailBean. Each item
     * carries only an area name.
     */
    public static class AgentAreasBean {

        @SerializedName("areaName")
        private String areaName;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }

    /**
     * Same hospitalId and hospitalName shape as YwHospitalsBean, but a separate type bound to the
     * agentHospital list.
     */
    public static class AgentHospitalBean {

        @SerializedName("hospitalId")
        private int hospitalId;
        @SerializedName("hospitalName")
            private String hospitalName;

        public int getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(int hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }
    }


    /**
     * Items of the list read from the "hospitals" key. They are kept as their own type even though
     * their fields match AgentHospitalBean.
     */
    public static class YwHospitalsBean {

        @SerializedName("hospitalId")
        private int hospitalId;
        @SerializedName("hospitalName")
        private String hospitalName;

        public int getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(int hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }
    }


}
