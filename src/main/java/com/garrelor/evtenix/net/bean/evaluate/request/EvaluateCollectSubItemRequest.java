/*
 * Mutable holder for one entry of the obsvpointcodes list in EvaluateCollectSubRequest, with five
 * string values and plain getters and setters; nothing is validated, and unset fields stay null.
 */
package com.garrelor.evtenix.net.bean.evaluate.request;

/**
 * 资源提交的二级指标
 */
public class EvaluateCollectSubItemRequest {
    private String obsvpointcode;
    private String no;
    private String dpevltid;
    /**
     * Held as a String like every other field here, so any numeric meaning has to be formatted and
     * parsed by the caller.
     */
    private String answernum;
    private String obsvpointtype;

    public String getObsvpointcode() {
        return obsvpointcode;
    }

    public void setObsvpointcode(String obsvpointcode) {
        this.obsvpointcode = obsvpointcode;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getDpevltid() {
        return dpevltid;
    }

    public void setDpevltid(String dpevltid) {
        this.dpevltid = dpevltid;
    }

    public String getAnswernum() {
        return answernum;
    }

    public void setAnswernum(String answernum) {
        this.answernum = answernum;
    }

    public String getObsvpointtype() {
        return obsvpointtype;
    }

    public void setObsvpointtype(String obsvpointtype) {
        this.obsvpointtype = obsvpointtype;
    }
}
