/*
 * Holds one notice's editable fields as plain Strings: code, title, body, thumbnail, status, type,
 * scope and class code. XyzxEditItemDeal extends it, so a field added here also reaches the
 * publish, edit, review and delete requests.
 */
package com.garrelor.evtenix.net.bean.jyq.xyzx;

/**
 * Function:校园资讯编辑信息（106114 获取已保存的资讯）
 */
public class XyzxItemDeal {

    private String infocode;
    private String title;
    private String content;
    private String thumb;
    /**
     * Kept as text, so any comparison on it is a string comparison.
     */
    private String status;
    private String infotype;
    /**
     * Scope and class code are independent fields; nothing here ties classcode to a particular
     * scope value.
     */
    private String scope;
    private String classcode;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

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

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }
}
