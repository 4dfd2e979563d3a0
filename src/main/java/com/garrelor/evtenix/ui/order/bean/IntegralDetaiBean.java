/*
 * Data holder that pairs a bal string with a handles list of UseDetail entries; its accessors only
 * read and write the two fields.
 */
package com.garrelor.evtenix.ui.order.bean;

import java.util.List;

public class IntegralDetaiBean {

    private String bal;

    private List<UseDetail> handles;

    public String getBal() {
        return bal;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }

    public List<UseDetail> getHandles() {
        return handles;
    }

    public void setHandles(List<UseDetail> handles) {
        this.handles = handles;
    }

}
