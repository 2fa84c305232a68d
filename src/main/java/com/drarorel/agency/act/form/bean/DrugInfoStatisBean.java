/*
 * Maps one goods statistics record from JSON through Gson's @SerializedName keys, with a nested
 * list of per-person rows in DrArryBean. Some JSON keys differ from the field names: "goodsId"
 * fills drugId and "goodsName" fills drugName, so the getters follow the field names rather than
 * the keys. All totals are kept as the raw strings received, and no method parses or checks them.
 * The outer bean holds the drArry list as given and neither copies nor filters it.
 */
package com.drarorel.agency.act.form.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DrugInfoStatisBean{


    /**
     * The JSON key is "goodsId", but the value is read back through getDrugId and setDrugId.
     */
    @SerializedName("goodsId")
    private String drugId;

    @SerializedName("ownerType")
    private String ownerType;

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    @SerializedName("ownerId")
    private String ownerId;

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * The JSON key is "goodsName", but the value is read back through getDrugName.
     */
    @SerializedName("goodsName")
    private String drugName;

    /**
     * Stored as text, so a caller that needs arithmetic must parse it. A missing key leaves the
     * field null under Gson's reflective mapping.
     */
    @SerializedName("totalOrderAmount")
    private String totalOrderAmount;

    @SerializedName("totalRefundAmount")
    private String totalRefundAmount;

    @SerializedName("totalSellNum")
    private String totalSellNum;

    /**
     * Stays null when the response has no "drArry" key, so check for null before iterating.
     */
    @SerializedName("drArry")
    private List<DrArryBean> drArry;


    public String getDrugId() {
        return drugId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public void setTotalOrderAmount(String totalOrderAmount) {
        this.totalOrderAmount = totalOrderAmount;
    }

    public String getTotalRefundAmount() {
        return totalRefundAmount;
    }

    public void setTotalRefundAmount(String totalRefundAmount) {
        this.totalRefundAmount = totalRefundAmount;
    }

    public String getTotalSellNum() {
        return totalSellNum;
    }

    public void setTotalSellNum(String totalSellNum) {
        this.totalSellNum = totalSellNum;
    }

    public List<DrArryBean> getDrArry() {
        return drArry;
    }

    public void setDrArry(List<DrArryBean> drArry) {
        this.drArry = drArry;
    }

    /**
     * One row of the drArry list, with an id, a name and that row's amount and count, all kept as
     * strings.
     */
    public static class DrArryBean {

        @SerializedName("drId")
        private String drId;

        @SerializedName("drName")
        private String drName;

        @SerializedName("orderAmount")
        private String orderAmount;

        @SerializedName("sellNum")
        private String sellNum;

        public String getDrId() {
            return drId;
        }

        public void setDrId(String drId) {
            this.drId = drId;
        }

        public String getDrName() {
            return drName;
        }

        public void setDrName(String drName) {
            this.drName = drName;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getSellNum() {
            return sellNum;
        }

        public void setSellNum(String sellNum) {
            this.sellNum = sellNum;
        }
    }
}
