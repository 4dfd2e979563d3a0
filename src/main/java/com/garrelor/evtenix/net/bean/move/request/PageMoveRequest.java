/*
 * Holds two Integer ids, actionid and ascid, both null until set; setActionid takes a primitive
 * int, so it cannot put actionid back to null.
 */
package com.garrelor.evtenix.net.bean.move.request;

public class PageMoveRequest  {

    private Integer actionid;
    private Integer ascid;

    public Integer getActionid() {
        return actionid;
    }

    public void setActionid(int actionid) {
        this.actionid = actionid;
    }

    public Integer getAscid() {
        return ascid;
    }

    public void setAscid(Integer ascid) {
        this.ascid = ascid;
    }
}
