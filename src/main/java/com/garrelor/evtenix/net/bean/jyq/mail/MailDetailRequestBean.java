/*
 * Wraps a single int mailid, which stays 0 until setMailid is called.
 */
package com.garrelor.evtenix.net.bean.jyq.mail;

public class MailDetailRequestBean {
    private int mailid;

    public int getMailid() {
        return mailid;
    }

    public void setMailid(int mailid) {
        this.mailid = mailid;
    }
}
