/*
 * Holds one distribution configuration record as Gson parses it from JSON. Each field carries a
 * @SerializedName that binds it to a JSON key, and the nested static classes model the object
 * under autarkyPolicy and the elements of the three arrays. Every scalar, including prices, rates
 * and types, is kept as a String, so any arithmetic or comparison needs the caller to parse it
 * first. The class does no checking or conversion: its getters and setters only read and write
 * fields, and a key missing from the JSON leaves its field null.
 */
package com.drarorel.agency.act.policyallocation.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills this object through its fields by reflection, so the JSON key names in the
 * annotations matter and the setters are not used during parsing.
 */
public class DistributionConfigDetailBean {

    /**
     * autarkyPolicy : {"doctorProfit":"","followRate":"","referenceRate1":"","referenceRate2":"","referenceRate3":""}
     * distributionCooperationId :
     * distributionProfitConfigs : [{"cooperatorId":"","profitType":"","profitVal":""}]
     * listingId :
     * noSaleRegions : [{"regionId":"","regionName":"","regionType":""}]
     * regionPrices : [{"doctorProfit":"","regionId":"","regionName":"","regionType":"","retailPrice":""}]
     * retailPrice : 
     * yieldProfit : 
     */

    @SerializedName("autarkyPolicy")
    private AutarkyPolicyBean autarkyPolicy;
    /**
     * Kept as text exactly as received, with no numeric parsing, so long numeric ids keep every
     * digit.
     */
    @SerializedName("distributionCooperationId")
    private String distributionCooperationId;
    @SerializedName("listingId")
    private String listingId;
    /**
     * The top-level retail price as text. RegionPricesBean carries its own retailPrice per region,
     * and nothing here decides which of the two applies.
     */
    @SerializedName("retailPrice")
    private String retailPrice;
    /**
     * Null when the key is absent, so callers that parse it as a number must handle null first.
     */
    @SerializedName("yieldProfit")
    private String yieldProfit;
    /**
     * Null rather than empty when the JSON has no distributionProfitConfigs array. Elements keep
     * the order of the JSON array.
     */
    @SerializedName("distributionProfitConfigs")
    private List<DistributionProfitConfigsBean> distributionProfitConfigs;
    /**
     * Nothing here removes duplicates, so the same regionId can appear more than once if the JSON
     * repeats it.
     */
    @SerializedName("noSaleRegions")
    private List<NoSaleRegionsBean> noSaleRegions;
    /**
     * Null when the key is absent, and in JSON array order otherwise. Lookups by regionId have to
     * scan the list.
     */
    @SerializedName("regionPrices")
    private List<RegionPricesBean> regionPrices;

    public AutarkyPolicyBean getAutarkyPolicy() {
        return autarkyPolicy;
    }

    public void setAutarkyPolicy(AutarkyPolicyBean autarkyPolicy) {
        this.autarkyPolicy = autarkyPolicy;
    }

    public String getDistributionCooperationId() {
        return distributionCooperationId;
    }

    public void setDistributionCooperationId(String distributionCooperationId) {
        this.distributionCooperationId = distributionCooperationId;
    }

