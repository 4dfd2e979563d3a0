/*
 * Carries a comment or reply as seven fields with getters and setters and no checks. cid is an int
 * and is 0 when unset, while the other fields are strings that stay null until set.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * 评论/回复请求
 */
public class EvStoryFeedBackReqBean {
    private int cid;
    private String content;
    private String ctype;
    private String rolecode_obj;
    /**
     * Apart from content and rplreviewid, the fields match AddPraiseReqBean by name, but cid here
     * is an int. A value taken from there needs Integer.parseInt, which throws on non-numeric
     * text.
     */
    private String rplreviewid;
    private String userid_obj;
    private String usertypecode_obj;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getRplreviewid() {
        return rplreviewid;
    }

    public void setRplreviewid(String rplreviewid) {
        this.rplreviewid = rplreviewid;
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
