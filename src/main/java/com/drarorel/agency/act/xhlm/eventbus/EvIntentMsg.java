package com.drarorel.agency.act.xhlm.eventbus;

/**
 * Posted when a row of the alliance tree is tapped; XhlmAty opens the team (leaderId > 0), the
 * agent (type 0) or the doctor (other types) it names.
 */
public class EvIntentMsg {

    private String id;
    private String name;
    private int type;
    private int leaderId;

    public EvIntentMsg(String id, String name, int type, int leaderId) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.leaderId = leaderId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getLeaderId() {
        return leaderId;
    }
}
