/*
 * Wires the password screen's layout views into GridPasswordActivity's package-visible fields,
 * then clears them again. bind looks up each id with findRequiredView and casts the view to the
 * field's type. The quoted text names the field in the error raised when an id is missing. unbind
 * nulls the same five fields, so a field added to one method must be added to the other.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.view.DragFloatActionButton;

public class GridPasswordActivity$$ViewBinder<T extends GridPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gpv_length, "field 'mGridPasswordView'");
        target.mGridPasswordView = finder.castView(view, R.id.gpv_length, "field 'mGridPasswordView'");
        view = finder.findRequiredView(source, R.id.label1, "field 'label1'");
        target.label1 = finder.castView(view, R.id.label1, "field 'label1'");
        view = finder.findRequiredView(source, R.id.label2, "field 'label2'");
        target.label2 = finder.castView(view, R.id.label2, "field 'label2'");
        view = finder.findRequiredView(source, R.id.root, "field 'root'");
        target.root = finder.castView(view, R.id.root, "field 'root'");
        view = finder.findRequiredView(source, R.id.call, "field 'call'");
        target.call = finder.castView(view, R.id.call, "field 'call'");

    }

    @Override
    public void unbind(T target) {
        // Nulling each reference stops the activity from holding its views after unbinding; any of
        // these fields read after this point is null.
        target.mGridPasswordView = null;
        target.label1 = null;
        target.label2 = null;
        target.root = null;
        target.call = null;
    }
}
