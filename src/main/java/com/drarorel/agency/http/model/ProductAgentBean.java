/*
 * Gson fills this page from the JSON keys named in @SerializedName. The three counts describe the
 * review states across the agent's applications, and items holds only this page's rows. Nothing
 * here computes or checks the counts against the rows.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the agent's product applications ("Drug/AgDrugLst/") with the count of each
 * review state.
 */
public class ProductAgentBean {

    /**
     * The counts are ints, so a missing key reads as 0.
     */
    @SerializedName("adoptNum")
    private int adoptNum;
    @SerializedName("checkingNum")
    private int checkingNum;
    @SerializedName("failedNum")
    private int failedNum;
    /**
     * items stays null when the response has no items key, so check for null before iterating.
     */
    @SerializedName("items")
    private List<ItemsBean> items;

    public int getAdoptNum() {
        return adoptNum;
    }

    public int getCheckingNum() {
        return checkingNum;
    }

    public int getFailedNum() {
        return failedNum;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One application; appId reopens it in ReSubmitActivity, drugId opens the product.
     */
    public static class ItemsBean {
        /**
         * These keys differ from AgentAddBean's for the same data: drugNm instead of drugName,
         * commonNm instead of commonName, spec instead of standard, and picUrl instead of picPath.
         * Code that moves data between the two beans must map them by hand.
         */
        @SerializedName("appId")
        private int appId;
        @SerializedName("drugId")
        private int drugId;
        @SerializedName("drugNm")
        private String drugNm;
        @SerializedName("commonNm")
        private String commonNm;
        @SerializedName("spec")
        private String spec;
        @SerializedName("producer")
        private String producer;
        @SerializedName("price")
        private String price;
        @SerializedName("picUrl")
        private String picUrl;

        public int getAppId() {
            return appId;
        }

        public int getDrugId() {
            return drugId;
        }

        public String getDrugNm() {
            return drugNm;
        }

        public String getCommonNm() {
            return commonNm;
        }

        public String getSpec() {
            return spec;
        }

        public String getProducer() {
            return producer;
        }

        public String getPrice() {
            return price;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
