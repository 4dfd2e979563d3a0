/*
 * Wraps either a header title or a CourseDetailBean as a SectionEntity, so one sectioned list can
 * mix group headers with course rows.
 */
package com.garrelor.evtenix.net.bean.evaluate;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 *  课程分组后用此类区分分组内容
 */
public class MySection extends SectionEntity<CourseDetailBean> {
    public MySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MySection(CourseDetailBean courseDetailBean) {
        super(courseDetailBean);
    }
}
