/*
 * Carries five String filter values, status, infokind, mytype, infotypecode and schoolcode, each
 * with a plain getter and setter and null until set.
 */
package com.garrelor.evtenix.net.bean.jyq.xyzx;

/**
 * Function:通知公告列表
 */
public class XyzxListRequestBean {

    /**
     * The setters store each value as given, including null, with no checks on format or length.
     */
    private String status;//数据状态
    /**
     * infokind and infotypecode are separate fields; setting one does not fill the other.
     */
    private String infokind;
    private String mytype;
    private String infotypecode;
    private String schoolcode;


    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfokind() {
        return infokind;
    }

    public void setInfokind(String infokind) {
        this.infokind = infokind;
    }

    public String getMytype() {
        return mytype;
    }

    public void setMytype(String mytype) {
        this.mytype = mytype;
    }

    public String getInfotypecode() {
        return infotypecode;
    }

    public void setInfotypecode(String infotypecode) {
        this.infotypecode = infotypecode;
    }
}
