/*
 * Bundles three lists, of BridgeMenuResponseDeal, BridgePlanResponseDeal and
 * BridgeNoticeResponseDeal, into one object that also extends BaseMultiListViewItemBean.
 */
package com.garrelor.evtenix.net.bean.jyq.mrsp;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.util.List;

/**
 * Function: 服务列表返回体实体
 */
public class BridgeResponseDeal extends BaseMultiListViewItemBean{

    private List<BridgeMenuResponseDeal> menuList;
    private List<BridgePlanResponseDeal> planList;
    /**
     * The notice list is stored under the name newsList, so it is reached through getNewsList and
     * setNewsList; each list is kept by reference and is null until set.
     */
    private List<BridgeNoticeResponseDeal> newsList;

    public List<BridgeMenuResponseDeal> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<BridgeMenuResponseDeal> menuList) {
        this.menuList = menuList;
    }

    public List<BridgePlanResponseDeal> getPlanList() {
        return planList;
    }

    public void setPlanList(List<BridgePlanResponseDeal> planList) {
        this.planList = planList;
    }

    public List<BridgeNoticeResponseDeal> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<BridgeNoticeResponseDeal> newsList) {
        this.newsList = newsList;
    }
}
