/*
 * Carries a status record decoded by Gson: start and end time strings, two int ids, two flags, and
 * several hz-prefixed strings. It implements Serializable, so an instance can also be written and
 * restored with Java serialization. Getters and setters only read and write single fields.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class XhMessageStatus implements Serializable{
    /**
     * Every String field here starts as "", so keys missing from the JSON read as empty text,
     * while an explicit null in the JSON still overwrites them with null.
     */
    @SerializedName("starttime")
    private String starttime = "";
    @SerializedName("endtime")
    private String endtime = "";
    /**
     * Like bu_chat_id below, an absent key leaves 0.
     */
    @SerializedName("mid")
    private int mid;
    /**
     * isClosed and isStart are set separately, and nothing in this class keeps them consistent
     * with each other or with the time strings.
     */
    @SerializedName("is_closed")
    private boolean isClosed;
    @SerializedName("is_start")
    private boolean isStart;
    @SerializedName("hz_hx_userid")
    private String hzHxUserid = "";
    @SerializedName("hz_hx_pwd")
    private String hzHxPwd = "";
    @SerializedName("hz_name")
    private String hz_name = "";
    @SerializedName("hz_head")
    private String hz_head = "";
    @SerializedName("bu_chat_id")
    private int bu_chat_id;

    public int getBu_chat_id() {
        return bu_chat_id;
    }

    public void setBu_chat_id(int bu_chat_id) {
        this.bu_chat_id = bu_chat_id;
    }

    public String getHz_head() {
        return hz_head;
    }

    public void setHz_head(String hz_head) {
        this.hz_head = hz_head;
    }

    public String getHz_name() {
        return hz_name;
    }

    public void setHz_name(String hz_name) {
        this.hz_name = hz_name;
    }

    public boolean isIsClosed() {
        return isClosed;
    }

    public void setIsClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public boolean isIsStart() {
        return isStart;
    }

    public void setIsStart(boolean isStart) {
        this.isStart = isStart;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getHzHxUserid() {
        return hzHxUserid;
    }

    public void setHzHxUserid(String hzHxUserid) {
        this.hzHxUserid = hzHxUserid;
    }

    public String getHzHxPwd() {
        return hzHxPwd;
    }

    public void setHzHxPwd(String hzHxPwd) {
        this.hzHxPwd = hzHxPwd;
    }

    /**
     * A fixed serialVersionUID lets previously serialized instances still be read after compatible
     * edits to this class, instead of failing on a computed-id mismatch.
     */
    private static final long serialVersionUID = 6902858944457055219L;
}
