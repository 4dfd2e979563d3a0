/*
 * Holds a single kind code string, read and written through its two accessors.
 */
package com.garrelor.evtenix.bean;

public class AutoClassBean {
    private String kindcode;

    public String getKindcode() {
        return kindcode;
    }

    public void setKindcode(String kindcode) {
        this.kindcode = kindcode;
    }
}
