/*
 * Mutable response holder for the same two strings as EvaluateReportCreateRequest, batchno and
 * studentcode, each with a plain getter and setter; unset fields stay null.
 */
package com.garrelor.evtenix.net.bean.evaluate.response;

/**
 * 生成报告
 */
public class EvaluateReportResponse {
    private String batchno;//认证编号
    private String studentcode;//			学生编码

    public String getBatchno() {
        return batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }
}
