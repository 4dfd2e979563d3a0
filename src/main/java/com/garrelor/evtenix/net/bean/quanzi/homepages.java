/*
 * Groups a user's home page header, with ids, role and type codes, name, pictures and a content
 * count, together with the list of homepageitem entries. All members are plain getters and
 * setters.
 */
package com.garrelor.evtenix.net.bean.quanzi;

import java.util.List;

public class homepages {

    private String sign;
    private String userid;
    /**
     * Only rolecode and usertypecode start as ""; the other String fields and contents are null
     * until set, so callers should check them before use.
     */
    private String rolecode  = "";
    private String usertypecode  = "";
    private String username;
    private String picname;
    private String backpic;
    /**
     * contentnum is stored as given and is not computed from contents, so it need not match
     * contents.size().
     */
    private String contentnum;
    private List<homepageitem> contents = null;

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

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

    public String getBackpic() {
        return backpic;
    }

    public void setBackpic(String backpic) {
        this.backpic = backpic;
    }

    public List<homepageitem> getContents() {
        return contents;
    }

    /**
     * Keeps the passed list reference as is.
     */
    public void setContents(List<homepageitem> contents) {
        this.contents = contents;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getContentnum() {
        return contentnum;
    }

    public void setContentnum(String contentnum) {
        this.contentnum = contentnum;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
