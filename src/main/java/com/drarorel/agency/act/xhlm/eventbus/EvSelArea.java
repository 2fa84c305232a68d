package com.drarorel.agency.act.xhlm.eventbus;

import cn.lib.common.wheel.model.ProvinceModel;

import java.util.List;

/**
 * The agent areas picked in SelAgentAreaAty, with their cities' select flags.
 */
public class EvSelArea {

    private List<ProvinceModel> list;

    public List<ProvinceModel> getList() {
        return list;
    }

    public void setList(List<ProvinceModel> list) {
        this.list = list;
    }
}
