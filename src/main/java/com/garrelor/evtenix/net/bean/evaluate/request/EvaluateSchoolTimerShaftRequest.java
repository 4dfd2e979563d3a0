/*
 * Carries a single subtype string with a getter and a setter, and it stays null until set.
 */
package com.garrelor.evtenix.net.bean.evaluate.request;

/**
 * 园所报告时间轴请求：按登录者的身份子类型
 */
public class EvaluateSchoolTimerShaftRequest {
    private String subtype;

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }
}
