/*
 * Carries the fields of one picture upload request: school, class and student codes, the picture
 * path, the action id and a creation time. All are strings with plain accessors.
 */
package com.garrelor.evtenix.net.bean.sczp;

public class UploadWeiduPicRequestBean {

    /**
     * schoolcode :
     * classcode :
     * studentcode :
     * picpath :
     * actionid :
     * createtime : 2010-10-10 10:10:10
     */

    private String schoolcode;
    private String classcode;
    private String studentcode;
    /**
     * picpath here is one path string, not a list like the piclist that ActionBean holds.
     */
    private String picpath;
    private String actionid;
    /**
     * createtime is free text. The sample above uses a year-month-day hour:minute:second layout,
     * and nothing here checks that a stored value follows it.
     */
    private String createtime;

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getActionid() {
        return actionid;
    }

    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
