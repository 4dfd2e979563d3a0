/*
 * Holds one obsvtfield string, fixed at construction because the class provides no setter.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class CollectReqBean {
    public CollectReqBean(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

    String obsvtfield;

    public String getObsvtfield() {
        return obsvtfield;
    }
}
