/*
 * Wires the four period tab views of the attendance activity to their click handlers through
 * ButterKnife's debouncing listener, so rapid repeat taps are collapsed into one. If any of the
 * four ids is missing from the inflated layout, findRequiredView fails at bind time.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrelor.evtenix.R;

public class AttdenceRecordKindergartenLeaderActivity$$ViewBinder<T extends AttdenceRecordKindergartenLeaderActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes a description naming the handler method, which ButterKnife puts in its
     * error message when the view is missing.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        ((View) finder.findRequiredView(source, R.id.date_btn, "method 'clickDateBtn'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickDateBtn(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.month_btn, "method 'clickMonthBtn'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickMonthBtn(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.week_btn, "method 'clickWeekBtn'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickWeekBtn(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.semester_btn, "method 'clickSemesterBtn'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickSemesterBtn(p0);
            }
        });
    }

    /**
     * Nothing is released here because bind only attached listeners and assigned no fields on the
     * target.
     */
    public void unbind(T target) {
    }
}
