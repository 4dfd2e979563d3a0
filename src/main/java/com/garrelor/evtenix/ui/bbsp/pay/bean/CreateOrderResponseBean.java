/*
 * Mutable holder for an order-creation result. It combines scalar order data (a base price id, pay
 * kind code, discount kind and amount, text and begin date) with two lists and three display
 * strings. The discounts list holds CreateOrderItemResponseBean entries, and grows holds Deduction
 * objects from the popup view package. Getters return the stored list references directly, so
 * changes a caller makes to a returned list are seen through this object.
 */
package com.garrelor.evtenix.ui.bbsp.pay.bean;

import com.garrelor.evtenix.view.popup.Deduction;

import java.util.List;

public class CreateOrderResponseBean {
    /**
     * basepriceid is an int here but a String in PayOrderRequestBean, so copying it across needs a
     * conversion, such as 12 to "12".
     */
    private int basepriceid;
    private String paykindcode;
    private String diskind;
    /**
     * disamt is a double, so sums built from it can show rounding error.
     */
    private double disamt;
    private String content;
    private String begdate;
    /**
     * Both list fields stay null until a setter is called, so readers must check for null before
     * iterating.
     */
    private List<CreateOrderItemResponseBean> discounts;
    private List<Deduction> grows;
    private String semestername;
    private String picname;
    private String studentname;

    public String getSemestername() {
        return semestername;
    }

    public void setSemestername(String semestername) {
        this.semestername = semestername;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public List<Deduction> getGrows() {
        return grows;
    }

    public void setGrows(List<Deduction> grows) {
        this.grows = grows;
    }

    public int getBasepriceid() {
        return basepriceid;
    }

    public void setBasepriceid(int basepriceid) {
        this.basepriceid = basepriceid;
    }

    public String getPaykindcode() {
        return paykindcode;
    }

    public void setPaykindcode(String paykindcode) {
        this.paykindcode = paykindcode;
    }

    public String getDiskind() {
        return diskind;
    }

    public void setDiskind(String diskind) {
        this.diskind = diskind;
    }

    public double getDisamt() {
        return disamt;
    }

    public void setDisamt(double disamt) {
        this.disamt = disamt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBegdate() {
        return begdate;
    }

    public void setBegdate(String begdate) {
        this.begdate = begdate;
    }

    public List<CreateOrderItemResponseBean> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(List<CreateOrderItemResponseBean> discounts) {
        this.discounts = discounts;
    }
}
