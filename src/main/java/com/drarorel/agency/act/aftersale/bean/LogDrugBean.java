/*
 * Holds one drug line of a shipment as Gson reads it. The name and rate are each bound under two
 * key spellings: drug_name fills drugName and drugName fills drugNames, while six_rate fills
 * sixRate and sixRate fills sixRates. Whichever spelling a response omits leaves its field null,
 * so readers pick the getter that matches the key sent.
 */
package com.drarorel.agency.act.aftersale.bean;

import com.google.gson.annotations.SerializedName;

public class LogDrugBean {
    @SerializedName("commonName")
    private String commonName;
    @SerializedName("drugId")
    private String drugId;
    /**
     * Bound to the snake_case key drug_name; the camelCase key fills drugNames instead.
     */
    @SerializedName("drug_name")
    private String drugName;
    @SerializedName("price")
    private String price;
    @SerializedName("qty")
    private String qty;
    /**
     * Bound to six_rate; a response sending sixRate fills sixRates and leaves this null.
     */
    @SerializedName("six_rate")
    private String sixRate;
    @SerializedName("standard")
    private String standard;
    /**
     * The JSON key drugName lands here in drugNames, not in the field named drugName.
     */
    @SerializedName("drugName")
    private String drugNames;
    /**
     * Bound to the camelCase key sixRate; read through getSixRates.
     */
    @SerializedName("sixRate")
    private String sixRates;

    public String getDrugNames() {
        return drugNames;
    }

    public void setDrugNames(String drugNames) {
        this.drugNames = drugNames;
    }

    public String getSixRates() {
        return sixRates;
    }

    public void setSixRates(String sixRates) {
        this.sixRates = sixRates;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getDrugId() {
        return drugId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getSixRate() {
        return sixRate;
    }

    public void setSixRate(String sixRate) {
        this.sixRate = sixRate;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }
}
