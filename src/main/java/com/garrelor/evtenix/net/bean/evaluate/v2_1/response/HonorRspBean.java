/*
 * Holds one honor record for a student: the student code, a message, a time string and three image
 * fields, one of them a large version. Every member is a plain getter or setter; nothing is
 * derived or checked.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

public class HonorRspBean {


    /**
     * studentcode : 231583
     * picname :
     * content : 这是你的成长经历！你第一次成为小贵宾。
     * infotime : 2016-09-07 14:41
     * picicon : null
     * picname_big :
     */

    private int studentcode;
    private String picname;
    private String content;
    private String infotime;
    /**
     * Separate from picname and picname_big; like the other strings, it stays null until it is
     * set.
     */
    private String picicon;
    private String picname_big;

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public int getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(int studentcode) {
        this.studentcode = studentcode;
    }

    public String getPicicon() {
        return picicon;
    }

    public void setPicicon(String picicon) {
        this.picicon = picicon;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getPicname_big() {
        return picname_big;
    }

    public void setPicname_big(String picname_big) {
        this.picname_big = picname_big;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
