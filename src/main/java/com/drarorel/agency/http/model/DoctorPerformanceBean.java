/*
 * Gson-mapped prescription performance summary: three counters and an order amount, a list of drug
 * lines, and a list of prescription records that each hold their own list of drugs. The nested
 * classes mirror the JSON nesting, and every field is read straight through getters and setters
 * with no derived values. No field has a default, so missing String and List keys come back as
 * null and missing numbers as 0.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 处方
 */
public class DoctorPerformanceBean {

    /**
     * drug_num : 1
     * recipe_num : 1
     * order_amount : 1
     * patient_num : 1
     * drug_items : [{"drug_nm":"名称","spec":"规格","producer":"厂家","num":"数量"}]
     * recipe_items : [{"pharmacy_name":"示例门诊(互联网医院)","type":"暂停动画","form_type":"群体法","patient_name":"示例药店","recipe_no":"BHC0107201892A0DBB5",
     * "check_result":"审方医生同意开方",
     * "recipe_time":"2018-07-01 17:59:37","amount":100,"drugs":[{"drug_name":"曲格列汀二甲双胍片(Ⅱ)","spec":"50mg/500mg*6片","num":7}]}]
     */

    @SerializedName("drug_num")
    private int drugNum;

    @SerializedName("recipe_num")
    private int recipeNum;

    /**
     * A double total taken as sent; the class does not compute it from the recipe amounts.
     */
    @SerializedName("order_amount")
    private double orderAmount;

    @SerializedName("patient_num")
    private int patientNum;

    /**
     * Null when drug_items is missing; an empty JSON array gives an empty list instead.
     */
    @SerializedName("drug_items")
    private List<DrugItemsBean> drugItems;

    @SerializedName("recipe_items")
    private List<RecipeItemsBean> recipeItems;

    public int getDrugNum() {
        return drugNum;
    }

    public void setDrugNum(int drugNum) {
        this.drugNum = drugNum;
    }

    public int getRecipeNum() {
        return recipeNum;
    }

    public void setRecipeNum(int recipeNum) {
        this.recipeNum = recipeNum;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getPatientNum() {
        return patientNum;
    }

    public void setPatientNum(int patientNum) {
        this.patientNum = patientNum;
    }

    public List<DrugItemsBean> getDrugItems() {
        return drugItems;
    }

    public void setDrugItems(List<DrugItemsBean> drugItems) {
        this.drugItems = drugItems;
    }

    public List<RecipeItemsBean> getRecipeItems() {
        return recipeItems;
    }

    public void setRecipeItems(List<RecipeItemsBean> recipeItems) {
        this.recipeItems = recipeItems;
    }

    /**
     * One drug line of the summary, with every field held as text.
     */
    public static class DrugItemsBean {
        /**
         * drug_nm : 名称
         * spec : 规格
         * producer : 厂家
         * num : 数量
         */
        @SerializedName("drug_nm")
        private String drugNm;

        @SerializedName("spec")
        private String spec;

        @SerializedName("producer")
        private String producer;

        /**
         * num is a String here, while DrugsBean.num is an int, so the two quantity fields are not
         * interchangeable.
         */
        @SerializedName("num")
        private String num;

        public String getDrugNm() {
            return drugNm;
        }

        public void setDrugNm(String drugNm) {
            this.drugNm = drugNm;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getProducer() {
            return producer;
        }

        public void setProducer(String producer) {
            this.producer = producer;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /**
     * One prescription record with its own drug list. doctorName, curStatusId and payStatus use
     * camelCase keys while the other fields use snake_case keys, and each key string must match
     * the JSON exactly.
     */
    public static class RecipeItemsBean {
        /**
         * pharmacy_name : 示例门诊(互联网医院)
         * type : 暂停动画
         * form_type : 群体法
         * patient_name : 示例药店
         * recipe_no : BHC0107201892A0DBB5
         * check_result : 审方医生同意开方
         * recipe_time : 2018-07-01 17:59:37
         * amount : 100.0
         * drugs : [{"drug_name":"曲格列汀二甲双胍片(Ⅱ)","spec":"50mg/500mg*6片","num":7}]
         */
        @SerializedName("pharmacy_name")
        private String pharmacy_name;

        /**
         * type and form_type are free text kept as sent.
         */
        @SerializedName("type")
        private String type;

        @SerializedName("form_type")
        private String form_type;

        @SerializedName("patient_name")
        private String patient_name;

        @SerializedName("recipe_no")
        private String recipe_no;

        @SerializedName("check_result")
        private String checkResult;

        /**
         * Kept as the text sent, with no date parsing here.
         */
        @SerializedName("recipe_time")
        private String recipeTime;

        /**
         * A double, so a JSON value of 100 reads back as 100.0.
         */
        @SerializedName("amount")
        private double amount;

        /**
         * Null when the record has no drugs key.
         */
        @SerializedName("drugs")
        private List<DrugsBean> drugs;

        @SerializedName("doctorName")
        private String doctorName;

        /**
         * Kept as a String, so a numeric status compares as text, for example "1" rather than 1.
         */
        @SerializedName("curStatusId")
        private String curStatusId;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Accessors for the snake_case fields keep the underscores in their names, for example
         * getPharmacy_name.
         */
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

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public String getRecipe_no() {
            return recipe_no;
        }

        public void setRecipe_no(String recipe_no) {
            this.recipe_no = recipe_no;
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

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public List<DrugsBean> getDrugs() {
            return drugs;
        }

        public void setDrugs(List<DrugsBean> drugs) {
            this.drugs = drugs;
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

        /**
         * Public and unannotated: Gson still fills it when the JSON has an isExpand key, otherwise
         * it starts false. Callers can set it directly without a setter.
         */
        public boolean isExpand;

        /**
         * A drug inside one prescription record, nested under RecipeItemsBean to mirror the drugs
         * array.
         */
        public static class DrugsBean {
            /**
             * drug_name : 曲格列汀二甲双胍片(Ⅱ)
             * spec : 50mg/500mg*6片
             * num : 7
             */
            @SerializedName("drug_name")
            private String drugName;

            @SerializedName("spec")
            private String spec;

            /**
             * Stays 0 when num is missing.
             */
            @SerializedName("num")
            private int num;

            public String getDrugName() {
                return drugName;
            }

            public void setDrugName(String drugName) {
                this.drugName = drugName;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }

        /**
         * Declared after the nested DrugsBean but still a field of RecipeItemsBean, read from the
         * payStatus key.
         */
        @SerializedName("payStatus")
        private String payStatus;

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }
    }

}
