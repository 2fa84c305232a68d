/*
 * Gson record of one product's sales in the commodity statistics. Every value, amounts and prices
 * included, is a String, so sellAmount or sellUnitPrice must be parsed before they are summed or
 * compared.
 */
package com.drarorel.agency.act.form.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One product row of the commodity statistics ("report/CommodityStatistics"). The ids are kept
 * as text, the way VarietyInfoAty reads them back from its extras.
 */
public class DrugStatisticsBean {

    /**
     * Kept as text, so no int conversion happens when drugId, ownerType and ownerId are handed on
     * as strings.
     */
    @SerializedName("drugId")
    private String drugId;
    @SerializedName("ownerType")
    private String ownerType;
    @SerializedName("ownerId")
    private String ownerId;
    @SerializedName("drugName")
    private String drugName;
    @SerializedName("sellAmount")
    private String sellAmount;
    /**
     * A count, still as text.
     */
    @SerializedName("sellNum")
    private String sellNum;
    @SerializedName("sellUnitPrice")
    private String sellUnitPrice;
    @SerializedName("sellSpecs")
    private String sellSpecs;

    public String getDrugId() {
        return drugId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getSellAmount() {
        return sellAmount;
    }

    public String getSellNum() {
        return sellNum;
    }

    public String getSellUnitPrice() {
        return sellUnitPrice;
    }

    public String getSellSpecs() {
        return sellSpecs;
    }
}
