/*
 * Holds one obsvpointcode string, set by the only constructor and changeable through the setter;
 * the field is declared last, but that does not affect behaviour.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class ObserverPointGetChildReqBean {
    public String getObsvpointcode() {
        return obsvpointcode;
    }

    public void setObsvpointcode(String obsvpointcode) {
        this.obsvpointcode = obsvpointcode;
    }

    public ObserverPointGetChildReqBean(String obsvpointcode) {
        this.obsvpointcode = obsvpointcode;
    }

    String obsvpointcode;
}
