/*
 * Collects the filters for one comment library query; callers set only the fields they need, and
 * any unset int field reads as 0.
 */
package com.garrelor.evtenix.net.bean.move.request;

/**
 * Request of the comment library list: tab type (0 public, 1 mine), dimension, behaviour, student and a search text.
 */
public class CommentLibRequest {

    /**
     * The tab type is a String while the other filters are int, so it is null, not 0, when unset.
     */
    private String type;
    private int obsvtfield;
    private int actionid;
    private int studentcode;
    /**
     * The search text is passed through unchanged, whether null, empty or filled.
     */
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(int obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

    public int getActionid() {
        return actionid;
    }

    public void setActionid(int actionid) {
        this.actionid = actionid;
    }

    public int getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(int studentcode) {
        this.studentcode = studentcode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
