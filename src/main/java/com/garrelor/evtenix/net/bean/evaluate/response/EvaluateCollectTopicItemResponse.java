/*
 * Mutable response item with the same five string fields as EvaluateCollectSubItemRequest plus
 * gauge, so a received item's values can be copied field by field into a submission item.
 */
package com.garrelor.evtenix.net.bean.evaluate.response;

/**
 * item 返回提交速度资源的指标
 */
public class EvaluateCollectTopicItemResponse {
    /**
     * Three fields start as empty strings, so their getters return an empty string rather than
     * null on a fresh object; obsvpointcode, no and answernum have no default and start null.
     */
    private String dpevltid = "";
    private String obsvpointtype = "";
    private String obsvpointcode;
    private String no;
    private String answernum;
    private String gauge = "";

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

    public String getObsvpointtype() {
        return obsvpointtype;
    }

    public void setObsvpointtype(String obsvpointtype) {
        this.obsvpointtype = obsvpointtype;
    }

    public String getAnswernum() {
        return answernum;
    }

    public void setAnswernum(String answernum) {
        this.answernum = answernum;
    }

    public String getGauge() {
        return gauge;
    }

    public void setGauge(String gauge) {
        this.gauge = gauge;
    }
}
