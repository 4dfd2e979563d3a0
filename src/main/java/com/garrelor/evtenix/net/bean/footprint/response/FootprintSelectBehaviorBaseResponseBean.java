package com.garrelor.evtenix.net.bean.footprint.response;

/**
 * One behaviour of a domain: its id, its name and the most pictures it may hold.
 */
public class FootprintSelectBehaviorBaseResponseBean {

    private String actionid;
    private String actionname;
    private String picmaxnum;

    public String getActionid() {
        return actionid;
    }

    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    public String getActionname() {
        return actionname;
    }

    public void setActionname(String actionname) {
        this.actionname = actionname;
    }

    public String getPicmaxnum() {
        return picmaxnum;
    }

    public void setPicmaxnum(String picmaxnum) {
        this.picmaxnum = picmaxnum;
    }
}
