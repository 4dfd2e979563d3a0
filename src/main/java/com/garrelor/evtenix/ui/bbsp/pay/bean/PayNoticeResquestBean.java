/*
 * Mutable holder for a single transno string, null until set.
 */
package com.garrelor.evtenix.ui.bbsp.pay.bean;

public class PayNoticeResquestBean {
    private String transno;

    public String getTransno() {
        return transno;
    }

    public void setTransno(String transno) {
        this.transno = transno;
    }
}
