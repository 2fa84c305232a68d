/*
 * Gson record of one month of point records: year_month labels the group and items holds them.
 * Java serialization of the outer object reaches each item only because ItemsBean is Serializable
 * too. The List Gson builds is an ArrayList, which is serializable as well.
 */
package com.drarorel.agency.act.form.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One month of point records (PointInfoBean's "details"). Serializable with its items because
 * PointInfoBean is.
 */
public class PointDetailsBean implements Serializable {

    /**
     * Kept fixed so serialized copies still load after compatible field changes; a changed value
     * makes older copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The underscore keys here (year_month, integral_date) differ from SellChildDetailBean's
     * camelCase ones.
     */
    @SerializedName("year_month")
    private String year_month;
    @SerializedName("items")
    private List<ItemsBean> items;

    public String getYear_month() {
        return year_month;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One point record. status: 0 在途积分, 1 可用积分, 2 已兑换积分, 3 已取消积分; busTypeCode
     * picks the detail screen that pkid opens.
     */
    public static class ItemsBean implements Serializable {
        private static final long serialVersionUID = 1L;
        @SerializedName("pkid")
        private String pkid;
        @SerializedName("integral_date")
        private String integral_date;
        @SerializedName("integral_number")
        private String integral_number;
        @SerializedName("cumulativeJf")
        private String cumulativeJf;
        @SerializedName("busType")
        private String busType;
        @SerializedName("busTypeCode")
        private String busTypeCode;
        /**
         * A text code; compare with equals, for example "1" means 可用积分.
         */
        @SerializedName("status")
        private String status;

        public String getPkid() {
            return pkid;
        }

        public String getIntegral_date() {
            return integral_date;
        }

        public String getIntegral_number() {
            return integral_number;
        }

        public String getCumulativeJf() {
            return cumulativeJf;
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
