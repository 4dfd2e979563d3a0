/*
 * Event object carrying one boolean, needRefresh, set in the constructor and changeable afterwards
 * through the setter.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.bean;

public class EventRefreshAtdBean {
    public EventRefreshAtdBean(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    boolean needRefresh;

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
