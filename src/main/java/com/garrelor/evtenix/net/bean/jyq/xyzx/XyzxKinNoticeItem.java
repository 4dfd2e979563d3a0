package com.garrelor.evtenix.net.bean.jyq.xyzx;

/**
 * 校园资讯 request item: the notice (infocode) or the kind/type of the listed ones.
 */
public class XyzxKinNoticeItem {

    private String infocode;
    private String infokind;
    private String infotype;
    private String infotypecode;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public String getInfokind() {
        return infokind;
    }

    public void setInfokind(String infokind) {
        this.infokind = infokind;
    }

    public String getInfotype() {
        return infotype;
    }

    public void setInfotype(String infotype) {
        this.infotype = infotype;
    }

    public String getInfotypecode() {
        return infotypecode;
    }

    public void setInfotypecode(String infotypecode) {
        this.infotypecode = infotypecode;
    }
}
