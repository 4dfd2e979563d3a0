/*
 * Request holder with two string fields, atddate and classcode; both stay null unless their
 * setters are called.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.bean;

public class AtdTeacherRqBean {
    String atddate;
    String classcode;

    public String getAtddate() {
        return atddate;
    }

    public void setAtddate(String atddate) {
        this.atddate = atddate;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }
}
