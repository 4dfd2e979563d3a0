/*
 * Serializable holder for the week context of a recipe listing: school year, current week number,
 * current date, total weeks and term, all kept as strings.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

import java.io.Serializable;

public class BaseInfo  implements Serializable {
    /**
     * Every field starts as an empty string, so a getter returns null only after a setter was
     * given null.
     */
    private String schoolyear = "";
    private String weeknum = "";
    private String curdate = "";
    private String totalWeeks = "";
    private String term = "";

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
