/*
 * Holds rptid as a String, whereas EvaluateReportDetilRequest stores rptid as an int.
 */
package com.garrelor.evtenix.net.bean.evaluate.request;

/**
 * 请求统计全园班级类
 */
public class StatisticsSchoolClassRequest {
    private String rptid;

    public String getRptid() {
        return rptid;
    }

    public void setRptid(String rptid) {
        this.rptid = rptid;
    }
}
