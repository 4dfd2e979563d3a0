package com.garrelor.evtenix.ui.bbsp.pay.bean;

/**
 * Order detail, cancel and delete requests: the order id.
 */
public class OrderDetailRequestBean {
    private String orderid;

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
