/*
 * Connects RechargeActivity's view fields to the views of its layout, and later releases them.
 * bind looks up each required view by id through the Finder, casts it to the field's type and
 * assigns it to the activity. The pay button also gets a click listener that calls the activity's
 * pay method. unbind sets every field assigned in bind back to null, so the activity keeps no view
 * references once its views are gone.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixrorel.middleware.view.CircleImageView;
import com.garrelor.evtenix.R;

// Injector for com.garrelor.evtenix.ui.order.activity.RechargeActivity
public class RechargeActivity$$ViewBinder<T extends com.garrelor.evtenix.ui.order.activity.RechargeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in the error message.
    view = finder.findRequiredView(source, R.id.recv_mengdou_tag, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recv_mengdou_tag, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mengdou_value, "field 'mMengdouValue'");
    target.mMengdouValue = finder.castView(view, R.id.mengdou_value, "field 'mMengdouValue'");
    view = finder.findRequiredView(source, R.id.iv_header_image, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.iv_header_image, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.pay_button, "field 'pay_button' and method 'pay'");
    target.pay_button = finder.castView(view, R.id.pay_button, "field 'pay_button'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // quick double tap calls pay only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.pay();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_label_remind2, "field 'tv_label_remind2'");
    target.tv_label_remind2 = finder.castView(view, R.id.tv_label_remind2, "field 'tv_label_remind2'");
    view = finder.findRequiredView(source, R.id.tv_label_remind, "field 'tv_label_remind'");
    target.tv_label_remind = finder.castView(view, R.id.tv_label_remind, "field 'tv_label_remind'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mMengdouValue = null;
    target.mHeader = null;
    target.tv_name = null;
    target.pay_button = null;
    target.tv_label_remind2 = null;
    target.tv_label_remind = null;
  }
}
