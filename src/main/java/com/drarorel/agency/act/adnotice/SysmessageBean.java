package com.drarorel.agency.act.adnotice;

import com.google.gson.annotations.SerializedName;

/**
 * One message group of "Notice/SysMsgIndex/"; its pkid opens the group's messages. The adapter
 * shows its title and the time of its last message.
 */
public class SysmessageBean {

    @SerializedName("pkid")
    private int pkid;
    @SerializedName("title")
    private String title;
    @SerializedName("createTime")
    private String createTime;

    public int getPkid() {
        return pkid;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }
}
