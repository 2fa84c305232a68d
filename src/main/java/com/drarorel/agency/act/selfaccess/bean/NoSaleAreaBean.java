package com.drarorel.agency.act.selfaccess.bean;

/**
 * One row of a product's no-sale areas: a province and its cities joined into one text.
 */
public class NoSaleAreaBean {

    private String provinceName;
    private String areaNames;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getAreaNames() {
        return areaNames;
    }

    public void setAreaNames(String areaNames) {
        this.areaNames = areaNames;
    }
}
