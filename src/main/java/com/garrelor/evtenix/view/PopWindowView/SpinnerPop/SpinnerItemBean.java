/*
 * Row model for the spinner popup list, based on the framework's multi-type list item bean and
 * holding one text value.
 */
package com.garrelor.evtenix.view.PopWindowView.SpinnerPop;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

/**
 * One row of the spinner popup.
 */
public class SpinnerItemBean extends BaseMultiListViewItemBean {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
