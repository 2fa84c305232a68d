/*
 * Holds one patient record: identity and contact strings, age, a payment figure and three cost
 * figures as ints, status flags, an initils string and a dataType number. Each accessor passes its
 * field through unchanged except getLabelname, which substitutes "" for an empty label. The
 * selection flag is separate state that only setSelect changes.
 */
package com.drarorel.agency.presenter.data;

import com.drarorel.agency.utils.StringUtil;

public class PatientData{
    private String mid;
    private String head;
    private String patient_name;
    private String gender;
    private int age;
    private boolean is_open;
    /**
     * pay_money is an int, so it holds whole units only and reads 0 until it is set.
     */
    private int pay_money;
    private String labelname;
    private boolean is_attention;
    private String createtime;
    private boolean unread;
    private String mobile;
    private String initils;
    /**
     * No constructor argument sets this, so it is 0 until setDataType runs. Unlike DrScheduleData
     * and PointItem, which fix their type at construction, this value can change later.
     */
    private int dataType;

    /**
     * tw_cost, tel_cost and line_cost are ints that default to 0, so an unset cost cannot be told
     * apart from a zero one.
     */
    private int tw_cost;
    private int tel_cost;
    private int line_cost;
    /**
     * Starts false and is unrelated to is_open, is_attention and unread, which are separate flags.
     */
    private boolean isSelect = false;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getInitils() {
        return initils;
    }

    public void setInitils(String initils) {
        this.initils = initils;
    }

    public int getTw_cost() {
        return tw_cost;
    }

    public void setTw_cost(int tw_cost) {
        this.tw_cost = tw_cost;
    }

    public int getTel_cost() {
        return tel_cost;
    }

    public void setTel_cost(int tel_cost) {
        this.tel_cost = tel_cost;
    }

    public int getLine_cost() {
        return line_cost;
    }

    public void setLine_cost(int line_cost) {
        this.line_cost = line_cost;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getPay_money() {
        return pay_money;
    }

    public void setPay_money(int pay_money) {
        this.pay_money = pay_money;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isIs_open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLabelname() {
        // An empty labelname comes back as "" instead of the stored value; this is the only getter
        // in the class with a fallback.
        if(StringUtil.isEmpty(labelname)) return "";
        return labelname;
    }

    public void setLabelname(String labelname) {
        this.labelname = labelname;
    }

    public boolean isIs_attention() {
        return is_attention;
    }

    public void setIs_attention(boolean is_attention) {
        this.is_attention = is_attention;
    }
}
