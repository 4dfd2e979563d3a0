/*
 * Carries a praise request as five strings, cid, ctype and three _obj fields, each with a getter
 * and a setter and no checks.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * 点赞请求
 */
public class AddPraiseReqBean {
    private String cid;
    private String ctype;
    /**
     * The _obj names match the fields of EvStoryFeedBackReqBean, but there cid is an int rather
     * than a String, so a value moved between the two needs converting.
     */
    private String rolecode_obj;
    private String userid_obj;
    private String usertypecode_obj;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getRolecode_obj() {
        return rolecode_obj;
    }

    public void setRolecode_obj(String rolecode_obj) {
        this.rolecode_obj = rolecode_obj;
    }

    public String getUserid_obj() {
        return userid_obj;
    }

    public void setUserid_obj(String userid_obj) {
        this.userid_obj = userid_obj;
    }

    public String getUsertypecode_obj() {
        return usertypecode_obj;
    }

    public void setUsertypecode_obj(String usertypecode_obj) {
        this.usertypecode_obj = usertypecode_obj;
    }
}
