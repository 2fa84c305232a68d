/*
 * Groups four summary counts, stored as strings, with a list of TreeNode entries that is passed
 * through as given.
 */
package com.drarorel.agency.presenter.data;

import com.drarorel.agency.act.index.circle.TreeNode;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

public class CircleData{
    private String sumDoctor;
    private String sumOrder;
    private String sumAmount;
    private String sumPass;
    private List<TreeNode> treeList;

    public String getSumDoctor() {
        // When StringUtil.isEmpty reports the stored count empty, the getter returns "0" in its
        // place. The other three sum getters follow the same rule.
        if(StringUtil.isEmpty(sumDoctor)) return "0";
        return sumDoctor;
    }

    public void setSumDoctor(String sumDoctor) {
        this.sumDoctor = sumDoctor;
    }

    public String getSumOrder() {
        if(StringUtil.isEmpty(sumOrder)) return "0";
        return sumOrder;
    }

    public void setSumOrder(String sumOrder) {
        this.sumOrder = sumOrder;
    }

    public String getSumAmount() {
        if(StringUtil.isEmpty(sumAmount)) return "0";
        return sumAmount;
    }

    public void setSumAmount(String sumAmount) {
        this.sumAmount = sumAmount;
    }

    public String getSumPass() {
        if(StringUtil.isEmpty(sumPass)) return "0";
        return sumPass;
    }

    public void setSumPass(String sumPass) {
        this.sumPass = sumPass;
    }

    public List<TreeNode> getTreeList() {
        // Returns the stored list itself; it is null until setTreeList runs.
        return treeList;
    }

    public void setTreeList(List<TreeNode> treeList) {
        this.treeList = treeList;
    }
}
