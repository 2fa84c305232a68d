/*
 * Holds point balances as text plus a list of PointDetailsBean entries, and is Serializable. None
 * of its fields carry SerializedName, so a Gson parse matches keys by field name.
 */
package com.drarorel.agency.http.model;

import com.drarorel.agency.act.form.bean.PointDetailsBean;

import java.io.Serializable;
import java.util.List;

public class PointInfoBean implements Serializable{

    /**
     * Fixed so that serialized instances stay compatible across compatible edits of the class.
     */
    private static final long serialVersionUID = 6597678243286890712L;
    /**
     * Each balance starts as "0", so a value never set or absent from parsed JSON reads as "0"
     * instead of null. details has no default and stays null.
     */
    private String integralBalancep = "0";
    private String presentIntegral = "0";
    private String availableIntegral = "0";
    private String ztIntegral = "0";
    private List<PointDetailsBean> details;

    public String getZtIntegral() {
        return ztIntegral;
    }

    public void setZtIntegral(String ztIntegral) {
        this.ztIntegral = ztIntegral;
    }

    public String getAvailableIntegral() {
        return availableIntegral;
    }

    public void setAvailableIntegral(String availableIntegral) {
        this.availableIntegral = availableIntegral;
    }

    public String getIntegralBalancep() {
        return integralBalancep;
    }

    public void setIntegralBalancep(String integralBalancep) {
        this.integralBalancep = integralBalancep;
    }

    public String getPresentIntegral() {
        return presentIntegral;
    }

    public void setPresentIntegral(String presentIntegral) {
        this.presentIntegral = presentIntegral;
    }

    public List<PointDetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<PointDetailsBean> details) {
        this.details = details;
    }


}
