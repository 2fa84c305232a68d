/*
 * Carries a profit setting parsed by Gson: profitConfigId is an int code (ratio or fixed, per its
 * field comment), while profitPrice and retailPrice are Strings holding the JSON's text. A missing
 * key leaves the id at 0 and the prices null.
 */
package com.drarorel.agency.act.selfaccess.bean;

import com.google.gson.annotations.SerializedName;

public class ProfitTypeBean {

    /**
     * profitConfigId : 0
     * profitPrice : string
     * retailPrice : string
     */

    /**
     * 比例或者固定
     */
    @SerializedName("profitConfigId")
    private int profitConfigId;
    /**
     * 总代理利润
     */
    @SerializedName("profitPrice")
    private String profitPrice;
    /**
     * 零售价
     */
    @SerializedName("retailPrice")
    private String retailPrice;

    public int getProfitConfigId() {
        return profitConfigId;
    }

    public void setProfitConfigId(int profitConfigId) {
        this.profitConfigId = profitConfigId;
    }

    public String getProfitPrice() {
        return profitPrice;
    }

    public void setProfitPrice(String profitPrice) {
        this.profitPrice = profitPrice;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }
}
