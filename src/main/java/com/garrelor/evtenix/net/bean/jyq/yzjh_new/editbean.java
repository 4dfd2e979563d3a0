/*
 * Mutable holder for an edit of one course row: a course id and name, seven numbered actvname
 * values, a picture path and an ma marker.
 */
package com.garrelor.evtenix.net.bean.jyq.yzjh_new;

public class editbean {
    /*"ma": "编辑",*/
    private String ma = "";
    /**
     * Every field starts as "", so the getters on an unfilled edit return empty strings instead of
     * null; a setter given null still stores null.
     */
    private String courid = "";
    private String courname = "";
    /**
     * actvname1 to actvname7 are separate fields rather than a list. Code that walks them must
     * call each numbered accessor in turn, and adding another slot means adding a field and two
     * methods.
     */
    private String actvname1 = "";
    private String actvname2 = "";
    private String actvname3 = "";
    private String actvname4 = "";
    private String actvname5 = "";
    private String actvname6 = "";
    private String actvname7 = "";
    /**
     * picpath is kept as given, with no check that it names an existing file or address.
     */
    private String picpath = "";

    public String getMa() {
        return ma;
    }

    public void setMa(String ma) {
        this.ma = ma;
    }

    public String getCourid() {
        return courid;
    }

    public void setCourid(String courid) {
        this.courid = courid;
    }

    public String getCourname() {
        return courname;
    }

    public void setCourname(String courname) {
        this.courname = courname;
    }

    public String getActvname1() {
        return actvname1;
    }

    public void setActvname1(String actvname1) {
        this.actvname1 = actvname1;
    }

    public String getActvname2() {
        return actvname2;
    }

    public void setActvname2(String actvname2) {
        this.actvname2 = actvname2;
    }

    public String getActvname3() {
        return actvname3;
    }

    public void setActvname3(String actvname3) {
        this.actvname3 = actvname3;
    }

    public String getActvname4() {
        return actvname4;
    }

    public void setActvname4(String actvname4) {
        this.actvname4 = actvname4;
    }

    public String getActvname5() {
        return actvname5;
    }

    public void setActvname5(String actvname5) {
        this.actvname5 = actvname5;
    }

    public String getActvname6() {
        return actvname6;
    }

    public void setActvname6(String actvname6) {
        this.actvname6 = actvname6;
    }

    public String getActvname7() {
        return actvname7;
    }

    public void setActvname7(String actvname7) {
        this.actvname7 = actvname7;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }
}
