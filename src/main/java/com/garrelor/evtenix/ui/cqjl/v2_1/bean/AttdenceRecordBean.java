/*
 * Holds attendrate, duenum and actualnum as strings, together with the list of
 * AttdenceRecordBarchartX entries for the chart's x axis.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.bean;

import java.util.List;

public class AttdenceRecordBean {
    /**
     * All three values are stored as text, so callers must parse them before doing any arithmetic.
     */
    private String attendrate;
    private String duenum;
    private String actualnum;

    //bar_chart
    private List<AttdenceRecordBarchartX> xaxis;

    /**
     * Returns the stored list itself, which is null until setXaxis is called.
     */
    public List<AttdenceRecordBarchartX> getXaxis() {
        return xaxis;
    }

    public void setXaxis(List<AttdenceRecordBarchartX> xaxis) {
        this.xaxis = xaxis;
    }

    public String getAttendrate() {
        return attendrate;
    }

    public void setAttendrate(String attendrate) {
        this.attendrate = attendrate;
    }

    public String getDuenum() {
        return duenum;
    }

    public void setDuenum(String duenum) {
        this.duenum = duenum;
    }

    public String getActualnum() {
        return actualnum;
    }

    public void setActualnum(String actualnum) {
        this.actualnum = actualnum;
    }
}
