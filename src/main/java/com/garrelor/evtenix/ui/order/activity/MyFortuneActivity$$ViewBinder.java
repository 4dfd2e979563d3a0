/*
 * Attaches the fortune screen's views to MyFortuneActivity's fields: two value labels, three
 * action labels, three detail labels, the reminder text and two help icons. Each id is looked up
 * as required and cast to the field's type, so a layout missing any of the eleven ids fails inside
 * bind. No click handlers are set here; the activity registers itself as listener in
 * onActivityCreate. unbind nulls the same eleven fields.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrelor.evtenix.R;

public class MyFortuneActivity$$ViewBinder<T extends MyFortuneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted text names the field in the error raised when this id is missing from the
        // layout.
        view = finder.findRequiredView(source, R.id.value1, "field 'value1'");
        target.value1 = finder.castView(view, R.id.value1, "field 'value1'");
        view = finder.findRequiredView(source, R.id.value2, "field 'value2'");
        target.value2 = finder.castView(view, R.id.value2, "field 'value2'");
        view = finder.findRequiredView(source, R.id.action1, "field 'action1'");
        target.action1 = finder.castView(view, R.id.action1, "field 'action1'");
        view = finder.findRequiredView(source, R.id.action2, "field 'action2'");
        target.action2 = finder.castView(view, R.id.action2, "field 'action2'");
        view = finder.findRequiredView(source, R.id.action3, "field 'action3'");
        target.action3 = finder.castView(view, R.id.action3, "field 'action3'");
        view = finder.findRequiredView(source, R.id.detail1, "field 'detail1'");
        target.detail1 = finder.castView(view, R.id.detail1, "field 'detail1'");
        view = finder.findRequiredView(source, R.id.detail2, "field 'detail2'");
        target.detail2 = finder.castView(view, R.id.detail2, "field 'detail2'");
        view = finder.findRequiredView(source, R.id.detail3, "field 'detail3'");
        target.detail3 = finder.castView(view, R.id.detail3, "field 'detail3'");
        view = finder.findRequiredView(source, R.id.remind, "field 'remind'");
        target.remind = finder.castView(view, R.id.remind, "field 'remind'");
        view = finder.findRequiredView(source, R.id.help1, "field 'help1'");
        target.help1 = finder.castView(view, R.id.help1, "field 'help1'");
        view = finder.findRequiredView(source, R.id.help2, "field 'help2'");
        target.help2 = finder.castView(view, R.id.help2, "field 'help2'");
    }

    @Override
    public void unbind(T target) {
        // Must list the same fields as bind, so no view reference outlives the unbind call.
        target.value1 = null;
        target.value2 = null;
        target.action1 = null;
        target.action2 = null;
        target.action3 = null;
        target.detail1 = null;
        target.detail2 = null;
        target.detail3 = null;
        target.remind = null;
        target.help1 = null;
        target.help2 = null;
    }
}
