/*
 * Butter Knife binder for OldPasswordActivity. bind looks up the password grid and the
 * forget-password text view in source and stores them in the target's fields; findRequiredView
 * fails if either id is missing from the layout. unbind nulls both fields.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;
import com.garrelor.evtenix.R;

public class OldPasswordActivity$$ViewBinder<T extends OldPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gpv_length, "field 'mGridPasswordView'");
    target.mGridPasswordView = finder.castView(view, R.id.gpv_length, "field 'mGridPasswordView'");
    view = finder.findRequiredView(source, R.id.forget_password, "field 'forget_password'");
    target.forget_password = finder.castView(view, R.id.forget_password, "field 'forget_password'");
  }

  @Override
  public void unbind(T target) {
    target.mGridPasswordView = null;
    target.forget_password = null;
  }
}
