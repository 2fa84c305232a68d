package com.drarorel.agency.widget;

/**
 * One option of a DropDownView: the id reported back and the name shown.
 */
public class SelectBean {
    private int ID;
    private String name;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
