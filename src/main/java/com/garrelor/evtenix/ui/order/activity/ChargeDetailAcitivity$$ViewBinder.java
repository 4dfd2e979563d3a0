/*
 * Binds ChargeDetailAcitivity's five view fields from their layout ids and wires tv_label clicks
 * to toIntegralMall; unbind clears those fields.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.view.View;

import com.garrelor.evtenix.R;

public class ChargeDetailAcitivity$$ViewBinder<T extends com.garrelor.evtenix.ui.order.activity.ChargeDetailAcitivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is not found; castView
    // then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.iv_header_image, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.iv_header_image, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipe_refresh'");
    target.swipe_refresh = finder.castView(view, R.id.swipe_refresh, "field 'swipe_refresh'");
    view = finder.findRequiredView(source, R.id.rec_detail, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rec_detail, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mengdou_value, "field 'mengdou_value'");
    target.mengdou_value = finder.castView(view, R.id.mengdou_value, "field 'mengdou_value'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    // tv_label is looked up only to attach the click listener and is not stored in a field.
    view = finder.findRequiredView(source, R.id.tv_label, "method 'toIntegralMall'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toIntegralMall();
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared; the listener on tv_label stays attached.
    target.mHeaderView = null;
    target.swipe_refresh = null;
    target.mRecyclerView = null;
    target.mengdou_value = null;
    target.tv_name = null;
  }
}
