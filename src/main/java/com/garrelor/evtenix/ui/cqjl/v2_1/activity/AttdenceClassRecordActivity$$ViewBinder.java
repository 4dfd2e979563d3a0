/*
 * Connects the four period buttons of the attendance record screen to its click handlers. bind
 * looks up each required view by id in the source and gives it a debouncing listener that passes
 * the clicked view to the matching method on the target activity.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrelor.evtenix.R;

public class AttdenceClassRecordActivity$$ViewBinder<T extends AttdenceClassRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_btn, "method 'clickDateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDateBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.month_btn, "method 'clickMonthBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMonthBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.week_btn, "method 'clickWeekBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWeekBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.semester_btn, "method 'clickSemesterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSemesterBtn(p0);
      }
    });
  }

  /**
   * Nothing to release here: bind stores no views in fields of the target, only listeners on the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
  }
}
