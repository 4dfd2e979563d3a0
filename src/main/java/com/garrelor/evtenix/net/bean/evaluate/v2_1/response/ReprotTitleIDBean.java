package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.io.Serializable;

/**
 * One evaluation report to page through: its id and the title shown above it.
 */
public class ReprotTitleIDBean implements Serializable {
    private String rptid;
    private String title;

    public String getRptid() {
        return rptid;
    }

    public void setRptid(String rptid) {
        this.rptid = rptid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
