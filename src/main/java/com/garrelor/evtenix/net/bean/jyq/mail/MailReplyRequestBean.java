/*
 * Carries three String values, mailid, picname and repcontent, each with a plain getter and
 * setter.
 */
package com.garrelor.evtenix.net.bean.jyq.mail;

public class MailReplyRequestBean {
    /**
     * mailid is a String here, while MailDetailRequestBean stores it as an int.
     */
    private String mailid;
    private String picname;
    private String repcontent;

    public String getRepcontent() {
        return repcontent;
    }

    public void setRepcontent(String repcontent) {
        this.repcontent = repcontent;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getMailid() {
        return mailid;
    }

    public void setMailid(String mailid) {
        this.mailid = mailid;
    }
}
