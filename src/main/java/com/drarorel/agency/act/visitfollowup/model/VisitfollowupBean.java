/*
 * Carries one follow-up entry as Gson reads it from JSON, each @SerializedName naming the key it
 * maps to. Two adapters render lists of it. VisitFollowAdapter reads the next visit time and
 * follower. VisitFollowdoneAdapter reads the visit time, visiter and visit remark. Both read
 * drname, title, cust and hospital. Missing keys leave Java defaults: zero for the ids, false for
 * canFollow and null for the strings.
 */
package com.drarorel.agency.act.visitfollowup.model;

import com.google.gson.annotations.SerializedName;

public class VisitfollowupBean{

    /**
     * visit_id, pkid and potential_id are three separate JSON keys kept as separate ints. None of
     * them is read by the two adapters in this package.
     */
    @SerializedName("visit_id")
    private int visit_id;
    @SerializedName("pkid")
    private int pkid;
    @SerializedName("potential_id")
    private int potential_id;
    @SerializedName("drname")
    private String drname;
    @SerializedName("nextvisit_time")
    private String nextvisitTime;//下次拜访时间
    /**
     * Joined with cust by both adapters into a single TextView.
     */
    @SerializedName("title")
    private String title;
    @SerializedName("cust")
    private String cust;
    @SerializedName("hospital")
    private String hospital;
    @SerializedName("visit_time")
    private String visitTime;//拜访时间
    @SerializedName("visiter")
    private String visiter;
    /**
     * Maps the visit_remark key, distinct from the plain remark key used by VisitInfoBean and
     * VisitRecordBean. It fills the last TextView of VisitFollowdoneAdapter rows.
     */
    @SerializedName("visit_remark")
    private String visitRemark;
    /**
     * Shown only by VisitFollowAdapter, behind its label prefix.
     */
    @SerializedName("follower")
    private String follower;
    /**
     * False whenever the can_follow key is absent. It is read through isCanFollow.
     */
    @SerializedName("can_follow")
    private boolean canFollow;

    public int getVisit_id() {
        return visit_id;
    }

    public void setVisit_id(int visit_id) {
        this.visit_id = visit_id;
    }

    public int getPkid() {
        return pkid;
    }

    public void setPkid(int pkid) {
        this.pkid = pkid;
    }

    public int getPotential_id() {
        return potential_id;
    }

    public void setPotential_id(int potential_id) {
        this.potential_id = potential_id;
    }

    public String getDrname() {
        return drname;
    }

    public void setDrname(String drname) {
        this.drname = drname;
    }

    public String getNextvisitTime() {
        return nextvisitTime;
    }

    public void setNextvisitTime(String nextvisitTime) {
        this.nextvisitTime = nextvisitTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCust() {
        return cust;
    }

    public void setCust(String cust) {
        this.cust = cust;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getVisiter() {
        return visiter;
    }

    public void setVisiter(String visiter) {
        this.visiter = visiter;
    }

    public String getVisitRemark() {
        return visitRemark;
    }

    public void setVisitRemark(String visitRemark) {
        this.visitRemark = visitRemark;
    }

    public String getFollower() {
        return follower;
    }

    public void setFollower(String follower) {
        this.follower = follower;
    }

    public boolean isCanFollow() {
        return canFollow;
    }

    public void setCanFollow(boolean canFollow) {
        this.canFollow = canFollow;
    }
}
