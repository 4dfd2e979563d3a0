/*
 * Holds platecode, infocode and kindcode as boxed Integers, plus a flag string. Unlike the int
 * fields of GiveUserRequest, each code stays null until set, so callers can tell an unset code
 * from 0.
 */
package com.garrelor.evtenix.ui.mxy.callback;

public class PostLogBean {

    private Integer platecode;
    private Integer infocode;
    private Integer kindcode;
    private String  flag;

    public Integer getPlatecode() {
        return platecode;
    }

    public void setPlatecode(Integer platecode) {
        this.platecode = platecode;
    }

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

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
