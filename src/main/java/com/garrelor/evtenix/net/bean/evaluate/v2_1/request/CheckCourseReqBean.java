/*
 * Wraps a single finishid string; the only constructor requires it, though the setter can replace
 * it later.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class CheckCourseReqBean {
    String finishid;

    public CheckCourseReqBean(String finishid) {
        this.finishid = finishid;
    }

    public String getFinishid() {
        return finishid;
    }

    public void setFinishid(String finishid) {
        this.finishid = finishid;
    }
}
