/*
 * Carries the fields of a gift request as plain properties, each with a getter and a setter and no
 * checks. Because it is Serializable, it can travel in an Intent or Bundle extra.
 */
package com.garrelor.evtenix.view.popup;

import java.io.Serializable;

/**
 * 打赏请求参数
 */
public class GiftParmas implements Serializable {
    /**
     * Declaring no serialVersionUID leaves the JVM to derive one from the class shape, so adding,
     * removing or retyping a field stops older serialized copies from being read.
     */
    private int cid;
    /**
     * Int fields left unset read as 0 and String fields as null, so a caller cannot tell an unset
     * id from a real 0.
     */
    private String ctype;
    private int userid_obj;
    private String usertypecode_obj;
    private int rolecode_obj;
    private String modules;
    private String flag1;
    private String flag2;
    private String growcode;
    private String bal;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public int getUserid_obj() {
        return userid_obj;
    }

    public void setUserid_obj(int userid_obj) {
        this.userid_obj = userid_obj;
    }

    public String getUsertypecode_obj() {
        return usertypecode_obj;
    }

    public void setUsertypecode_obj(String usertypecode_obj) {
        this.usertypecode_obj = usertypecode_obj;
    }

    public int getRolecode_obj() {
        return rolecode_obj;
    }

    public void setRolecode_obj(int rolecode_obj) {
        this.rolecode_obj = rolecode_obj;
    }

    public String getModules() {
        return modules;
    }

    public void setModules(String modules) {
        this.modules = modules;
    }

    public String getFlag1() {
        return flag1;
    }

    public void setFlag1(String flag1) {
        this.flag1 = flag1;
    }

    public String getFlag2() {
        return flag2;
    }

    public void setFlag2(String flag2) {
        this.flag2 = flag2;
    }

    public String getGrowcode() {
        return growcode;
    }

    public void setGrowcode(String growcode) {
        this.growcode = growcode;
    }

    public String getBal() {
        return bal;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }
}
