/*
 * Holds one observation point answer: the point code, an int no, and dpevltid, type, answernum and
 * gauge strings, plus an isLocalUpdate flag that starts false. All values pass through plain
 * accessors with no checks.
 */
package com.garrelor.evtenix.bean.evaluate;

public class TopicRespondBean {
    private String obsvpointcode;
    private int no;
    private String dpevltid;
    private String obsvpointtype;
    private String answernum;
    private String gauge;
    /**
     * The only field given an explicit default; it stays false until setIsLocalUpdate changes it.
     */
    private boolean isLocalUpdate = false;

    /**
     * Leaves every string null and no at zero.
     */
    public TopicRespondBean() {

    }

    /**
     * The getter is spelled IsLocalUpdate with a capital I, so callers must use that exact name,
     * and bean introspection does not treat it as the flag's getter.
     */
    public boolean IsLocalUpdate() {
        return isLocalUpdate;
    }

    public void setIsLocalUpdate(boolean isLocalUpdate) {
        this.isLocalUpdate = isLocalUpdate;
    }

    public String getObsvpointcode() {
        return obsvpointcode;
    }

    public void setObsvpointcode(String obsvpointcode) {
        this.obsvpointcode = obsvpointcode;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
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
