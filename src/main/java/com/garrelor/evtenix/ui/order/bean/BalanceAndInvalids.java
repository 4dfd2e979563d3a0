package com.garrelor.evtenix.ui.order.bean;

/**
 * One 萌豆 batch, still usable or expired: the amount, a note and its valid period ("0" when
 * unlimited).
 */
public class BalanceAndInvalids {
    private String bal;
    private String memo;
    private String starttime;
    private String endtime;

    public String getBal() {
        return bal;
    }

    public String getMemo() {
        return memo;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }
}
