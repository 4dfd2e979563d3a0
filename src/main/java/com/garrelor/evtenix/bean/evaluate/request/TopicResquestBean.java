/*
 * One answer to send, holding the assessment, student, observation point and its type as strings
 * plus the int fields no and answernum. Values are stored as given with no checks, and both ints
 * read 0 until set, so an unset answernum cannot be told apart from an answer of 0.
 */
package com.garrelor.evtenix.bean.evaluate.request;

/**
 * 提交观测点题目答案：一题一项
 */
public class TopicResquestBean {
    private String obsvpointcode;//观测点编号
    private String studentcode;//学生编号
    private String dpevltid;//评估id
    private String obsvpointtype;//观测点类型
    private int no;//题号
    private int answernum;//答案

    public String getObsvpointcode() {
        return obsvpointcode;
    }

    public void setObsvpointcode(String obsvpointcode) {
        this.obsvpointcode = obsvpointcode;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getDpevltid() {
        return dpevltid;
    }

    public void setDpevltid(String dpevltid) {
        this.dpevltid = dpevltid;
    }

    public String getObsvpointtype() {
        return obsvpointtype;
    }

    public void setObsvpointtype(String obsvpointtype) {
        this.obsvpointtype = obsvpointtype;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getAnswernum() {
        return answernum;
    }

    public void setAnswernum(int answernum) {
        this.answernum = answernum;
    }
}
