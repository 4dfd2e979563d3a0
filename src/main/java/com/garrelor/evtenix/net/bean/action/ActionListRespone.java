/*
 * Carries one campaign as received, with its id, name, type, begin and end dates, picture, page
 * URL and share text and picture. Extending BaseMultiListViewItemBean lets it serve as an item of
 * the multi-type list adapter. Implementing Serializable lets a whole campaign be passed around by
 * Java serialization. Each accessor is a direct field read or write.
 */
package com.garrelor.evtenix.net.bean.action;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.io.Serializable;

/**
 * One campaign (活动): name, dates, picture, page URL and share texts; list rows and the main screen's popup.
 */
public class ActionListRespone extends BaseMultiListViewItemBean implements Serializable {
    private String activityid;
    private String activityname;
    /**
     * The type is free text; this class gives it no fixed set of values.
     */
    private String type;
    /**
     * Both dates are Strings, never parsed here. Any date comparison or range check needs the
     * caller to parse them, and a null date must be handled there too.
     */
    private String begdate;
    private String enddate;
    private String picname;
    /**
     * The page address is stored as received, with no format check.
     */
    private String url;
    /**
     * sharemark and sharepic are only stored here; nothing in this class builds share content from
     * them.
     */
    private String sharemark;
    private String sharepic;

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getActivityname() {
        return activityname;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBegdate() {
        return begdate;
    }

    public void setBegdate(String begdate) {
        this.begdate = begdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSharemark() {
        return sharemark;
    }

    public void setSharemark(String sharemark) {
        this.sharemark = sharemark;
    }

    public String getSharepic() {
        return sharepic;
    }

    public void setSharepic(String sharepic) {
        this.sharepic = sharepic;
    }
}
