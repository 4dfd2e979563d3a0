/*
 * Attaches the charge-detail screen's header image, pager, value and name labels, tab strip and
 * recharge label to MengdouChargeDetailActivity's fields. bind looks up each id as required and
 * casts it to the field's type. The tv_label view also gets a click listener that calls
 * toIntegralMall, which is why target is declared final here. unbind nulls the six fields but does
 * not remove that click listener from the view.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixrorel.middleware.view.CircleImageView;
import com.garrelor.evtenix.R;

public class MengdouChargeDetailActivity$$ViewBinder<T extends MengdouChargeDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_header_image, "field 'mHeaderView'");
        target.mHeaderView = finder.castView(view, R.id.iv_header_image, "field 'mHeaderView'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.view_pager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.mengdou_value, "field 'mengdou_value'");
        target.mengdou_value = finder.castView(view, R.id.mengdou_value, "field 'mengdou_value'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
        target.tab = finder.castView(view, R.id.tab, "field 'tab'");
        // This description names both the field and the method, since a missing tv_label breaks
        // both the field binding and the click handler.
        view = finder.findRequiredView(source, R.id.tv_label, "field 'tv_label' and method 'toIntegralMall'");
        target.tv_label = finder.castView(view, R.id.tv_label, "field 'tv_label'");
        // DebouncingOnClickListener ignores taps that arrive before the previous one has been
        // handled, so one burst of taps starts one RechargeActivity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toIntegralMall();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mHeaderView = null;
        target.viewpager = null;
        target.mengdou_value = null;
        target.tv_name = null;
        target.tab = null;
        target.tv_label = null;
    }
}
