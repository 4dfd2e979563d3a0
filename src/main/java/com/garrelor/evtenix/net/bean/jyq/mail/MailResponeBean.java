/*
 * Holds one row of the mailbox list as returned, with an int id and text fields for content, time,
 * sender and status.
 */
package com.garrelor.evtenix.net.bean.jyq.mail;

/**
 * One mail of the mailbox list: id, text, time, sender (empty when anonymous) and status (1 replied).
 */
public class MailResponeBean {

    /**
     * An int, so it reads 0 until set; 0 is not a distinct marker for a missing id.
     */
    private int mailid;
    private String sndcontent;
    private String sndtime;
    private String username;
    /**
     * Held as text, so a check for the replied state must match the string "1", not the int 1.
     */
    private String status;

    public int getMailid() {
        return mailid;
    }

    public void setMailid(int mailid) {
        this.mailid = mailid;
    }

    public String getSndcontent() {
        return sndcontent;
    }

    public void setSndcontent(String sndcontent) {
        this.sndcontent = sndcontent;
    }

    public String getSndtime() {
        return sndtime;
    }

    public void setSndtime(String sndtime) {
        this.sndtime = sndtime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
