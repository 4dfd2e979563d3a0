/*
 * Butter Knife binder for PayPasswordActivity. bind stores the password grid in the target's field
 * and wires forget_password clicks to forgetPassword() through a DebouncingOnClickListener, which
 * ignores repeated taps that arrive in quick succession. unbind clears only the grid field,
 * because the link view is never kept in a field.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jungly.gridpasswordview.GridPasswordView;
import com.garrelor.evtenix.R;

public class PayPasswordActivity$$ViewBinder<T extends PayPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gpv_length, "field 'mGridPasswordView'");
    target.mGridPasswordView = finder.castView(view, R.id.gpv_length, "field 'mGridPasswordView'");
    view = finder.findRequiredView(source, R.id.forget_password, "method 'forgetPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.forgetPassword();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mGridPasswordView = null;
  }
}
