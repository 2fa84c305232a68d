/*
 * Gson record of one combined order. The key orderCombinationStuats is spelled as the response
 * sends it, so the field and its SerializedName must keep that spelling. Status and times arrive
 * as display text.
 */
package com.drarorel.agency.act.aftersale.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One combined order of a recommendation, with its status text, times and shipments.
 */
public class OrderCombinationsBean {

    @SerializedName("orderCombinationStuats")
    private String orderCombinationStuats;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("finishTime")
    private String finishTime;
    @SerializedName("remark")
    private String remark;
    /**
     * Null when the key is absent, empty when the response sends [].
     */
    @SerializedName("deliveryList")
    private List<DeliveryListBean> deliveryList;

    public String getOrderCombinationStuats() {
        return orderCombinationStuats;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getRemark() {
        return remark;
    }

    public List<DeliveryListBean> getDeliveryList() {
        return deliveryList;
    }
}
