/*
 * Serializable record pairing one parent with one child, holding user, parent and student codes,
 * names, a picture, mobile, age, two sex flags and an unread count. Two SerializedName annotations
 * rename fields for Gson: childrelt is read from childreltname and noreadnum from noreadnum1,
 * while every other field uses its own name as the JSON key.
 */
package com.garrelor.evtenix.net.bean.lyb;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取留言板初始化所有的孩子和家长
 *
 */
public class ParentInfoDeal implements Serializable {

    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class layout,
     * and instances serialized before a field is added or renamed cannot be read after it.
     */
    private String userid;
    private String parentcode;
    private String parentname;
    private String studentpic;
    private String mobile;
    private String studentcode;
    private String studentname;
    /**
     * Filled from the JSON key childreltname; a key spelled childrelt in the payload is not read
     * into this field.
     */
    @SerializedName("childreltname")
    private String childrelt;
    private String age;

    private String stusexflag;

    private String pasexflag;

    /**
     * Starts at 0, so the count reads 0 when Gson finds no noreadnum1 key; a key spelled noreadnum
     * is not read into it.
     */
    @SerializedName("noreadnum1")
    private int noreadnum=0;

    /**
     * Kept apart from parentcode and changed only through its own setter; nothing here links the
     * two values.
     */
    private String parentcode1;



    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getParentcode() {
        return parentcode;
    }

    public void setParentcode(String parentcode) {
        this.parentcode = parentcode;
    }

    public String getParentname() {
        return parentname;
    }

    public void setParentname(String parentname) {
        this.parentname = parentname;
    }

    public String getStudentpic() {
        return studentpic;
    }

    public void setStudentpic(String studentpic) {
        this.studentpic = studentpic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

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

    public String getChildrelt() {
        return childrelt;
    }

    public void setChildrelt(String childrelt) {
        this.childrelt = childrelt;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getStusexflag() {
        return stusexflag;
    }

    public void setStusexflag(String stusexflag) {
        this.stusexflag = stusexflag;
    }

    public String getPasexflag() {
        return pasexflag;
    }

    public void setPasexflag(String pasexflag) {
        this.pasexflag = pasexflag;
    }

    public int getNoreadnum() {
        return noreadnum;
    }

    public void setNoreadnum(int noreadnum) {
        this.noreadnum = noreadnum;
    }

    public String getParentcode1() {
        return parentcode1;
    }

    public void setParentcode1(String parentcode1) {
        this.parentcode1 = parentcode1;
    }

}
