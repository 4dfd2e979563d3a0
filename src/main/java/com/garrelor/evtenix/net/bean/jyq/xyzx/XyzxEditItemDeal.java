/*
 * Extends the saved-item fields of XyzxItemDeal with a school code, a top flag and the returned
 * page, so one object serves as both request and reply.
 */
package com.garrelor.evtenix.net.bean.jyq.xyzx;

/**
 * Function:校园资讯发布/修改/审核/删除请求体；预览时返回页面地址 html
 */
public class XyzxEditItemDeal extends XyzxItemDeal {

    private String schoolcode;
    /**
     * Kept as text; nothing here restricts it to a fixed set of values.
     */
    private String topflag;
    private String html;

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getTopflag() {
        return topflag;
    }

    public void setTopflag(String topflag) {
        this.topflag = topflag;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
