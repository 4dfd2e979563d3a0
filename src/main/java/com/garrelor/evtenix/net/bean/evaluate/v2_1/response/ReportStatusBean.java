/*
 * Serializable holder for one int status and five String values, exposed through plain getters and
 * setters with no validation.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.io.Serializable;

/**
 * All fields are int or String, both serializable, so default Java serialization writes the whole
 * object without extra methods.
 */
public class ReportStatusBean implements Serializable {
    //报告状态
    int rpstatus;
    //学生学号
    String stuCode;
    //流程批次号
    String bathCode;
    //学生名字
    String stuName;
    /**
     * Like the fields above, obsvId and rptid have no access modifier, so classes in this package
     * can read or write them directly, bypassing the accessors.
     */
    String obsvId;
    String rptid;

    public int getRpstatus() {
        return rpstatus;
    }

    public void setRpstatus(int rpstatus) {
        this.rpstatus = rpstatus;
    }

    public String getStuCode() {
        return stuCode;
    }

    public void setStuCode(String stuCode) {
        this.stuCode = stuCode;
    }

    public String getBathCode() {
        return bathCode;
    }

    public void setBathCode(String bathCode) {
        this.bathCode = bathCode;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getObsvId() {
        return obsvId;
    }

    public void setObsvId(String obsvId) {
        this.obsvId = obsvId;
    }

    public String getRptid() {
        return rptid;
    }

    public void setRptid(String rptid) {
        this.rptid = rptid;
    }
}
