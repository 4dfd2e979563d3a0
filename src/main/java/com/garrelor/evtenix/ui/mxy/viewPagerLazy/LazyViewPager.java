package com.garrelor.evtenix.ui.mxy.viewPagerLazy;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager for a LazyFragmentPagerAdapter: pages whose fragment is Laziable are only added when
 * the pager shows them.
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
