package com.garrelor.evtenix.net.bean.bbsp;

/**
 * Video list request: the date range (yyyy-MM-dd) the videos were uploaded in.
 */
public class DateRequestDeal {
    private String startdate;
    private String enddate;

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }
}
