/*
 * Gson record reading only servicePhone from the response; any other keys are ignored when
 * parsing.
 */
package com.drarorel.agency.act.globaldata;

import com.google.gson.annotations.SerializedName;

/**
 * The app-wide settings of "MasterData/globalData".
 */
public class GlobalDataBean {

    @SerializedName("servicePhone")
    private String servicePhone;

    public String getServicePhone() {
        return servicePhone;
    }
}
