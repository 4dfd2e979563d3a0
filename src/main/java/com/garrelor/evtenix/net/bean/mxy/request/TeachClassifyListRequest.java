package com.garrelor.evtenix.net.bean.mxy.request;

/**
 * Request for the articles of one teaching category.
 */
public class TeachClassifyListRequest {
    private Integer kindcode;

    public Integer getKindcode() {
        return kindcode;
    }

    public void setKindcode(Integer kindcode) {
        this.kindcode = kindcode;
    }
}
