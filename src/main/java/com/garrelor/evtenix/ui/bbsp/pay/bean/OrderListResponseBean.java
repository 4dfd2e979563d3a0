/*
 * Holds one order of the order list as parsed data, filled reflectively and read through getters.
 * It has the same seven pay fields as the detail and settlement beans, so a listed order carries
 * what paying it needs.
 */
package com.garrelor.evtenix.ui.bbsp.pay.bean;

/**
 * One order in the order lists: status (stat), whether it can be paid (ispay), expiry and the pay fields.
 */
public class OrderListResponseBean {
    private String orderid;
    private String transno;
    private String stat;
    /**
     * stat and ispay are strings; test them with equals, since == compares references.
     */
    private String ispay;
    private String endtime;
    private String paychannel;
    private String paykindcode;
    private String skiptype;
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

    public String getStat() {
        return stat;
    }

    /**
     * The only setter: stat is the one value app code can overwrite after parsing, while every
     * other field stays as received.
     */
    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getIspay() {
        return ispay;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getPaychannel() {
        return paychannel;
    }

    public String getPaykindcode() {
        return paykindcode;
    }

    public String getSkiptype() {
        return skiptype;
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
