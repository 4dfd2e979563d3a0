package com.garrelor.evtenix.ui.jyq.kind_2_1;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * Pay panel rows: a "未缴费"/"已缴费" header, or one student.
 */
public class PaySection extends SectionEntity<PaystudentlistBean> {
    private boolean isMore;

    public PaySection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public PaySection(PaystudentlistBean bean) {
        super(bean);
    }
}
