package com.drarorel.agency.act.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * A live broadcast's detail ("Live/LiveDetail/"): the list's record plus its state, text and
 * page. status "1" is live now; introduce is HTML and url is the page that plays it.
 */
public class LiveDetailBean extends MyliveBean {

    @SerializedName("status")
    private String status;
    @SerializedName("introduce")
    private String introduce;
    @SerializedName("url")
    private String url;

    public String getStatus() {
        return status;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getUrl() {
        return url;
    }
}
