/*
 * Carries the parameters of a copy request: school, class and action codes plus picture ids and
 * student codes. Every field is a single string with plain accessors and no checks.
 */
package com.garrelor.evtenix.net.bean.sczp;

public class CopyRequestBean {

    /**
     * schoolcode :
     * classcode :
     * actionid :
     * picids : 0df759b6-95df-4af4-b680-87414cdfc9e1,ba9e8818-95af-4bd4-a99c-4500cffa6e33
     * studentcodes : 10B75BD7A767,10B75BD7A767
     */

    private String schoolcode;
    private String classcode;
    private String actionid;
    /**
     * picids and studentcodes each hold several values in one string, and the sample above joins
     * them with commas. Callers therefore build and split that text themselves; this class never
     * checks that the two lists line up.
     */
    private String picids;
    private String studentcodes;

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

    public String getActionid() {
        return actionid;
    }

    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    public String getPicids() {
        return picids;
    }

    public void setPicids(String picids) {
        this.picids = picids;
    }

    public String getStudentcodes() {
        return studentcodes;
    }

    public void setStudentcodes(String studentcodes) {
        this.studentcodes = studentcodes;
    }
}
