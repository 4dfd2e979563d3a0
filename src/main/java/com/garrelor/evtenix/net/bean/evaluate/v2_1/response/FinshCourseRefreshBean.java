/*
 * Wraps a single boolean that is set in the constructor and can be changed through setNeed;
 * nothing else is stored.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

/**
 * 已完成课程实体Bean
 */

public class FinshCourseRefreshBean {
    boolean isNeed;

    public FinshCourseRefreshBean(boolean isNeed) {
        this.isNeed = isNeed;
    }

    public boolean isNeed() {
        return isNeed;
    }

    public void setNeed(boolean need) {
        isNeed = need;
    }
}
