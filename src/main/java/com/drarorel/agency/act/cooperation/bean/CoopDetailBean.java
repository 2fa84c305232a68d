/*
 * Gson record of one cooperation application and its hospitals. The two codes, checkStatus and
 * profitType, are ints, while profitValue and the remarks stay text exactly as sent.
 */
package com.drarorel.agency.act.cooperation.bean;

import com.drarorel.agency.act.coopapproval.bean.CoopApprovalDetailBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A cooperation application's detail ("Agent/cooperateHistoryDetail/"). checkStatus: 0 待审核,
 * 1 审核通过, 2 审核未通过; profitType: 0 底价模式, 1 返利模式.
 */
public class CoopDetailBean {

    @SerializedName("drugName")
    private String drugName;
    @SerializedName("agentName")
    private String agentName;
    @SerializedName("agentMobile")
    private String agentMobile;
    /**
     * A missing key leaves 0, which reads as 待审核.
     */
    @SerializedName("checkStatus")
    private int checkStatus;
    @SerializedName("rejectRemark")
    private String rejectRemark;
    /**
     * A missing key leaves 0, which reads as 底价模式.
     */
    @SerializedName("profitType")
    private int profitType;
    /**
     * Text as sent, so any number in it must be parsed before use.
     */
    @SerializedName("profitValue")
    private String profitValue;
    @SerializedName("remark")
    private String remark;
    /**
     * Null when the key is absent; each element is parsed with the fields of
     * CoopApprovalDetailBean.YwHospitalsBean.
     */
    @SerializedName("hospitals")
    private List<HospitalsBean> hospitals;

    public String getDrugName() {
        return drugName;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentMobile() {
        return agentMobile;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getRejectRemark() {
        return rejectRemark;
    }

    public int getProfitType() {
        return profitType;
    }

    public String getProfitValue() {
        return profitValue;
    }

    public String getRemark() {
        return remark;
    }

    public List<HospitalsBean> getHospitals() {
        return hospitals;
    }

    /**
     * A hospital of the application: the same record (hospitalId, hospitalName) as the pending
     * application's hospitals.
     */
    public static class HospitalsBean extends CoopApprovalDetailBean.YwHospitalsBean {
    }
}
