/*
 * Carries one order's full detail as read-only data: every field is private, there are only
 * getters, and no constructor or setter takes values, so the fields can only be filled
 * reflectively, as a JSON deserializer does. The rest of the app reads them through the getters.
 */
package com.garrelor.evtenix.ui.bbsp.pay.bean;

/**
 * One order in full: what was bought, for whom and when, the amount, deductions, cash paid, status and the pay fields.
 */
public class OrderDetailResponseBean {
    /**
     * Any field absent from the data keeps the Java default: null for each String and 0.0 for
     * orderamt.
     */
    private String orderid;
    private String transno;
    private String stat;
    /**
     * orderamt is the only numeric field. Money values such as denmoney and thdpartymone stay
     * strings, so they need parsing before any sum; adding them as strings concatenates instead,
     * e.g. "3" + "2" gives "32".
     */
    private double orderamt;
    private String ispay;
    private String iseffect;
    private String endtime;
    private String paychannel;
    private String paykindcode;
    private String paykindname;
    private String skiptype;
    private String basepriceid;
    private String begdate;
    private String enddate;
    private String content;
    private String denmoney;
    private String dentype;
    private String ordertime;
    private String remark;
    private String semestername;
    private String studentname;
    private String thdpartymone;
    /**
     * appid, partnerid, prepayid, packageValue, noncestr, timestamp and sign are the same seven
     * pay fields that OrderListResponseBean and PayOrderResponseBean carry under the same names.
     */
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
     * Gives 0.0 both for a free order and for data that had no amount; the two can't be told apart
     * here.
     */
    public double getOrderamt() {
        return orderamt;
    }

    public String getIspay() {
        return ispay;
    }

    public String getIseffect() {
        return iseffect;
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

    public String getPaykindname() {
        return paykindname;
    }

    public String getSkiptype() {
        return skiptype;
    }

    public String getBasepriceid() {
        return basepriceid;
    }

    public String getBegdate() {
        return begdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getContent() {
        return content;
    }

    public String getDenmoney() {
        return denmoney;
    }

    public String getDentype() {
        return dentype;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getRemark() {
        return remark;
    }

    public String getSemestername() {
        return semestername;
    }

    public String getStudentname() {
        return studentname;
    }

    public String getThdpartymone() {
        return thdpartymone;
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
