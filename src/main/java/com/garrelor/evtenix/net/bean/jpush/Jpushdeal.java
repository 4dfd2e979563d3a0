/*
 * Holds the decoded extra data of one push message: two int codes, a data id and URL, title,
 * content and time text, student names, a type name and six generic String slots. Because it is
 * Serializable and has only int and String fields, an instance can be written and read back by
 * Java serialization without custom code. No serialVersionUID is declared, so the runtime derives
 * one from the class shape; changing the fields breaks reading copies written before the change.
 */
package com.garrelor.evtenix.net.bean.jpush;

import java.io.Serializable;

/**
 * Push payload (the notification's extra JSON): message type, the data it points at and its parameters a-f.
 */
public class Jpushdeal implements Serializable {
    /**
     * As ints, msgtype and misid read 0 until set, so 0 cannot be told apart from a value that
     * never arrived.
     */
    private int msgtype;
    private int misid;
    private String dataid;
    /**
     * Kept as raw text; nothing here checks that it is non-empty or well formed.
     */
    private String url;
    private String msgtitle;
    private String msgct;
    private String infotime;
    private String studentname;
    /**
     * A field separate from studentname; the two are stored and returned independently.
     */
    private String studentsname;
    private String temptypename;
    private String a;
    private String b;
    private String c;
    private String d;
    private String e;
    private String f;

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public int getMisid() {
        return misid;
    }

    public void setMisid(int misid) {
        this.misid = misid;
    }

    public String getDataid() {
        return dataid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMsgtitle() {
        return msgtitle;
    }

    public void setMsgtitle(String msgtitle) {
        this.msgtitle = msgtitle;
    }

    public String getMsgct() {
        return msgct;
    }

    public void setMsgct(String msgct) {
        this.msgct = msgct;
    }

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getStudentsname() {
        return studentsname;
    }

    public void setStudentsname(String studentsname) {
        this.studentsname = studentsname;
    }

    public String getTemptypename() {
        return temptypename;
    }

    public void setTemptypename(String temptypename) {
        this.temptypename = temptypename;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }
}
