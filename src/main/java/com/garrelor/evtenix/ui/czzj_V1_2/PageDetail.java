/*
 * Serializable holder that lets a list of page detail response beans be passed around as one
 * value.
 */
package com.garrelor.evtenix.ui.czzj_V1_2;

import com.garrelor.evtenix.net.bean.czzj_V1_2.response.FootprintChildHeadPortraitDetailResponseBean;

import java.io.Serializable;
import java.util.List;

public class PageDetail implements Serializable {
    /**
     * 分页详情对象集合
     */
    private List<FootprintChildHeadPortraitDetailResponseBean> details;

    public List<FootprintChildHeadPortraitDetailResponseBean> getDetails() {
        return details;
    }

    /**
     * Keeps the given list reference as is, without making a copy.
     */
    public void setDetails(List<FootprintChildHeadPortraitDetailResponseBean> details) {
        this.details = details;
    }
}
