/*
 * Gson-mapped banner ad record with getters and setters for each field, Serializable so it can go
 * through Java serialization.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerAdModel implements Serializable {
    /**
     * Fixed so that serialized copies stay readable after compatible changes to the class, such as
     * added fields.
     */
    private static final long serialVersionUID = 6143455481171086672L;

    @SerializedName("pkid")
    private String pkid;//广告Id
    @SerializedName("file_path")
    private String filePath;// 图片url
    @SerializedName("activityId")
    private String activityId; //跳转的对应activityId
    @SerializedName("link_url")
    private String link_url;//外部链接
    /**
     * Primitive fields stay false or 0 when the JSON omits their key, while the String fields stay
     * null.
     */
    @SerializedName("is_out_link")
    private boolean is_out_link;//是否外部链接

    /**
     * Kept as the raw integer from the JSON; no values are checked here.
     */
    @SerializedName("banner_type")
    private int banner_type;//广告分类


    public int getBanner_type() {
        return banner_type;
    }

    public void setBanner_type(int banner_type) {
        this.banner_type = banner_type;
    }

    public boolean isIs_out_link() {
        return is_out_link;
    }

    public void setIs_out_link(boolean is_out_link) {
        this.is_out_link = is_out_link;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getPkid() {
        return pkid;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
