/*
 * Mutable holder for one week's schedule record, following the sketch in its comment. It holds the
 * week number, start and end dates, a display flag, a picture base address, an id and the list of
 * daily weeksbean entries. The scalar fields start as "" while the day list starts null, so
 * callers must check it before iterating.
 */
package com.garrelor.evtenix.net.bean.jyq.yzjh_new;

import java.util.ArrayList;

public class weekactvregbean {
    /*"weekactvreg": {返回每周安排信息表
        "weeknum": "周次",
                "begdate":"开始时间",
                "enddate":"结束时间",
                "showflag": "是否显示",
                "picpathurl": "图片库地址",
                "waid": "唯一编码",
                "weeks": [{/*返回每日集合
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
    private String weeknum = "";
    private String begdate = "";
    private String enddate = "";
    /**
     * showflag is a String, not a boolean, so its meaning rests on whatever values callers compare
     * it against.
     */
    private String showflag = "";
    private String picpathurl = "";
    private String waid = "";
    /**
     * The field is named weekset but is exposed through getWeeks and setWeeks, so the bean
     * property is weeks while tools that read fields directly see weekset.
     */
    private ArrayList<weeksbean> weekset;

    public weekactvregbean() {
    }


    public String getWeeknum() {
        return weeknum;
    }

    public void setWeeknum(String weeknum) {
        this.weeknum = weeknum;
    }

    public String getBegdate() {
        return begdate;
    }

    public void setBegdate(String begdate) {
        this.begdate = begdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getShowflag() {
        return showflag;
    }

    public void setShowflag(String showflag) {
        this.showflag = showflag;
    }

    public String getPicpathurl() {
        return picpathurl;
    }

    public void setPicpathurl(String picpathurl) {
        this.picpathurl = picpathurl;
    }

    public String getWaid() {
        return waid;
    }

    public void setWaid(String waid) {
        this.waid = waid;
    }

    public ArrayList<weeksbean> getWeeks() {
        return weekset;
    }

    public void setWeeks(ArrayList<weeksbean> weeks) {
        this.weekset = weeks;
    }
}
