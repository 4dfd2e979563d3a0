/*
 * Mutable holder for three string inputs: obsvtfield, paykindcode and studentcode. Each stays null
 * until its setter is called; the last two share names with fields of PaymentListResponseBean.
 */
package com.garrelor.evtenix.ui.bbsp.pay.bean;

public class CreateOrderRequestBean {
    private String obsvtfield;

    private String paykindcode;

    private String studentcode;

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

    public String getPaykindcode() {
        return paykindcode;
    }

    public void setPaykindcode(String paykindcode) {
        this.paykindcode = paykindcode;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }
}
