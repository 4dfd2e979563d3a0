/*
 * Pairs a temptypeid string with a list of Conttype entries, both null until set.
 */
package com.garrelor.evtenix.net.bean.czzj;

import java.util.List;

/**
 * 描述：  模板类型列表
 */
public class GrowthTypeDeal {

    private List<Conttype> conttype;
    private String temptypeid;

    public List<Conttype> getConttype() {
        return conttype;
    }

    /**
     * The list is stored, not copied, so callers share it.
     */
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
