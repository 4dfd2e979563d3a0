/*
 * Wraps one operation-code string that is set when the object is built and can be replaced with
 * setSelected_opCode; there is no no-argument constructor.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

public class OpCode {

    /**
     * 操作码
     */
    String selected_opCode;

    public String getSelected_opCode() {
        return selected_opCode;
    }

    public void setSelected_opCode(String selected_opCode) {
        this.selected_opCode = selected_opCode;
    }

    public OpCode(String selected_opCode) {
        this.selected_opCode = selected_opCode;
    }
}
