/*
 * Data holder for a curbal string, an info string and a grows list of RechargeInfoDetail;
 * ExchangeBean carries these same three fields. The accessors just store and return the
 * references.
 */
package com.garrelor.evtenix.ui.order.bean;

import java.util.List;

public class Recharge {
    private String curbal;

    private String info;
    private List<RechargeInfoDetail> grows;

    public String getCurbal() {
        return curbal;
    }

    public void setCurbal(String curbal) {
        this.curbal = curbal;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<RechargeInfoDetail> getGrows() {
        return grows;
    }

    public void setGrows(List<RechargeInfoDetail> grows) {
        this.grows = grows;
    }
}
