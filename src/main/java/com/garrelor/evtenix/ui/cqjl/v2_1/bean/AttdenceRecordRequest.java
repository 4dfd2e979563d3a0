package com.garrelor.evtenix.ui.cqjl.v2_1.bean;

/**
 * Attendance statistics request: the period type as flag, with the day (yyyy-MM-dd) or the
 * month/term and year of the period; unset parts stay null.
 */
public class AttdenceRecordRequest {
    int flag;
    String date;
    Integer month;
    Integer term;
    Integer year;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getTerm() {
        return term;
    }

    public void setTerm(Integer term) {
        this.term = term;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
