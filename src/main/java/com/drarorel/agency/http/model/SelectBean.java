package com.drarorel.agency.http.model;

/**
 * A filter option: widget.SelectBean's id and name, with the list's own tick. getId/setId are
 * the same id as getID/setID.
 */
public class SelectBean extends com.drarorel.agency.widget.SelectBean {

    public boolean is_check;

    public int getId() {
        return getID();
    }

    public void setId(int id) {
        setID(id);
    }
}
