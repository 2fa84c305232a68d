/*
 * Gson-mapped withdrawal history: a total amount plus a list of withdrawal entries. Both the outer
 * bean and its entries are Serializable, so the whole object can go through Java serialization.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CashHisyoryBean implements Serializable {
    private static final long serialVersionUID = 755916493980311276L;
    /**
     * total_point : 1	numeric	是	总提现金额,元
     * items : [{"pkid":1,"cash_time":"2018-07-03","cash_point":1,"status":"完成"}]
     */
    @SerializedName("total_point")
    private double totalPoint;

    /**
     * Null when the response has no items key, so callers need to check before iterating.
     */
    @SerializedName("items")
    private List<ItemsBean> items;

    public double getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(double totalPoint) {
        this.totalPoint = totalPoint;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Must be Serializable itself, otherwise serializing the outer bean fails on the list
     * elements.
     */
    public static class ItemsBean implements Serializable {
        private static final long serialVersionUID = 3890405900712755013L;
        /**
         * pkid : 1	integer	是	主键
         * cash_time : 2018-07-03	string	是	申请时间
         * cash_point : 1	numeric	是	提现金额
         * status : 完成	string	是	状态：
         * 待处理
         * 完成
         * 拒绝
         */
        @SerializedName("pkid")
        private int pkid;

        /**
         * String fields start as empty strings, so they are empty rather than null when their key
         * is absent.
         */
        @SerializedName("cash_time")
        private String cashTime = "";

        @SerializedName("cash_point")
        private double cashPoint;

        /**
         * Status arrives as display text and is not mapped to any code here.
         */
        @SerializedName("status")
        private String status = "";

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

        public double getCashPoint() {
            return cashPoint;
        }

        public void setCashPoint(double cashPoint) {
            this.cashPoint = cashPoint;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
