/*
 * Models the detail response for one prescription order as Gson fills it. It holds prescription
 * header fields, patient fields, the prescribed drug lines in the nested CfDrugsBean, and a list
 * of DeliveryListBean shipments, each carrying its own drug and tracking lists. Every scalar is a
 * String, so numbers and amounts stay as text and any arithmetic is left to the caller. The class
 * has only accessors: values come in through Gson or setters and go out unchanged.
 */
package com.drarorel.agency.act.aftersale.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AfterSaleDetailBean {

    /**
     * cfCheckResult : 审方结论
     * cfCreateTime : 2018-10-12 10:22
     * cfStatus : 处方订单状态
     * cfTotalPrice : 处方总金额
     * createTime : 创建时间
     * finishTime : 订单完成时间
     * head : 患者头像地址
     * mainOrderStuats : 销售订单状态
     * patient_age : 16岁
     * patient_gender : 男
     * patient_name : 患者姓名
     * remark : 处方备注（患者自身过敏原信息）
     * cfDrugs : [{"buyRemark":"购药备注","commonName":"通用名","drugId":102,"drug_name":"药品名称","price":"39.80","qty":1,"standard":"盒"}]
     * deliveryList : [{"deliveryId":255996,"drugTotalPrice":"导诊导药单的总金额","orderStatus":"订单状态","ordermainId":164434,"signTime":"2018-10-29 16:50","wlCompanyCode":"快递公司编号","wlCompanyName":"快递公司名","wlOrderNo":"快递单号","wlOrderState":"快递状态","drugItems":[{"commonName":"来氟米特片","drugId":"105","drugName":"自体免疫力增强剂","price":"25.00","qty":"1","standard":"1 片剂20mg *200/瓶"}],"logisticsList":[{"deliveryStatus":"配送状态","deliveryTime":"配送时间","locationInfo":"物流描述"}]}]
     */
    @SerializedName("pharmacy_name")
    private String pharmacy_name;
    /**
     * form_type, doctor_name and recipe_no keep snake_case Java names, so their accessors are
     * getForm_type and similar, while patient_name is mapped to the camelCase patientName.
     */
    @SerializedName("form_type")
    private String form_type;
    @SerializedName("doctor_name")
    private String doctor_name;
    @SerializedName("recipe_no")
    private String recipe_no;
    @SerializedName("cfCheckResult")
    private String cfCheckResult;
    /**
     * Kept as preformatted time text, not parsed into a date type, so sorting or comparing needs
     * parsing first.
     */
    @SerializedName("cfCreateTime")
    private String cfCreateTime;
    @SerializedName("cfStatus")
    private String cfStatus;
    /**
     * A String, like realPayAmount; totals are shown as sent and are not recomputed from cfDrugs.
     */
    @SerializedName("cfTotalPrice")
    private String cfTotalPrice;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("finishTime")
    private String finishTime;
    @SerializedName("head")
    private String head;
    /**
     * The annotation value and the field use the same spelling, mainOrderStuats. Gson matches on
     * the annotation string, so that string must keep equal to the server's key.
     */
    @SerializedName("mainOrderStuats")
    private String mainOrderStuats;
    /**
     * Text rather than an int, because the sample value has a unit suffix after the number.
     */
    @SerializedName("patient_age")
    private String patientAge;
    @SerializedName("patient_gender")
    private String patientGender;
    @SerializedName("patient_name")
    private String patientName;
    @SerializedName("remark")
    private String remark;
    /**
     * The JSON key is spelled realPayAmonut while the Java field is realPayAmount; only a response
     * using the annotated spelling fills this field.
     */
    @SerializedName("realPayAmonut")
    private String realPayAmount;
    @SerializedName("zx")
    private String zx;
    /**
     * Null when the key is absent; each element maps one prescribed drug line with its price and
     * quantity as text.
     */
    @SerializedName("cfDrugs")
    private List<CfDrugsBean> cfDrugs;
    /**
     * Each element is a whole shipment; DeliveryListBean binds each of its lists under two key
     * spellings.
     */
    @SerializedName("deliveryList")
    private List<DeliveryListBean> deliveryList;

    public String getRealPayAmount() {
        return realPayAmount;
    }

    public void setRealPayAmount(String realPayAmount) {
        this.realPayAmount = realPayAmount;
    }

    public String getZx() {
        return zx;
    }

    public void setZx(String zx) {
        this.zx = zx;
    }

    public String getPharmacy_name() {
        return pharmacy_name;
    }

    public void setPharmacy_name(String pharmacy_name) {
        this.pharmacy_name = pharmacy_name;
    }

    public String getForm_type() {
        return form_type;
    }

    public void setForm_type(String form_type) {
        this.form_type = form_type;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getRecipe_no() {
        return recipe_no;
    }

    public void setRecipe_no(String recipe_no) {
        this.recipe_no = recipe_no;
    }

    public String getCfCheckResult() {
        return cfCheckResult;
    }

    public void setCfCheckResult(String cfCheckResult) {
        this.cfCheckResult = cfCheckResult;
    }

    public String getCfCreateTime() {
        return cfCreateTime;
    }

    public void setCfCreateTime(String cfCreateTime) {
        this.cfCreateTime = cfCreateTime;
    }

    public String getCfStatus() {
        return cfStatus;
    }

    public void setCfStatus(String cfStatus) {
        this.cfStatus = cfStatus;
    }

    public String getCfTotalPrice() {
        return cfTotalPrice;
    }

    public void setCfTotalPrice(String cfTotalPrice) {
        this.cfTotalPrice = cfTotalPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getMainOrderStuats() {
        return mainOrderStuats;
    }

    public void setMainOrderStuats(String mainOrderStuats) {
        this.mainOrderStuats = mainOrderStuats;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(String patientGender) {
        this.patientGender = patientGender;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this bean.
     */
    public List<CfDrugsBean> getCfDrugs() {
        return cfDrugs;
    }

    public void setCfDrugs(List<CfDrugsBean> cfDrugs) {
        this.cfDrugs = cfDrugs;
    }

    public List<DeliveryListBean> getDeliveryList() {
        return deliveryList;
    }

    public void setDeliveryList(List<DeliveryListBean> deliveryList) {
        this.deliveryList = deliveryList;
    }

    /**
     * One prescribed drug line. Every field is a String, including drugId and qty, which the
     * sample shows as numbers.
     */
    public static class CfDrugsBean {
        /**
         * buyRemark : 购药备注
         * commonName : 通用名
         * drugId : 102
         * drug_name : 药品名称
         * price : 39.80
         * qty : 1
         * standard : 盒
         */

        @SerializedName("buyRemark")
        private String buyRemark;
        @SerializedName("commonName")
        private String commonName;
        /**
         * A String even though the sample value is numeric; Gson keeps a JSON number here as its
         * text.
         */
        @SerializedName("drugId")
        private String drugId;
        @SerializedName("drug_name")
        private String drugName;
        @SerializedName("price")
        private String price;
        /**
         * Quantity kept as text, so callers compare or add it only after parsing.
         */
        @SerializedName("qty")
        private String qty;
        @SerializedName("standard")
        private String standard;
        /**
         * Not in the sample shape above; it stays null when the response lacks the key.
         */
        @SerializedName("useTypeNum")
        private String useTypeNum;

        public String getBuyRemark() {
            return buyRemark;
        }

        public void setBuyRemark(String buyRemark) {
            this.buyRemark = buyRemark;
        }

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

        public String getUseTypeNum() {
            return useTypeNum;
        }

        public void setUseTypeNum(String useTypeNum) {
            this.useTypeNum = useTypeNum;
        }
    }

}
