/*
 * Pairs a JrdtBean with one value of any type T, so both travel together as a single multi-type
 * list item.
 */
package com.garrelor.evtenix.ui.yey;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

public class JrdtDeal<T> extends BaseMultiListViewItemBean {

    private JrdtBean jrdtBean;

    /**
     * Stays null until setT is called.
     */
    private T t;

    public JrdtBean getJrdtBean() {
        return jrdtBean;
    }

    public void setJrdtBean(JrdtBean jrdtBean) {
        this.jrdtBean = jrdtBean;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }


}
