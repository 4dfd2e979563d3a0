/*
 * Holds infocode and platecode strings with plain accessors.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class EvTheroyDetailReqBean {
    String infocode;
    String platecode;

    /**
     * With this empty constructor both fields stay null; the other constructor sets infocode only,
     * so platecode stays null until it is set afterwards.
     */
    public EvTheroyDetailReqBean() {
    }

    public String getInfocode() {
        return infocode;
    }

    public EvTheroyDetailReqBean(String infocode) {
        this.infocode = infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public String getPlatecode() {
        return platecode;
    }

    public void setPlatecode(String platecode) {
        this.platecode = platecode;
    }
}
