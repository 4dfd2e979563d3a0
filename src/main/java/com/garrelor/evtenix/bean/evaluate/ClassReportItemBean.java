/*
 * Child row of the report list, holding a report's time, name and optional rptid, and reporting
 * item type 1 to the multi-type adapter.
 */
package com.garrelor.evtenix.bean.evaluate;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 报告列表的二级项：一次报告（时间、名称、报告编号）
 */
public class ClassReportItemBean implements MultiItemEntity {
    private String time;
    private String name;
    private String rptid;

    /**
     * This form leaves rptid null; the three-argument form calls it and then sets rptid.
     */
    public ClassReportItemBean(String time, String name) {
        this.time = time;
        this.name = name;
    }

    public ClassReportItemBean(String time, String name, String rptid) {
        this(time, name);
        this.rptid = rptid;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getRptid() {
        return rptid;
    }

    @Override
    public int getItemType() {
        // Tells these rows apart from Level0Item, which returns 0.
        return 1;
    }
}
