package com.garrelor.evtenix.net.bean.mxy.request;

/**
 * Request for the articles of one teaching category, optionally matching a title.
 */
public class TeachClassifyListRequest {
    private Integer kindcode;
    private String title;

    public Integer getKindcode() {
        return kindcode;
    }

    public void setKindcode(Integer kindcode) {
        this.kindcode = kindcode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
