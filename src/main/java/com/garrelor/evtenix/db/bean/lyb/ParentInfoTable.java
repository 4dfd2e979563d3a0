/*
 * Maps one student-to-parent link to a row of runm_ParentInfoTable through xUtils annotations,
 * each field bound to the column named in its @Column. The class holds no logic: each getter and
 * setter only reads or writes its own field. Column names match the field names here, so selector
 * where clauses can use either spelling.
 */
package com.garrelor.evtenix.db.bean.lyb;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

// 学生关连家长表信息
@Table(name = "runm_ParentInfoTable")
public class ParentInfoTable {
    /**
     * The only column marked isId, so xUtils treats it as the primary key when it updates or
     * deletes an instance as an entity.
     */
    @Column(isId = true, name = "id")
    private int id;//表记录标识


    @Column(name = "parentcode")
    private String parentcode;//家长编号
    @Column(name = "parentname")
    private String parentname;//家长名称
    @Column(name = "studentpic")
    private String studentpic;//家长头像
    @Column(name = "mobile")
    private String mobile;//配置手机号
    @Column(name = "studentcode")
    private String studentcode;//学生编号
    @Column(name = "studentname")
    private String studentname;//学生姓名
    @Column(name = "childrelt")
    private String childrelt;//亲子关系
    /**
     * Age is stored as text, so ordering or comparing by this column in SQL is lexical: "10" sorts
     * before "9".
     */
    @Column(name = "age")
    private String age;//年龄
    /**
     * Both sex flags are strings, so code must compare them with "1" or "2" as text, not as
     * numbers.
     */
    @Column(name = "stusexflag")
    private String stusexflag;//学生性别 1男 2女
    @Column(name = "pasexflag")
    private String pasexflag;//家长性别 1男 2女
    /**
     * A primitive int, so a new instance starts at 0 and the field can never hold null, unlike the
     * String columns here.
     */
    @Column(name = "noreadnum")
    private int noreadnum;//未读消息数目
    @Column(name = "schoolcode")
    private String schoolcode;//学校编号

    @Column(name = "classcode")
    private String classcode;//班级编号


    /**
     * Kept in its own column apart from parentcode; setting one leaves the other unchanged, and an
     * unset value stays null.
     */
    @Column(name = "parentcode1")//第二代记得好友编号
    private String parentcode1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getParentcode1() {
        return parentcode1;
    }

    public void setParentcode1(String parentcode1) {
        this.parentcode1 = parentcode1;
    }
}
