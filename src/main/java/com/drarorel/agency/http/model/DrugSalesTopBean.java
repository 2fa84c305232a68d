/*
 * Pairs a drugName with its salesAmount as text, both filled by Gson from same-named keys. Absent
 * keys leave null, and nothing here sorts or ranks entries.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

public class DrugSalesTopBean {
    @SerializedName("salesAmount")
    private String salesAmount;
    @SerializedName("drugName")
    private String drugName;

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        this.salesAmount = salesAmount;
    }
}
