/*
 * Request body carrying the class code; it is set once in the constructor and has no setter.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * 班级学期报告请求
 */
public class TermClassReportBean {
    private String classcode;

    public TermClassReportBean(String classcode) {
        this.classcode = classcode;
    }

    public String getClasscode() {
        return classcode;
    }
}
