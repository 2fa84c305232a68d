/*
 * Gson turns each month group of the response into this bean and parses its customers into the
 * nested ItemsBean list by the annotated keys. Every field is read-only once parsed.
 */
package com.drarorel.agency.act.potentialdocter.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One month (ym) of potential customers ("Agent/potentialDrItems/").
 */
public class PotentialDocterBean {

    /**
     * ym stays the server's text and is never parsed as a date.
     */
    @SerializedName("ym")
    private String ym;
    @SerializedName("items")
    private List<ItemsBean> items;

    public String getYm() {
        return ym;
    }

    /**
     * Null if the month arrives without an items key.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One potential customer; pkid opens its visit records, followCycle is in days.
     */
    public static class ItemsBean {
        @SerializedName("pkid")
        private int pkid;
        @SerializedName("name")
        private String name;
        @SerializedName("title")
        private String title;
        @SerializedName("cust")
        private String cust;
        @SerializedName("hospital")
        private String hospital;
        @SerializedName("createTime")
        private String createTime;
        /**
         * An absent isBill key leaves the flag false.
         */
        @SerializedName("isBill")
        private boolean isBill;
        @SerializedName("followCycle")
        private String followCycle;
        @SerializedName("follower")
        private String follower;

        public int getPkid() {
            return pkid;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getCust() {
            return cust;
        }

        public String getHospital() {
            return hospital;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * The getter keeps the field's is prefix, which gives the doubled name isIsBill.
         */
        public boolean isIsBill() {
            return isBill;
        }

        /**
         * followCycle is a string, so the day count must be parsed before any arithmetic.
         */
        public String getFollowCycle() {
            return followCycle;
        }

        public String getFollower() {
            return follower;
        }
    }
}
