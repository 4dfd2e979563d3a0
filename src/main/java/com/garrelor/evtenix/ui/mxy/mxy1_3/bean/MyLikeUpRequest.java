/*
 * Carries four boxed Integers, infocode, platecode, kindcode and flag, so each stays null until
 * set and a serializer that skips nulls can leave it out.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.bean;

public class MyLikeUpRequest {

    private Integer infocode;
    private Integer platecode;
    private Integer kindcode;
    /**
     * Flag is an Integer here but an int in CommentCommitRequestBean, where it cannot be null.
     */
    private Integer flag;

    public Integer getInfocode() {
        return infocode;
    }

    public void setInfocode(Integer infocode) {
        this.infocode = infocode;
    }

    public Integer getKindcode() {
        return kindcode;
    }

    public void setKindcode(Integer kindcode) {
        this.kindcode = kindcode;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public Integer getPlatecode() {
        return platecode;
    }

    public void setPlatecode(Integer platecode) {
        this.platecode = platecode;
    }
}
