package com.garrelor.evtenix.ui.mxy.callback;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * Observation-point picker rows: a field's name as a header, or one of its observation points.
 */
public class MySection extends SectionEntity<ObsvpointcodesBean> {
    private boolean isMore;

    public MySection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public MySection(ObsvpointcodesBean bean) {
        super(bean);
    }
}
