/*
 * Holds usertypecode and rolecode strings, both private with a getter and setter each; rolecode is
 * declared last, which changes nothing about how it is read or written.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class VideoLiveRequst {
    private String usertypecode;

    public String getUsertypecode() {
        return usertypecode;
    }

    public void setUsertypecode(String usertypecode) {
        this.usertypecode = usertypecode;
    }

    public String getRolecode() {
        return rolecode;
    }

    public void setRolecode(String rolecode) {
        this.rolecode = rolecode;
    }

    private String rolecode;
}
