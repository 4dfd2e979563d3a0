/*
 * Holds one row of school and class values: names, three rate Strings, an arrangement String, two
 * int codes and an int count. It has plain getters and setters and no logic.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

public class DirCourseTrackRspBean {

    private String schoolname;
    /**
     * finishrate, courserate and rate are Strings, so sorting or math on them needs parsing; a
     * String compare puts "9" after "10" because '9' is greater than '1'.
     */
    private String finishrate;
    private String courserate;
    private String arrangement;
    private String classname;
    private String rate;
    /**
     * classcode and schoolcode are ints, so a code with leading zeros cannot keep them, and each
     * reads 0 when never set.
     */
    private int classcode;
    private int num;
    private int schoolcode;

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getFinishrate() {
        return finishrate;
    }

    public void setFinishrate(String finishrate) {
        this.finishrate = finishrate;
    }

    public String getCourserate() {
        return courserate;
    }

    public void setCourserate(String courserate) {
        this.courserate = courserate;
    }

    public String getArrangement() {
        return arrangement;
    }

    public void setArrangement(String arrangement) {
        this.arrangement = arrangement;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getClasscode() {
        return classcode;
    }

    public void setClasscode(int classcode) {
        this.classcode = classcode;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(int schoolcode) {
        this.schoolcode = schoolcode;
    }
}
