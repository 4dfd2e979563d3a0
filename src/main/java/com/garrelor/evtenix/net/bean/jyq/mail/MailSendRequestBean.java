/*
 * Carries four String values, childrelt, anonyflag, picname and sndcontent, each accessed only
 * through its own getter and setter.
 */
package com.garrelor.evtenix.net.bean.jyq.mail;

public class MailSendRequestBean {
    private String childrelt;
    /**
     * anonyflag is a String, not a boolean; its values come only from callers, and it is null
     * until set.
     */
    private String anonyflag;
    private String picname;
    private String sndcontent;

    public String getSndcontent() {
        return sndcontent;
    }

    public void setSndcontent(String sndcontent) {
        this.sndcontent = sndcontent;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getAnonyflag() {
        return anonyflag;
    }

    public void setAnonyflag(String anonyflag) {
        this.anonyflag = anonyflag;
    }

    public String getChildrelt() {
        return childrelt;
    }

    public void setChildrelt(String childrelt) {
        this.childrelt = childrelt;
    }
}
