package com.drarorel.agency.act.adnotice.model;

import com.google.gson.annotations.SerializedName;

/**
 * A notice's detail ("Notice/SysNoticeDetail/"): the list's record plus who published it and its
 * HTML content.
 */
public class SysNoticeInfoBean extends SysNoticeBean {

    @SerializedName("createUser")
    private String createUser;
    @SerializedName("content")
    private String content;

    public String getCreateUser() {
        return createUser;
    }

    public String getContent() {
        return content;
    }
}
