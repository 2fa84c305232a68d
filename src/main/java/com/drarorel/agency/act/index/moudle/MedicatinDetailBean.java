/*
 * Gson mapping of one detail record: patient fields, order and prescription timestamps and totals,
 * the prescribed drugs, and a list of deliveries. Each delivery holds its own drug items and a
 * logistics trace. @SerializedName ties each private field to its JSON key, so fields can be
 * renamed freely but the key strings must match the server. Gson fills the fields by reflection
 * through the implicit no-arg constructors. WestDrugAdapter renders the DrugItemsBean rows of a
 * delivery.
 */
package com.drarorel.agency.act.index.moudle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MedicatinDetailBean {

    /**
     * Each key string here is what Gson matches; changing it silently leaves the field unset
     * instead of failing.
     */
    @SerializedName("head")
    private String head;
    /**
     * The snake_case keys such as patient_name map onto camelCase fields only through these
     * annotations.
     */
    @SerializedName("patient_name")
    private String patientName;
    @SerializedName("patient_gender")
    private String patientGender;
    /**
     * Primitive int: a missing or JSON-null age leaves 0, indistinguishable from a real zero,
     * while a non-numeric string makes Gson throw.
     */
    @SerializedName("patient_age")
    private int patientAge;
    /**
     * The key and field share the same spelling, so both must change together only if the server's
     * key changes.
     */
    @SerializedName("mainOrderStuats")
    private String mainOrderStuats;
    /**
     * Timestamps are kept as raw strings; no parsing or time-zone handling happens here.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("cfCreateTime")
    private String cfCreateTime;
    /**
     * Prices stay as text, so callers compare or display them as strings rather than numbers.
     */
    @SerializedName("cfTotalPrice")
    private String cfTotalPrice;
    @SerializedName("finishTime")
    private String finishTime;
    @SerializedName("cfCheckResult")
    private String cfCheckResult;
    /**
     * Gson leaves a list null when its key is absent, so callers must check before iterating.
     */
    @SerializedName("cfDrugs")
    private List<CfDrugsBean> cfDrugs;
    @SerializedName("deliveryList")
    private List<DeliveryListBean> deliveryList;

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

    public int getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(int patientAge) {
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

    /**
     * Returns the stored list itself, so changes made by callers alter this bean's state.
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
     * Declared static so Gson can build it without an outer instance; it has the same fields as
     * DrugItemsBean plus useTypeNum and buyRemark, but the two types are separate and not
     * interchangeable.
     */
    public static class CfDrugsBean {

        @SerializedName("useTypeNum")
        private String useTypeNum;
        @SerializedName("drugId")
        private String drugId;
        @SerializedName("drug_name")
        private String drugName;
        @SerializedName("standard")
        private String standard;
        /**
         * Price as sent by the server, e.g. "12.50"; the text is never parsed into a number here.
         */
        @SerializedName("price")
        private String price;
        @SerializedName("commonName")
        private String commonName;
        /**
         * six_rate arrives as text such as "3.00"; the adapter strips a trailing ".00" or ".0"
         * before showing it.
         */
        @SerializedName("six_rate")
        private String sixRate;
        /**
         * Quantity is text, joined directly into display strings such as "10mg * 2".
         */
        @SerializedName("qty")
        private String qty;
        @SerializedName("buyRemark")
        private String buyRemark;

        public String getUseTypeNum() {
            return useTypeNum;
        }

        public void setUseTypeNum(String useTypeNum) {
            this.useTypeNum = useTypeNum;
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

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCommonName() {
            return commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

        public String getSixRate() {
            return sixRate;
        }

        public void setSixRate(String sixRate) {
            this.sixRate = sixRate;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getBuyRemark() {
            return buyRemark;
        }

        public void setBuyRemark(String buyRemark) {
            this.buyRemark = buyRemark;
        }
    }

    /**
     * One delivery of the order: where it ships from, its price total and status, the carrier's
     * tracking fields, and the items and trace events belonging to it.
     */
    public static class DeliveryListBean {

        @SerializedName("wareHouseName")
        private String wareHouseName;
        @SerializedName("deliveryId")
        private String deliveryId;
        @SerializedName("drugTotalPrice")
        private String drugTotalPrice;
        @SerializedName("orderStatus")
        private String orderStatus;
        @SerializedName("ordermainId")
        private String ordermainId;
        @SerializedName("signTime")
        private String signTime;
        /**
         * The wl-prefixed fields hold the carrier's code, name, tracking number and state, all
         * kept as unparsed strings.
         */
        @SerializedName("wlCompanyCode")
        private String wlCompanyCode;
        @SerializedName("wlCompanyName")
        private String wlCompanyName;
        @SerializedName("wlOrderNo")
        private String wlOrderNo;
        @SerializedName("wlOrderState")
        private String wlOrderState;
        /**
         * Items of this delivery; this list is what WestDrugAdapter receives through its
         * constructor or setData.
         */
        @SerializedName("drug_items")
        private List<DrugItemsBean> drugItems;
        /**
         * Trace events for this delivery, each a text and a time string; null when the key is
         * absent.
         */
        @SerializedName("logistics_list")
        private List<LogisticsListBean> logisticsList;

        public String getWareHouseName() {
            return wareHouseName;
        }

        public void setWareHouseName(String wareHouseName) {
            this.wareHouseName = wareHouseName;
        }

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getDrugTotalPrice() {
            return drugTotalPrice;
        }

        public void setDrugTotalPrice(String drugTotalPrice) {
            this.drugTotalPrice = drugTotalPrice;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrdermainId() {
            return ordermainId;
        }

        public void setOrdermainId(String ordermainId) {
            this.ordermainId = ordermainId;
        }

        public String getSignTime() {
            return signTime;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }

        public String getWlCompanyCode() {
            return wlCompanyCode;
        }

        public void setWlCompanyCode(String wlCompanyCode) {
            this.wlCompanyCode = wlCompanyCode;
        }

        public String getWlCompanyName() {
            return wlCompanyName;
        }

        public void setWlCompanyName(String wlCompanyName) {
            this.wlCompanyName = wlCompanyName;
        }

        public String getWlOrderNo() {
            return wlOrderNo;
        }

        public void setWlOrderNo(String wlOrderNo) {
            this.wlOrderNo = wlOrderNo;
        }

        public String getWlOrderState() {
            return wlOrderState;
        }

        public void setWlOrderState(String wlOrderState) {
            this.wlOrderState = wlOrderState;
        }

        /**
         * Hands out the stored list itself, so an adapter built from it shares the same instance.
         */
        public List<DrugItemsBean> getDrugItems() {
            return drugItems;
        }

        public void setDrugItems(List<DrugItemsBean> drugItems) {
            this.drugItems = drugItems;
        }

        public List<LogisticsListBean> getLogisticsList() {
            return logisticsList;
        }

        public void setLogisticsList(List<LogisticsListBean> logisticsList) {
            this.logisticsList = logisticsList;
        }

        /**
         * Row type for WestDrugAdapter, which reads standard, qty, drugName, commonName, price and
         * sixRate; sixRate must be non-null there, because the adapter calls endsWith on it.
         */
        public static class DrugItemsBean {

            @SerializedName("drugId")
            private String drugId;
            @SerializedName("drug_name")
            private String drugName;
            @SerializedName("standard")
            private String standard;
            @SerializedName("price")
            private String price;
            /**
             * An empty or missing common name makes the adapter show only the drug name, without
             * brackets.
             */
            @SerializedName("commonName")
            private String commonName;
            @SerializedName("six_rate")
            private String sixRate;
            @SerializedName("qty")
            private String qty;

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

            public String getStandard() {
                return standard;
            }

            public void setStandard(String standard) {
                this.standard = standard;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCommonName() {
                return commonName;
            }

            public void setCommonName(String commonName) {
                this.commonName = commonName;
            }

            public String getSixRate() {
                return sixRate;
            }

            public void setSixRate(String sixRate) {
                this.sixRate = sixRate;
            }

            public String getQty() {
                return qty;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }
        }

        /**
         * One tracking event: context holds the event text as a String, and ftime its time as an
         * unparsed string.
         */
        public static class LogisticsListBean {

            @SerializedName("context")
            private String context;
            @SerializedName("ftime")
            private String ftime;

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public String getFtime() {
                return ftime;
            }

            public void setFtime(String ftime) {
                this.ftime = ftime;
            }
        }
    }
}
