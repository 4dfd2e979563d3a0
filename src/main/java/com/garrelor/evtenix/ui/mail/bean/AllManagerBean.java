/*
 * Holds one row of three string values, kindname, mnum and pb, with plain getters and setters;
 * even the numeric-looking samples in the doc comment are kept as strings.
 */
package com.garrelor.evtenix.ui.mail.bean;

public class AllManagerBean {

    /**
     * kindname : 中1
     * mnum : 148
     * pb : 148
     */

    private String kindname;
    private String mnum;
    private String pb;

    public String getKindname() {
        return kindname;
    }

    public void setKindname(String kindname) {
        this.kindname = kindname;
    }

    public String getMnum() {
        return mnum;
    }

    public void setMnum(String mnum) {
        this.mnum = mnum;
    }

    public String getPb() {
        return pb;
    }

    public void setPb(String pb) {
        this.pb = pb;
    }
}
