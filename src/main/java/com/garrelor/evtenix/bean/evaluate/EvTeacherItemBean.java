/*
 * Wraps an EvTeacherHomeBean as a list item whose type comes from setItemType. The four constants
 * are the candidate type values, and itemType reads zero, matching none of them, until it is set.
 */
package com.garrelor.evtenix.bean.evaluate;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvTeacherHomeBean;

public class EvTeacherItemBean implements MultiItemEntity {

    public static final int SJCJ = 1;
    public static final int PGBG = 2;
    public static final int KCBZ = 3;
    public static final int KCGZ = 4;

    private int itemType;
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Package-private, so code in this package can reach it without going through the accessors.
     */
    EvTeacherHomeBean itemData ;

    public EvTeacherHomeBean getItemData() {
        return itemData;
    }

    public void setItemData(EvTeacherHomeBean itemData) {
        this.itemData = itemData;
    }
}
