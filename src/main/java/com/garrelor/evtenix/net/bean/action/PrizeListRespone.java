package com.garrelor.evtenix.net.bean.action;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

/**
 * One prize (我的奖品) won in a campaign: prize name, campaign name, time won and picture.
 */
public class PrizeListRespone extends BaseMultiListViewItemBean {
    private String prizename;
    private String activityname;
    private String infotime;
    private String picname;

    public String getPrizename() {
        return prizename;
    }

    public String getActivityname() {
        return activityname;
    }

    public String getInfotime() {
        return infotime;
    }

    public String getPicname() {
        return picname;
    }
}
