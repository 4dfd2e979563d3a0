/*
 * Wraps one boxed Boolean flag, so it can hold null. A caller that unboxes a null value from
 * getNeedFresh gets a NullPointerException.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

/**
 * 续批阅页面选择标签数据刷新
 */

public class GenerateReportRefreshBean {
    Boolean isNeedFresh;

    public Boolean getNeedFresh() {
        return isNeedFresh;
    }

    public void setNeedFresh(Boolean needFresh) {
        isNeedFresh = needFresh;
    }

    public GenerateReportRefreshBean(Boolean isNeedFresh) {
        this.isNeedFresh = isNeedFresh;
    }
}
