/*
 * Holds seven strings, modulecode, contentcode, dataid, action, colid, msgid and readid, each
 * stored and returned unchanged by its setter and getter.
 */
package com.garrelor.evtenix.net.bean.mine;

public class MineMyFavorteDeleteResquestDeal {

    private String modulecode;
    private String contentcode;
    private String dataid;
    private String action;
    /**
     * colid is a String here but an int in MineMyFavorteReponstDeal, so copying it across needs a
     * conversion, such as 1605 becoming "1605".
     */
    private  String colid;

    public String getColid() {
        return colid;
    }

    public void setColid(String colid) {
        this.colid = colid;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getReadid() {
        return readid;
    }

    public void setReadid(String readid) {
        this.readid = readid;
    }

    /**
     * msgid and readid are declared after their accessors; like the other fields they stay null
     * unless set.
     */
    private String msgid;
     private String readid;



    public String getDataid() {
        return dataid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
    public String getModulecode() {
        return modulecode;
    }

    public void setModulecode(String modulecode) {
        this.modulecode = modulecode;
    }

    public String getContentcode() {
        return contentcode;
    }

    public void setContentcode(String contentcode) {
        this.contentcode = contentcode;
    }

}
