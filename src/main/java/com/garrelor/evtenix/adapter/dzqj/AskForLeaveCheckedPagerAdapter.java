/*
 * Feeds a fixed list of fragments to a view pager, one page per list entry in list order.
 */
package com.garrelor.evtenix.adapter.dzqj;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 类的介绍：请假查看
 */
public class AskForLeaveCheckedPagerAdapter extends FragmentPagerAdapter {

    public AskForLeaveCheckedPagerAdapter(FragmentManager fragmentManager, List<Fragment> data) {
        super(fragmentManager);
        mListItems = data;
    }

    private List<Fragment> mListItems;

    @Override
    public Fragment getItem(int index) {
        // Returns the list's own fragment instance, so the pager reuses the objects the caller
        // built.
        return mListItems.get(index);
    }

    @Override
    public int getCount() {
        // The list is used without a null check, so the constructor must receive a non-null list.
        return mListItems.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}
