package com.garrelor.evtenix.ui.bbsp.pay.bean;

/**
 * Order list query: the status asked for (all, waiting for payment, paid).
 */
public class OrderListRequestBean {
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }
}
