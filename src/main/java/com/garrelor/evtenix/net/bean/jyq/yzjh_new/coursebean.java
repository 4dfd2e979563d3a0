/*
 * Serializable holder for one course entry in a day's plan, following the course object sketched
 * in its comment.
 */
package com.garrelor.evtenix.net.bean.jyq.yzjh_new;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so a field change
 * alters it.
 */
public class coursebean implements Serializable {
    /*"course": [
    {
        "coid": "唯一编码",
        "ma": 1,
        "actvid":"课程编码",
        "coname": "课程名称",
        "content": "教学内容",
        "actvname": "课程目标"
    },...]*/
    private String actvid;
    private String content;
    private String actvname;
    private String courid;
    private String coname;
    /**
     * ma defaults to "0", so an entry that is built without it still yields a numeric string. The
     * sketch shows ma as a number, but it is stored as text and callers must parse it.
     */
    private String ma = "0";

    public String getActvid() {
        return actvid;
    }

    public void setActvid(String actvid) {
        this.actvid = actvid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActvname() {
        return actvname;
    }

    public void setActvname(String actvname) {
        this.actvname = actvname;
    }

    public String getCourid() {
        return courid;
    }

    public void setCourid(String courid) {
        this.courid = courid;
    }

    public String getConame() {
        return coname;
    }

    public void setConame(String coname) {
        this.coname = coname;
    }

    public String getMa() {
        return ma;
    }

    public void setMa(String ma) {
        this.ma = ma;
    }
}
