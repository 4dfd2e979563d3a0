/*
 * Plain holder for a month's sign-in data: a list of Unit days and three free-form strings, with
 * getters and setters that store and return values unchecked; days stays null until set.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1;

import java.util.List;

/**
 * 本月签到记录：已签的天、每日签到提示、规则页地址与提醒
 */
public class SignInListBean {
    private List<Unit> days;
    private String signedinfo;
    private String url;
    private String info;

    public List<Unit> getDays() {
        return days;
    }

    public void setDays(List<Unit> days) {
        this.days = days;
    }

    public String getSignedinfo() {
        return signedinfo;
    }

    public void setSignedinfo(String signedinfo) {
        this.signedinfo = signedinfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
