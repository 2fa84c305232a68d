package com.drarorel.agency.act.policyallocation.bean;

/**
 * One row of the area tree: a province (pro, with a made-up pId) or a city (pId = its province's
 * id). SelAreaTreeHelper reads the fields id, pId, name and select.
 */
public class BusiAreaBean {

    private int id;
    private int pId;
    private String name;
    private boolean select;
    private boolean pro;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isPro() {
        return pro;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
    }
}
