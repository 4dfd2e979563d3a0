/*
 * Holds one double, r_value, behind a plain getter and setter.
 */
package com.garrelor.evtenix.ui.order.bean;

public class ExchangeResult {

    private double r_value;

    public double getR_value() {
        return r_value;
    }

    public void setR_value(double r_value) {
        this.r_value = r_value;
    }
}
