/*
 * Mutable response holder for seven string values and a list of EvaluateCollectTopicItemResponse
 * items, one indicator entry per item; the accessors pass the values and the list reference
 * straight through.
 */
package com.garrelor.evtenix.net.bean.evaluate.response;

import java.util.List;

/**
 * 返回提交速度资源的指标
 */
public class EvaluateCollectTopicResponse {
    /**
     * Every string field starts as an empty string, so getters on a fresh object return an empty
     * string rather than null, unless a setter has stored null.
     */
    private String studentcode = "";
    private String batchno = "";
    private String batchnoshow = "";
    private String obsvtfield = "";
    private String obsvpointtype = "";
    private String gettime = "";
    private String mark = "";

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

    public String getBatchnoshow() {
        return batchnoshow;
    }

    public void setBatchnoshow(String batchnoshow) {
        this.batchnoshow = batchnoshow;
    }

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

    public String getObsvpointtype() {
        return obsvpointtype;
    }

    public void setObsvpointtype(String obsvpointtype) {
        this.obsvpointtype = obsvpointtype;
    }

    public String getGettime() {
        return gettime;
    }

    public void setGettime(String gettime) {
        this.gettime = gettime;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * Unlike the string fields, this list has no default, so getObsvpointcodes returns null until
     * set, and iterating it on a fresh object throws a NullPointerException.
     */
    private List<EvaluateCollectTopicItemResponse> obsvpointcodes;

    public List<EvaluateCollectTopicItemResponse> getObsvpointcodes() {
        return obsvpointcodes;
    }

    public void setObsvpointcodes(List<EvaluateCollectTopicItemResponse> obsvpointcodes) {
        this.obsvpointcodes = obsvpointcodes;
    }
}
