/*
 * Plain holder of six string fields, each with a getter and setter. Nothing is validated or
 * converted, so every field stays null until it is set.
 */
package com.garrelor.evtenix.ui.jyq.kind_2_1;

/**
 * One student in the pay reply's paid or unpaid list.
 */
public class PaystudentlistBean {
    private String studentcode;

    private String studentname;

    private String picname;

    /**
     * Kept as text like the other fields, so a caller doing arithmetic on it must parse it first.
     */
    private String paynum;

    private String msg;

    private String qq;

    public void setStudentcode(String studentcode){
        this.studentcode = studentcode;
    }
    public String getStudentcode(){
        return this.studentcode;
    }
    public void setStudentname(String studentname){
        this.studentname = studentname;
    }
    public String getStudentname(){
        return this.studentname;
    }
    public void setPicname(String picname){
        this.picname = picname;
    }
    public String getPicname(){
        return this.picname;
    }
    public void setPaynum(String paynum){
        this.paynum = paynum;
    }
    public String getPaynum(){
        return this.paynum;
    }
    public void setMsg(String msg){
        this.msg = msg;
    }
    public String getMsg(){
        return this.msg;
    }
    public void setQq(String qq){
        this.qq = qq;
    }
    public String getQq(){
        return this.qq;
    }

}
