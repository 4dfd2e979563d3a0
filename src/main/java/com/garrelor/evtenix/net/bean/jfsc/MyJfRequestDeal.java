package com.garrelor.evtenix.net.bean.jfsc;

/**
 * Request row for the user's points (302102); type 0 = the total.
 */
public class MyJfRequestDeal {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
