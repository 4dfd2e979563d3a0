package com.garrelor.evtenix.net.bean.jyq.xyzx;

/**
 * One parent in a notice's view record: the parent's and the child's name and picture.
 */
public class XyzxSeeRecordDeal {

    private String username;
    private String studentname;
    private String picname;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }
}
