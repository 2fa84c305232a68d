/*
 * Gson deserializes a two-level tree. Each top-level entry has a name and a list of ItemsBean
 * children.
 */
package com.drarorel.agency.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A product class with its sub-classes ("Drug/DrugClass/").
 */
public class SortBean {

    @SerializedName("name")
    private String name;
    /**
     * items is null when the key is absent, so callers should check before use.
     */
    @SerializedName("items")
    private List<ItemsBean> items;

    public String getName() {
        return name;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * A child entry: a numeric id, used for filtering, and a display name.
     */
    public static class ItemsBean {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
