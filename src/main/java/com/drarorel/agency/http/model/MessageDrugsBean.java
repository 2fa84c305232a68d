/*
 * Carries a message payload listing DrugsBean entries together with to, from, integer ids, a type
 * code and an is_closed flag. Gson maps snake_case keys onto camelCase fields. Both this class and
 * DrugsBean implement Serializable, so the whole object, drugs list included, can go through Java
 * serialization.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MessageDrugsBean implements Serializable{

    /**
     * Kept constant so previously serialized instances stay readable; altering it breaks them.
     */
    private static final long serialVersionUID = 1773385383949690635L;
    @SerializedName("drugs")
    private List<DrugsBean> drugs;
    @SerializedName("to")
    private String to;
    @SerializedName("from")
    private String from;
    /**
     * The integer ids and type read as 0 when their keys are absent, so 0 cannot be told apart
     * from a missing value.
     */
    @SerializedName("medical_id")
    private int medicalId;
    @SerializedName("type")
    private int type;
    /**
     * Read from is_closed; the accessor is named isIsClosed because the field name itself starts
     * with is.
     */
    @SerializedName("is_closed")
    private boolean isClosed;
    @SerializedName("bu_chat_id")
    private int buChatId;
    /**
     * hzName starts as empty text, so it stays non-null when the key is absent, unlike hzHead,
     * which stays null.
     */
    @SerializedName("hz_name")
    private String hzName = "";
    @SerializedName("hz_head")
    private String hzHead;
    @SerializedName("mid")
    private int mid;

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getHzName() {
        return hzName;
    }

    public void setHzName(String hzName) {
        this.hzName = hzName;
    }

    public String getHzHead() {
        return hzHead;
    }

    public void setHzHead(String hzHead) {
        this.hzHead = hzHead;
    }

    public int getBuChatId() {
        return buChatId;
    }

    public void setBuChatId(int buChatId) {
        this.buChatId = buChatId;
    }

    public boolean isIsClosed() {
        return isClosed;
    }

    public void setIsClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMedicalId() {
        return medicalId;
    }

    public void setMedicalId(int medicalId) {
        this.medicalId = medicalId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public List<DrugsBean> getDrugs() {
        return drugs;
    }

    public void setDrugs(List<DrugsBean> drugs) {
        this.drugs = drugs;
    }
}
