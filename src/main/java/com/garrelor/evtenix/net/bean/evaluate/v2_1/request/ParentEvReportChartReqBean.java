/*
 * Pairs a studentcode with an obsvpointcode, both Strings with plain getters and setters; both are
 * null until set, and neither is checked.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class ParentEvReportChartReqBean {
    String studentcode;
    String obsvpointcode;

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
}
