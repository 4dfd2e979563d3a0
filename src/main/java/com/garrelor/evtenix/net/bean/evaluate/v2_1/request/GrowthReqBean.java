/*
 * Wraps one studentcode string given at construction; the class has no setter and no empty
 * constructor.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class GrowthReqBean {

    String studentcode;

    public GrowthReqBean(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getStudentcode() {
        return studentcode;
    }
}
