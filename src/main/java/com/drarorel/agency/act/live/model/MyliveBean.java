/*
 * Gson fills the six fields from one entry of the list response, matching the keys named in the
 * annotations. With no setters, a parsed broadcast is read-only to the rest of the app.
 */
package com.drarorel.agency.act.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * One live broadcast of "Live/LiveList/": the speaker's name and title, and when it begins.
 */
public class MyliveBean {

    /**
     * A key missing from the JSON leaves id at 0 and every string at null.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("liveTitle")
    private String liveTitle;
    @SerializedName("name")
    private String name;
    @SerializedName("title")
    private String title;
    @SerializedName("beginTime")
    private String beginTime;
    @SerializedName("picUrl")
    private String picUrl;

    public int getId() {
        return id;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
