/*
 * Groups three String totals and a link String with two lists, one of JFDetails entries and one of
 * JFTask entries, each stored and returned through plain getters and setters.
 */
package com.garrelor.evtenix.net.bean.jfsc;

import java.util.List;

public class MineJFResponseDeal {

    /**
     * These totals are Strings, not numbers, and stay null until set.
     */
    private String credits;
    private String accredits;
    private String totalcredits;
    private String abouturl;
    private List<JFDetails> detailed;
    private List<JFTask> rule;

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getAccredits() {
        return accredits;
    }

    public void setAccredits(String accredits) {
        this.accredits = accredits;
    }

    public String getTotalcredits() {
        return totalcredits;
    }

    public void setTotalcredits(String totalcredits) {
        this.totalcredits = totalcredits;
    }

    public String getAbouturl() {
        return abouturl;
    }

    public void setAbouturl(String abouturl) {
        this.abouturl = abouturl;
    }

    public List<JFDetails> getDetailed() {
        return detailed;
    }

    /**
     * The list is kept by reference, not copied, so later changes made through the caller's list
     * also show in getDetailed.
     */
    public void setDetailed(List<JFDetails> detailed) {
        this.detailed = detailed;
    }

    public List<JFTask> getRule() {
        return rule;
    }

    public void setRule(List<JFTask> rule) {
        this.rule = rule;
    }
}
