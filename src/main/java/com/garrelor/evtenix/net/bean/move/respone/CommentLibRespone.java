/*
 * Holds one comment row for the multi-type list together with whether it is ticked; the setters
 * store their values unchecked.
 */
package com.garrelor.evtenix.net.bean.move.respone;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.io.Serializable;

/**
 * One comment of the comment library; isPublicLib tells the tab it was picked from (0 public, 1 mine).
 */
public class CommentLibRespone extends BaseMultiListViewItemBean implements Serializable {

    private String id;
    private String content;
    /**
     * An int here, while the style bean keeps its own isPublicLib as a String, so copying between
     * them needs a conversion.
     */
    private int isPublicLib;
    /**
     * The selection state starts false for every new row.
     */
    private boolean isCheck;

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

    public int getIsPublicLib() {
        return isPublicLib;
    }

    public void setIsPublicLib(int isPublicLib) {
        this.isPublicLib = isPublicLib;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
