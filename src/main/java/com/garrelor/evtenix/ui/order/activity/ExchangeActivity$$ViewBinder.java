/*
 * Binds the exchange screen's grid, two balance labels and two reminder labels: each is looked up
 * by id in the source, cast, and stored on the target. It also wires the pay button to the
 * target's exchange method.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrelor.evtenix.R;

public class ExchangeActivity$$ViewBinder<T extends ExchangeActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recv_exchange_valye, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recv_exchange_valye, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.integral, "field 'integral'");
    target.integral = finder.castView(view, R.id.integral, "field 'integral'");
    view = finder.findRequiredView(source, R.id.mengdou, "field 'mengdou'");
    target.mengdou = finder.castView(view, R.id.mengdou, "field 'mengdou'");
    view = finder.findRequiredView(source, R.id.tv_label_remind, "field 'tv_label_remind'");
    target.tv_label_remind = finder.castView(view, R.id.tv_label_remind, "field 'tv_label_remind'");
    view = finder.findRequiredView(source, R.id.tv_label_remind2, "field 'tv_label_remind2'");
    target.tv_label_remind2 = finder.castView(view, R.id.tv_label_remind2, "field 'tv_label_remind2'");
    view = finder.findRequiredView(source, R.id.pay_button, "method 'exchange'");
    // The debouncing listener drops clicks that follow the first in quick succession, so one tap
    // starts one exchange request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exchange();
      }
    });
  }

  /**
   * Nulls each bound view field so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.integral = null;
    target.mengdou = null;
    target.tv_label_remind = null;
    target.tv_label_remind2 = null;
  }
}
