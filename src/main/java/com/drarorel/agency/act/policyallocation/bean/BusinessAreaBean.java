/*
 * Gson parses each province into this bean and its cities into the nested ItemsBean list, both by
 * the annotated keys. checked exists at both levels, so a province and each of its cities carry
 * their own flag, and nothing here keeps the two in step.
 */
package com.drarorel.agency.act.policyallocation.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A province of the delivery areas ("Agent/getBusinessAreaList/") with its cities; checked marks
 * the ones already chosen.
 */
public class BusinessAreaBean {

    @SerializedName("provinceId")
    private int provinceId;
    @SerializedName("provinceName")
    private String provinceName;
    @SerializedName("checked")
    private boolean checked;
    @SerializedName("items")
    private List<ItemsBean> items;

    public int getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Null when the province arrives without an items key, so check it before iterating.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        @SerializedName("cityId")
        private int cityId;
        @SerializedName("cityName")
        private String cityName;
        @SerializedName("checked")
        private boolean checked;

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public boolean isChecked() {
            return checked;
        }
    }
}
