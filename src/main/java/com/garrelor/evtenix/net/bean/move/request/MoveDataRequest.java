package com.garrelor.evtenix.net.bean.move.request;

/**
 * Request saving a new page order: the book id, the behaviour and the page ids in their new order, comma separated.
 */
public class MoveDataRequest {

    private int id;
    private int actionid;
    private String ids;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getActionid() {
        return actionid;
    }

    public void setActionid(int actionid) {
        this.actionid = actionid;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
