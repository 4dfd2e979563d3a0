/*
 * Carries a profile edit as plain settable fields; every field stays null until its setter is
 * called, and no setter checks, trims or converts the value it is given.
 */
package com.garrelor.evtenix.net.bean.mine;

/**
 * Profile change (own or the child's): names, sex, birthday, signature, head picture and whose it is.
 */
public class MineChangeInfoRequestDeal {
    private String usertypecode;
    /**
     * Integer rather than int, so an unset role stays null instead of reading as 0.
     */
    private Integer rolecode;
    private String username;
    private String nickname;
    private String sexflag;
    /**
     * The birthday is kept as text; no date format is parsed or enforced here.
     */
    private String birthday;
    private String signname;
    private String picname;
    /**
     * The student code and name are independent of the user fields; nothing here ties them
     * together or requires both to be set.
     */
    private String studentcode;
    private String studentname;

    public void setUsertypecode(String usertypecode) {
        this.usertypecode = usertypecode;
    }

    public void setRolecode(Integer rolecode) {
        this.rolecode = rolecode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSexflag() {
        return sexflag;
    }

    public void setSexflag(String sexflag) {
        this.sexflag = sexflag;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignname() {
        return signname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }
}
