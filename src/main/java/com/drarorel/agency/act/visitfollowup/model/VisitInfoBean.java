/*
 * Holds one visit as Gson reads it from JSON. Each @SerializedName gives the snake_case key the
 * field is read from and written to, with plain getters and setters around the fields.
 */
package com.drarorel.agency.act.visitfollowup.model;

import com.google.gson.annotations.SerializedName;

public class VisitInfoBean {

    /**
     * When a key is missing, Gson leaves the field at its Java default: zero for ints, false for
     * booleans and null for strings.
     */
    @SerializedName("pkid")
    private int pkid;
    @SerializedName("drname")
    private String drname;
    @SerializedName("visit_time")
    private String visitTime;
    /**
     * Integer code for how the visit was made. VisitRecordAdapter turns the same visit_method key
     * on its item type into labels for codes 0 to 7.
     */
    @SerializedName("visit_method")
    private int visitMethod;
    @SerializedName("visiter")
    private String visiter;
    @SerializedName("remark")
    private String remark;
    /**
     * Read through isIsNextvisit and written through setIsNextvisit. Callers must use those exact
     * names.
     */
    @SerializedName("is_nextvisit")
    private boolean isNextvisit;
    /**
     * Kept as a string, not a parsed date, so whatever format the JSON sends passes through
     * unchanged.
     */
    @SerializedName("nextvisit_time")
    private String nextvisitTime;

    public int getPkid() {
        return pkid;
    }

    public void setPkid(int pkid) {
        this.pkid = pkid;
    }

    public String getDrname() {
        return drname;
    }

    public void setDrname(String drname) {
        this.drname = drname;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public int getVisitMethod() {
        return visitMethod;
    }

    public void setVisitMethod(int visitMethod) {
        this.visitMethod = visitMethod;
    }

    public String getVisiter() {
        return visiter;
    }

    public void setVisiter(String visiter) {
        this.visiter = visiter;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isIsNextvisit() {
        return isNextvisit;
    }

    public void setIsNextvisit(boolean isNextvisit) {
        this.isNextvisit = isNextvisit;
    }

    public String getNextvisitTime() {
        return nextvisitTime;
    }

    public void setNextvisitTime(String nextvisitTime) {
        this.nextvisitTime = nextvisitTime;
    }
}
