/*
 * Plain data holder with two lists and a float, each exposed through an unchecked getter and
 * setter.
 */
package com.garrelor.evtenix.view.popup;

import java.util.List;

/**
 * 评价兑换返回的数据
 */
public class GiftBean {
    private List<Deduction> grows;
    private List<GiftList> grownames;

    public List<Deduction> getGrows() {
        return grows;
    }

    public void setGrows(List<Deduction> grows) {
        this.grows = grows;
    }

    public List<GiftList> getGrownames() {
        return grownames;
    }

    public void setGrownames(List<GiftList> grownames) {
        this.grownames = grownames;
    }

    public float getCurbal() {
        return curbal;
    }

    public void setCurbal(float curbal) {
        this.curbal = curbal;
    }

    /**
     * Declared after its accessors; it stays 0 when never set.
     */
    private float curbal;
}
