/*
 * Holds one mail record: an int mailid, a status String, snd-prefixed fields with userid and
 * username, and rep-prefixed fields including repusername, each read and written through its own
 * getter and setter.
 */
package com.garrelor.evtenix.net.bean.jyq.mail;

public class MailDetailRespinseBean {
    /**
     * mailid is an int here but a String in MailReplyRequestBean, so passing it from this object
     * into a reply needs an explicit conversion such as String.valueOf.
     */
    private int mailid;
    private String sndtime;
    private String sndcontent;
    /**
     * status is kept as a plain String; no code in this class interprets its value.
     */
    private String status;
    private int userid;
    private String username;
    private String sndmsgpic;
    /**
     * The rep-prefixed fields stay null until set, independently of the snd ones, so their getters
     * return null for a record that never received rep values.
     */
    private String reptime;
    private String repmsgpic;
    private String repusername;
    private String repcontent;

    public int getMailid() {
        return mailid;
    }

    public void setMailid(int mailid) {
        this.mailid = mailid;
    }

    public String getSndtime() {
        return sndtime;
    }

    public void setSndtime(String sndtime) {
        this.sndtime = sndtime;
    }

    public String getSndcontent() {
        return sndcontent;
    }

    public void setSndcontent(String sndcontent) {
        this.sndcontent = sndcontent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSndmsgpic() {
        return sndmsgpic;
    }

    public void setSndmsgpic(String sndmsgpic) {
        this.sndmsgpic = sndmsgpic;
    }

    public String getReptime() {
        return reptime;
    }

    public void setReptime(String reptime) {
        this.reptime = reptime;
    }

    public String getRepmsgpic() {
        return repmsgpic;
    }

    public void setRepmsgpic(String repmsgpic) {
        this.repmsgpic = repmsgpic;
    }

    public String getRepusername() {
        return repusername;
    }

    public void setRepusername(String repusername) {
        this.repusername = repusername;
    }

    public String getRepcontent() {
        return repcontent;
    }

    public void setRepcontent(String repcontent) {
        this.repcontent = repcontent;
    }
}
