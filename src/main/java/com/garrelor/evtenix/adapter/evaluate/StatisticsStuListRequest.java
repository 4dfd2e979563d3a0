/*
 * Plain holder for the rptid, classcode and obsvtfield strings, each with a getter and a setter
 * that do no checking, so any field left unset reads as null.
 */
package com.garrelor.evtenix.adapter.evaluate;

public class StatisticsStuListRequest {

    private String rptid;
    private String classcode;
    private String obsvtfield;


    public String getRptid() {
        return rptid;
    }

    public void setRptid(String rptid) {
        this.rptid = rptid;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }
}
