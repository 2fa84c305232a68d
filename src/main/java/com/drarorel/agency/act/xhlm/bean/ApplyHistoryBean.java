/*
 * Gson model of a withdrawal history response: a total_point string plus an items list. Each item
 * records one cash-out with its id, the requested amount and time, a status, and the amount and
 * time it arrived. Amounts and times stay as the strings the JSON carries, so any arithmetic or
 * date handling has to parse them first.
 */
package com.drarorel.agency.act.xhlm.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 提现记录
 */

public class ApplyHistoryBean {

    @SerializedName("total_point")
    private String totalPoint;
    /**
     * Gson leaves this null when the JSON has no items key, so callers need a null check before
     * iterating.
     */
    @SerializedName("items")
    private List<ItemsBean> items;

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        /**
         * pkid is the only numeric field here, and Gson leaves it at 0 when the key is missing.
         */
        @SerializedName("pkid")
        private int pkid;
        @SerializedName("cash_time")
        private String cashTime;
        @SerializedName("cash_point")
        private String cashPoint;
        @SerializedName("status")
        private String status;
        @SerializedName("arrival_point")
        private String arrivalPoint;
        @SerializedName("arrival_time")
        private String arrivalTime;

        public int getPkid() {
            return pkid;
        }

        public void setPkid(int pkid) {
            this.pkid = pkid;
        }

        public String getCashTime() {
            return cashTime;
        }

        public void setCashTime(String cashTime) {
            this.cashTime = cashTime;
        }

        public String getCashPoint() {
            return cashPoint;
        }

        public void setCashPoint(String cashPoint) {
            this.cashPoint = cashPoint;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }


        public String getArrivalPoint() {
            return arrivalPoint;
        }

        public void setArrivalPoint(String arrivalPoint) {
            this.arrivalPoint = arrivalPoint;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }
    }
}
