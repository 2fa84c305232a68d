/*
 * Gson-mapped record of one file path tied to an application ID, with plain getters and setters.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

public class CertsBean {
    //    "pkid": 19,''(integer)''
//            "apply_id": 19,''申请ID(integer)''
//            "file_path": ''文件路径(string)''
//            "create_time": ''创建时间(string)''
    @SerializedName("pkid")
    private int pkid;

    @SerializedName("apply_id")
    private int applyId;

    /**
     * Stays an empty string when file_path is absent from the JSON.
     */
    @SerializedName("file_path")
    private String filePath = "";

    @SerializedName("create_time")
    private String createTime = "";

    public int getPkid() {
        return pkid;
    }

    public void setPkid(int pkid) {
        this.pkid = pkid;
    }

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
