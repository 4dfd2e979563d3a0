/*
 * Read-only result of a settlement: orderid and transno name the new order, paychannel its
 * channel, and the last seven fields are the pay fields that the two order beans also carry. Each
 * is a String, null when absent, with getters only.
 */
package com.garrelor.evtenix.ui.bbsp.pay.bean;

/**
 * The order the settlement made: its id, channel and the WeChat pay fields.
 */
public class PayOrderResponseBean {
    private String orderid;
    private String transno;
    private String paychannel;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getOrderid() {
        return orderid;
    }

    public String getTransno() {
        return transno;
    }

    public String getPaychannel() {
        return paychannel;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
