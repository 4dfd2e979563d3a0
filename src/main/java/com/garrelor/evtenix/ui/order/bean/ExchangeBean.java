/*
 * Plain data holder with getters and setters for the strings curbal, integral and info and for two
 * lists of RechargeInfoDetail, grows and integrals. It carries the same curbal, info and grows
 * fields as Recharge, plus integral and integrals. Setters keep the given references as they are.
 */
package com.garrelor.evtenix.ui.order.bean;

import java.util.List;

public class ExchangeBean {
    private String curbal;
    private List<RechargeInfoDetail> grows;
    private String info;
    private String integral;
    private List<RechargeInfoDetail> integrals;

    public String getCurbal() {
        return curbal;
    }

    public void setCurbal(String curbal) {
        this.curbal = curbal;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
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

    public List<RechargeInfoDetail> getIntegrals() {
        return integrals;
    }

    public void setIntegrals(List<RechargeInfoDetail> integrals) {
        this.integrals = integrals;
    }
}
