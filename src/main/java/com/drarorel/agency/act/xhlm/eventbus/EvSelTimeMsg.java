package com.drarorel.agency.act.xhlm.eventbus;

/**
 * The date range chosen in SelTimeAty, as the texts it shows.
 */
public class EvSelTimeMsg {

    private String starttime;
    private String endtime;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
