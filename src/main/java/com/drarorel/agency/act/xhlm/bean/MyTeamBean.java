/*
 * Gson maps one team-list JSON object onto this bean, each field taking the key of the same name.
 * It has getters only, so its values come solely from parsing.
 */
package com.drarorel.agency.act.xhlm.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One member of a team ("Agent/teamList/"). MyTeamAdapter shows name, head and gender.
 */
public class MyTeamBean {

    /**
     * Stays 0 when the key is absent.
     */
    @SerializedName("agentId")
    private int agentId;
    @SerializedName("name")
    private String name;
    @SerializedName("head")
    private String head;
    @SerializedName("gender")
    private String gender;

    public int getAgentId() {
        return agentId;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

    public String getGender() {
        return gender;
    }
}