    public String getListingId() {
        return listingId;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getYieldProfit() {
        return yieldProfit;
    }

    public void setYieldProfit(String yieldProfit) {
        this.yieldProfit = yieldProfit;
    }

    /**
     * Returns the list object the field holds, not a copy, so changes made by the caller alter
     * this bean.
     */
    public List<DistributionProfitConfigsBean> getDistributionProfitConfigs() {
        return distributionProfitConfigs;
    }

    public void setDistributionProfitConfigs(List<DistributionProfitConfigsBean> distributionProfitConfigs) {
        this.distributionProfitConfigs = distributionProfitConfigs;
    }

    public List<NoSaleRegionsBean> getNoSaleRegions() {
        return noSaleRegions;
    }

    public void setNoSaleRegions(List<NoSaleRegionsBean> noSaleRegions) {
        this.noSaleRegions = noSaleRegions;
    }

    public List<RegionPricesBean> getRegionPrices() {
        return regionPrices;
    }

    /**
     * Stores the given list reference as it is, so later edits to that list show through this
     * bean.
     */
    public void setRegionPrices(List<RegionPricesBean> regionPrices) {
        this.regionPrices = regionPrices;
    }

    /**
     * The single nested object found under autarkyPolicy. It has five text fields, each null when
     * its key is missing.
     */
    public static class AutarkyPolicyBean {
        /**
         * doctorProfit : 
         * followRate : 
         * referenceRate1 : 
         * referenceRate2 : 
         * referenceRate3 : 
         */

        @SerializedName("doctorProfit")
        private String doctorProfit;
        /**
         * A rate kept as text. This class fixes neither its scale nor its unit.
         */
        @SerializedName("followRate")
        private String followRate;
        /**
         * The three numbered reference rates are separate fields rather than a list, so the JSON
         * must use exactly these key names.
         */
        @SerializedName("referenceRate1")
        private String referenceRate1;
        @SerializedName("referenceRate2")
        private String referenceRate2;
        @SerializedName("referenceRate3")
        private String referenceRate3;

        public String getDoctorProfit() {
            return doctorProfit;
        }

        public void setDoctorProfit(String doctorProfit) {
            this.doctorProfit = doctorProfit;
        }

        public String getFollowRate() {
            return followRate;
        }

        public void setFollowRate(String followRate) {
            this.followRate = followRate;
        }

        public String getReferenceRate1() {
            return referenceRate1;
        }

        public void setReferenceRate1(String referenceRate1) {
            this.referenceRate1 = referenceRate1;
        }

        public String getReferenceRate2() {
            return referenceRate2;
        }

        public void setReferenceRate2(String referenceRate2) {
            this.referenceRate2 = referenceRate2;
        }

        public String getReferenceRate3() {
            return referenceRate3;
        }

        public void setReferenceRate3(String referenceRate3) {
            this.referenceRate3 = referenceRate3;
        }
    }

    /**
     * One element of the distributionProfitConfigs array. profitType and profitVal are both
     * Strings, and nothing here ties the meaning of profitVal to the value of profitType.
     */
    public static class DistributionProfitConfigsBean {
        /**
         * cooperatorId :
         * profitType :
         * profitVal :
         * cooperator :
         */

        @SerializedName("cooperatorId")
        private String cooperatorId;
        @SerializedName("profitType")
        private String profitType;
        @SerializedName("profitVal")
        private String profitVal;
        /**
         * Mapped from its own key, separate from cooperatorId. This class does not keep the two in
         * step.
         */
        @SerializedName("cooperator")
        private String cooperator;

        public String getCooperatorId() {
            return cooperatorId;
        }

        public void setCooperatorId(String cooperatorId) {
            this.cooperatorId = cooperatorId;
        }

        public String getProfitType() {
            return profitType;
        }

        public void setProfitType(String profitType) {
            this.profitType = profitType;
        }

        public String getProfitVal() {
            return profitVal;
        }

        public void setProfitVal(String profitVal) {
            this.profitVal = profitVal;
        }

        public String getCooperator() {
            return cooperator;
        }

        public void setCooperator(String cooperator) {
            this.cooperator = cooperator;
        }
    }

    /**
     * One element of noSaleRegions, carrying the same three region keys as RegionPricesBean but no
     * price values.
     */
    public static class NoSaleRegionsBean {
        /**
         * regionId :
         * regionName :
         * regionType :
         */

        @SerializedName("regionId")
        private String regionId;
        @SerializedName("regionName")
        private String regionName;
        /**
         * Region type kept as text, so comparisons against it are String comparisons.
         */
        @SerializedName("regionType")
        private String regionType;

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
    }

    /**
     * One element of regionPrices. It holds a region's id, name and type together with its own
     * retailPrice and doctorProfit, all as text.
     */
    public static class RegionPricesBean {
        /**
         * doctorProfit :
         * regionId :
         * regionName :
         * regionType :
         * retailPrice :
         */

        @SerializedName("doctorProfit")
        private String doctorProfit;
        @SerializedName("regionId")
        private String regionId;
        @SerializedName("regionName")
        private String regionName;
        @SerializedName("regionType")
        private String regionType;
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

        /**
         * Returns this region's own price text, which is separate from the top-level retailPrice
         * of the outer bean.
         */
        public String getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(String retailPrice) {
            this.retailPrice = retailPrice;
        }
    }
}
