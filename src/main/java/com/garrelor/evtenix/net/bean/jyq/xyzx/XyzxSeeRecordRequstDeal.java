/*
 * Holds the three String keys of the request; none has a default.
 */
package com.garrelor.evtenix.net.bean.jyq.xyzx;

/**
 * Request for a notice's view record in one class, read or unread.
 */
public class XyzxSeeRecordRequstDeal {

    private String infocode;
    private String classcode;
    /**
     * Kept as text, so the caller must send the exact strings meant for read and unread; nothing
     * here converts a boolean.
     */
    private String readflag;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getReadflag() {
        return readflag;
    }

    public void setReadflag(String readflag) {
        this.readflag = readflag;
    }
}
