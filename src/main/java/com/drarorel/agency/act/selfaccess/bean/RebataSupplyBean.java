package com.drarorel.agency.act.selfaccess.bean;

/**
 * One row of a product's rebate or supply prices: the price text and the agents it applies to.
 */
public class RebataSupplyBean {

    private String price;
    private String agentNameStr;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAgentNameStr() {
        return agentNameStr;
    }

    public void setAgentNameStr(String agentNameStr) {
        this.agentNameStr = agentNameStr;
    }
}
