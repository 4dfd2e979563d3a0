/*
 * One row of director story statistics for a school and class, with counts and a percentage.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

/**
 * 园长评价故事统计一行
 */
public class DirReportRspBean {
    /**
     * School and class are carried as a code and a name each; the code identifies the row and the
     * name is for display.
     */
    private String schoolcode;
    private String schoolname;
    private String classcode;
    private String classname;
    /**
     * Both counts are kept as text, so they must be parsed to an int before adding, dividing or
     * sorting them by number.
     */
    private String number;
    private String studentnum;
    /**
     * The percentage is also text and is not derived from the two counts here.
     */
    private String bfb;

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStudentnum() {
        return studentnum;
    }

    public void setStudentnum(String studentnum) {
        this.studentnum = studentnum;
    }

    public String getBfb() {
        return bfb;
    }

    public void setBfb(String bfb) {
        this.bfb = bfb;
    }
}
