/*
 * Plain holder with no SerializedName annotations, so if Gson serializes it, the field names
 * themselves become the keys. Every value, dates included, is a String, and the setters accept any
 * value, null included.
 */
package com.drarorel.agency.act.aftersale.bean;

/**
 * The prescription filter SelDoctorPrescriptionAty posts: a date range, a payment state and a
 * status code list.
 */
public class EvSelDocPreBean {

    private String starttime;
    private String endtime;
    private String paystates;
    /**
     * One String carries the whole list of status codes.
     */
    private String selstates;

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setPaystates(String paystates) {
        this.paystates = paystates;
    }

    public void setSelstates(String selstates) {
        this.selstates = selstates;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getPaystates() {
        return paystates;
    }

    public String getSelstates() {
        return selstates;
    }
}
