/*
 * Connects the four period buttons of the attendance record screen to click handlers on the target
 * activity. Each button is looked up by its id as a required view, and the quoted method name goes
 * into the failure message if the view is absent. Each button gets a debouncing listener that
 * passes the clicked view on to the handler.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrelor.evtenix.R;

public class AttdenceRecordActivity$$ViewBinder<T extends com.garrelor.evtenix.ui.cqjl.v2_1.activity.AttdenceRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_btn, "method 'clickDateBtn'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // being dispatched, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.clickDateBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.month_btn, "method 'clickMonthBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.clickMonthBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.week_btn, "method 'clickWeekBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.clickWeekBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.semester_btn, "method 'clickSemesterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.clickSemesterBtn(p0);
      }
    });
  }

  /**
   * Left empty because bind only attaches listeners and assigns no fields on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
