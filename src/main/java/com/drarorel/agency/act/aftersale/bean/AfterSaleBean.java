/*
 * Holds one after-sale prescription order as Gson reads it from JSON: order header fields plus a
 * list of DrugsBean lines. @SerializedName fixes the JSON key for each field, so a Java field can
 * be renamed but its annotation string has to keep matching the response. Apart from the isExpand
 * flag, every value enters through Gson or a setter and leaves unchanged through a getter.
 */
package com.drarorel.agency.act.aftersale.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AfterSaleBean {

    /**
     * drugs : [{"drug_name":"药品名称1","num":2,"spec":"规格1"},{"drug_name":"药品名称2","num":1,"spec":"规格2"}]
     * recipe_no : 处方编号
     * patient_name : 患者姓名
     * amount : ¥960.00
     * curStatusId : 3
     */

    @SerializedName("check_result")
    private String checkResult;
    @SerializedName("recipe_no")
    private String recipeNo;
    @SerializedName("recipe_time")
    private String recipeTime;
    @SerializedName("patient_name")
    private String patientName;
    /**
     * Kept as text, because the sample value carries a currency sign and two decimals, so it is
     * not parsed as a number.
     */
    @SerializedName("amount")
    private String amount;
    /**
     * Stored as a String although the sample shows a number; Gson reads a JSON number into a
     * String field as its text.
     */
    @SerializedName("curStatusId")
    private String curStatusId;
    //订单状态 (普通处方柜订单)
    @SerializedName("payStatus")
    private String payStatus;
    //退款状态 (普通处方柜订单)
    @SerializedName("refundStatus")
    private String refundStatus;
    /**
     * Stays null when the response has no drugs key, and getDrugs then returns that null.
     */
    @SerializedName("drugs")
    private List<DrugsBean> drugs;
    /**
     * Public and without an annotation, so Gson would bind it by its field name, and code can set
     * it either directly or through setExpand.
     */
    public boolean isExpand;
    @SerializedName("doctorName")
    private String doctorName;
    /**
     * The empty-string default stays only when the key is absent, because Gson builds the object
     * with the no-argument constructor and leaves missing fields alone.
     */
    @SerializedName("order_remark")
    private String order_remark="";
    @SerializedName("mb_mobile")
    private String mb_mobile="";

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getOrder_remark() {
        return order_remark;
    }

    public void setOrder_remark(String order_remark) {
        this.order_remark = order_remark;
    }

    public String getMb_mobile() {
        return mb_mobile;
    }

    public void setMb_mobile(String mb_mobile) {
        this.mb_mobile = mb_mobile;
    }

    public boolean isExpand() {
        return isExpand;
    }
    /**
     * Writes the same public field that isExpand() reads, so both paths change a single flag.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getRecipeTime() {
        return recipeTime;
    }

    public void setRecipeTime(String recipeTime) {
        this.recipeTime = recipeTime;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getRecipeNo() {
        return recipeNo;
    }

    public void setRecipeNo(String recipeNo) {
        this.recipeNo = recipeNo;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getCurStatusId() {
        return curStatusId;
    }

    public void setCurStatusId(String curStatusId) {
        this.curStatusId = curStatusId;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public List<DrugsBean> getDrugs() {
        return drugs;
    }

    public void setDrugs(List<DrugsBean> drugs) {
        this.drugs = drugs;
    }

    /**
     * One drug line of the order. num is a primitive int, so an absent key leaves it 0, while
     * drugName and spec stay null.
     */
    public static class DrugsBean {
        /**
         * drug_name : 药品名称1
         * num : 2
         * spec : 规格1
         */
        @SerializedName("drug_name")
        private String drugName;
        @SerializedName("num")
        private int num;
        @SerializedName("spec")
        private String spec;

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }
    }
}
