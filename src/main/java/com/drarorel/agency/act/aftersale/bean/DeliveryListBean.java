/*
 * Holds one shipment of an order as Gson reads it: warehouse and courier fields, a LogDrugBean
 * drug list and a LogisticsListBean event list. Each list has two fields, one bound to its
 * snake_case key (drug_items, logistics_list) and one to its camelCase key (drugItems,
 * logisticsList). If a response sends only one spelling, the other field stays null. The getter
 * names do not follow the keys: getDrugItems reads drug_items, while getDrugList reads drugItems.
 */
package com.drarorel.agency.act.aftersale.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryListBean {

    /**
     * deliveryId : 255996
     * drugTotalPrice : 导诊导药单的总金额
     * orderStatus : 订单状态
     * ordermainId : 164434
     * signTime : 2018-10-29 16:50
     * wlCompanyCode : 快递公司编号
     * wlCompanyName : 快递公司名
     * wlOrderNo : 快递单号
     * wlOrderState : 快递状态
     * <p>
     * drugItems : [{"commonName":"来氟米特片","drugId":"105","drugName":"自体免疫力增强剂","price":"25.00","qty":"1","standard":"1 片剂20mg *200/瓶"},{"commonName":"来氟米特片","drugId":"105","drugName":"自体免疫力增强剂","price":"25.00","qty":"1","standard":"1 片剂20mg *200/瓶"}]
     * logisticsList : [{"deliveryStatus":"配送状态","deliveryTime":"配送时间","locationInfo":"物流描述"},{"deliveryStatus":"配送状态","deliveryTime":"配送时间","locationInfo":"物流描述"}]
     */
    @SerializedName("wareHouseName")
    private String wareHouseName;
    /**
     * deliveryId and ordermainId are Strings although the sample shows numbers; Gson keeps them as
     * text.
     */
    @SerializedName("deliveryId")
    private String deliveryId;
    @SerializedName("drugTotalPrice")
    private String drugTotalPrice;
    @SerializedName("orderStatus")
    private String orderStatus;
    @SerializedName("ordermainId")
    private String ordermainId;
    /**
     * Text as sent by the server, not parsed into a time type.
     */
    @SerializedName("signTime")
    private String signTime;
    @SerializedName("wlCompanyCode")
    private String wlCompanyCode;
    @SerializedName("wlCompanyName")
    private String wlCompanyName;
    @SerializedName("wlOrderNo")
    private String wlOrderNo;
    @SerializedName("wlOrderState")
    private String wlOrderState;
    /**
     * The Java field drugItems is bound to the JSON key drug_items, not to drugItems; getDrugItems
     * returns this list.
     */
    @SerializedName("drug_items")
    private List<LogDrugBean> drugItems;
    /**
     * Bound to the snake_case key logistics_list; getLogisticsList returns it.
     */
    @SerializedName("logistics_list")
    private List<LogisticsListBean> logisticsList;
    /**
     * The JSON key drugItems fills this field drugList, so a camelCase response shows up through
     * getDrugList and not getDrugItems.
     */
    @SerializedName("drugItems")
    private List<LogDrugBean> drugList;
    /**
     * Bound to the camelCase key logisticsList and read through getLogisticsLists, with a trailing
     * s.
     */
    @SerializedName("logisticsList")
    private List<LogisticsListBean> logisticsLists;

    /**
     * Returns the list sent under logisticsList; a response using logistics_list leaves this null.
     */
    public List<LogisticsListBean> getLogisticsLists() {
        return logisticsLists;
    }

    public void setLogisticsLists(List<LogisticsListBean> logisticsLists) {
        this.logisticsLists = logisticsLists;
    }

    /**
     * Returns the list sent under drugItems; a response using drug_items leaves this null.
     */
    public List<LogDrugBean> getDrugList() {
        return drugList;
    }

    public void setDrugList(List<LogDrugBean> drugList) {
        this.drugList = drugList;
    }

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
     * Returns the list sent under drug_items, despite the getter's camelCase name.
     */
    public List<LogDrugBean> getDrugItems() {
        return drugItems;
    }

    public void setDrugItems(List<LogDrugBean> drugItems) {
        this.drugItems = drugItems;
    }

    /**
     * Returns the list sent under logistics_list, the snake_case counterpart of getLogisticsLists.
     */
    public List<LogisticsListBean> getLogisticsList() {
        return logisticsList;
    }

    public void setLogisticsList(List<LogisticsListBean> logisticsList) {
        this.logisticsList = logisticsList;
    }

}
