/*
 * Holds three int counts, stobsvtnum, rzobsvtnum and qgobsvtnum, which the only constructor sets
 * together and which can be read or replaced one by one afterwards.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

public class CanReportMsg {

    int stobsvtnum;
    int rzobsvtnum;
    int qgobsvtnum;

    /**
     * There is no no-arg constructor, so each instance is built with all three counts, e.g. new
     * CanReportMsg(3, 0, 5).
     */
    public CanReportMsg(int stobsvtnum, int rzobsvtnum, int qgobsvtnum) {
        this.stobsvtnum = stobsvtnum;
        this.rzobsvtnum = rzobsvtnum;
        this.qgobsvtnum = qgobsvtnum;
    }

    public int getStobsvtnum() {
        return stobsvtnum;
    }

    public void setStobsvtnum(int stobsvtnum) {
        this.stobsvtnum = stobsvtnum;
    }

    public int getRzobsvtnum() {
        return rzobsvtnum;
    }

    public void setRzobsvtnum(int rzobsvtnum) {
        this.rzobsvtnum = rzobsvtnum;
    }

    public int getQgobsvtnum() {
        return qgobsvtnum;
    }

    public void setQgobsvtnum(int qgobsvtnum) {
        this.qgobsvtnum = qgobsvtnum;
    }
}
