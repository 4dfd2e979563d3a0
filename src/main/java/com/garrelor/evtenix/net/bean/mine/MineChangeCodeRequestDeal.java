package com.garrelor.evtenix.net.bean.mine;

/**
 * Password change: the old and the new password.
 */
public class MineChangeCodeRequestDeal {
    private String oldpasswd;
    private String newpasswd;

    public void setOldpasswd(String oldpasswd) {
        this.oldpasswd = oldpasswd;
    }

    public void setNewpasswd(String newpasswd) {
        this.newpasswd = newpasswd;
    }
}
