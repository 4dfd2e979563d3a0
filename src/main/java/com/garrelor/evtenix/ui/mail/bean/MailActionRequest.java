/*
 * Holds three string request fields, modulecode, contentcode and dataid, with plain getters and
 * setters; the samples above show that dataid and contentcode are carried as text even when they
 * look numeric.
 */
package com.garrelor.evtenix.ui.mail.bean;

public class MailActionRequest {

    /**
     * modulecode : cantreenote
     * contentcode : 00020001
     * dataid : 25
     */

    private String modulecode;
    private String contentcode;
    private String dataid;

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

    public String getDataid() {
        return dataid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }
}
