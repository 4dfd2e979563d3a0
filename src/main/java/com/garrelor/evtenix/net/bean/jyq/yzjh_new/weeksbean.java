/*
 * Mutable holder for one day in a week's schedule: a day label, its date, a selection flag that
 * starts false and the list of coursebean entries. The label and date default to "", but course
 * stays null until set, so callers must check it before looping.
 */
package com.garrelor.evtenix.net.bean.jyq.yzjh_new;

import java.util.ArrayList;

public class weeksbean {
    /*"weeks": [{/*返回每日集合
        "weeks": "周次名称",
                "actvdate":"当日日期",
                "course": [
        {
            "coid": "唯一编码",
                "ma": 1,
                "actvid":"课程编码",
                "coname": "课程名称",
                "content": "教学内容",
                "actvname": "课程目标"
        },...]
    },])*/
    private boolean isSelecte;
    private String weeks = "";
    private String actvdate = "";
    private ArrayList<coursebean> course;

    public weeksbean() {
    }

    /**
     * isSelecte and setSelecte follow the boolean bean pattern, which gives the property name
     * selecte.
     */
    public boolean isSelecte() {
        return isSelecte;
    }

    public void setSelecte(boolean selecte) {
        isSelecte = selecte;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String getActvdate() {
        return actvdate;
    }

    public void setActvdate(String actvdate) {
        this.actvdate = actvdate;
    }

    public ArrayList<coursebean> getCourse() {
        return course;
    }

    public void setCourse(ArrayList<coursebean> course) {
        this.course = course;
    }
}
