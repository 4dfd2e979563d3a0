/*
 * Wraps a serializable page of MailListResponse entries, each of which is itself Serializable.
 */
package com.garrelor.evtenix.ui.mail.bean;

import java.io.Serializable;
import java.util.List;

public class MailViewPageBean implements Serializable {

    private List<MailListResponse> list;

    public List<MailListResponse> getList() {
        return list;
    }

    public void setList(List<MailListResponse> list) {
        this.list = list;
    }
}
