/*
 * Gson model of one wallet detail record. It holds the point source and count, creation and
 * service times, doctor, hospital, agency, referrers, recipe number and patient, plus a list of
 * drug line items. Further fields cover an amount, a total amount, a type, the pharmacy, the
 * payable amount, the form type and the business developer. Field names mix camelCase with the
 * JSON's snake_case, but each @SerializedName key decides the mapping, so renaming a Java field
 * does not change parsing as long as its annotation stays.
 */
package com.drarorel.agency.act.xhlm.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 钱包明细
 */

public class PointDetailBean {

    @SerializedName("jf_source")
    private String jfSource;
    /**
     * integral_points is the only numeric field and is read as an int; Gson leaves it at 0 when
     * the key is absent.
     */
    @SerializedName("integral_points")
    private int integralPoints;
    @SerializedName("jf_create_time")
    private String jfCreateTime;
    @SerializedName("service_time")
    private String serviceTime;
    @SerializedName("dr_name")
    private String drName;
    @SerializedName("dr_hospital")
    private String drHospital;
    @SerializedName("ag_name")
    private String agName;
    @SerializedName("referrer")
    private String referrer;
    @SerializedName("top_referrer")
    private String topReferrer;
    @SerializedName("recipe_no")
    private String recipeNo;
    @SerializedName("hz_name")
    private String hzName;
    /**
     * Drug lines of the record; Gson leaves this null when the JSON has no items key.
     */
    @SerializedName("items")
    private List<ItemsBean> items;

    /**
     * Amounts are kept as the strings sent by the server, so sums or comparisons need parsing
     * first.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("total_amount")
    private String total_amount;//    发放的开药金额

    @SerializedName("type")
    private String type;//    类型

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Declared in the middle of the class next to its accessors; Gson maps fields by annotation no
     * matter where they sit.
     */
    @SerializedName("pharmacy_name")
    private String pharmacy_name;//    药房(开药处方的)

    public String getPharmacy_name() {
        return pharmacy_name;
    }

    public void setPharmacy_name(String pharmacy_name) {
        this.pharmacy_name = pharmacy_name;
    }

    @SerializedName("payable_amount")
    private String payable_amount;//   应付金额(开药 处方的 )

    public String getPayable_amount() {
        return payable_amount;
    }

    public void setPayable_amount(String payable_amount) {
        this.payable_amount = payable_amount;
    }

    @SerializedName("form_type")
    private String form_type;

    public String getForm_type() {
        return form_type;
    }

    public void setForm_type(String form_type) {
        this.form_type = form_type;
    }

    @SerializedName("bus_developer")
    private String bus_developer;

    public String getBus_developer() {
        return bus_developer;
    }

    public void setBus_developer(String bus_developer) {
        this.bus_developer = bus_developer;
    }

    public String getJfSource() {
        return jfSource;
    }

    public void setJfSource(String jfSource) {
        this.jfSource = jfSource;
    }

    public int getIntegralPoints() {
        return integralPoints;
    }

    public void setIntegralPoints(int integralPoints) {
        this.integralPoints = integralPoints;
    }

    public String getJfCreateTime() {
        return jfCreateTime;
    }

    public void setJfCreateTime(String jfCreateTime) {
        this.jfCreateTime = jfCreateTime;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getDrName() {
        return drName;
    }

    public void setDrName(String drName) {
        this.drName = drName;
    }

    public String getDrHospital() {
        return drHospital;
    }

    public void setDrHospital(String drHospital) {
        this.drHospital = drHospital;
    }

    public String getAgName() {
        return agName;
    }

    public void setAgName(String agName) {
        this.agName = agName;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getTopReferrer() {
        return topReferrer;
    }

    public void setTopReferrer(String topReferrer) {
        this.topReferrer = topReferrer;
    }

    public String getRecipeNo() {
        return recipeNo;
    }

    public void setRecipeNo(String recipeNo) {
        this.recipeNo = recipeNo;
    }

    public String getHzName() {
        return hzName;
    }

    public void setHzName(String hzName) {
        this.hzName = hzName;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One drug line with name, price, quantity and remark, all strings. Computing a line total
     * means parsing price and qty first, e.g. "12.5" and "2" give 25.0.
     */
    public static class ItemsBean {

        @SerializedName("drug_name")
        private String drugName;
        @SerializedName("price")
        private String price;
        @SerializedName("qty")
        private String qty;
        @SerializedName("remark")
        private String remark;

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
