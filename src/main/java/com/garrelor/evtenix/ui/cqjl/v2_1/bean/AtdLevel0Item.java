/*
 * A top-level row of an expandable list. It holds its termName text, AbstractExpandableItem keeps
 * its AtdLevel1Item child rows, and getItemType always returns 0.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 出勤明细的一级项（当天打卡次数），展开后是各次打卡
 */
public class AtdLevel0Item extends AbstractExpandableItem<AtdLevel1Item> implements MultiItemEntity {
    private String termName;

    public AtdLevel0Item(String termName) {
        this.termName = termName;
    }

    public String getTermName() {
        return termName;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
