/*
 * Describes one drug line with code, name, commoname, standard and a fractional qty, filled by
 * Gson. It is Serializable so it can travel inside a serialized MessageDrugsBean.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DrugsBean implements Serializable{

    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after compatible edits.
     * Changing it makes those forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3066442740359137562L;
    /**
     * qty is a double, so a quantity such as 0.5 keeps its fraction, and an absent key reads as
     * 0.0.
     */
    @SerializedName("qty")
    private double qty;
    @SerializedName("commoname")
    private String commoname;
    @SerializedName("standard")
    private String standard;
    /**
     * drug_code and drug_name fill camelCase fields, so the accessors use the field names, not the
     * keys.
     */
    @SerializedName("drug_code")
    private String drugCode;
    @SerializedName("drug_name")
    private String drugName;

    public String getDrugCode() {
        return drugCode;
    }

    public void setDrugCode(String drugCode) {
        this.drugCode = drugCode;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getCommoname() {
        return commoname;
    }

    public void setCommoname(String commoname) {
        this.commoname = commoname;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }
}
