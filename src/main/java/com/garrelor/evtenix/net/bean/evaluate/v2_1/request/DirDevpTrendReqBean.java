/*
 * Holds four String filters (obsvpointcode, schoolcode, classcode and type) with plain getters and
 * setters. It has the same fields as DirReportDetailReqBean's sibling DirReportReqBean, but the
 * two classes are unrelated, so a value must be copied field by field to move between them.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class DirDevpTrendReqBean {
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

    public String getObsvpointcode() {
        return obsvpointcode;
    }

    public void setObsvpointcode(String obsvpointcode) {
        this.obsvpointcode = obsvpointcode;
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
}
