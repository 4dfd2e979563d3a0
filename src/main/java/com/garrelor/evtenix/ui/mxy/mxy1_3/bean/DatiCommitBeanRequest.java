/*
 * Carries one answer choice as three plain ints. An unset field reads back as 0 rather than null,
 * and the setters store values without checking them.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.bean;

public class DatiCommitBeanRequest {

    /**
     * infocode : 答题编号
     * quid : 问题编号
     * anid : 选中的答案编号
     */

    private int infocode;
    private int quid;
    private int anid;

    public int getInfocode() {
        return infocode;
    }

    public void setInfocode(int infocode) {
        this.infocode = infocode;
    }

    public int getQuid() {
        return quid;
    }

    public void setQuid(int quid) {
        this.quid = quid;
    }

    public int getAnid() {
        return anid;
    }

    public void setAnid(int anid) {
        this.anid = anid;
    }
}
