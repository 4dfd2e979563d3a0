/*
 * Holds one point of a SuitLines chart: the plotted value, the label drawn under it, an index, and
 * a rptid that stays 0 when the three-argument constructor is used.
 */
package com.garrelor.evtenix.view.suitline;

/**
 * 折线上的一个点：值、横轴文字、序号与对应报告编号
 */
public class Unit {
    private float value;
    private String xValue;
    private int index;
    private int rptid;

    public Unit(float value, String xValue, int index) {
        this.value = value;
        this.xValue = xValue;
        this.index = index;
    }

    public Unit(float value, String xValue, int index, int rptid) {
        this(value, xValue, index);
        this.rptid = rptid;
    }

    public float getValue() {
        return value;
    }

    public String getXValue() {
        return xValue;
    }

    public int getIndex() {
        return index;
    }

    public int getRptid() {
        return rptid;
    }
}
