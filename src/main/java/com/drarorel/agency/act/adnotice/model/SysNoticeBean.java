/*
 * Gson record of one notice. read_flag is the only field with a setter, so a caller can change it
 * in place; AdnoticeAdapter hides the unread mark on its next redraw once the value is no longer
 * "0".
 */
package com.drarorel.agency.act.adnotice.model;

import com.google.gson.annotations.SerializedName;

/**
 * One business notice ("Notice/SysNoticeRecords/"). Type 3 is an after-sale notice whose
 * businessId names the prescription ("0" for the whole list); read_flag "0" is unread.
 */
public class SysNoticeBean {

    @SerializedName("pkid")
    private int pkid;
    @SerializedName("title")
    private String title;
    /**
     * An int, so a missing key reads as 0.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("noticeType")
    private int noticeType;
    /**
     * Text, not a number: compare it with "0" by equals.
     */
    @SerializedName("businessId")
    private String businessId;
    @SerializedName("read_flag")
    private String read_flag;
    @SerializedName("createTime")
    private String createTime;

    public int getPkid() {
        return pkid;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getRead_flag() {
        return read_flag;
    }

    public void setRead_flag(String read_flag) {
        this.read_flag = read_flag;
    }

    public String getCreateTime() {
        return createTime;
    }
}
