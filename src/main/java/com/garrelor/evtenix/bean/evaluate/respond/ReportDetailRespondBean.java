/*
 * Holds only the h5rptname string, null until setH5rptname runs.
 */
package com.garrelor.evtenix.bean.evaluate.respond;

/**
 * 报告详情：H5 报告地址
 */
public class ReportDetailRespondBean {
    private String h5rptname;

    public String getH5rptname() {
        return h5rptname;
    }

    public void setH5rptname(String h5rptname) {
        this.h5rptname = h5rptname;
    }
}
