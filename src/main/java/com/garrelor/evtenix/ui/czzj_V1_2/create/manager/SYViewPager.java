package com.garrelor.evtenix.ui.czzj_V1_2.create.manager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the page composer's tab pages (photo pool dimensions, comment library).
 */
public class SYViewPager extends ViewPager {

    public SYViewPager(Context context) {
        super(context);
    }

    public SYViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
