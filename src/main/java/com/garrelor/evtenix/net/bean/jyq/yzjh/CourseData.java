/*
 * Mutable holder for one course row of a daily plan; all seven values are Strings that start null.
 */
package com.garrelor.evtenix.net.bean.jyq.yzjh;

public class CourseData {
    private String weeks;

    /**
     * Nothing links id, content and actvname to courid and coname, so any of them may be null
     * independently of the others.
     */
    private String id;
    private String content;
    private String actvname;

    private String courid;
    private String coname;
    /**
     * ma is text with no default, so a value that was never set reads back as null rather than the
     * "0" that coursebean starts with.
     */
    private String ma;

    public String getWeeks() {
        return weeks;
    }

    public String getMa() {
        return ma;
    }

    public void setMa(String ma) {
        this.ma = ma;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActvname() {
        return actvname;
    }

    public void setActvname(String actvname) {
        this.actvname = actvname;
    }

    public String getCourid() {
        return courid;
    }

    public void setCourid(String courid) {
        this.courid = courid;
    }

    public String getConame() {
        return coname;
    }

    public void setConame(String coname) {
        this.coname = coname;
    }
}
