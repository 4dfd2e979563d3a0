/*
 * Gathers the values for one publish call, fifteen Strings and two ints, each stored and returned
 * by a plain getter and setter, with no checks linking them.
 */
package com.garrelor.evtenix.net.bean.jyq.xyzx;

public class XyzxPublishRequestBean {
    /**
     * infocode starts null like every other String here; the class has only the implicit
     * no-argument constructor, so every value must be set through a setter.
     */
    private String infocode;
    private String content;
    private String scope;
    /**
     * schoolcodelen is an int stored apart from the schoolcodes String; nothing here derives it
     * from schoolcodes or checks the two against each other, so each keeps whatever its own setter
     * last received.
     */
    private int schoolcodelen;
    private String schoolcodes;
    /**
     * thumb and thumbold are two separate Strings, so setting a new thumb leaves thumbold as it
     * was.
     */
    private String thumb;
    private String reason;
    private String status;
    /**
     * The same holds for classcodelen and classcodes: the int starts at 0 and the String at null,
     * each changed only by its own setter.
     */
    private int classcodelen;
    private String classcodes;
    /**
     * topflag is a String, not a boolean, and invaliddate is a String, not a date type, so both
     * are stored exactly as set, with no parsing.
     */
    private String topflag;
    private String title;
    private String invaliddate;
    private String edugrpcode;
    private String infotypecode;
    private String thumbold;
    private String infokind;

    public String getInfokind() {
        return infokind;
    }

    public void setInfokind(String infokind) {
        this.infokind = infokind;
    }

    public String getInfotypecode() {
        return infotypecode;
    }

    public void setInfotypecode(String infotypecode) {
        this.infotypecode = infotypecode;
    }

    public String getInvaliddate() {
        return invaliddate;
    }

    public void setInvaliddate(String invaliddate) {
        this.invaliddate = invaliddate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopflag() {
        return topflag;
    }

    public void setTopflag(String topflag) {
        this.topflag = topflag;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEdugrpcode() {
        return edugrpcode;
    }

    public void setEdugrpcode(String edugrpcode) {
        this.edugrpcode = edugrpcode;
    }

    public String getSchoolcodes() {
        return schoolcodes;
    }

    public void setSchoolcodes(String schoolcodes) {
        this.schoolcodes = schoolcodes;
    }

    public int getSchoolcodelen() {
        return schoolcodelen;
    }

    public void setSchoolcodelen(int schoolcodelen) {
        this.schoolcodelen = schoolcodelen;
    }

    public String getClasscodes() {
        return classcodes;
    }

    public void setClasscodes(String classcodes) {
        this.classcodes = classcodes;
    }

    public int getClasscodelen() {
        return classcodelen;
    }

    public void setClasscodelen(int classcodelen) {
        this.classcodelen = classcodelen;
    }

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThumbold() {
        return thumbold;
    }

    public void setThumbold(String thumbold) {
        this.thumbold = thumbold;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
