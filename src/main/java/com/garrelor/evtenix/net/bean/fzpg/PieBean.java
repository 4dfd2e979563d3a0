/*
 * Holds one slice's float value and an int colour; the one-argument constructor sets only the
 * value, so pieColor stays 0 until setPieColor is called.
 */
package com.garrelor.evtenix.net.bean.fzpg;

public class PieBean {
    private int pieColor;

    private float itemValue;

    public PieBean() {
    }

    public PieBean(float itemValue) {
        this.itemValue = itemValue;
    }

    public int getPieColor() {
        return pieColor;
    }

    public void setPieColor(int pieColor) {
        this.pieColor = pieColor;
    }

    public float getItemValue() {
        return itemValue;
    }

    public void setItemValue(float itemValue) {
        this.itemValue = itemValue;
    }
}
