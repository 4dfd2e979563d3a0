package com.garrelor.evtenix.net.bean.footprint.response;

/**
 * One child of the class in the footprint child picker, with head picture and the number of pictures.
 */
public class FootprintSelectChildResponseBean {
    private String studentcode;
    private String studentname;
    private String picname;
    private String picnum;

    public String getStudentcode() {
        return studentcode;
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

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getPicnum() {
        return picnum;
    }

    public void setPicnum(String picnum) {
        this.picnum = picnum;
    }
}
