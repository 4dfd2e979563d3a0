/*
 * Holds one deduction option: a type code, an info text and two amounts, money and value, all set
 * and read through plain accessors.
 */
package com.garrelor.evtenix.view.popup;

/**
 * 抵扣项：type "0" 积分, "1" 萌豆
 */
public class Deduction {
    /**
     * Nothing here checks the code against the two types the class comment names.
     */
    private String type;
    private String info;
    private double money;
    private double value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
