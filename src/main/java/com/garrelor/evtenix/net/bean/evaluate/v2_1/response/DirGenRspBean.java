/*
 * Holds a single url String, which is null until setUrl is called, with no other logic.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

public class DirGenRspBean {

    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
