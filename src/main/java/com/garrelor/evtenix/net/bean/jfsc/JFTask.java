package com.garrelor.evtenix.net.bean.jfsc;

/**
 * One credit rule entry; va holds the count of signed days as a String.
 */
public class JFTask {

    private String va;

    public String getVa() {
        return va;
    }

    public void setVa(String va) {
        this.va = va;
    }
}
