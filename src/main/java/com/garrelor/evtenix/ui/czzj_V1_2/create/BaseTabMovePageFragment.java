/*
 * Base for a fragment that shows a pager under a scrollable TabLayout, with titles and page
 * fragments supplied by subclasses through a state-saving adapter. initTabViewPager assumes
 * findViews has bound both views. When the host is PublicEvalAnecdoteActivity, it reads the
 * observation field code from the activity's shared parameters and opens the tab mapped to that
 * code. Otherwise the pager stays on its first page.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.net.bean.move.respone.StyleListRespone;
import com.garrelor.evtenix.ui.czzj_V1_2.create.manager.SYViewPager;

/**
 * 基类viewPager Fragment
 */
public abstract class BaseTabMovePageFragment extends TempSupportFragment {

    public SYViewPager mSYViewPager;
    TempBasePagerAdapter adapter;
    private TabLayout mTabLayout;
    /**
     * Holds the parameters last read from the host activity; it stays null when the host is
     * another activity.
     */
    StyleListRespone respone;

    @Override
    protected void init() {
        initTabViewPager();
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.viewpager_tablayout, null);
        return rootView;
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void findViews(View view) {
        mSYViewPager = (SYViewPager) view.findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab);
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

    public void initTabViewPager() {
        adapter = new TempBasePagerAdapter(getChildFragmentManager());
        mSYViewPager.setAdapter(adapter);
        mSYViewPager.setOffscreenPageLimit(10);
        // Scrollable mode lets tabs keep their natural width and scroll sideways instead of
        // squeezing into the screen width.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Builds one tab per adapter page from getPageTitle and keeps tab selection and pager
        // position in step.
        mTabLayout.setupWithViewPager(mSYViewPager);

        // 按观察领域定位到对应的标签页
        if (mSYViewPager != null && getActivity() instanceof PublicEvalAnecdoteActivity) {
            PublicEvalAnecdoteActivity activity = (PublicEvalAnecdoteActivity) getActivity();
            // getPublicParameter builds a fresh copy from the activity's request on each call.
            respone = activity.getPublicParameter();
            if (respone != null) {
                String obsvtfield = respone.getObsvtfield();
                if (!TextUtils.isEmpty(obsvtfield)) {
                    int resId = 0;
                    // Maps the field code to a tab index: 0 to 1, 1 to 2, 2 to 3, 8 to 4 and 9 to
                    // 0. Any other number leaves resId at 0. For example "8" opens the fifth tab.
                    switch (Integer.parseInt(obsvtfield)) {
                        case 0:
                            resId = 1;
                            break;
                        case 1:
                            resId = 2;
                            break;
                        case 2:
                            resId = 3;
                            break;
                        case 8:
                            resId = 4;
                            break;
                        case 9:
                            resId = 0;
                            break;
                    }
                    mSYViewPager.setCurrentItem(resId);
                } else {
                    // An empty or null code opens the first tab.
                    mSYViewPager.setCurrentItem(0);
                }
            }
        }
    }

    class TempBasePagerAdapter extends FragmentStatePagerAdapter {

        String[] titles;

        public TempBasePagerAdapter(FragmentManager fm) {
            super(fm);
            titles = setTitles();
        }

        @Override
        public Fragment getItem(int position) {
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
