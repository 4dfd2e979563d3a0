/*
 * Holds one child row of the collection picker: identity and picture name, a batch count and a
 * progress value for each of the three areas, and three selection marks. Every field is a String
 * with a plain getter and setter and no checks. So each field is null until set, and any numeric
 * use needs parsing.
 */
package com.garrelor.evtenix.net.bean.evaluate.response;

/**
 * 采集时可选的一个学生：各领域（身体 st、认知 rz、情感 qg）的批次与进度，以及列表里的选中标记
 */
public class EvaluateSelectChildResponse {
    private String studentcode;
    private String studentname;
    private String picname;
    /**
     * The batch and progress fields pair up by prefix (st, rz, qg), and nothing here ties each
     * pair together. Code that handles one area must read the matching pair itself.
     */
    private String stnum;//身体批次
    private String rznum;//认知批次
    private String qgnum;//情感批次
    private String stprogress;//身体进度
    private String rzprogress;//认知进度
    private String qgprogress;//情感进度
    /**
     * The three marks are independent strings, and the class keeps no rule between them. The list
     * code decides how checked, selectChecked and studentChecked combine.
     */
    private String checked;//本次选中
    private String selectChecked;//已选中（不可改）
    private String studentChecked;//采集中当前学生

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

    public String getStnum() {
        return stnum;
    }

    public void setStnum(String stnum) {
        this.stnum = stnum;
    }

    public String getRznum() {
        return rznum;
    }

    public void setRznum(String rznum) {
        this.rznum = rznum;
    }

    public String getQgnum() {
        return qgnum;
    }

    public void setQgnum(String qgnum) {
        this.qgnum = qgnum;
    }

    public String getStprogress() {
        return stprogress;
    }

    public void setStprogress(String stprogress) {
        this.stprogress = stprogress;
    }

    public String getRzprogress() {
        return rzprogress;
    }

    public void setRzprogress(String rzprogress) {
        this.rzprogress = rzprogress;
    }

    public String getQgprogress() {
        return qgprogress;
    }

    public void setQgprogress(String qgprogress) {
        this.qgprogress = qgprogress;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getSelectChecked() {
        return selectChecked;
    }

    public void setSelectChecked(String selectChecked) {
        this.selectChecked = selectChecked;
    }

    public String getStudentChecked() {
        return studentChecked;
    }

    public void setStudentChecked(String studentChecked) {
        this.studentChecked = studentChecked;
    }
}
