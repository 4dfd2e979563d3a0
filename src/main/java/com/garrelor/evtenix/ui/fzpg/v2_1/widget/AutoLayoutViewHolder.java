/*
 * A BaseViewHolder that rescales its item view through AutoUtils.autoSize as soon as it is built,
 * so rows bound by the quick adapter get auto-layout sizing.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.widget;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 自动布局 ViewHolder
 */
public class AutoLayoutViewHolder extends BaseViewHolder {

    public AutoLayoutViewHolder(View view) {
        super(view);
        AutoUtils.autoSize(itemView);
    }
}
