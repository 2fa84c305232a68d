/*
 * Gson fills each ranking row from its JSON keys. The class is read-only after deserialization.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

/**
 * One doctor of the commission ranking ("Agent/RankingLst/").
 */
public class RankingBean {

    @SerializedName("drid")
    private int drid;
    @SerializedName("name")
    private String name;
    @SerializedName("head")
    private String head;
    /**
     * amount stays a String exactly as the server sent it, so a caller has to parse it before
     * sorting or adding.
     */
    @SerializedName("amount")
    private String amount;

    public int getDrid() {
        return drid;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

    public String getAmount() {
        return amount;
    }
}
