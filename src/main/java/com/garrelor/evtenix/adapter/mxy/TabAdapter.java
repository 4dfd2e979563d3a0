package com.garrelor.evtenix.adapter.mxy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garrelor.evtenix.net.bean.mxy.response.TeachClassifyResponse;

import java.util.List;

/**
 * Pages of the category tabs: one fragment per category, titled with the category name. A new
 * fragment list (after the order changed) takes effect when the adapter is set on the pager again.
 */
public class TabAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<TeachClassifyResponse> titles;

    public TabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setFrament(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setTabTitle(List<TeachClassifyResponse> titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getKindname();
    }
}
