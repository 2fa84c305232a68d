/*
 * Gson-mapped details of one doctor: names, title, hospital, customer, join date, mobile, a review
 * status with remarks and a showYj flag. String fields start as empty strings, so keys missing
 * from the JSON leave them empty instead of null. Setters can still store null, and only
 * getCheckRemarks maps null back to an empty string.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

public class DoctorDetailBean {

    /**
     * {
     * "drid": 1679652,''(integer)''
     * "refenence_person": "张三",,''(string)''
     * "follow_up_person": "张三",,''(string)''
     * "drname": "姓名",,''(string)''
     * "title": "中级",,''(string)''
     * "hospital_name": "示例医院"''(string)''
     * "cust_name":"客户名"''(string)''
     * "join_date": "加入时间(string)''
     * "mobile": "13800000000"''(string)''
     * "check_status":1,0：未审核，1：已审核''(integer)''
     * "check_remarks":"审核备注”''(string)''
     * }
     */
    @SerializedName("drid")
    private int drid;

    @SerializedName("refenence_person")
    private String refenencePerson = "";

    @SerializedName("follow_up_person")
    private String followUpPerson = "";

    /**
     * The name and the other strings are kept exactly as sent, with no trimming or formatting
     * here.
     */
    @SerializedName("drname")
    private String drname = "";

    @SerializedName("title")
    private String title = "";

    @SerializedName("hospital_name")
    private String hospitalName = "";

    @SerializedName("cust_name")
    private String custName = "";

    /**
     * Kept as text; no date parsing happens in this class.
     */
    @SerializedName("join_date")
    private String joinDate = "";

    @SerializedName("mobile")
    private String mobile = "";

    /**
     * showYj: false,
     */
    @SerializedName("showYj")
    private boolean showYj;

    /**
     * Kept as the raw integer; nothing here rejects values outside 0 and 1.
     */
    @SerializedName("check_status")
    private int checkStatus;

    @SerializedName("check_remarks")
    private String checkRemarks = "";

    public boolean isShowYj() {
        return showYj;
    }

    public void setShowYj(boolean showYj) {
        this.showYj = showYj;
    }

    public int getDrid() {
        return drid;
    }

    public void setDrid(int drid) {
        this.drid = drid;
    }

    public String getRefenencePerson() {
        return refenencePerson;
    }

    public void setRefenencePerson(String refenencePerson) {
        this.refenencePerson = refenencePerson;
    }

    public String getFollowUpPerson() {
        return followUpPerson;
    }

    public void setFollowUpPerson(String followUpPerson) {
        this.followUpPerson = followUpPerson;
    }

    public String getDrname() {
        return drname;
    }

    public void setDrname(String drname) {
        this.drname = drname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * Returns "" for a null value, for example after setCheckRemarks(null) or an explicit null in
     * the JSON, so callers can use the text directly.
     */
    public String getCheckRemarks() {
        return checkRemarks == null ? "" : checkRemarks;
    }

    public void setCheckRemarks(String checkRemarks) {
        this.checkRemarks = checkRemarks;
    }
}
