/*
 * Request body holding one class code, boxed so it can stay null when unset.
 */
package com.garrelor.evtenix.bean.registeration.request;

public class ClassRegisterRateRequest {
    private Integer classcode;

    public Integer getClasscode() {
        return classcode;
    }

    public void setClasscode(Integer classcode) {
        this.classcode = classcode;
    }
}
