/*
 * Linear layout manager that refuses vertical scrolling in any orientation, so vertical drags go
 * to an enclosing scroll view or dialog; horizontal scrolling keeps the parent's behaviour.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在滚动布局或对话框里的列表：按全部内容测量高度，自身不滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
