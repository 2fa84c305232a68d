/*
 * Models one prescription in an after-sale list response as Gson reads it: order header fields
 * plus recipe_drugs lines in the nested RecipeDrugsBean. Compared with AfterSaleBean it adds
 * recipeId, remark, type, pharmacy_name and form_type, and its drug lines carry only names and a
 * package flag, with no quantity or price. Values enter through Gson or setters and leave
 * unchanged through getters.
 */
package com.drarorel.agency.act.aftersale.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AfterSaleNewBean {

    /**
     * amount : 处方总价
     * curStatusId : 处方状态ID
     * doctorName : 医生名称
     * mb_mobile : 药师手机号
     * patient_name : 患者姓名
     * payStatus : 付款状态
     * recipe_id : 处方ID
     * recipe_no : 处方编号
     * recipe_time : 创建时间
     * recipe_drugs : [{"common_name":"常用名","drug_name":"药品名称","is_package":true},{"common_name":"常用名","drug_name":"药品名称","is_package":false}]
     * remark : 病史（备注）
     * form_type : 处方类型
     */

    @SerializedName("amount")
    private String amount;
    @SerializedName("curStatusId")
    private String curStatusId;
    @SerializedName("doctorName")
    private String doctorName;
    /**
     * The same JSON key mb_mobile that AfterSaleBean stores as mb_mobile is mapped here to
     * mbMobile, so the accessor here is getMbMobile, not getMb_mobile.
     */
    @SerializedName("mb_mobile")
    private String mbMobile;
    @SerializedName("patient_name")
    private String patientName;
    @SerializedName("payStatus")
    private String payStatus;
    /**
     * A String, so an identifier sent as a JSON number arrives as its text.
     */
    @SerializedName("recipe_id")
    private String recipeId;
    @SerializedName("recipe_no")
    private String recipeNo;
    @SerializedName("recipe_time")
    private String recipeTime;
    @SerializedName("remark")
    private String remark;
    /**
     * Null when the key is absent; each element maps one drug line of the prescription.
     */
    @SerializedName("recipe_drugs")
    private List<RecipeDrugsBean> recipeDrugs;
    /**
     * Not in the sample shape above; stays null unless the response sends a type key.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("pharmacy_name")
    private String pharmacy_name;
    @SerializedName("form_type")
    private String form_type;

    public String getForm_type() {
        return form_type;
    }

    public void setForm_type(String form_type) {
        this.form_type = form_type;
    }

    public String getPharmacy_name() {
        return pharmacy_name;
    }

    public void setPharmacy_name(String pharmacy_name) {
        this.pharmacy_name = pharmacy_name;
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

    public String getCurStatusId() {
        return curStatusId;
    }

    public void setCurStatusId(String curStatusId) {
        this.curStatusId = curStatusId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getMbMobile() {
        return mbMobile;
    }

    public void setMbMobile(String mbMobile) {
        this.mbMobile = mbMobile;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getRecipeNo() {
        return recipeNo;
    }

    public void setRecipeNo(String recipeNo) {
        this.recipeNo = recipeNo;
    }

    public String getRecipeTime() {
        return recipeTime;
    }

    public void setRecipeTime(String recipeTime) {
        this.recipeTime = recipeTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<RecipeDrugsBean> getRecipeDrugs() {
        return recipeDrugs;
    }

    public void setRecipeDrugs(List<RecipeDrugsBean> recipeDrugs) {
        this.recipeDrugs = recipeDrugs;
    }

    /**
     * One drug line in the list view, with only its names and whether it is a package.
     */
    public static class RecipeDrugsBean {
        /**
         * common_name : 常用名
         * drug_name : 药品名称
         * is_package : true
         */
        @SerializedName("common_name")
        private String commonName;
        @SerializedName("drug_name")
        private String drugName;
        /**
         * A primitive boolean, so an absent key leaves it false rather than null.
         */
        @SerializedName("is_package")
        private boolean is_package;

        public String getCommonName() {
            return commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        /**
         * The getter name follows the field name is_package, giving isIs_package.
         */
        public boolean isIs_package() {
            return is_package;
        }

        public void setIs_package(boolean is_package) {
            this.is_package = is_package;
        }
    }
}
