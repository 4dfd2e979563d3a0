/*
 * Binds the fragment's list and pull-to-refresh views: each view is looked up by id in the source,
 * cast to the field's type and stored on the target, with the quoted text naming the field in
 * lookup errors.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garrelor.evtenix.R;

public class ChargeDetailFragment$$ViewBinder<T extends ChargeDetailFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rec_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rec_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipe_refresh'");
    target.swipe_refresh = finder.castView(view, R.id.swipe_refresh, "field 'swipe_refresh'");
  }

  /**
   * Clears both references so the fragment keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipe_refresh = null;
  }
}
