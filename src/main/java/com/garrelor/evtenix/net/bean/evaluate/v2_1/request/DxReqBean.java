/*
 * Request data made of a flag, a target cid and a ctype, plus userid_obj, rolecode_obj and
 * usertypecode_obj strings; every member is a plain getter and setter pair with no checks.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class DxReqBean {
    String flag;
    String userid_obj;
    String rolecode_obj;
    /**
     * Because cid is a primitive int, it reads 0 unless set, so an unset target looks the same as
     * target 0.
     */
    int cid;//目标编码
    String ctype;

    public String getUserid_obj() {
        return userid_obj;
    }

    public void setUserid_obj(String userid_obj) {
        this.userid_obj = userid_obj;
    }


    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    /**
     * Declared among the accessors instead of with the other fields, but it behaves like them: it
     * has package access and is null until set.
     */
    String usertypecode_obj;

    public String getRolecode_obj() {
        return rolecode_obj;
    }

    public void setRolecode_obj(String rolecode_obj) {
        this.rolecode_obj = rolecode_obj;
    }

    public String getUsertypecode_obj() {
        return usertypecode_obj;
    }

    public void setUsertypecode_obj(String usertypecode_obj) {
        this.usertypecode_obj = usertypecode_obj;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
