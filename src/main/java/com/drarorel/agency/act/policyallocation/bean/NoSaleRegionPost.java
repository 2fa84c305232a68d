package com.drarorel.agency.act.policyallocation.bean;

import java.io.Serializable;

/**
 * A region or hospital of a policy as the screens hand it back and post it. regionType: 1
 * province, 2 city, 3 hospital; pid is the province a city belongs to; regionId "0" marks a
 * hospital the agent typed in.
 */
public class NoSaleRegionPost implements Serializable {

    private static final long serialVersionUID = 1L;
    private String regionId;
    private String regionName;
    private String regionType;
    private int pid;
    private String retailPrice;
    private String doctorProfit;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionType() {
        return regionType;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getDoctorProfit() {
        return doctorProfit;
    }

    public void setDoctorProfit(String doctorProfit) {
        this.doctorProfit = doctorProfit;
    }
}
