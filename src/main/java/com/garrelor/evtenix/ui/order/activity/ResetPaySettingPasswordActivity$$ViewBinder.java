/*
 * Connects ResetPaySettingPasswordActivity's password grid field to the view with id gpv_length
 * and clears it on unbind. Binding fails if the layout lacks that id.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;
import com.garrelor.evtenix.R;

// Injector for com.garrelor.evtenix.ui.order.activity.ResetPaySettingPasswordActivity
public class ResetPaySettingPasswordActivity$$ViewBinder<T extends com.garrelor.evtenix.ui.order.activity.ResetPaySettingPasswordActivity> implements ButterKnife.ViewBinder<T> {

    @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gpv_length, "field 'mGridPasswordView'");
    target.mGridPasswordView = finder.castView(view, R.id.gpv_length, "field 'mGridPasswordView'");
  }

  @Override public void unbind(T target) {
    // Setting the field to null drops the activity's reference to the grid once its views are
    // unbound.
    target.mGridPasswordView = null;
  }
}
