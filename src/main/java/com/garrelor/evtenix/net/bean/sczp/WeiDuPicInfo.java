/*
 * Describes one picture tied to an action. It holds three image paths of different sizes, ids, a
 * page number, umark, an action id and source markers, plus client-side state for sending
 * progress, the delete button and selection. Fields and accessors are interleaved, and every field
 * is mutable and unchecked. A new instance starts normal and not sending, with stateCode 0,
 * percent "100", isOver false, deletestate 0 and unselected.
 */
package com.garrelor.evtenix.net.bean.sczp;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.io.Serializable;

public class WeiDuPicInfo extends BaseMultiListViewItemBean implements Serializable {
    private String picpath;
    private String picid;

    private String picpath_thumb;//压缩图
    private String picpath_zl;//中图

    private String pageno;

    private String umark;

    private String actionid;

    /**
     * addlocal is a string marker, not a boolean, and stays null for any picture that never sets
     * it.
     */
    private String addlocal; //是否为手机添加数据
    /**
     * localpicid is separate from picid, so a picture can carry both at once, and code that
     * matches pictures must choose which one it compares.
     */
    private String localpicid;//本地保存uuid
    private String picfrom;

    public String getPicpath_zl() {
        return picpath_zl;
    }

    public void setPicpath_zl(String picpath_zl) {
        this.picpath_zl = picpath_zl;
    }

    public String getPageno() {
        return pageno;
    }

    public void setPageno(String pageno) {
        this.pageno = pageno;
    }

    public String getPicpath_thumb() {
        return picpath_thumb;
    }

    public void setPicpath_thumb(String picpath_thumb) {
        this.picpath_thumb = picpath_thumb;
    }

    public String getUmark() {
        return umark;
    }

    public void setUmark(String umark) {
        this.umark = umark;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getPicid() {
        return picid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    private boolean isNormal = true;//是否是普通状态

    public boolean isNormal() {
        return isNormal;
    }

    public void setIsNormal(boolean isNormal) {
        this.isNormal = isNormal;
    }

    private boolean isSendding = false;//是否再发布

    public boolean isSendding() {
        return isSendding;
    }

    public void setIsSendding(boolean isSendding) {
        this.isSendding = isSendding;
    }

    /**
     * stateCode is a plain int with no range check, so a value outside 0 to 3 is stored as given.
     */
    private int stateCode = 0;//发送的状态，0-发送中，1-发送失败，2-发送成功，3-已经是日志，

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    /**
     * percent is text, not a number, so progress display either uses it as written or parses it
     * first.
     */
    private String percent = "100";//百分比

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    private boolean isOver = false;

    public boolean isOver() {
        return isOver;
    }

    public void setOver(boolean over) {
        isOver = over;
    }

    public String getActionid() {
        return actionid;
    }

    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    /**
     * deletestate is an int whose 1 and 0 meanings are fixed only by the comment; any other value
     * is stored unchanged.
     */
    private int deletestate = 0;//是否展示删除按钮。  1显示  0不显示

    public int getDeletestate() {
        return deletestate;
    }

    public void setDeletestate(int deletestate) {
        this.deletestate = deletestate;
    }

    private boolean ischoose = false;//是否被选中，用于显示删除阴影

    public boolean ischoose() {
        return ischoose;
    }

    public void setIschoose(boolean ischoose) {
        this.ischoose = ischoose;
    }

    public String getAddlocal() {
        return addlocal;
    }

    public void setAddlocal(String addlocal) {
        this.addlocal = addlocal;
    }

    public String getLocalpicid() {
        return localpicid;
    }

    public void setLocalpicid(String localpicid) {
        this.localpicid = localpicid;
    }

    public String getPicfrom() {
        return picfrom;
    }

    public void setPicfrom(String picfrom) {
        this.picfrom = picfrom;
    }
}
