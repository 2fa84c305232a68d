/*
 * Holds a suggested retail price and doctor profit plus a list of per-region prices, as Gson
 * parses them from JSON; the accessors only store and return fields. Each region entry identifies
 * its region by regionId, regionName and regionType, with type 0 a province and 1 a city per the
 * field comment. All values are Strings, and a region list missing from the JSON stays null.
 */
package com.drarorel.agency.act.selfaccess.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuperPolicyBean {


    /**
     * retailPrice : string
     * yieldProfit : string
     * regionPrices : [{"doctorProfit":"string","regionId":0,"regionName":"string","regionType":0,"retailPrice":"string"}]
     */
    /**
     * 医生建议零售价
     */
    @SerializedName("retailPrice")
    private String retailPrice;
    /**
     * 推荐医生利润
     */
    @SerializedName("yieldProfit")
    private String yieldProfit;
    /**
     * 区域价格
     */
    @SerializedName("regionPrices")
    private List<RegionPricesBean> regionPrices;

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    /**
     * yieldProfit, like retailPrice, holds the JSON text, so 12.5 arrives as "12.5".
     */
    public String getYieldProfit() {
        return yieldProfit;
    }

    public void setYieldProfit(String yieldProfit) {
        this.yieldProfit = yieldProfit;
    }

    /**
     * Returns the stored list itself, so edits through it change this bean; it is null if the JSON
     * had no regionPrices.
     */
    public List<RegionPricesBean> getRegionPrices() {
        return regionPrices;
    }

    public void setRegionPrices(List<RegionPricesBean> regionPrices) {
        this.regionPrices = regionPrices;
    }

    /**
     * Static, so Gson can build it without an enclosing SuperPolicyBean. regionId and regionType
     * are Strings although the field list above shows numbers; Gson keeps a JSON number as its
     * text, so regionType 1 becomes "1" and must be compared as a string.
     */
    public static class RegionPricesBean {
        /**
         * doctorProfit : string
         * regionId : 0
         * regionName : string
         * regionType : 0
         * retailPrice : string
         */

        /**
         * 医生利润
         */
        @SerializedName("doctorProfit")
        private String doctorProfit;
        /**
         * 地区ID
         */
        @SerializedName("regionId")
        private String regionId;
        /**
         * 地区名称
         */
        @SerializedName("regionName")
        private String regionName;
        /**
         * 地区类型 0省份，1城市
         */
        @SerializedName("regionType")
        private String regionType;
        /**
         * 零售价
         */
        @SerializedName("retailPrice")
        private String retailPrice;

        public String getDoctorProfit() {
            return doctorProfit;
        }

        public void setDoctorProfit(String doctorProfit) {
            this.doctorProfit = doctorProfit;
        }

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getRegionType() {
            return regionType;
        }

        public void setRegionType(String regionType) {
            this.regionType = regionType;
        }

        public String getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(String retailPrice) {
            this.retailPrice = retailPrice;
        }
    }
}
