/*
 * Keeps a horizontal row of text tabs in step with a ViewPager and draws an underline and a
 * selection indicator under them. setViewPager must come before notifyDataSetChanged, which reads
 * the pager's adapter; it also registers a page listener, so any page change, by swipe or by tab
 * tap, reruns updateTabs. updateTabs applies padding, colours and size to every tab and
 * invalidates, and onDraw then paints the full-width underline and the indicator under the current
 * tab. Each setter stores its value and then refreshes either the tabs or only the drawing.
 */
package com.garrelor.evtenix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip over a ViewPager: one tab per page title, sharing the width by weight; the selected
 * tab has the selected text colour and an indicator line under it, an optional underline runs
 * along the bottom. A tap on a tab turns the pager to its page.
 */
public class TabPageIndicator extends LinearLayout {

    public enum IndicatorMode {
        MODE_WEIGHT_NOEXPAND_NOSAME
    }

    private ViewPager mViewPager;
    private IndicatorMode mIndicatorMode = IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME;
    /**
     * Height in pixels of the bar under the selected tab; it is also added to each tab's bottom
     * padding so the text sits above it.
     */
    private int mIndicatorHeight;
    /**
     * Height of the full-width line along the bottom; 0, the default, draws none.
     */
    private int mUnderlineHeight;
    private int mTabPadding;
    private int mIndicatorColor;
    private int mTextColor;
    private int mTextColorSelected;
    /**
     * Text size in pixels; 0 or less leaves each TextView at its own size.
     */
    private int mTextSize;
    private final Paint mPaint = new Paint();

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw by default when it has no background; clearing the flag lets
        // the underline and indicator be painted.
        setWillNotDraw(false);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // onPageSelected reruns updateTabs so the selected colour follows swipes as well as taps.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Tabs are rebuilt from scratch, so call this after the adapter's pages or titles change;
        // a null adapter gives no tabs.
        removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row equally: with 4 pages in a 400px row, each tab
            // is 100px wide.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // Example: padding 20 and indicator height 6 give 20 left and right, 10 on top and 16
            // at the bottom.
            tab.setPadding(mTabPadding, mTabPadding / 2, mTabPadding, mTabPadding / 2 + mIndicatorHeight);
            // Only the tab at the pager's current item gets the selected colour.
            tab.setTextColor(mViewPager != null && i == mViewPager.getCurrentItem() ? mTextColorSelected : mTextColor);
            if (mTextSize > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            }
        }
        // invalidate is needed because the indicator and underline are painted in this view's
        // onDraw, not by the tabs.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn after onDraw, so where they overlap, tab text lies over these bars.
        super.onDraw(canvas);
        int height = getHeight();
        if (mUnderlineHeight > 0) {
            mPaint.setColor(mTextColor);
            // The underline spans the whole width and uses the unselected text colour.
            canvas.drawRect(0, height - mUnderlineHeight, getWidth(), height, mPaint);
        }
        // The bounds check keeps getChildAt from returning null when the current item has no tab,
        // for example before notifyDataSetChanged has run for new pages.
        if (mViewPager != null && mViewPager.getCurrentItem() < getChildCount()) {
            View tab = getChildAt(mViewPager.getCurrentItem());
            mPaint.setColor(mIndicatorColor);
            // The indicator takes its left and right edges from the tab's laid-out bounds, so it
            // always matches that tab's width.
            canvas.drawRect(tab.getLeft(), height - mIndicatorHeight, tab.getRight(), height, mPaint);
        }
    }

    public void setIndicatorMode(IndicatorMode indicatorMode) {
        mIndicatorMode = indicatorMode;
        updateTabs();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        mIndicatorHeight = indicatorHeight;
        updateTabs();
    }

    public void setTabPadding(int tabPadding) {
        mTabPadding = tabPadding;
        updateTabs();
    }

    /**
     * The underline and indicator settings only affect drawing, so invalidate is enough; the other
     * setters change tab views and go through updateTabs.
     */
    public void setUnderlineHeight(int underlineHeight) {
        mUnderlineHeight = underlineHeight;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setTextColorSelected(int textColorSelected) {
        mTextColorSelected = textColorSelected;
        updateTabs();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        updateTabs();
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
        updateTabs();
    }
}
