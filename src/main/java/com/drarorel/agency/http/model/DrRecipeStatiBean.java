/*
 * Carries one parsed statistics row with dr_name, hospital_name, a text amount and an integer num,
 * each filled by Gson from the key of the same name.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

public class DrRecipeStatiBean {
    /**
     * amount stays text while num is an int, so a missing num reads as 0 but a missing amount
     * reads as null.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("num")
    private int num;
    @SerializedName("dr_name")
    private String dr_name;
    @SerializedName("hospital_name")
    private String hospital_name;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDr_name() {
        return dr_name;
    }

    public void setDr_name(String dr_name) {
        this.dr_name = dr_name;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
