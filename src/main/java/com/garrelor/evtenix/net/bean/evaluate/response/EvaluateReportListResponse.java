/*
 * Mutable response row for one student's report entry: nine string values, including code, name,
 * picture name, progress, batch number, report id and two times, with plain getters and setters.
 */
package com.garrelor.evtenix.net.bean.evaluate.response;

/**
 * 返回报告list
 */
public class EvaluateReportListResponse {
//	 编码 ,姓名,照片,完成进度,编号,报告生成时间,取得资源时间,标识
    private String studentcode;
    private String studentname;
    private String picname;
    /**
     * Held as a String, so a check against the codes noted beside it must compare text, as in
     * "1".equals(progress), not numbers.
     */
    private String progress;//0：时间轴未生成 1：时间轴已生成 2：时间已填写

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getBatchno() {
        return batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    public String getRptid() {
        return rptid;
    }

    public void setRptid(String rptid) {
        this.rptid = rptid;
    }

    public String getGentime() {
        return gentime;
    }

    public void setGentime(String gentime) {
        this.gentime = gentime;
    }

    public String getGettime() {
        return gettime;
    }

    public void setGettime(String gettime) {
        this.gettime = gettime;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    private String batchno;
    /**
     * rptid is a String here but an int in EvaluateReportDetilRequest, so passing it from one to
     * the other needs parsing; every field here starts null.
     */
    private String rptid;
    private String gentime;
    private String gettime;
    private String mark;
}
