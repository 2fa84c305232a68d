/*
 * Pairs a hx_user_id string with an integer mid, both read by Gson, and is Serializable for Java
 * serialization.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PatientsHxUserBean implements Serializable{

    private static final long serialVersionUID = -1883143739705975663L;
    /**
     * Starts as empty text, so a missing key never leaves it null, while a missing mid reads as 0.
     */
    @SerializedName("hx_user_id")
    private String hx_user_id = "";
    @SerializedName("mid")
    private int mid;

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getHx_user_id() {
        return hx_user_id;
    }

    public void setHx_user_id(String hx_user_id) {
        this.hx_user_id = hx_user_id;
    }
}
