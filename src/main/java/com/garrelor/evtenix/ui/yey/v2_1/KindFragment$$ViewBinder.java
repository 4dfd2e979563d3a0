/*
 * Connects the views of an inflated layout to the fields of KindFragment, and later detaches them
 * again. The bind method looks up each layout id under the source view, casts the result to the
 * declared type of its field, and stores it on the target fragment. The unbind method clears those
 * same fields, so views are only reachable between the two calls. The fragment's methods that use
 * the fields depend on bind having run first.
 */
package com.garrelor.evtenix.ui.yey.v2_1;

import android.view.View;

import butterknife.ButterKnife;

import com.garrelor.evtenix.R;

/**
 * Implements the ButterKnife ViewBinder contract for KindFragment and its subclasses, since T is
 * bounded by KindFragment.
 */
public class KindFragment$$ViewBinder<T extends com.garrelor.evtenix.ui.yey.v2_1.KindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each looked-up view for a moment before the cast; the view is not kept once the field
    // is set.
    View view;
    // findRequiredView searches under source and fails, instead of returning null, when the id is
    // absent. So the layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.tab2, "field 'tab2'");
    target.tab2 = finder.castView(view, R.id.tab2, "field 'tab2'");
    // The field name differs from the id here. The description string uses the field name so that
    // an error points at the Java field rather than the layout id.
    view = finder.findRequiredView(source, R.id.behavior_demo_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.behavior_demo_recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.behavior_demo_swipe_refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.behavior_demo_swipe_refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    // These six containers are the tappable shortcut tiles. The fragment registers its click
    // handler on them after binding.
    view = finder.findRequiredView(source, R.id.rl_e_leave, "field 'rl_e_leave'");
    target.rl_e_leave = finder.castView(view, R.id.rl_e_leave, "field 'rl_e_leave'");
    view = finder.findRequiredView(source, R.id.rl_e_plan, "field 'rl_e_plan'");
    target.rl_e_plan = finder.castView(view, R.id.rl_e_plan, "field 'rl_e_plan'");
    view = finder.findRequiredView(source, R.id.rl_e_recipe, "field 'rl_e_recipe'");
    target.rl_e_recipe = finder.castView(view, R.id.rl_e_recipe, "field 'rl_e_recipe'");
    view = finder.findRequiredView(source, R.id.rl_e_attendance, "field 'rl_e_attendance'");
    target.rl_e_attendance = finder.castView(view, R.id.rl_e_attendance, "field 'rl_e_attendance'");
    view = finder.findRequiredView(source, R.id.rl_e_letter_box, "field 'rl_e_letter_box'");
    target.rl_e_letter_box = finder.castView(view, R.id.rl_e_letter_box, "field 'rl_e_letter_box'");
    view = finder.findRequiredView(source, R.id.rl_e_live, "field 'rl_e_live'");
    target.rl_e_live = finder.castView(view, R.id.rl_e_live, "field 'rl_e_live'");
    view = finder.findRequiredView(source, R.id.tv_e_leave, "field 'tv_e_leave'");
    target.tv_e_leave = finder.castView(view, R.id.tv_e_leave, "field 'tv_e_leave'");
    view = finder.findRequiredView(source, R.id.tv_e_plan, "field 'tv_e_plan'");
    target.tv_e_plan = finder.castView(view, R.id.tv_e_plan, "field 'tv_e_plan'");
    view = finder.findRequiredView(source, R.id.tv_e_recipe, "field 'tv_e_recipe'");
    target.tv_e_recipe = finder.castView(view, R.id.tv_e_recipe, "field 'tv_e_recipe'");
    view = finder.findRequiredView(source, R.id.tv_e_live, "field 'tv_e_live'");
    target.tv_e_live = finder.castView(view, R.id.tv_e_live, "field 'tv_e_live'");
    view = finder.findRequiredView(source, R.id.tv_e_letter_box, "field 'tv_e_letter_box'");
    target.tv_e_letter_box = finder.castView(view, R.id.tv_e_letter_box, "field 'tv_e_letter_box'");
    // The iv_e_ icons are the views that the fragment's scale animation pulses and re-tints.
    view = finder.findRequiredView(source, R.id.iv_e_plan, "field 'iv_e_plan'");
    target.iv_e_plan = finder.castView(view, R.id.iv_e_plan, "field 'iv_e_plan'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view = finder.findRequiredView(source, R.id.tv_attdence, "field 'tv_attdence'");
    target.tv_attdence = finder.castView(view, R.id.tv_attdence, "field 'tv_attdence'");
    view = finder.findRequiredView(source, R.id.tv_leave, "field 'tv_leave'");
    target.tv_leave = finder.castView(view, R.id.tv_leave, "field 'tv_leave'");
    view = finder.findRequiredView(source, R.id.tv_plan, "field 'tv_plan'");
    target.tv_plan = finder.castView(view, R.id.tv_plan, "field 'tv_plan'");
    view = finder.findRequiredView(source, R.id.tv_remind, "field 'tv_remind'");
    target.tv_remind = finder.castView(view, R.id.tv_remind, "field 'tv_remind'");
    view = finder.findRequiredView(source, R.id.tv_live, "field 'tv_live'");
    target.tv_live = finder.castView(view, R.id.tv_live, "field 'tv_live'");
    view = finder.findRequiredView(source, R.id.tv_mail, "field 'tv_mail'");
    target.tv_mail = finder.castView(view, R.id.tv_mail, "field 'tv_mail'");
    // toolbar_title2 is bound like the other views, and the fragment uses it as a click target
    // that opens another screen.
    view = finder.findRequiredView(source, R.id.toolbar_title2, "field 'toolbar_title2'");
    target.toolbar_title2 = finder.castView(view, R.id.toolbar_title2, "field 'toolbar_title2'");
    view = finder.findRequiredView(source, R.id.iv_e_letter_box, "field 'iv_e_letter_box'");
    target.iv_e_letter_box = finder.castView(view, R.id.iv_e_letter_box, "field 'iv_e_letter_box'");
    view = finder.findRequiredView(source, R.id.iv_e_recipe, "field 'iv_e_recipe'");
    target.iv_e_recipe = finder.castView(view, R.id.iv_e_recipe, "field 'iv_e_recipe'");
    view = finder.findRequiredView(source, R.id.iv_e_live, "field 'iv_e_live'");
    target.iv_e_live = finder.castView(view, R.id.iv_e_live, "field 'iv_e_live'");
    view = finder.findRequiredView(source, R.id.iv_e_leave, "field 'iv_e_leave'");
    target.iv_e_leave = finder.castView(view, R.id.iv_e_leave, "field 'iv_e_leave'");
    view = finder.findRequiredView(source, R.id.iv_e_attendance, "field 'iv_e_attendance'");
    target.iv_e_attendance = finder.castView(view, R.id.iv_e_attendance, "field 'iv_e_attendance'");
    view = finder.findRequiredView(source, R.id.tv_e_attendance, "field 'tv_e_attendance'");
    target.tv_e_attendance = finder.castView(view, R.id.tv_e_attendance, "field 'tv_e_attendance'");
    // The iv_red_ views are the red-dot markers. The fragment shows one of them when the server
    // reports news for a tile and hides it once that tile is opened.
    view = finder.findRequiredView(source, R.id.iv_red_attdence, "field 'iv_red_attdence'");
    target.iv_red_attdence = finder.castView(view, R.id.iv_red_attdence, "field 'iv_red_attdence'");
    view = finder.findRequiredView(source, R.id.iv_red_leave, "field 'iv_red_leave'");
    target.iv_red_leave = finder.castView(view, R.id.iv_red_leave, "field 'iv_red_leave'");
    view = finder.findRequiredView(source, R.id.iv_red_plan, "field 'iv_red_plan'");
    target.iv_red_plan = finder.castView(view, R.id.iv_red_plan, "field 'iv_red_plan'");
    view = finder.findRequiredView(source, R.id.iv_red_remind, "field 'iv_red_remind'");
    target.iv_red_remind = finder.castView(view, R.id.iv_red_remind, "field 'iv_red_remind'");
    view = finder.findRequiredView(source, R.id.iv_red_live, "field 'iv_red_live'");
    target.iv_red_live = finder.castView(view, R.id.iv_red_live, "field 'iv_red_live'");
    view = finder.findRequiredView(source, R.id.iv_red_mail, "field 'iv_red_mail'");
    target.iv_red_mail = finder.castView(view, R.id.iv_red_mail, "field 'iv_red_mail'");
  }

  /**
   * Sets to null every field that bind assigns, in the same order, so the fragment no longer holds
   * the destroyed view tree. Any fragment code that runs after this must check the fields for
   * null, as the role-change event handler does for toolbar_title.
   */
  @Override
  public void unbind(T target) {
    target.toolbar_title = null;
    target.tab = null;
    target.tab2 = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.appbar = null;
    target.rl_e_leave = null;
    target.rl_e_plan = null;
    target.rl_e_recipe = null;
    target.rl_e_attendance = null;
    target.rl_e_letter_box = null;
    target.rl_e_live = null;
    target.tv_e_leave = null;
    target.tv_e_plan = null;
    target.tv_e_recipe = null;
    target.tv_e_live = null;
    target.tv_e_letter_box = null;
    target.iv_e_plan = null;
    target.fab = null;
    target.tv_attdence = null;
    target.tv_leave = null;
    target.tv_plan = null;
    target.tv_remind = null;
    target.tv_live = null;
    target.tv_mail = null;
    target.toolbar_title2 = null;
    target.iv_e_letter_box = null;
    target.iv_e_recipe = null;
    target.iv_e_live = null;
    target.iv_e_leave = null;
    target.iv_e_attendance = null;
    target.tv_e_attendance = null;
    target.iv_red_attdence = null;
    target.iv_red_leave = null;
    target.iv_red_plan = null;
    target.iv_red_remind = null;
    target.iv_red_live = null;
    target.iv_red_mail = null;
  }
}
