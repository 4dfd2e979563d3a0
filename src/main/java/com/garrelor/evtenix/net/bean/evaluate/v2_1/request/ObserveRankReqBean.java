/*
 * Wraps one obsvpointcode string; the only constructor requires it and the setter may replace it
 * later, so no instance can be made without a value.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class ObserveRankReqBean {
    public ObserveRankReqBean(String obsvpointcode) {
        this.obsvpointcode = obsvpointcode;
    }

    String obsvpointcode;

    public String getObsvpointcode() {
        return obsvpointcode;
    }

    public void setObsvpointcode(String obsvpointcode) {
        this.obsvpointcode = obsvpointcode;
    }
}
