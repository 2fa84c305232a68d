/*
 * Gson maps the alliance JSON onto this bean: a root node plus a list of child nodes, each of the
 * same nested type, so the tree can be any depth. Every level reads its children from a
 * "childExtends" key. The lists start out empty, so an absent key yields an empty list rather than
 * null at any depth.
 */
package com.drarorel.agency.act.xhlm.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The alliance tree ("Agent/XhAlliance/"): the root agent and its child nodes, each of which
 * holds its own children under the same "childExtends" key.
 */
public class XhlmAllianceBean {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("areaLevel")
    private String areaLevel;
    //1 团队
    @SerializedName("type")
    private int type;
    @SerializedName("childExtends")
    private List<ChildExtendsBeanXX> childExtends = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAreaLevel() {
        return areaLevel;
    }

    public int getType() {
        return type;
    }

    public List<ChildExtendsBeanXX> getChildExtends() {
        return childExtends;
    }

    /**
     * A node of the alliance tree; its childExtends list holds nodes of this same class, which is
     * what makes the nesting recursive.
     */
    public static class ChildExtendsBeanXX {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("agentLevel")
        private int agentLevel;
        @SerializedName("leaderAgentLevel")
        private int leaderAgentLevel;
        /**
         * Stays false when the key is absent.
         */
        @SerializedName("teamHasChild")
        private boolean teamHasChild;
        @SerializedName("type")
        private int type;
        @SerializedName("leaderId")
        private int leaderId;
        @SerializedName("childExtends")
        private List<ChildExtendsBeanXX> childExtends = new ArrayList<>();

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getAgentLevel() {
            return agentLevel;
        }

        public int getLeaderAgentLevel() {
            return leaderAgentLevel;
        }

        public boolean isTeamHasChild() {
            return teamHasChild;
        }

        public int getType() {
            return type;
        }

        public int getLeaderId() {
            return leaderId;
        }

        public List<ChildExtendsBeanXX> getChildExtends() {
            return childExtends;
        }
    }
}
