/*
 * Models a two-level list for BaseRecyclerViewAdapterHelper. MyAgentBean is an expandable group
 * keyed by ym with item type 0, and each ItemsBean is a child row with item type 1. Gson fills ym
 * and the items list, while child rows also carry local fields (itemMyType, ym, isCheck) that are
 * set through setters. The parsed items list is a separate field from the sub-item list inherited
 * from AbstractExpandableItem, and nothing in this class copies one into the other.
 */
package com.drarorel.agency.http.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyAgentBean extends AbstractExpandableItem<MyAgentBean.ItemsBean> implements MultiItemEntity, Serializable {

    /**
     * Null when the items key is absent.
     */
    @SerializedName("items")
    private List<ItemsBean> items;
    @SerializedName("ym")
    private String ym;

    public String getYm() {
        return ym;
    }

    public void setYm(String ym) {
        this.ym = ym;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }


    /**
     * 0 marks a group row, as opposed to the 1 returned by ItemsBean, so the adapter can tell the
     * two kinds apart.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 0 places every group at the top of the expandable hierarchy.
     */
    @Override
    public int getLevel() {
        return 0;
    }


    /**
     * A child row: it implements only MultiItemEntity, so it is not itself expandable.
     */
    public static class ItemsBean implements MultiItemEntity, Serializable {

        @SerializedName("agentId")
        private int agentId;

        @SerializedName("agentName")
        private String agentName;
        /**
         * checkStatus has package access instead of private, so classes in this package can read
         * it without the getter.
         */
        @SerializedName("checkStatus")
        int checkStatus;
        @SerializedName("cityName")
        private String cityName;
        @SerializedName("createtimeYM")
        private String createtimeYM;

        @SerializedName("headPortrait")
        private String headPortrait;
        @SerializedName("isTeamLeader")
        private boolean isTeamLeader;
        @SerializedName("provinceName")
        private String provinceName;
        @SerializedName("teamId")
        private int teamId;


        /**
         * These three fields have no SerializedName, so Gson uses the field names as JSON keys.
         * When those keys are absent, ym stays empty text, isCheck stays false and itemMyType
         * stays 0.
         */
        private int itemMyType;
        private String ym = "";
        private boolean isCheck = false;

        public int getItemMyType() {
            return itemMyType;
        }

        public void setItemMyType(int itemMyType) {
            this.itemMyType = itemMyType;
        }

        public String getYm() {
            return ym;
        }

        public void setYm(String ym) {
            this.ym = ym;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public int getAgentId() {
            return agentId;
        }

        public void setAgentId(int agentId) {
            this.agentId = agentId;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCreatetimeYM() {
            return createtimeYM;
        }

        public void setCreatetimeYM(String createtimeYM) {
            this.createtimeYM = createtimeYM;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public boolean isTeamLeader() {
            return isTeamLeader;
        }

        public void setTeamLeader(boolean teamLeader) {
            isTeamLeader = teamLeader;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        /**
         * Always 1, whatever itemMyType holds, which keeps child rows distinct from the group's
         * type 0.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }
}
