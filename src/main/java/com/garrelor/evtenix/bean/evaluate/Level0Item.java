/*
 * Top-level row of the expandable report list: a term name whose children, held by the base class,
 * are ClassReportItemBean entries; item type 0 sets it apart from the type-1 report rows.
 */
package com.garrelor.evtenix.bean.evaluate;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 报告列表的一级（学期）项，展开后是各次报告
 */
public class Level0Item extends AbstractExpandableItem<ClassReportItemBean> implements MultiItemEntity {
    private String termName;

    public Level0Item(String termName) {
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
