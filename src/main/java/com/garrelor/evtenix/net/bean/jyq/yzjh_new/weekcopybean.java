/*
 * Holds the six String keys of a copy request: school year, school, class, term and two week
 * numbers.
 */
package com.garrelor.evtenix.net.bean.jyq.yzjh_new;

/**
 * 一周计划复制: copy the class's plan of one week of a term to another week.
 */
public class weekcopybean {

    private String schoolyear;
    private String schoolcode;
    private String classcode;
    private String term;
    /**
     * weeknum and weeknum1 are the two ends of the copy; this class does not fix which one is the
     * source, so swapping them in the caller reverses the copy.
     */
    private String weeknum;
    /**
     * Both week numbers are text, so a check such as equal weeks compares strings, and "05"
     * differs from "5".
     */
    private String weeknum1;

    public String getSchoolyear() {
        return schoolyear;
    }

    public void setSchoolyear(String schoolyear) {
        this.schoolyear = schoolyear;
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

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getWeeknum() {
        return weeknum;
    }

    public void setWeeknum(String weeknum) {
        this.weeknum = weeknum;
    }

    public String getWeeknum1() {
        return weeknum1;
    }

    public void setWeeknum1(String weeknum1) {
        this.weeknum1 = weeknum1;
    }
}
