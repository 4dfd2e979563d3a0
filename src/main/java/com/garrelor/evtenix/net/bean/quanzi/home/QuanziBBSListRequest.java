package com.garrelor.evtenix.net.bean.quanzi.home;

/**
 * Circle home list request: whose posts (0 all, 1 teachers, 2 parents).
 */
public class QuanziBBSListRequest {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
