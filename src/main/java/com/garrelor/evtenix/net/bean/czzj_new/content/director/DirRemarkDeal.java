package com.garrelor.evtenix.net.bean.czzj_new.content.director;

/**
 * The director's remark on the growth records: its id (none yet for a new one) and text.
 */
public class DirRemarkDeal {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
