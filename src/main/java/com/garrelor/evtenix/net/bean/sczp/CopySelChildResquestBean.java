package com.garrelor.evtenix.net.bean.sczp;

/**
 * Request for the classmates a child's pictures of one dimension (actionid) can be copied to; picchangenum is the number of pictures to copy.
 */
public class CopySelChildResquestBean {
    private String studentcode;
    private String actionid;
    private String picchangenum;

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getActionid() {
        return actionid;
    }

    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    public String getPicchangenum() {
        return picchangenum;
    }

    public void setPicchangenum(String picchangenum) {
        this.picchangenum = picchangenum;
    }
}
