package com.drarorel.agency.act.xhlm.eventbus;

/**
 * The withdrawal-history filter chosen in SelApplyHisTimeAty: a status code and two yyyy-MM-dd
 * dates, either of which may be empty.
 */
public class EvSelApplyhisMsg {

    private String states;
    private String starttime;
    private String endtime;

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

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
