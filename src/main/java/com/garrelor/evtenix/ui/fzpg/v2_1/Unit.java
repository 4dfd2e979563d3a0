/*
 * One calendar day and its value as two ints; both start at 0, which the class comment treats as
 * unsigned.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1;

/**
 * 签到日历的一天：日与当天所得（0 为未签到）
 */
public class Unit {
    private int day;
    private int value;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
