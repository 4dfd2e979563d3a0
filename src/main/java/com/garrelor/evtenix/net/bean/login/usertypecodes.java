/*
 * Declares getters only, so the two fields can be filled only by direct field access such as
 * reflection.
 */
package com.garrelor.evtenix.net.bean.login;

/**
 * 用户的身份之一（多身份用户有多个）: its type code and name.
 */
public class usertypecodes {
    private String usertypecode;
    private String usertypename;

    public String getUsertypecode() {
        return usertypecode;
    }

    public String getUsertypename() {
        return usertypename;
    }
}
