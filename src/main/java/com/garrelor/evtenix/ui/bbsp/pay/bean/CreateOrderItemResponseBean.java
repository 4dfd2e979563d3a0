/*
 * Mutable holder for one entry in the discounts list of CreateOrderResponseBean. It pairs three
 * int ids with two double amounts, a text field and a count, each exposed through a plain getter
 * and setter.
 */
package com.garrelor.evtenix.ui.bbsp.pay.bean;

public class CreateOrderItemResponseBean {
    /**
     * The int fields default to 0 when never set, so an unset id reads the same as a real id of 0.
     */
    private int basepriceid;
    private int discountid;
    private int disbaserlatid;
    /**
     * disamt and oldamt are doubles, so amounts carry binary rounding; for example, 0.1 is not
     * stored exactly.
     */
    private double disamt;
    private double oldamt;
    private String content;
    private int num;

    public int getBasepriceid() {
        return basepriceid;
    }

    public void setBasepriceid(int basepriceid) {
        this.basepriceid = basepriceid;
    }

    public int getDiscountid() {
        return discountid;
    }

    public void setDiscountid(int discountid) {
        this.discountid = discountid;
    }

    public int getDisbaserlatid() {
        return disbaserlatid;
    }

    public void setDisbaserlatid(int disbaserlatid) {
        this.disbaserlatid = disbaserlatid;
    }

    public double getDisamt() {
        return disamt;
    }

    public void setDisamt(double disamt) {
        this.disamt = disamt;
    }

    public double getOldamt() {
        return oldamt;
    }

    public void setOldamt(double oldamt) {
        this.oldamt = oldamt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
