package com.garrelor.evtenix.net.bean.mine;

/**
 * The child's invitation (邀请码): the code family members enter and the text shared with it.
 */
public class InviteInfoBean {
    private String invitationcode;
    private String msgtext;

    public String getInvitationcode() {
        return invitationcode;
    }

    public String getMsgtext() {
        return msgtext;
    }
}
