/*
 * Holds one classcode String, which stays null until setClasscode assigns it.
 */
package com.garrelor.evtenix.net.bean.footprint.request;

public class FootprintSelectChildResquestBean {
    private String classcode;

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }
}
