/*
 * Holds one recommendation record as Gson reads it from JSON. It carries member details, the
 * doctor name, totals and time, plus two nested lists: order combinations, and recommended drugs
 * described by the nested RecommendDrugsBean. Each field is bound through @SerializedName to a
 * JSON key of the same spelling, so renaming a Java field leaves the mapping intact, while editing
 * an annotation value changes which key is read. Every scalar in both classes is a String, so any
 * arithmetic on prices, ages or quantities must parse them first.
 */
package com.drarorel.agency.act.aftersale.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuggestDetailBean {

    @SerializedName("doctorName")
    private String doctorName;
    /**
     * Gson's String adapter also accepts a JSON number here and stores its text form. An empty or
     * non-numeric age is kept as-is instead of failing the whole parse.
     */
    @SerializedName("memberAge")
    private String memberAge;
    @SerializedName("memberGender")
    private String memberGender;
    @SerializedName("memberHead")
    private String memberHead;
    @SerializedName("memberName")
    private String memberName;
    /**
     * The annotation value fixes the JSON key spelling realPayAmonut, so it must keep matching
     * what the server sends whatever the Java field is called.
     */
    @SerializedName("realPayAmonut")
    private String realPayAmonut;
    @SerializedName("recommendId")
    private String recommendId;
    @SerializedName("recommendTime")
    private String recommendTime;
    @SerializedName("recommendTotalPrice")
    private String recommendTotalPrice;
    /**
     * Gson leaves a list field null when its key is absent from the JSON. Callers of
     * getOrderCombinations and getRecommendDrugs must therefore handle null as well as an empty
     * list.
     */
    @SerializedName("orderCombinations")
    private List<OrderCombinationsBean> orderCombinations;
    @SerializedName("recommendDrugs")
    private List<RecommendDrugsBean> recommendDrugs;

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getMemberAge() {
        return memberAge;
    }

    public void setMemberAge(String memberAge) {
        this.memberAge = memberAge;
    }

    public String getMemberGender() {
        return memberGender;
    }

    public void setMemberGender(String memberGender) {
        this.memberGender = memberGender;
    }

    public String getMemberHead() {
        return memberHead;
    }

    public void setMemberHead(String memberHead) {
        this.memberHead = memberHead;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getRealPayAmonut() {
        return realPayAmonut;
    }

    public void setRealPayAmonut(String realPayAmonut) {
        this.realPayAmonut = realPayAmonut;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getRecommendTime() {
        return recommendTime;
    }

    public void setRecommendTime(String recommendTime) {
        this.recommendTime = recommendTime;
    }

    public String getRecommendTotalPrice() {
        return recommendTotalPrice;
    }

    public void setRecommendTotalPrice(String recommendTotalPrice) {
        this.recommendTotalPrice = recommendTotalPrice;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that changes it changes this
     * bean.
     */
    public List<OrderCombinationsBean> getOrderCombinations() {
        return orderCombinations;
    }

    public void setOrderCombinations(List<OrderCombinationsBean> orderCombinations) {
        this.orderCombinations = orderCombinations;
    }

    public List<RecommendDrugsBean> getRecommendDrugs() {
        return recommendDrugs;
    }

    public void setRecommendDrugs(List<RecommendDrugsBean> recommendDrugs) {
        this.recommendDrugs = recommendDrugs;
    }

    /**
     * One drug line of the recommendation, filled by Gson through the same-named keys. Being
     * static, it can be created without an enclosing SuggestDetailBean instance.
     */
    public static class RecommendDrugsBean {

        @SerializedName("commonName")
        private String commonName;
        @SerializedName("drugId")
        private String drugId;
        @SerializedName("drugName")
        private String drugName;
        /**
         * A line total needs both price and qty parsed. For example, "12.50" and "2" give 25.00,
         * and a null or blank value would make such parsing throw.
         */
        @SerializedName("price")
        private String price;
        @SerializedName("qty")
        private String qty;
        @SerializedName("standard")
        private String standard;

        public String getCommonName() {
            return commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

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

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }
    }
}
