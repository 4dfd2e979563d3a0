/*
 * Pairs an observation point code with a student code. It has the same shape as
 * CollectRequestBean, with the point code in place of the observation field.
 */
package com.garrelor.evtenix.bean.evaluate;

public class CollectTopicRequestBean {

    private String obsvpointcode;
    private String studentcode;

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
