/*
 * Carries only the infocode string, which is null until setInfocode is called.
 */
package com.garrelor.evtenix.bean.home;

/**
 * 评估动态详情请求
 */
public class PgdtEvalListRespone {
    private String infocode;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }
}
