package com.drarorel.agency.http.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.UUID;

/**
 * One item of a filter panel. itemType: 1 section title, 2 grid cell, 3 start/end date pair;
 * spanSize is its width in grid columns. A cell carries an int id or a text myId, and type_Grid
 * names the group it is picked in.
 */
public class SortMultipleBean implements MultiItemEntity {

    public boolean is_check;
    private final String uid = UUID.randomUUID().toString();
    private int id;
    private String myId = "";
    private int itemType;
    private int spanSize;
    private String content;
    private int type_Grid;
    private String startStr = "开始时间";
    private String endStr = "结束时间";

    public SortMultipleBean(int id, int itemType, int spanSize, String content) {
        this.id = id;
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.content = content;
    }

    public SortMultipleBean(String myId, int itemType, int spanSize, String content) {
        this.myId = myId;
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.content = content;
    }

    public String getUid() {
        return uid;
    }

    public int getId() {
        return id;
    }

    public String getMyId() {
        return myId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public String getContent() {
        return content;
    }

    public int getType_Grid() {
        return type_Grid;
    }

    public void setType_Grid(int type_Grid) {
        this.type_Grid = type_Grid;
    }

    public String getStartStr() {
        return startStr;
    }

    public void setStartStr(String startStr) {
        this.startStr = startStr;
    }

    public String getEndStr() {
        return endStr;
    }

    public void setEndStr(String endStr) {
        this.endStr = endStr;
    }
}
