/*
 * Fills the view fields of a CreateOrderActivity from its layout and clears them again. bind looks
 * up each id through the Butter Knife Finder and casts the result to the type of the field it goes
 * into. findRequiredView throws if the id is not found, so every one of these views has to be in
 * the layout. unbind sets the same twenty-two fields back to null so the activity no longer holds
 * its views. bind has to run before the activity reads any of these fields.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrorel.middleware.view.CircleImageView;
import com.garrelor.evtenix.R;

public class CreateOrderActivity$$ViewBinder<T extends CreateOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches for the ids. The quoted text in each pair of calls
   * only names the field in the Finder's failure message, so it has to match the field being
   * filled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view is a scratch variable reused for every lookup. Each find is followed at once by the
    // cast into its field, so the id passed to castView must be the one that was just found.
    view = finder.findRequiredView(source, R.id.iv_header_image, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.iv_header_image, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.child_name, "field 'child_name'");
    target.child_name = finder.castView(view, R.id.child_name, "field 'child_name'");
    view = finder.findRequiredView(source, R.id.month_label, "field 'month_label'");
    target.month_label = finder.castView(view, R.id.month_label, "field 'month_label'");
    view = finder.findRequiredView(source, R.id.combo_label, "field 'combo_label'");
    target.combo_label = finder.castView(view, R.id.combo_label, "field 'combo_label'");
    view = finder.findRequiredView(source, R.id.rl_month_pay, "field 'rl_month_pay'");
    target.rl_month_pay = finder.castView(view, R.id.rl_month_pay, "field 'rl_month_pay'");
    view = finder.findRequiredView(source, R.id.rl_combo, "field 'rl_combo'");
    target.rl_combo = finder.castView(view, R.id.rl_combo, "field 'rl_combo'");
    view = finder.findRequiredView(source, R.id.rl_semester, "field 'rl_semester'");
    target.rl_semester = finder.castView(view, R.id.rl_semester, "field 'rl_semester'");
    view = finder.findRequiredView(source, R.id.rl_service_content, "field 'rl_service_content'");
    target.rl_service_content = finder.castView(view, R.id.rl_service_content, "field 'rl_service_content'");
    view = finder.findRequiredView(source, R.id.month_cast, "field 'month_cast'");
    target.month_cast = finder.castView(view, R.id.month_cast, "field 'month_cast'");
    view = finder.findRequiredView(source, R.id.subtraction, "field 'subtraction'");
    target.subtraction = finder.castView(view, R.id.subtraction, "field 'subtraction'");
    view = finder.findRequiredView(source, R.id.addition, "field 'addition'");
    target.addition = finder.castView(view, R.id.addition, "field 'addition'");
    // castView takes its result type from the assignment, so this one yields an EditText and the
    // next yields a RecyclerView. The layout must hold views of exactly those types.
    view = finder.findRequiredView(source, R.id.gift_number, "field 'gift_number'");
    target.gift_number = finder.castView(view, R.id.gift_number, "field 'gift_number'");
    view = finder.findRequiredView(source, R.id.combo_value, "field 'combo_value'");
    target.combo_value = finder.castView(view, R.id.combo_value, "field 'combo_value'");
    view = finder.findRequiredView(source, R.id.value_start_time, "field 'value_start_time'");
    target.value_start_time = finder.castView(view, R.id.value_start_time, "field 'value_start_time'");
    view = finder.findRequiredView(source, R.id.value_end_time, "field 'value_end_time'");
    target.value_end_time = finder.castView(view, R.id.value_end_time, "field 'value_end_time'");
    view = finder.findRequiredView(source, R.id.semester_value, "field 'semester_value'");
    target.semester_value = finder.castView(view, R.id.semester_value, "field 'semester_value'");
    view = finder.findRequiredView(source, R.id.service_content, "field 'service_content'");
    target.service_content = finder.castView(view, R.id.service_content, "field 'service_content'");
    view = finder.findRequiredView(source, R.id.order_cast_value, "field 'order_cast_value'");
    target.order_cast_value = finder.castView(view, R.id.order_cast_value, "field 'order_cast_value'");
    view = finder.findRequiredView(source, R.id.mengdou_deduction, "field 'mengdou_deduction'");
    target.mengdou_deduction = finder.castView(view, R.id.mengdou_deduction, "field 'mengdou_deduction'");
    view = finder.findRequiredView(source, R.id.integral_deduction, "field 'integral_deduction'");
    target.integral_deduction = finder.castView(view, R.id.integral_deduction, "field 'integral_deduction'");
    view = finder.findRequiredView(source, R.id.need_to_pay_value, "field 'need_to_pay_value'");
    target.need_to_pay_value = finder.castView(view, R.id.need_to_pay_value, "field 'need_to_pay_value'");
    view = finder.findRequiredView(source, R.id.pay_button, "field 'pay_button'");
    target.pay_button = finder.castView(view, R.id.pay_button, "field 'pay_button'");
  }

  /**
   * Nulls every field that bind set, in the same order, so no view outlives the layout it came
   * from.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.child_name = null;
    target.month_label = null;
    target.combo_label = null;
    target.rl_month_pay = null;
    target.rl_combo = null;
    target.rl_semester = null;
    target.rl_service_content = null;
    target.month_cast = null;
    target.subtraction = null;
    target.addition = null;
    target.gift_number = null;
    target.combo_value = null;
    target.value_start_time = null;
    target.value_end_time = null;
    target.semester_value = null;
    target.service_content = null;
    target.order_cast_value = null;
    target.mengdou_deduction = null;
    target.integral_deduction = null;
    target.need_to_pay_value = null;
    target.pay_button = null;
  }
}
