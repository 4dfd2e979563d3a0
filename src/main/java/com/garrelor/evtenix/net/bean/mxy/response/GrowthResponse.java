/*
 * Holds one issue, pairing issuecode and issuename with a list of ContentsDeal entries, and
 * extends BaseMultiListViewItemBean.
 */
package com.garrelor.evtenix.net.bean.mxy.response;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.util.List;

public class GrowthResponse extends BaseMultiListViewItemBean {

    private String issuecode;
    private String issuename;
    /**
     * Null until set; the setter keeps the given list itself, so changes made to it elsewhere show
     * through getContents.
     */
    private List<ContentsDeal> contents;

    public String getIssuecode() {
        return issuecode;
    }

    public void setIssuecode(String issuecode) {
        this.issuecode = issuecode;
    }

    public String getIssuename() {
        return issuename;
    }

    public void setIssuename(String issuename) {
        this.issuename = issuename;
    }

    public List<ContentsDeal> getContents() {
        return contents;
    }

    public void setContents(List<ContentsDeal> contents) {
        this.contents = contents;
    }
}
