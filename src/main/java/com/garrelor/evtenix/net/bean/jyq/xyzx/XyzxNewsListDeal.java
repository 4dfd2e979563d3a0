/*
 * Holds the two filters of a news-list request; a filter left unset stays null.
 */
package com.garrelor.evtenix.net.bean.jyq.xyzx;

/**
 * Function:校园资讯列表请求体（状态、分类）
 */
public class XyzxNewsListDeal {

    private String status;
    /**
     * The category as a text code; it is not checked here.
     */
    private String infotype;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfotype() {
        return infotype;
    }

    public void setInfotype(String infotype) {
        this.infotype = infotype;
    }
}
