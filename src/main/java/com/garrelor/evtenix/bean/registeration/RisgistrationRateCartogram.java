/*
 * Pairs two lists of the same row type, one for a chart and one for a detail listing. Both start
 * null, and the setters keep the exact list references passed in, so a caller that later changes a
 * list changes what this object returns.
 */
package com.garrelor.evtenix.bean.registeration;

import java.util.List;

/**
 * 注册率统计图与明细
 */
public class RisgistrationRateCartogram {
    private List<RegiserationRateDetailBean> cartogram;
    private List<RegiserationRateDetailBean> detail;

    public List<RegiserationRateDetailBean> getCartogram() {
        return cartogram;
    }

    public void setCartogram(List<RegiserationRateDetailBean> cartogram) {
        this.cartogram = cartogram;
    }

    public List<RegiserationRateDetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<RegiserationRateDetailBean> detail) {
        this.detail = detail;
    }
}
