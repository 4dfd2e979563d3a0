/*
 * Grid with the given column count that refuses vertical scrolling, leaving vertical drags to an
 * enclosing scroll container.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在滚动布局里的网格：按全部内容测量高度，自身不滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
