package com.garrelor.evtenix.view.recyclerview.bean;

/**
 * One cell of the growth-book calendar bar: year, term text and whether it is the chosen one.
 */
public class GrowthNavBean {

    private String year;
    private String text;
    private boolean selected;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
