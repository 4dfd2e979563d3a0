/*
 * Shows a class's records as three swipeable tabs titled 身体, 认知 and 情感. Each page is a
 * ChildListForReportFragment built from its tab position and the class code passed in the Intent.
 * The adapter takes its page count and labels from titleList, so the order of that list fixes
 * which position each fragment receives.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.ChildListForReportFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部幼儿成长档案
 */
public class ChildListForReportActivity extends CommonTitleActivity {

    /**
     * Positions 0, 1 and 2 follow this add order and are passed to the fragments, so reordering
     * the titles changes what each tab loads.
     */
    List<String> titleList = new ArrayList<>();
    TabLayout tabLayout;
    String classCode;

    public static void startToMe(Context cn, String classCode, String className) {
        Intent in = new Intent(cn, ChildListForReportActivity.class);
        in.putExtra("classCode", classCode);
        in.putExtra("className", className);
        cn.startActivity(in);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_child_list_for_report;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // classCode must be read before the adapter is attached, because getItem reads this outer
        // field when it builds each page.
        classCode = getIntent().getStringExtra("classCode");
        setTtle(getIntent().getStringExtra("className"));
        titleList.add(new String("身体"));
        titleList.add(new String("认知"));
        titleList.add(new String("情感"));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        SwitchPagerAdapter adapter = new SwitchPagerAdapter(getSupportFragmentManager(), this, titleList);
        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        //将TabLayout和ViewPager关联起来。
        tabLayout.setupWithViewPager(viewPager);

    }

    private class SwitchPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        List<String> titles;

        public SwitchPagerAdapter(FragmentManager fm, Context context, List<String> mTitles) {
            super(fm);
            this.context = context;
            titles = mTitles;
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment manager asks for an item only when it holds no fragment for that
            // position; each new page gets its index and the class code.
            Fragment currentFragment = ChildListForReportFragment.newInstance(position, classCode);

            return currentFragment;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
