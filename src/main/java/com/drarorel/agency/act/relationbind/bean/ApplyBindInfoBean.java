/*
 * Gson fills every field from the detail response by the annotated keys, and the screen reads them
 * through getters only. The two reviews are held as parallel pairs: checkStatus goes with
 * checkRemark, and opStatus goes with opRemark.
 */
package com.drarorel.agency.act.relationbind.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A binding application's detail ("Agent/RelationBindDetail/"): the doctor, the applicant, the
 * picture urls and both reviews (status 0 待审核, 1 通过, 2 不通过).
 */
public class ApplyBindInfoBean {

    @SerializedName("appTime")
    private String appTime;
    @SerializedName("applicant")
    private String applicant;
    @SerializedName("doctorName")
    private String doctorName;
    @SerializedName("gender")
    private String gender;
    @SerializedName("hospitalName")
    private String hospitalName;
    @SerializedName("custName")
    private String custName;
    @SerializedName("title")
    private String title;
    @SerializedName("remark")
    private String remark;
    /**
     * Picture URLs are kept as plain strings; the list is null when the key is missing.
     */
    @SerializedName("files")
    private List<String> files;
    /**
     * upperCheck is a string, unlike the two int status codes that follow.
     */
    @SerializedName("upperCheck")
    private String upperCheck;
    /**
     * An absent status key leaves 0, which reads the same as 待审核, so a missing review cannot be
     * told apart from a pending one.
     */
    @SerializedName("checkStatus")
    private int checkStatus;
    @SerializedName("checkRemark")
    private String checkRemark;
    /**
     * Uses the same 0, 1, 2 codes as checkStatus, with its own remark in opRemark.
     */
    @SerializedName("opStatus")
    private int opStatus;
    @SerializedName("opRemark")
    private String opRemark;

    public String getAppTime() {
        return appTime;
    }

    public String getApplicant() {
        return applicant;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getGender() {
        return gender;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getCustName() {
        return custName;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getFiles() {
        return files;
    }

    public String getUpperCheck() {
        return upperCheck;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getCheckRemark() {
        return checkRemark;
    }

    public int getOpStatus() {
        return opStatus;
    }

    public String getOpRemark() {
        return opRemark;
    }
}
