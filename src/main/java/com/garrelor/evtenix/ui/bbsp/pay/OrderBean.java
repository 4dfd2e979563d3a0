/*
 * Carries an order's id and transaction number, its pay channel and a skip type, and the fields a
 * WeChat app payment request is built from. Being Serializable, it can be written into an Intent
 * extra. All fields are strings that stay null until set.
 */
package com.garrelor.evtenix.ui.bbsp.pay;

import java.io.Serializable;

/**
 * What the pay screen is handed to pay one order: the order, its channel and the WeChat pay fields.
 */
public class OrderBean implements Serializable {
    private String orderid;
    private String transno;
    private String payChannel;
    /**
     * skiptype is text with no checked values; its meaning lies with the code that reads it.
     */
    private String skiptype;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Named packageValue because package is a reserved word in Java and cannot be used as a field
     * name.
     */
    private String packageValue;
    private String noncestr;
    /**
     * The timestamp and nonce are kept as strings, exactly as the signed request needs them;
     * converting the timestamp to a number could change the text that sign was computed over.
     */
    private String timestamp;
    private String sign;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTransno() {
        return transno;
    }

    public void setTransno(String transno) {
        this.transno = transno;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getSkiptype() {
        return skiptype;
    }

    public void setSkiptype(String skiptype) {
        this.skiptype = skiptype;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
