/*
 * Holds a single string, obsvtfield, with a plain getter and setter; unset means null.
 */
package com.garrelor.evtenix.net.bean.evaluate.request;

/**
 * 请求观察点
 */
public class EvaluateObservationResquest {

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

    private String obsvtfield;
}
