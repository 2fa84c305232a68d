package com.drarorel.agency.act.policyallocation.bean;

import com.drarorel.agency.http.model.MyAgentBean;

import java.util.List;

/**
 * One price of a policy and the agents it applies to. type: 1 每盒返利 (category row), 2 供货价
 * (product row).
 */
public class YieldSetBean {

    private int type;
    private String price;
    private List<MyAgentBean.ItemsBean> agents;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<MyAgentBean.ItemsBean> getAgents() {
        return agents;
    }

    public void setAgents(List<MyAgentBean.ItemsBean> agents) {
        this.agents = agents;
    }
}
