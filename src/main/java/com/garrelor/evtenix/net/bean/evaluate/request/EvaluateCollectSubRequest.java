/*
 * Mutable request holder that groups four string values with a list of
 * EvaluateCollectSubItemRequest entries, one entry per submitted item; the accessors pass the
 * values and the list reference straight through without checks.
 */
package com.garrelor.evtenix.net.bean.evaluate.request;

import java.util.List;

/**
 * 提交资源
 */
public class EvaluateCollectSubRequest {
    private String studentcode;
    private String batchno;
    private String obsvtfield;
    private List<EvaluateCollectSubItemRequest> obsvpointcodes;
    private String subtype;
    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getBatchno() {
        return batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

    public List<EvaluateCollectSubItemRequest> getObsvpointcodes() {
        return obsvpointcodes;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getObsvpointcodes; a null list stays null.
     */
    public void setObsvpointcodes(List<EvaluateCollectSubItemRequest> obsvpointcodes) {
        this.obsvpointcodes = obsvpointcodes;
    }
}
