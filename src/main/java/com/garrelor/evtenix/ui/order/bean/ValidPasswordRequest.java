/*
 * Request holder carrying two strings, mobile and paypasswd, which are set and read through plain
 * accessors with no checks or formatting.
 */
package com.garrelor.evtenix.ui.order.bean;

public class ValidPasswordRequest {

    private String mobile;
    private String paypasswd;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPaypasswd() {
        return paypasswd;
    }

    public void setPaypasswd(String paypasswd) {
        this.paypasswd = paypasswd;
    }
}
