/*
 * Mutable holder for one payment-list entry. It holds six strings for the pay kind code and name,
 * student code and name, an end date and a picture path, each null until its setter runs.
 * paykindcode and studentcode share names with the fields of CreateOrderRequestBean, so an entry
 * can supply those request values.
 */
package com.garrelor.evtenix.ui.bbsp.pay.bean;

public class PaymentListResponseBean {

    private String paykindcode;
    private String paykindname;
    private String studentcode;
    private String studentname;
    /**
     * enddate is kept as a plain string, so this class does no date parsing or checking.
     */
    private String enddate;
    private String picpath;

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getPaykindcode() {
        return paykindcode;
    }

    public void setPaykindcode(String paykindcode) {
        this.paykindcode = paykindcode;
    }

    public String getPaykindname() {
        return paykindname;
    }

    public void setPaykindname(String paykindname) {
        this.paykindname = paykindname;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }
}
