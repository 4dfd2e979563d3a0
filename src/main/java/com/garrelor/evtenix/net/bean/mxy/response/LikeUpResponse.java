/*
 * Holds four String fields, infotime, usertypecode, rolecode and userid, all null until set.
 * CoursesDeal and HotsDeal have fields with the same names and types, though no code here copies
 * values between them.
 */
package com.garrelor.evtenix.net.bean.mxy.response;

public class LikeUpResponse {

    private String infotime;
    private String usertypecode;
    private String rolecode;
    private String userid;

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
