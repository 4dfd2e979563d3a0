/*
 * Pairs a folder id with its list of Conttype entries. The list is null until set, and it is
 * stored and returned as the same reference, not a copy.
 */
package com.garrelor.evtenix.net.bean.czzj_new.content;

import java.util.List;

public class GrowthTypeDeal {
    private String temptypeid;
    private List<Conttype> conttype;

    public List<Conttype> getConttype() {
        return conttype;
    }

    public void setConttype(List<Conttype> conttype) {
        this.conttype = conttype;
    }

    public String getTemptypeid() {
        return temptypeid;
    }

    public void setTemptypeid(String temptypeid) {
        this.temptypeid = temptypeid;
    }
}
