package com.drarorel.agency.http.model;

/**
 * A sortable column header: its title, the field it sorts by and the order ("DESC", "ASC" or ""
 * for none).
 */
public class TopTabBean {

    private String title;
    private String orderField;
    private String sort;

    public TopTabBean(String title, String orderField, String sort) {
        this.title = title;
        this.orderField = orderField;
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public String getOrderField() {
        return orderField;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
