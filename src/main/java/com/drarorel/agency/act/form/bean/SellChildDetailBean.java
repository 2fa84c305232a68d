/*
 * Gson record of the same month-grouped point records as PointDetailsBean, but with camelCase keys
 * and no cumulativeJf. Neither class here is Serializable, so these objects cannot be put in an
 * Intent as Serializable extras.
 */
package com.drarorel.agency.act.form.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One month of a sales point's point records (SellPointDetailBean's "details").
 */
public class SellChildDetailBean {

    @SerializedName("yearMonth")
    private String yearMonth;
    /**
     * Null when the key is absent; otherwise Gson builds an ArrayList.
     */
    @SerializedName("items")
    private List<ItemsBean> items;

    public String getYearMonth() {
        return yearMonth;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One point record. status: 0 在途积分, 1 可用积分, 2 已兑换积分, 3 已取消积分; busTypeCode
     * picks the detail screen that pkid opens.
     */
    public static class ItemsBean {
        @SerializedName("pkid")
        private String pkid;
        @SerializedName("integralDate")
        private String integralDate;
        /**
         * Kept as text; parse it before any sum.
         */
        @SerializedName("integralNumber")
        private String integralNumber;
        @SerializedName("busType")
        private String busType;
        @SerializedName("busTypeCode")
        private String busTypeCode;
        /**
         * A text code, so "0" and 0 differ; compare with equals, for example "3" is 已取消积分.
         */
        @SerializedName("status")
        private String status;

        public String getPkid() {
            return pkid;
        }

        public String getIntegralDate() {
            return integralDate;
        }

        public String getIntegralNumber() {
            return integralNumber;
        }

        public String getBusType() {
            return busType;
        }

        public String getBusTypeCode() {
            return busTypeCode;
        }

        public String getStatus() {
            return status;
        }
    }
}
