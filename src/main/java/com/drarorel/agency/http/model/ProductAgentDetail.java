/*
 * Describes one drug entry with appId, drugId, names, spec, producer, an unreason text and a list
 * of CertsBean, all filled by Gson from keys matching the field names. Every accessor reads or
 * writes its field directly, and getCerts hands back the stored list itself.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductAgentDetail {

    /**
     * Null when the certs key is absent, while an empty JSON array gives an empty list, so callers
     * must check for both.
     */
    @SerializedName("certs")
    private List<CertsBean> certs;
    /**
     * appId is an int and reads as 0 when absent, while drugId is text here.
     */
    @SerializedName("appId")
    private int appId;
    @SerializedName("drugId")
    private String drugId;

    @SerializedName("drugNm")
    private String drugNm;
    @SerializedName("commoname")
    private String commoname;
    @SerializedName("spec")
    private String spec;
    @SerializedName("producer")
    private String producer;
    @SerializedName("unreason")
    private String unreason;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getDrugId() {
        return drugId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public String getDrugNm() {
        return drugNm;
    }

    public void setDrugNm(String drugNm) {
        this.drugNm = drugNm;
    }

    public String getCommoname() {
        return commoname;
    }

    public void setCommoname(String commoname) {
        this.commoname = commoname;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getUnreason() {
        return unreason;
    }

    public void setUnreason(String unreason) {
        this.unreason = unreason;
    }

    public List<CertsBean> getCerts() {
        return certs;
    }

    public void setCerts(List<CertsBean> certs) {
        this.certs = certs;
    }
}
