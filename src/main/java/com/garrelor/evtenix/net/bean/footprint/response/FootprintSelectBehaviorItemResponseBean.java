package com.garrelor.evtenix.net.bean.footprint.response;

/**
 * One behaviour that already has pictures: its id and the number of its pictures.
 */
public class FootprintSelectBehaviorItemResponseBean {

    private String actionid;
    private String picnum;

    public String getActionid() {
        return actionid;
    }

    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    public String getPicnum() {
        return picnum;
    }

    public void setPicnum(String picnum) {
        this.picnum = picnum;
    }
}
