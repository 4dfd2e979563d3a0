/*
 * Carries one refresh flag that is fixed at construction and changeable through setNeedRefresh;
 * there is no no-arg constructor.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

public class CourseStatusBean {
    boolean isNeedRefresh;

    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        isNeedRefresh = needRefresh;
    }

    public CourseStatusBean(boolean isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
    }
}
