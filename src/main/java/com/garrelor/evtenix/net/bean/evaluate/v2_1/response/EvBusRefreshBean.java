/*
 * Carries one refresh flag that the only constructor sets and setReFresh can change, with no other
 * state.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

public class EvBusRefreshBean {
    boolean isReFresh;

    public boolean isReFresh() {
        return isReFresh;
    }

    public void setReFresh(boolean reFresh) {
        isReFresh = reFresh;
    }

    public EvBusRefreshBean(boolean isReFresh) {
        this.isReFresh = isReFresh;
    }
}
