/*
 * Holds only infocode as a String, so the class is Serializable and an instance can be passed
 * whole by Java serialization.
 */
package com.garrelor.evtenix.net.bean.evaluate.response;

import java.io.Serializable;

/**
 * 一条评估动态：详情页按 infocode 取页面
 */
public class EvaluateDynamicResponse implements Serializable {
    private String infocode;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }
}
