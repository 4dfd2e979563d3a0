/*
 * Mutable request holder for three strings, rolecode, subtype and usertypecode, each with a plain
 * getter and setter; two fields are declared between accessors, which changes nothing, and every
 * field starts null until set.
 */
package com.garrelor.evtenix.net.bean.evaluate.request;

/**
 * 请求负责人
 */
public class EvaluatorMangerRequest {
    private String rolecode;//老师编号

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    private String subtype;

    public String getUsertypecode() {
        return usertypecode;
    }

    public void setUsertypecode(String usertypecode) {
        this.usertypecode = usertypecode;
    }

    private String usertypecode;

    public String getRolecode() {
        return rolecode;
    }

    public void setRolecode(String rolecode) {
        this.rolecode = rolecode;
    }
}
