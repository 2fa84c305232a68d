package com.drarorel.agency.act.adnotice.model;

import com.google.gson.annotations.SerializedName;

/**
 * One message of a message group ("Notice/SysMsgItems/"), as SystemMsgAdapter shows it.
 */
public class SysmsgBean {

    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("createTime")
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
