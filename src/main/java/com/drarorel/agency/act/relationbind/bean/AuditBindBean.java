/*
 * Plain data holder that Gson fills from one JSON object with the keys app_time, check_status,
 * doctor_name, applicant, op_status and pkid. Its accessors only read or write their field, with
 * no checks. It has the same shape as the apply bean, except that applicant takes the place of
 * upper_checker.
 */
package com.drarorel.agency.act.relationbind.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 审核列表
 */

public class AuditBindBean {

    /**
     * Gson matches the annotation string, not the Java name, so the annotation must keep the
     * server's key exactly.
     */
    @SerializedName("app_time")
    private String appTime;

    @SerializedName("check_status")
    private int checkStatus;

    @SerializedName("doctor_name")
    private String doctorName;

    /**
     * The JSON key applicant fills this field; renaming the field does not change which key is
     * read.
     */
    @SerializedName("applicant")
    private String applicant;

    @SerializedName("op_status")
    private int opStatus;

    /**
     * pkid is read as an int; a missing key leaves it at 0.
     */
    @SerializedName("pkid")
    private int pkid;

    public int getPkid() {
        return pkid;
    }

    public void setPkid(int pkid) {
        this.pkid = pkid;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getAppTime() {
        return appTime;
    }

    public void setAppTime(String appTime) {
        this.appTime = appTime;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getOpStatus() {
        return opStatus;
    }

    public void setOpStatus(int opStatus) {
        this.opStatus = opStatus;
    }
}
