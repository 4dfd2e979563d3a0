/*
 * Fills the six @Bind fields of SignInActivity from the given source and clears them again. bind
 * looks up each id with findRequiredView, which fails with an error naming the field if the view
 * is absent, then castView converts it to the field's declared type. unbind sets every field back
 * to null.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrelor.evtenix.R;

public class SignInActivity$$ViewBinder<T extends com.garrelor.evtenix.ui.fzpg.v2_1.SignInActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = finder.castView(view, R.id.label, "field 'label'");
    view = finder.findRequiredView(source, R.id.myview, "field 'myview'");
    target.myview = finder.castView(view, R.id.myview, "field 'myview'");
    view = finder.findRequiredView(source, R.id.remind, "field 'remind'");
    target.remind = finder.castView(view, R.id.remind, "field 'remind'");
    view = finder.findRequiredView(source, R.id.sign_in, "field 'sign_in'");
    target.sign_in = finder.castView(view, R.id.sign_in, "field 'sign_in'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  /**
   * After this, any code that reaches these fields, such as a late network callback touching
   * sign_in or myview, sees null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.label = null;
    target.myview = null;
    target.remind = null;
    target.sign_in = null;
    target.root = null;
  }
}
