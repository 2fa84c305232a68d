/*
 * Plain data holder that Gson fills from one JSON object with the keys app_time, check_status,
 * doctor_name, upper_checker, op_status and pkid. Each getter and setter only reads or writes its
 * field, with no checks or conversion. When a key is absent from the JSON, the int fields stay 0
 * and the String fields stay null.
 */
package com.drarorel.agency.act.relationbind.bean;

import com.google.gson.annotations.SerializedName;

public class ApplyBindBean {

    @SerializedName("app_time")
    private String appTime;

    @SerializedName("check_status")
    private int checkStatus;

    /**
     * Only this mapping differs between beans with the same shape.
     */
    @SerializedName("doctor_name")
    private String doctorName;

    @SerializedName("upper_checker")
    private String upperChecker;

    @SerializedName("op_status")
    private int opStatus;

    @SerializedName("pkid")
    private int pkid;

    public int getPkid() {
        return pkid;
    }

    public void setPkid(int pkid) {
        this.pkid = pkid;
    }

    public String getUpperChecker() {
        return upperChecker;
    }

    public void setUpperChecker(String upperChecker) {
        this.upperChecker = upperChecker;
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
