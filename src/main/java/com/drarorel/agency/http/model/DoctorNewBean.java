package com.drarorel.agency.http.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One month (ym) of the agent's doctors ("Agent/MyDocterNew/", "Agent/MyFollowDoctor/"). As a
 * header row it is level 0 with item type 0; its ItemsBean rows are type 1. The screens copy
 * items into the sub-items themselves.
 */
public class DoctorNewBean extends AbstractExpandableItem<DoctorNewBean.ItemsBean> implements MultiItemEntity {

    @SerializedName("ym")
    private String ym;
    @SerializedName("items")
    private List<ItemsBean> items;

    public String getYm() {
        return ym;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * One doctor. checkStatus: 0 审核中, 1 审核通过, 2 审核不通过; level 1 to 3. itemMyType and ym
     * are set by AgentAchievementinfoAty for its own list (1 month header, 2 doctor).
     */
    public static class ItemsBean implements MultiItemEntity {
        @SerializedName("drid")
        private int drid;
        @SerializedName("drname")
        private String drname;
        @SerializedName("title")
        private String title;
        @SerializedName("hospitalName")
        private String hospitalName;
        @SerializedName("head")
        private String head;
        @SerializedName("level")
        private int level;
        @SerializedName("checkStatus")
        private int checkStatus;
        @SerializedName("cust")
        private String cust;
        private int itemMyType;
        private String ym = "";

        public int getDrid() {
            return drid;
        }

        public String getDrname() {
            return drname;
        }

        public String getTitle() {
            return title;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getHead() {
            return head;
        }

        public int getLevel() {
            return level;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public String getCust() {
            return cust;
        }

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

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
