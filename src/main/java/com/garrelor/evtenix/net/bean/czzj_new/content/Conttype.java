/*
 * Plain holder that pairs a type name with its id; both fields start as null and change only
 * through the setters.
 */
package com.garrelor.evtenix.net.bean.czzj_new.content;

public class Conttype {
    private String conttypename;
    private String conttypeid;

    public String getConttypename() {
        return conttypename;
    }

    public void setConttypename(String conttypename) {
        this.conttypename = conttypename;
    }

    public String getConttypeid() {
        return conttypeid;
    }

    public void setConttypeid(String conttypeid) {
        this.conttypeid = conttypeid;
    }
}
