/*
 * One list element used by both Recharge and ExchangeBean: a double value, the strings growname
 * and growpic, and an int growcode. It has plain getters and setters, and the numeric fields stay
 * zero when they are never set.
 */
package com.garrelor.evtenix.ui.order.bean;

public class RechargeInfoDetail  {

    private double value;

    private String growname;

    private String growpic;

    private int growcode;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getGrowname() {
        return growname;
    }

    public void setGrowname(String growname) {
        this.growname = growname;
    }

    public String getGrowpic() {
        return growpic;
    }

    public void setGrowpic(String growpic) {
        this.growpic = growpic;
    }

    public int getGrowcode() {
        return growcode;
    }

    public void setGrowcode(int growcode) {
        this.growcode = growcode;
    }
}
