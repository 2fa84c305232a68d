/*
 * Gson fills each field from the JSON key in its @SerializedName. The class has getters only, so
 * deserialization is the only way values are set.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

/**
 * One product the agent has sold ("Agent/AgDrugDetails/"), with the number of boxes.
 */
public class AgDrugDetailBean {

    @SerializedName("drug_name")
    private String drug_name;
    @SerializedName("spec")
    private String spec;
    @SerializedName("producer")
    private String producer;
    /**
     * Gson keeps num as an int, so a missing key reads as 0.
     */
    @SerializedName("num")
    private int num;

    public String getDrug_name() {
        return drug_name;
    }

    public String getSpec() {
        return spec;
    }

    public String getProducer() {
        return producer;
    }

    public int getNum() {
        return num;
    }
}
