/*
 * Carries the text for a hint dialog: the message plus the labels for the confirm and cancel
 * choices.
 */
package com.garrelor.evtenix.bean;

public class DialogHintBean {
    private String hint;
    private String sure;
    private String canlce;

    public DialogHintBean() {
    }

    /**
     * Sets only the hint; sure and canlce stay null until their setters or the three-argument
     * constructor supply them.
     */
    public DialogHintBean(String hint) {
        this.hint = hint;
    }

    public DialogHintBean(String hint, String sure, String canlce) {
        this.hint = hint;
        this.sure = sure;
        this.canlce = canlce;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getSure() {
        return sure;
    }

    public void setSure(String sure) {
        this.sure = sure;
    }

    public String getCanlce() {
        return canlce;
    }

    public void setCanlce(String canlce) {
        this.canlce = canlce;
    }
}
