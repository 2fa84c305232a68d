/*
 * Gson record of one banner's detail. Its keys are all lowercase (createuser, createtime), so each
 * SerializedName must match that spelling exactly.
 */
package com.drarorel.agency.act.adnotice.model;

import com.google.gson.annotations.SerializedName;

/**
 * A banner's detail ("MasterData/bannerDetail/"); contents is HTML.
 */
public class BannerBean {

    @SerializedName("title")
    private String title;
    @SerializedName("createuser")
    private String createuser;
    @SerializedName("createtime")
    private String createtime;
    /**
     * Markup, not plain text, so it needs an HTML-aware view to display.
     */
    @SerializedName("contents")
    private String contents;

    public String getTitle() {
        return title;
    }

    public String getCreateuser() {
        return createuser;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getContents() {
        return contents;
    }
}
