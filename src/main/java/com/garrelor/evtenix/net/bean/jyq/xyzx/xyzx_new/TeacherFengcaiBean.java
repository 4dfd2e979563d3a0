/*
 * Mutable holder for one entry of the staff item list whose JSON shape is sketched in the class
 * comment. The six String fields match that sketch's item keys one for one, while the sketched
 * total and result wrapper are not modelled here. All fields start null, so any key that is never
 * set reads back as null.
 */
package com.garrelor.evtenix.net.bean.jyq.xyzx.xyzx_new;

public class TeacherFengcaiBean {
    /*    {
            "total":50,
            "result": [
            {
            "infocode": "资讯编码",
            "picname": "通告图片",
            "teachcode": "教职工编码",
            "teachname": "教职工姓名"，
            "content":"成果",
            "shareurl":"分享页面地址"
        },..]
        }*/
    private String infocode;
    private String picname;
    private String teachcode;
    private String teachname;
    private String content;
    /**
     * The share page address is kept as given, with no check that it is a well-formed URL.
     */
    private String shareurl;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getTeachcode() {
        return teachcode;
    }

    public void setTeachcode(String teachcode) {
        this.teachcode = teachcode;
    }

    public String getTeachname() {
        return teachname;
    }

    public void setTeachname(String teachname) {
        this.teachname = teachname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
}
