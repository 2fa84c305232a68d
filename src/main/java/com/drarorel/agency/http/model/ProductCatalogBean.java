/*
 * Represents one catalog drug row read by Gson, which maps snake_case keys such as drug_id,
 * common_name and pic_path onto camelCase fields. It stores an int drugId, text fields including
 * price, an is_proxy flag, a double proxyRate and a prefix, and computes nothing from them.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

public class ProductCatalogBean {

    /**
     * drug_id reads into an int here, whereas DrPersonalBean and ProductAgentDetail keep drug ids
     * as text. A non-integer value makes Gson parsing fail.
     */
    @SerializedName("drug_id")
    private int drugId;
    @SerializedName("drug_name")
    private String drugName;
    @SerializedName("common_name")
    private String commonName;
    @SerializedName("standard")
    private String standard;
    @SerializedName("producer")
    private String producer;
    @SerializedName("pic_path")
    private String picPath;
    /**
     * initils is read from the key of the same name and kept as text; changing the annotation
     * string breaks that mapping.
     */
    @SerializedName("initils")
    private String initils;
    @SerializedName("drug_code")
    private String drugCode;
    /**
     * price is text while proxyRate is a double, so price must be parsed before any arithmetic
     * with proxyRate.
     */
    @SerializedName("price")
    private String price;

    /**
     * is_proxy keeps its key name as the field, which gives the accessor isIs_proxy. An absent key
     * reads as false.
     */
    @SerializedName("is_proxy")
    private boolean is_proxy;
    @SerializedName("proxy_rate")
    private double proxyRate;
    @SerializedName("prefix")
    private String prefix;

    public boolean isIs_proxy() {
        return is_proxy;
    }

    public void setIs_proxy(boolean is_proxy) {
        this.is_proxy = is_proxy;
    }

    public int getDrugId() {
        return drugId;
    }

    public void setDrugId(int drugId) {
        this.drugId = drugId;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getInitils() {
        return initils;
    }

    public void setInitils(String initils) {
        this.initils = initils;
    }

    public String getDrugCode() {
        return drugCode;
    }

    public void setDrugCode(String drugCode) {
        this.drugCode = drugCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getProxyRate() {
        return proxyRate;
    }

    public void setProxyRate(double proxyRate) {
        this.proxyRate = proxyRate;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
