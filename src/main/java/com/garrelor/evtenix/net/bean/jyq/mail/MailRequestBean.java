package com.garrelor.evtenix.net.bean.jyq.mail;

/**
 * 园长信箱列表请求: the status of the mails asked (empty for all).
 */
public class MailRequestBean {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
