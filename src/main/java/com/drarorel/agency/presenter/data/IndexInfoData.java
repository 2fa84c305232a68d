/*
 * Bundles a nested UserData with a sign flag, two counts and two unread flags, all read and
 * written through plain accessors with no logic.
 */
package com.drarorel.agency.presenter.data;

public class IndexInfoData{
    /**
     * Null until setDoctorData runs. The getter returns the same UserData object, so changes made
     * through it are seen by every holder of this instance.
     */
    private UserData doctorData;
    private boolean isSign;
    private int evaluateNum;
    private int patientNum;
    /**
     * orderUnread and indexUnread are independent, and neither is derived from the other.
     */
    private boolean orderUnread;
    private boolean indexUnread;

    public boolean isIndexUnread() {
        return indexUnread;
    }

    public void setIndexUnread(boolean indexUnread) {
        this.indexUnread = indexUnread;
    }

    public boolean isOrderUnread() {
        return orderUnread;
    }

    public void setOrderUnread(boolean orderUnread) {
        this.orderUnread = orderUnread;
    }

    public int getPatientNum() {
        return patientNum;
    }

    public void setPatientNum(int patientNum) {
        this.patientNum = patientNum;
    }

    public int getEvaluateNum() {
        return evaluateNum;
    }

    public void setEvaluateNum(int evaluateNum) {
        this.evaluateNum = evaluateNum;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public UserData getDoctorData() {
        return doctorData;
    }

    public void setDoctorData(UserData doctorData) {
        this.doctorData = doctorData;
    }
}
