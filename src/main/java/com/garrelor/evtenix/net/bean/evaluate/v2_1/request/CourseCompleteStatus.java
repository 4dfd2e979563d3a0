/*
 * Holds four request strings, agerang, flag, pushflag and time, each with a plain getter and
 * setter. flag and pushflag are text, so tests on them compare strings rather than booleans.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * 课程完成情况请求
 */
public class CourseCompleteStatus {
    private String agerang;
    private String flag;
    private String pushflag;
    private String time;

    public String getAgerang() {
        return agerang;
    }

    public void setAgerang(String agerang) {
        this.agerang = agerang;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPushflag() {
        return pushflag;
    }

    public void setPushflag(String pushflag) {
        this.pushflag = pushflag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
