/*
 * Plain holder of three strings for a leader: picture, nickname and mobile. Each has a getter and
 * setter and is null until set.
 */
package com.garrelor.evtenix.ui.mail.bean;

/**
 * One school leader a mail can go to: picture, name and mobile.
 */
public class LeadersBean {

    private String picname;
    private String nickname;
    private String mobile;

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
