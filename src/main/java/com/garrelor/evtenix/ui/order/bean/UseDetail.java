package com.garrelor.evtenix.ui.order.bean;

/**
 * One handling record of a balance: what kind (typename), a note and the amount.
 */
public class UseDetail {
    private String typename;
    private String memo;
    private String bal;

    public String getTypename() {
        return typename;
    }

    public String getMemo() {
        return memo;
    }

    public String getBal() {
        return bal;
    }
}
