/*
 * Holds one entry of the detailed list in MineJFResponseDeal as six String fields, each with a
 * plain getter and setter.
 */
package com.garrelor.evtenix.net.bean.jfsc;

public class JFDetails {

    /**
     * Every field, including credits and usrtime, is a String that stays null until its setter
     * runs, so a caller that sorts or sums entries must parse them and handle null first.
     */
    private String credits;
    private String duibaid;
    private String type;
    private String transno;
    private String explain;
    private String usrtime;

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getDuibaid() {
        return duibaid;
    }

    public void setDuibaid(String duibaid) {
        this.duibaid = duibaid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTransno() {
        return transno;
    }

    public void setTransno(String transno) {
        this.transno = transno;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getUsrtime() {
        return usrtime;
    }

    public void setUsrtime(String usrtime) {
        this.usrtime = usrtime;
    }
}
