/*
 * Carries a settings update with setflag, backpic and a numeric setid through plain accessors.
 */
package com.garrelor.evtenix.net.bean.quanzi;

public class settingReqest{

    private String setflag;
    private String backpic;
    /**
     * Boxed Integer, so setid is null until set, and unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer setid;

    public Integer getSetid() {
        return setid;
    }

    public void setSetid(Integer setid) {
        this.setid = setid;
    }

    public String getBackpic() {
        return backpic;
    }

    public void setBackpic(String backpic) {
        this.backpic = backpic;
    }

    public String getSetflag() {
        return setflag;
    }

    public void setSetflag(String setflag) {
        this.setflag = setflag;
    }
}
