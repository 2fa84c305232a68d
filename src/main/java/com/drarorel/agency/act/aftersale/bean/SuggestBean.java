/*
 * Gson record of one recommendation row. Every field, money and times included, is kept as a
 * String, so orderMoney must be parsed before any arithmetic.
 */
package com.drarorel.agency.act.aftersale.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One recommendation awaiting review ("Agent/recommendationList").
 */
public class SuggestBean {

    /**
     * Identifies the recommendation itself; memberId identifies the member it was made for.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("memberId")
    private String memberId;
    @SerializedName("memberName")
    private String memberName;
    @SerializedName("memberMobile")
    private String memberMobile;
    @SerializedName("doctorName")
    private String doctorName;
    @SerializedName("orderMoney")
    private String orderMoney;
    /**
     * All goods names arrive together in one String.
     */
    @SerializedName("goodsNames")
    private String goodsNames;
    /**
     * Status arrives as text; compare it with equals, not ==.
     */
    @SerializedName("status")
    private String status;
    /**
     * Kept as the response sends it; no date parsing happens here.
     */
    @SerializedName("createdTime")
    private String createdTime;

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getGoodsNames() {
        return goodsNames;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
