/*
 * Gson fills the seven annotated fields from each search result. select carries no annotation and
 * is changed only through setSelect when the list ticks a row.
 */
package com.drarorel.agency.act.relationbind.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A doctor found by "MasterData/SearchDoctor/"; select is the list's own tick. The picked doctor
 * is posted back to ApplyBindAty through EventBus.
 */
public class SearchDoctor {

    @SerializedName("pkid")
    private int pkid;
    @SerializedName("name")
    private String name;
    @SerializedName("gender")
    private String gender;
    @SerializedName("title")
    private String title;
    @SerializedName("hospitalName")
    private String hospitalName;
    @SerializedName("custName")
    private String custName;
    /**
     * filePath is a single string, unlike the list of files in a binding detail.
     */
    @SerializedName("filePath")
    private String filePath;
    /**
     * Starts false after parsing. It is the only field that has a setter.
     */
    private boolean select;

    public int getPkid() {
        return pkid;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getTitle() {
        return title;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getCustName() {
        return custName;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
