/*
 * Holds int studentcode, year and semestercon fields; all three are primitives, so each reads 0
 * until it is set.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class MyGiftReqBean {
    int studentcode;
    int year;//评价年份

    public int getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(int studentcode) {
        this.studentcode = studentcode;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getSemestercon() {
        return semestercon;
    }

    public void setSemestercon(int semestercon) {
        this.semestercon = semestercon;
    }

    /**
     * Declared after the accessors but set up like the other fields; field order in Java does not
     * affect the getter and setter above.
     */
    int semestercon;//学期
}
