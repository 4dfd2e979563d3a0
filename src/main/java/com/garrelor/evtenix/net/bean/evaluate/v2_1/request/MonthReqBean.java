/*
 * Carries only a type string, which stays null until setType is called.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * 课程月份请求
 */
public class MonthReqBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
