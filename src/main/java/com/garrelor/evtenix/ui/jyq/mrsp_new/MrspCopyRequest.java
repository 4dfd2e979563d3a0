/*
 * Carries school, class, school year, term, a source week, a target week and a flag, all as
 * strings with plain getters and setters. No field has a default, so any field left unset stays
 * null.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

/**
 * Request body for copying the recipes of week weeknum onto week weeknum1.
 */
public class MrspCopyRequest {
    private String schoolcode;
    private String classcode;
    private String schoolyear;
    private String term;
    private String weeknum;
    private String weeknum1;
    /**
     * Sent exactly as set; this class gives it no default or meaning.
     */
    private String flag;

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getSchoolyear() {
        return schoolyear;
    }

    public void setSchoolyear(String schoolyear) {
        this.schoolyear = schoolyear;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getWeeknum() {
        return weeknum;
    }

    public void setWeeknum(String weeknum) {
        this.weeknum = weeknum;
    }

    public String getWeeknum1() {
        return weeknum1;
    }

    public void setWeeknum1(String weeknum1) {
        this.weeknum1 = weeknum1;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
