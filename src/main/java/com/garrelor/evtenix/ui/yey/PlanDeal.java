/*
 * Wraps a list of BridgePlanResponseDeal entries and one int value as a single multi-type list
 * item.
 */
package com.garrelor.evtenix.ui.yey;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;
import com.garrelor.evtenix.net.bean.jyq.mrsp.BridgePlanResponseDeal;

import java.util.List;

public class PlanDeal extends BaseMultiListViewItemBean {

    private List<BridgePlanResponseDeal> planDeal;
    private int ma;

    public int getMa() {
        return ma;
    }

    public void setMa(int ma) {
        this.ma = ma;
    }

    public List<BridgePlanResponseDeal> getPlanDeal() {
        return planDeal;
    }

    /**
     * Keeps the list reference passed in, so planDeal is null until this is called.
     */
    public void setPlanDeal(List<BridgePlanResponseDeal> planDeal) {
        this.planDeal = planDeal;
    }
}
