/*
 * Mutable holder for the current school calendar position: year, week number, date, total weeks
 * and term. Every value, including the counts, is kept as a String and starts null. Callers must
 * therefore parse weeknum and totalWeeks themselves and be ready for null.
 */
package com.garrelor.evtenix.net.bean.jyq.yzjh;

public class BaseInfo {
    private String schoolyear;
    private String weeknum;
    private String curdate;
    private String totalWeeks;
    private String term;

    public String getSchoolyear() {
        return schoolyear;
    }

    public void setSchoolyear(String schoolyear) {
        this.schoolyear = schoolyear;
    }

    public String getWeeknum() {
        return weeknum;
    }

    public void setWeeknum(String weeknum) {
        this.weeknum = weeknum;
    }

    public String getCurdate() {
        return curdate;
    }

    public void setCurdate(String curdate) {
        this.curdate = curdate;
    }

    public String getTotalWeeks() {
        return totalWeeks;
    }

    public void setTotalWeeks(String totalWeeks) {
        this.totalWeeks = totalWeeks;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
