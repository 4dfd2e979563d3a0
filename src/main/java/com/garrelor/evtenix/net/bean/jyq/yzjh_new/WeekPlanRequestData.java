/*
 * Carries the school year, week number and term that select one week's plan, matching the yzjh
 * request class field for field. All three are Strings that start null and are stored without
 * checks.
 */
package com.garrelor.evtenix.net.bean.jyq.yzjh_new;

public class WeekPlanRequestData {
    /**
     * schoolyear : 学年
     * weeknum : 周次
     * term : 学期
     */
    private String schoolyear;
    private String weeknum;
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

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }


}
