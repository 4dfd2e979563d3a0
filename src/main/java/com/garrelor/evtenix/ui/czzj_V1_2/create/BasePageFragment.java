/*
 * Base for a fragment that shows a swipeable pager under a tab indicator strip: subclasses supply
 * the page titles and build each page fragment, and the base wires both into a state-saving
 * adapter. initViewPager assumes findViews has already bound the pager and indicator. The adapter
 * is attached before the indicator is linked, so the indicator can read the page count and titles
 * from it. setIndicator then applies a fixed green-on-grey style that subclasses may override.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.ui.czzj_V1_2.create.manager.SYViewPager;
import com.garrelor.evtenix.view.TabPageIndicator;

import org.xutils.common.util.DensityUtil;

/**
 * 基类viewPager Fragment
 */
public abstract class BasePageFragment extends TempSupportFragment {

    public SYViewPager mSYViewPager;
    BasePagerAdapter adapter;
    private TabPageIndicator indicator;

    @Override
    protected void init() {
        initViewPager();
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.viewpager_indicator, null);
        return rootView;
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void findViews(View view) {
        mSYViewPager = (SYViewPager) view.findViewById(R.id.viewPager);
        indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
    }

    @Override
    protected void operationUI() {
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void clearMemory() {

    }

    private void initViewPager() {
        adapter = new BasePagerAdapter(getChildFragmentManager());
        mSYViewPager.setAdapter(adapter);
        // Keeps up to 10 pages on each side of the current one alive, so tabs with ten or fewer
        // neighbours are not destroyed and rebuilt while swiping.
        mSYViewPager.setOffscreenPageLimit(10);
        // Must follow setAdapter, because the indicator builds its tabs from the adapter's count
        // and page titles.
        indicator.setViewPager(mSYViewPager);
        setIndicator();
    }

    /**
     * Protected so a subclass can restyle the strip; it runs only once, from initViewPager, after
     * the indicator is linked.
     */
    protected void setIndicator() {
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
        indicator.setIndicatorHeight(DensityUtil.dip2px(3));
        indicator.setTabPadding(DensityUtil.dip2px(15));
        indicator.setUnderlineHeight(0);
        indicator.setIndicatorColor(Color.parseColor("#79C500"));
        indicator.setTextColorSelected(Color.parseColor("#79C500"));
        indicator.setTextColor(Color.parseColor("#666666"));
        indicator.setTextSize(sp2px(mContext, 15));
    }

    /**
     * Scales by display density rather than the font-scale density, so the user's font size
     * setting has no effect, and adds 0.5 to round to the nearest pixel: 15 at density 2.0 gives
     * 30.5, which truncates to 30.
     */
    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (spValue * scale + 0.5f);
    }


    class BasePagerAdapter extends FragmentStatePagerAdapter {

        String[] titles;

        public BasePagerAdapter(FragmentManager fm) {
            super(fm);
            // Titles are read once when the adapter is built, so the page count stays fixed for
            // the adapter's life.
            titles = setTitles();
        }

        @Override
        public Fragment getItem(int position) {
            // May be called again for a position whose fragment the state adapter dropped, so
            // setFragment can run more than once per position.
            return setFragment(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    //设置标题数据
    protected abstract String[] setTitles();

    //设置fragment数据
    protected abstract Fragment setFragment(int position);


}
