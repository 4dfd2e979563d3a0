package com.garrelor.evtenix.ui.order.bean;

/**
 * 我的财富: the user's 萌豆 (md) and points (integral) balances, their rule pages, whether a pay
 * password is still to be set (flag "1") and a reminder line.
 */
public class MyFortune {
    private String md;
    private String integral;
    private String mdurl;
    private String integralurl;
    private String flag;
    private String memo;

    public String getMd() {
        return md;
    }

    public String getIntegral() {
        return integral;
    }

    public String getMdurl() {
        return mdurl;
    }

    public String getIntegralurl() {
        return integralurl;
    }

    public String getFlag() {
        return flag;
    }

    public String getMemo() {
        return memo;
    }
}
