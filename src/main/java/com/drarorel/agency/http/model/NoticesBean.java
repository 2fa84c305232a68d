/*
 * Holds a notice summary read by Gson: type codes, the ids of the last notice and the last one
 * read, the last title and creation time as text, a businessId string and an unread flag. It only
 * stores values. Nothing here compares lastNoticeId with lastNoticeReadId or derives unread from
 * them.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

public class NoticesBean {
    @SerializedName("type")
    private int type;
    /**
     * Both notice ids are ints and read as 0 when their keys are absent.
     */
    @SerializedName("lastNoticeReadId")
    private int lastNoticeReadId;
    @SerializedName("noticeType")
    private int noticeType;
    @SerializedName("businessId")
    private String businessId;
    @SerializedName("lastNoticeId")
    private int lastNoticeId;
    /**
     * The JSON key unRead fills the field unread. The accessors isUnRead and setUnRead follow the
     * key's casing, not the field's.
     */
    @SerializedName("unRead")
    private boolean unread;
    @SerializedName("lastNoticeTitle")
    private String lastNoticeTitle;
    /**
     * The creation time is kept as raw text, and no date parsing happens here.
     */
    @SerializedName("lastNoticeCreatedTime")
    private String lastNoticeCreatedTime;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLastNoticeCreatedTime() {
        return lastNoticeCreatedTime;
    }

    public void setLastNoticeCreatedTime(String lastNoticeCreatedTime) {
        this.lastNoticeCreatedTime = lastNoticeCreatedTime;
    }

    public int getLastNoticeId() {
        return lastNoticeId;
    }

    public void setLastNoticeId(int lastNoticeId) {
        this.lastNoticeId = lastNoticeId;
    }

    public int getLastNoticeReadId() {
        return lastNoticeReadId;
    }

    public void setLastNoticeReadId(int lastNoticeReadId) {
        this.lastNoticeReadId = lastNoticeReadId;
    }

    public String getLastNoticeTitle() {
        return lastNoticeTitle;
    }

    public void setLastNoticeTitle(String lastNoticeTitle) {
        this.lastNoticeTitle = lastNoticeTitle;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public boolean isUnRead() {
        return unread;
    }

    public void setUnRead(boolean unRead) {
        this.unread = unRead;
    }
}
