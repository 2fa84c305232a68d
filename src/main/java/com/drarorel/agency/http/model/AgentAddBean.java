/*
 * Gson builds this bean from a search result. Because it is Serializable, a screen can pass the
 * whole object in an Intent extra instead of re-reading it.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A product found by "Drug/searchDrug/". appId above 0 means the agent has applied for it; the
 * bean travels to ReSubmitActivity as the "bean" extra.
 */
public class AgentAddBean implements Serializable {

    /**
     * The fixed serialVersionUID lets a serialized bean still match the class after fields are
     * added, as long as the field types stay compatible.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("appId")
    private int appId;
    @SerializedName("drugId")
    private int drugId;
    @SerializedName("drugName")
    private String drugName;
    @SerializedName("commonName")
    private String commonName;
    @SerializedName("standard")
    private String standard;
    @SerializedName("producer")
    private String producer;
    @SerializedName("price")
    private String price;
    @SerializedName("picPath")
    private String picPath;

    public int getAppId() {
        return appId;
    }

    /**
     * setAppId is the bean's only setter, so a caller can record a new application on an existing
     * search result without building a new bean.
     */
    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getDrugId() {
        return drugId;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getCommonName() {
        return commonName;
    }

    public String getStandard() {
        return standard;
    }

    public String getProducer() {
        return producer;
    }

    public String getPrice() {
        return price;
    }

    public String getPicPath() {
        return picPath;
    }
}
