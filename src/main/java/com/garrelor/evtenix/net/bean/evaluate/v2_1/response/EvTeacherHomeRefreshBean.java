/*
 * Carries one refresh flag for the teacher home page; it is set in the constructor and can be
 * changed later through setNeedRefresh.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

/**
 * 教师首页状态接受Bean
 */

public class EvTeacherHomeRefreshBean {
    boolean isNeedRefresh;

    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        isNeedRefresh = needRefresh;
    }

    public EvTeacherHomeRefreshBean(boolean isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
    }
}
