/*
 * Models one potential customer and that customer's visit history as Gson reads it from JSON.
 * Top-level fields hold contact and profile details. The items array becomes a list of ItemsBean,
 * one per visit. VisitRecordAdapter takes a list of ItemsBean as its rows, so screens built on it
 * render the nested visits rather than this outer object. All fields are reached through plain
 * getters and setters, and keys absent from the JSON leave Java defaults.
 */
package com.drarorel.agency.act.visitfollowup.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VisitRecordBean {

    /**
     * Uses the same potential_id JSON key that VisitfollowupBean also maps, so the two types can
     * carry the same customer identifier.
     */
    @SerializedName("potential_id")
    private int potential_id;
    @SerializedName("drname")
    private String drname;
    @SerializedName("title")
    private String title;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("cust")
    private String cust;
    @SerializedName("gender")
    private String gender;
    @SerializedName("hospital")
    private String hospital;
    @SerializedName("remark")
    private String remark;
    /**
     * A missing can_visit key leaves false. It is read through isCan_visit.
     */
    @SerializedName("can_visit")
    private boolean can_visit;
    /**
     * Null when the JSON has no items key. Anything consuming it through VisitRecordAdapter gets
     * zero rows whenever ListUtils reports the list empty.
     */
    @SerializedName("items")
    private List<ItemsBean> items;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPotential_id() {
        return potential_id;
    }

    public void setPotential_id(int potential_id) {
        this.potential_id = potential_id;
    }

    public boolean isCan_visit() {
        return can_visit;
    }

    public void setCan_visit(boolean can_visit) {
        this.can_visit = can_visit;
    }

    public String getDrname() {
        return drname;
    }

    public void setDrname(String drname) {
        this.drname = drname;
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

    /**
     * Returns the stored list itself, so changes made by a caller are seen by this bean and by any
     * adapter holding the same list.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static, so Gson and other callers can create it without an enclosing VisitRecordBean
     * instance.
     */
    public static class ItemsBean {

        @SerializedName("pkid")
        private int pkid;
        @SerializedName("visit_time")
        private String visitTime;
        /**
         * VisitRecordAdapter maps 0 to 7 to labels. For example, a value of 1 shows the second
         * label in its switch, and anything else shows empty text.
         */
        @SerializedName("visit_method")
        private int visitMethod;
        @SerializedName("remark")
        private String remark;
        /**
         * May be null or empty when no further visit is planned. VisitRecordAdapter then clears
         * its next-visit TextView.
         */
        @SerializedName("nextvisit_time")
        private String nextvisitTime;

        public int getPkid() {
            return pkid;
        }

        public void setPkid(int pkid) {
            this.pkid = pkid;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getNextvisitTime() {
            return nextvisitTime;
        }

        public void setNextvisitTime(String nextvisitTime) {
            this.nextvisitTime = nextvisitTime;
        }
    }
}
