package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

/**
 * An uploaded picture. Screens add a placeholder with pkid -1 as the "add" tile, and a file
 * uploaded in this session carries pkid 0 until the server stores it.
 */
public class AgentFile {

    @SerializedName("pkid")
    private int pkid;
    @SerializedName("file_path")
    private String filePath = "";

    public int getPkid() {
        return pkid;
    }

    public void setPkid(int pkid) {
        this.pkid = pkid;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
