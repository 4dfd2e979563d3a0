/*
 * Holds an int count and a list of GrantsBean with plain accessors; num is stored separately, not
 * derived from the list size, so the two can differ.
 */
package com.garrelor.evtenix.ui.mxy.callback;

import java.util.List;

/**
 * 打赏列表返回：打赏人数和打赏人
 */
public class GiveUserResponse {
    private int num;
    private List<GrantsBean> grants;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<GrantsBean> getGrants() {
        return grants;
    }

    public void setGrants(List<GrantsBean> grants) {
        this.grants = grants;
    }
}
