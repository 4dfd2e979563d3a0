package com.garrelor.evtenix.ui.bbsp.pay.order;

/**
 * One label/value row of the order detail; colour 2 marks the amount rows.
 */
public class OrderDetailVO {
    private String label;
    private String value;
    private int color;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
