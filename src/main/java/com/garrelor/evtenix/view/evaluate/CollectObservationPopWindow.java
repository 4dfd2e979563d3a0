/*
 * Shows a full-screen popup with a transparent background that holds an expandable list of
 * collected observations. The constructor inflates the layout and configures the window. It passes
 * the response list, the current observation item and the click callback to the adapter, then
 * expands every group so all children are visible at once. showPopupWindow toggles the window: it
 * shows it below the given anchor, or dismisses it if it is already shown.
 */
package com.garrelor.evtenix.view.evaluate;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.evaluate.EvaluateCollectObservationAdapter;
import com.garrelor.evtenix.net.bean.evaluate.response.EvaluateObservationItemResponse;
import com.garrelor.evtenix.net.bean.evaluate.response.EvaluateObservationResponse;
import com.garrelor.evtenix.ui.fzpg.interfaces.ViewOnClickListener;

import java.util.List;

public class CollectObservationPopWindow extends PopupWindow {
    private View conentView;
    private ExpandableListView listView;
    private EvaluateCollectObservationAdapter observationAdapter;

    public CollectObservationPopWindow(Context context, List<EvaluateObservationResponse> collectReturnBeans, EvaluateObservationItemResponse observation, ViewOnClickListener viewOnclick) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.activity_evaluate_new_collect_observation_main_layout, null);

        setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体不可获取焦点
        this.setFocusable(false);
        // With focus and outside touch both off, tapping outside does not close the window; a
        // second showPopupWindow call dismisses it.
        this.setOutsideTouchable(false);
        this.update();
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);

        listView = (ExpandableListView) conentView.findViewById(R.id.expendlist);
            observationAdapter = new EvaluateCollectObservationAdapter(context, collectReturnBeans, observation, viewOnclick);
            listView.setAdapter(observationAdapter);

        // Read before the loop: while every group is still collapsed, the visible item count
        // equals the group count, and expanding groups inside the loop would otherwise make it
        // grow.
        int groupCount = listView.getCount();

        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }

    }

    public void showPopupWindow(View parent) {
        // 相对父view的位置
        if (!this.isShowing()) {
            // The x offset is half the anchor's layout-param width in pixels, so 300 gives 150;
            // for MATCH_PARENT (-1) integer division yields 0, and for WRAP_CONTENT (-2) it yields
            // -1.
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 0);
        } else {
            this.dismiss();
        }
    }
}
