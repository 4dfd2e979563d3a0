package com.garrelor.evtenix.net.bean.jyq.yzjh_new;

/**
 * Top-level response holding base info and the weekly arrangement; both stay null if the response
 * omits them.
 */
public class yzjhlistselectbean {
    /*"baseInfo": {返回基本信息
        "schoolyear": "当前学年",
                "weeknum": "当前周次",
                "curdate": "当前时间",
                "totalWeeks": "本学期共周数",
                "term":学期
    },
    "weekactvreg": {返回每周安排信息表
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
    private baseinfobean baseInfo;
    private weekactvregbean weekactvreg;

    public baseinfobean getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(baseinfobean baseInfo) {
        this.baseInfo = baseInfo;
    }

    public weekactvregbean getWeekactvreg() {
        return weekactvreg;
    }

    public void setWeekactvreg(weekactvregbean weekactvreg) {
        this.weekactvreg = weekactvreg;
    }

    /**
     * The no-arg constructor lets reflective JSON mappers create the object before filling its
     * fields.
     */
    public yzjhlistselectbean() {
    }

}
