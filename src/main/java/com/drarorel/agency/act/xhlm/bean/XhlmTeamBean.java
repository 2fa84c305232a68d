package com.drarorel.agency.act.xhlm.bean;

/**
 * One row of XhlmAty's alliance tree: id and pid link it to its parent row, the rest is what the
 * row shows and what a tap on it reports.
 */
public class XhlmTeamBean {

    private int id;
    private int pid;
    private String name;
    private int agentLevel;
    private int leaderAgentLevel;
    private boolean teamHasChild;
    private int type;
    private int leaderId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAgentLevel() {
        return agentLevel;
    }

    public void setAgentLevel(int agentLevel) {
        this.agentLevel = agentLevel;
    }

    public int getLeaderAgentLevel() {
        return leaderAgentLevel;
    }

    public void setLeaderAgentLevel(int leaderAgentLevel) {
        this.leaderAgentLevel = leaderAgentLevel;
    }

    public boolean isTeamHasChild() {
        return teamHasChild;
    }

    public void setTeamHasChild(boolean teamHasChild) {
        this.teamHasChild = teamHasChild;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(int leaderId) {
        this.leaderId = leaderId;
    }
}
