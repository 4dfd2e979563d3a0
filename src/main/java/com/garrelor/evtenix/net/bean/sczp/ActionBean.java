/*
 * Describes one action entry: an id, a name, a picture count, a picture cap and its list of
 * WeiDuPicInfo pictures. It can be an adapter row through its base class, and, like the
 * WeiDuPicInfo it holds, it implements Serializable.
 */
package com.garrelor.evtenix.net.bean.sczp;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.io.Serializable;
import java.util.List;

public class ActionBean extends BaseMultiListViewItemBean implements Serializable {

    /**
     * actionid : 1F35982E371A
     * actionname : 和老师礼貌问候
     * picnum : 3
     * piclist : []
     */

    private String actionid;
    private String actionname;
    /**
     * picnum and picmaxnum are strings that default to "0", so numeric use needs parsing. The
     * defaults mean a parse never sees null unless a setter stores null.
     */
    private String picnum = "0";
    /**
     * piclist has no default, unlike the two counts, and stays null until it is set.
     */
    private List<WeiDuPicInfo> piclist;
    private String picmaxnum = "0";

    public String getActionid() {
        return actionid;
    }

    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    public String getActionname() {
        return actionname;
    }

    public void setActionname(String actionname) {
        this.actionname = actionname;
    }

    public String getPicnum() {
        return picnum;
    }

    public void setPicnum(String picnum) {
        this.picnum = picnum;
    }

    public List<WeiDuPicInfo> getPiclist() {
        return piclist;
    }

    public void setPiclist(List<WeiDuPicInfo> piclist) {
        this.piclist = piclist;
    }

    public String getPicmaxnum() {
        return picmaxnum;
    }

    public void setPicmaxnum(String picmaxnum) {
        this.picmaxnum = picmaxnum;
    }
}
