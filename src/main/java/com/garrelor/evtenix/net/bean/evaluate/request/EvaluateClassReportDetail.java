/*
 * Mutable holder of three string values, batchno, obsvpointcode and type, each read and written
 * through its own getter and setter with no checks, so any field never set stays null.
 */
package com.garrelor.evtenix.net.bean.evaluate.request;

/**
 * 班级与全园报告
 */
public class EvaluateClassReportDetail {
    private String batchno;
    private String obsvpointcode;
    private String type;

    public String getBatchno() {
        return batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    public String getObsvpointcode() {
        return obsvpointcode;
    }

    public void setObsvpointcode(String obsvpointcode) {
        this.obsvpointcode = obsvpointcode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
