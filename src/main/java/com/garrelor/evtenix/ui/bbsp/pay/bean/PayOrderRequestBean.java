/*
 * Mutable holder for the fields of a pay-order request: base price id, pay kind, discount kind and
 * ids, amounts, pay channel, user and student identity, and the dntype and obsvtfield strings.
 * Every field has a plain getter and setter and no validation, so any value, including null
 * strings and negative amounts, is kept as given. Several names and types match fields of
 * CreateOrderResponseBean and CreateOrderItemResponseBean, so a request can be filled from those
 * results.
 */
package com.garrelor.evtenix.ui.bbsp.pay.bean;

public class PayOrderRequestBean {


    /**
     * Unlike the int basepriceid in the create-order beans, this one is a String, so a copied id
     * must be converted first.
     */
    private String basepriceid;
    private String paykindcode;
    private String diskind;
    /**
     * orderamt, dislinds and money are doubles, defaulting to 0.0, so an unset amount can't be
     * told apart from a real zero.
     */
    private double orderamt;
    private String paychannel;
    /**
     * discountid and disbaserlatid are ints like their namesakes in CreateOrderItemResponseBean,
     * so they copy across with no conversion and default to 0.
     */
    private int discountid;
    private int disbaserlatid;
    private double dislinds;
    /**
     * userid defaults to 0 when not set, while username stays null.
     */
    private int userid;
    private String username;
    private String studentcode;
    private double money;
    private String dntype;
    private String obsvtfield;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getDntype() {
        return dntype;
    }

    public void setDntype(String dntype) {
        this.dntype = dntype;
    }

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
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

    public String getBasepriceid() {
        return basepriceid;
    }

    public void setBasepriceid(String basepriceid) {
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

    public double getOrderamt() {
        return orderamt;
    }

    public void setOrderamt(double orderamt) {
        this.orderamt = orderamt;
    }

    public String getPaychannel() {
        return paychannel;
    }

    public void setPaychannel(String paychannel) {
        this.paychannel = paychannel;
    }

    public double getDislinds() {
        return dislinds;
    }

    public void setDislinds(double dislinds) {
        this.dislinds = dislinds;
    }
}
