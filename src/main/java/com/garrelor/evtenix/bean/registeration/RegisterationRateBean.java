/*
 * School-level registration data: summary figures as strings (bfb, totalstunum, studentnum,
 * parentinfonum) with a school and class code, a list of RegiserationRateDetailBean rows and a
 * list of RegisterationRateLeadInfoBean entries. It has getters and setters only; the lists are
 * kept as given and are null until set. No figure is checked against the rows, so a summary that
 * disagrees with the sum of the detail rows is kept as is.
 */
package com.garrelor.evtenix.bean.registeration;

import java.util.List;

/**
 * 园注册率：汇总、明细与园领导
 */
public class RegisterationRateBean {
    private String bfb;
    private String classcode;
    private String schoolcode;
    private String totalstunum;
    private String studentnum;
    private String parentinfonum;
    /**
     * Each row carries its own codes and figures, so it can be shown without this object's
     * summary.
     */
    private List<RegiserationRateDetailBean> detail;
    private List<RegisterationRateLeadInfoBean> leaderinfos;

    public String getBfb() {
        return bfb;
    }

    public void setBfb(String bfb) {
        this.bfb = bfb;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getTotalstunum() {
        return totalstunum;
    }

    public void setTotalstunum(String totalstunum) {
        this.totalstunum = totalstunum;
    }

    public String getStudentnum() {
        return studentnum;
    }

    public void setStudentnum(String studentnum) {
        this.studentnum = studentnum;
    }

    public String getParentinfonum() {
        return parentinfonum;
    }

    public void setParentinfonum(String parentinfonum) {
        this.parentinfonum = parentinfonum;
    }

    public List<RegiserationRateDetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<RegiserationRateDetailBean> detail) {
        this.detail = detail;
    }

    public List<RegisterationRateLeadInfoBean> getLeaderinfos() {
        return leaderinfos;
    }

    public void setLeaderinfos(List<RegisterationRateLeadInfoBean> leaderinfos) {
        this.leaderinfos = leaderinfos;
    }
}
