/*
 * Shows a bottom-anchored popup with a two-column grid of ObsvpointcodesBean entries and reports
 * the tapped entry's name and code to a listener the caller supplies. The first showPopListView
 * call builds the popup: it inflates the layout, wires the grid through handleRecyclerView, then
 * shows it. Later calls only show that same window again. The selected code given to the
 * constructor is used both by the adapter, which highlights matching rows, and by the initial
 * scroll. A tap calls the listener first and then dismisses the window.
 */
package com.garrelor.evtenix.ui.mxy.callback;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.view.CustomPopWindow;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class ActionPopupWindow {
    public static final int cont = 2;
    private CustomPopWindow mListPopWindow;
    private LayoutInflater inflate;
    private Context mContext;
    private OnItemClickListener mLister;
    private List<ObsvpointcodesBean> list;
    /**
     * Code to highlight. The two-argument constructor leaves it at this initial value. Both
     * comparisons call contentEquals on it, so it must not be null.
     */
    private String selected_obsvpointcode="";

    public ActionPopupWindow(Context context,String opCode, List<ObsvpointcodesBean> list) {
        this.mContext = context;
        this.inflate = LayoutInflater.from(mContext);
        this.list = list;
        this.selected_obsvpointcode=opCode;
    }


    public ActionPopupWindow(Context context, List<ObsvpointcodesBean> list) {
        this.mContext = context;
        this.inflate = LayoutInflater.from(mContext);
        this.list = list;

    }

    /**
     * Stores the callback before anything else, so the click handler built earlier reports to the
     * most recent caller even when the window is reused. The list and selected code are bound only
     * when the window is first built.
     */
    public void showPopListView(View anchorView, OnItemClickListener cb) {
        mLister = cb;
        if (mListPopWindow != null)
            mListPopWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        else {
            View contentView = inflate
                    .inflate(R.layout.action_layout, null);
            // Fixed popup height of 250 dp converted to pixels; the width fills the parent.
            int height = DensityUtil.dip2px(250);
            handleRecyclerView(contentView);
            mListPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(contentView).enableBackgroundDark(true)
                    .setBgDarkAlpha(0.5f)
                    .setAnimationStyle(R.style.picker_popwindow_anim_style)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, height).create()
                    .showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }


    private void handleRecyclerView(View view) {
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        MyAdapter myAdapter = new MyAdapter(R.layout.action_item, list);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Name and code come from the same list the adapter renders, so the position maps
                // directly to the tapped row.
                mLister.OnItemClick(list.get(position).getObsvpointname(), list.get(position).getObsvpointcode());
                if (mListPopWindow != null)
                    mListPopWindow.dissmiss();
            }
        });
        mRecyclerView.setAdapter(myAdapter);

        // Scrolls to each row whose code matches the selection. With the code at index 3 of 6 rows
        // it scrolls to position 3; with duplicate codes the last match is requested last.
        for(int i=0;i<list.size();i++){
            if(selected_obsvpointcode.contentEquals(list.get(i).getObsvpointcode())){
                mRecyclerView.smoothScrollToPosition(i);
            }
        }
    }


    public interface OnItemClickListener {
        void OnItemClick(String name, String code);
    }


    class MyAdapter extends BaseQuickAdapter<ObsvpointcodesBean, BaseViewHolder> {
        public MyAdapter(@LayoutRes int layoutResId, @Nullable List<ObsvpointcodesBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ObsvpointcodesBean item) {
            if(selected_obsvpointcode.contentEquals(item.getObsvpointcode())){
                helper.setTextColor(R.id.tv_action_text , Color.WHITE);
                helper.setBackgroundRes(R.id.tv_action_text, R.drawable.footprint_select_behavior_view_green);
            }else {
                helper.setTextColor(R.id.tv_action_text, Color.parseColor("#666666"));
                helper.setBackgroundRes(R.id.tv_action_text, R.drawable.footprint_select_behavior_view);
            }
            helper.setText(R.id.tv_action_text, item.getObsvpointname());
        }
    }


}
