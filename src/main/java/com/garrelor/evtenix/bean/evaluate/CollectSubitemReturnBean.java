/*
 * One observation point entry with its code, name, batch number, mark, time, content and type, all
 * held as strings behind plain accessors.
 */
package com.garrelor.evtenix.bean.evaluate;

public class CollectSubitemReturnBean {

    private String obsvpointcode;
    private String obsvpointname;
    private String batchno;
    private String mark;
    /**
     * The time is kept as text; this class neither parses nor formats it.
     */
    private String gettime;
    private String content;
    private String obsvpointtype;//提交状态

    public String getObsvpointcode() {
        return obsvpointcode;
    }

    public void setObsvpointcode(String obsvpointcode) {
        this.obsvpointcode = obsvpointcode;
    }

    public String getObsvpointname() {
        return obsvpointname;
    }

    public void setObsvpointname(String obsvpointname) {
        this.obsvpointname = obsvpointname;
    }

    public String getBatchno() {
        return batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    /**
     * The mark is a string, so any numeric use needs the caller to parse it first.
     */
    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getGettime() {
        return gettime;
    }

    public void setGettime(String gettime) {
        this.gettime = gettime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getObsvpointtype() {
        return obsvpointtype;
    }

    public void setObsvpointtype(String obsvpointtype) {
        this.obsvpointtype = obsvpointtype;
    }
}
