/*
 * Serializable holder for one entry of a week picker: a week label, a current-week string and a
 * selection flag that starts false.
 */
package com.garrelor.evtenix.net.bean.jyq.yzjh_new;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and any change to
 * the fields changes that value.
 */
public class MyWeeksData implements Serializable {

    private String crrentWeeks;
    private String week;
    private boolean isselecte;

    public String getCrrentWeeks() {
        return crrentWeeks;
    }

    public void setCrrentWeeks(String crrentWeeks) {
        this.crrentWeeks = crrentWeeks;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean getIsselecte() {
        return isselecte;
    }

    public void setIsselecte(boolean isselecte) {
        this.isselecte = isselecte;
    }
}
