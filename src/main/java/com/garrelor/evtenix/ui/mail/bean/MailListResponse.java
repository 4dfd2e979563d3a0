/*
 * Holds one mail entry (id, sender name, content, picture name, status, attention flag and send
 * time), each with a getter and setter. It implements Serializable so it can travel by Java
 * serialization, for example inside MailViewPageBean.
 */
package com.garrelor.evtenix.ui.mail.bean;

import java.io.Serializable;

public class MailListResponse implements Serializable{

    /**
     * attention : 0
     * mailid : 186
     * sndusername : 学生A
     * sndcontent : 288
     * picname :
     * status : 0
     * sndtime : 2016-06-23 08:51:19
     */
    private String attention;
    private int mailid;
    private String sndusername;
    private String sndcontent;
    /**
     * May be empty, as the sample value above shows.
     */
    private String picname;
    /**
     * An int, while attention, which also holds a digit in the sample, is a String.
     */
    private int status;
    /**
     * Kept as text in the date-time form of the sample; nothing here parses it.
     */
    private String sndtime;

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public int getMailid() {
        return mailid;
    }

    public void setMailid(int mailid) {
        this.mailid = mailid;
    }

    public String getSndusername() {
        return sndusername;
    }

    public void setSndusername(String sndusername) {
        this.sndusername = sndusername;
    }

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSndtime() {
        return sndtime;
    }

    public void setSndtime(String sndtime) {
        this.sndtime = sndtime;
    }
}
