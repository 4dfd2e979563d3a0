/*
 * Holds obsvpointcode, schoolcode, classcode and type strings, all package-access and null until
 * set.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class DirReportReqBean {

    /**
     * These are the same four fields as in DirDevpTrendReqBean, yet no shared type links the two
     * classes, so a change to one does not reach the other.
     */
    String obsvpointcode;
    String schoolcode;
    String classcode;
    String type;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public String getObsvpointcode() {
        return obsvpointcode;
    }

    public void setObsvpointcode(String obsvpointcode) {
        this.obsvpointcode = obsvpointcode;
    }
}
