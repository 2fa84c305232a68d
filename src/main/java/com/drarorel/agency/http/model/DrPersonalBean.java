/*
 * Holds one parsed Gson response whose top level carries text totals, drName and a cfItems list.
 * Each CfItemsBean carries its own drugInfoItems list of DrugInfoItemsBean rows, so data nests
 * outer object → cfItems → drugInfoItems. The class only stores and returns values. Nothing here
 * sums the nested rows or checks them against the outer totals, and every getter returns exactly
 * what Gson or a setter last put in the field.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DrPersonalBean {
    /**
     * Totals are String fields, so a JSON number or a JSON string both land here as text, for
     * example 120.50 becomes "120.50". Callers must parse these before any arithmetic, and an
     * absent key leaves null.
     */
    @SerializedName("totalOrderAmount")
    private String totalOrderAmount;
    @SerializedName("drName")
    private String drName;
    /**
     * The JSON key totalRefundAmount fills the field totalReturnAmount, and the accessors follow
     * the field name. Renaming the field does not affect parsing, but changing the annotation
     * string does.
     */
    @SerializedName("totalRefundAmount")
    private String totalReturnAmount;
    @SerializedName("totalCfNum")
    private String totalCfNum;
    @SerializedName("totalRecommendAmount")
    private String totalRecommendAmount;
    /**
     * An absent key leaves this null, while an empty JSON array gives an empty list, so callers
     * iterating it must handle both.
     */
    @SerializedName("cfItems")
    private List<CfItemsBean> cfItems;

    public String getTotalRecommendAmount() {
        return totalRecommendAmount;
    }

    public void setTotalRecommendAmount(String totalRecommendAmount) {
        this.totalRecommendAmount = totalRecommendAmount;
    }

    public String getTotalCfNum() {
        return totalCfNum;
    }

    public void setTotalCfNum(String totalCfNum) {
        this.totalCfNum = totalCfNum;
    }

    /**
     * Returns the value read from the totalRefundAmount key.
     */
    public String getTotalReturnAmount() {
        return totalReturnAmount;
    }

    public void setTotalReturnAmount(String totalReturnAmount) {
        this.totalReturnAmount = totalReturnAmount;
    }

    public String getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public void setTotalOrderAmount(String totalOrderAmount) {
        this.totalOrderAmount = totalOrderAmount;
    }

    public String getDrName() {
        return drName;
    }

    public void setDrName(String drName) {
        this.drName = drName;
    }

    /**
     * Returns the stored list reference itself, so changes made by a caller show up in this
     * object.
     */
    public List<CfItemsBean> getCfItems() {
        return cfItems;
    }

    public void setCfItems(List<CfItemsBean> cfItems) {
        this.cfItems = cfItems;
    }

    /**
     * One entry of cfItems: mostly text fields plus a nested drugInfoItems list.
     */
    public static class CfItemsBean {
        @SerializedName("totalDrugNum")
        private String totalDrugNum;
        @SerializedName("memberName")
        private String memberName;
        @SerializedName("orderAmount")
        private String orderAmount;
        @SerializedName("drugInfoItems")
        private List<DrugInfoItemsBean> drugInfoItems;
        @SerializedName("cfNo")
        private String cfNo;
        /**
         * form_type and pharmacy_name keep the snake_case key as the Java name, hence accessors
         * such as getForm_type, while the other fields here use camelCase keys.
         */
        @SerializedName("form_type")
        private String form_type;
        @SerializedName("cfId")
        private String cfId;
        @SerializedName("orderDate")
        private String orderDate;
        @SerializedName("pharmacy_name")
        private String pharmacy_name;
        /**
         * type is text here, so a numeric JSON value arrives as its string form, for example 2
         * becomes "2".
         */
        @SerializedName("type")
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public String getCfId() {
            return cfId;
        }

        public void setCfId(String cfId) {
            this.cfId = cfId;
        }

        public String getCfNo() {
            return cfNo;
        }

        public void setCfNo(String cfNo) {
            this.cfNo = cfNo;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public String getTotalDrugNum() {
            return totalDrugNum;
        }

        public void setTotalDrugNum(String totalDrugNum) {
            this.totalDrugNum = totalDrugNum;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        /**
         * Null when the drugInfoItems key is absent; callers must check before iterating.
         */
        public List<DrugInfoItemsBean> getDrugInfoItems() {
            return drugInfoItems;
        }

        public void setDrugInfoItems(List<DrugInfoItemsBean> drugInfoItems) {
            this.drugInfoItems = drugInfoItems;
        }

        /**
         * Unlike the outer totals, price, num and totalPrice are primitives. An absent key reads
         * as 0 or 0.0 rather than null, and a non-numeric value makes Gson parsing fail.
         */
        public static class DrugInfoItemsBean {
            @SerializedName("drugId")
            private String drugId;
            @SerializedName("drugName")
            private String drugName;
            @SerializedName("price")
            private double price;
            @SerializedName("num")
            private int num;
            /**
             * totalPrice is stored as sent and is not computed from price and num. With price 12.5
             * and num 2, it reads 25.0 only if the JSON carried 25.0.
             */
            @SerializedName("totalPrice")
            private double totalPrice;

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

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(double totalPrice) {
                this.totalPrice = totalPrice;
            }
        }
    }
}
