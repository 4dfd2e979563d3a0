/*
 * FragmentPagerAdapter that serves fragments by index from a list supplied by the caller, with the
 * page count equal to the list size. The list is kept by reference, so its order and size should
 * not change without notifying the pager.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the quiz: one fragment per question, then the result page.
 */
public class Zuoti1FragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> list;

    public Zuoti1FragmentAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
