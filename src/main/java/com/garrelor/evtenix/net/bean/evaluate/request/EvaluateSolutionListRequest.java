/*
 * Holds a single string, obsvtfield, with a plain getter and setter; unset means null.
 */
package com.garrelor.evtenix.net.bean.evaluate.request;

/**
 * 成长解决方案
 */
public class EvaluateSolutionListRequest {
    private String obsvtfield;

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }
}
