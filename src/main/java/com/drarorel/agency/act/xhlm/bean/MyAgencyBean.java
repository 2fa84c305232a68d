/*
 * Gson model of one agency member that can also be sorted alphabetically by the pinyin of its
 * name. setSelfinfo fills pinyin and firstLetter from name and must run on every bean before
 * sorting, because compareTo reads both fields and neither comes from the JSON.
 */
package com.drarorel.agency.act.xhlm.bean;

import com.google.gson.annotations.SerializedName;
import com.drarorel.agency.utils.Cn2Spell;

public class MyAgencyBean implements Comparable<MyAgencyBean> {

    @SerializedName("agid")
    private int agid;
    @SerializedName("name")
    private String name;
    @SerializedName("head")
    private String head;
    @SerializedName("ag_type")
    private String agType;
    @SerializedName("join_date")
    private String joinDate;
    /**
     * 声明成员变量
     */
    private String pinyin;
    private String firstLetter;

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAgType() {
        return agType;
    }

    public void setAgType(String agType) {
        this.agType = agType;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    /**
     * 为Bean对象设置拼音和拼音首字母信息
     *
     */
    public void setSelfinfo() {
        // name must convert to non-empty pinyin or substring(0, 1) throws. For example, pinyin
        // "li" gives "L", while pinyin that starts with a digit gives "#".
        this.pinyin = Cn2Spell.getPinYin(name);
        firstLetter = this.pinyin.substring(0, 1).toUpperCase();
        if
                (!firstLetter.matches("[A-Z]"))
            this.firstLetter = "#";
    }

    @Override
    public int compareTo(MyAgencyBean bean) {
        // Entries filed under # sort after every lettered entry; otherwise pinyin decides with
        // case ignored, so "Li" and "li" compare equal.
        if (this.firstLetter.equals("#") && !bean.getFirstLetter().equals("#"))
            return 1;
        else if (!this.firstLetter.equals("#") && bean.getFirstLetter().equals("#"))
            return -1;
        else
            return this.pinyin.compareToIgnoreCase(bean.getPinyin());
    }


}
