/*
 * Shows one ReleaseReportFragment page per ReportStatusBean from the "urls" extra, so the user
 * swipes between reports in a ViewPager. onActivityCreate hides the title bar and builds each
 * fragment's arguments from its bean plus the shared "type". MainAdapter then serves those
 * prebuilt fragments from items, and "index" picks the first page shown.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ReportStatusBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.ReleaseReportFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据获取到的 urls 填充 viewpager
 * {@link MainAdapter}
 */
public class ReleaseReportWithHtmlActivity extends CommonTitleActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_evaluate_report_viewpager;
    }

    private List<Fragment> items = new ArrayList<>();

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtlebarVisiable(false);
        ViewPager viewPager = findViewById(R.id.viewpager);
        Intent intent = getIntent();
        // The "urls" extra must be present; a missing one makes the loop below throw.
        ArrayList<ReportStatusBean> urlList = (ArrayList<ReportStatusBean>) intent.getSerializableExtra("urls");
        int index = intent.getIntExtra("index", 0);
        // Every page receives the same type, while the other arguments come from its own bean.
        int type = intent.getIntExtra("type", 0);

        for (ReportStatusBean url : urlList) {
            ReleaseReportFragment fragment = new ReleaseReportFragment();
            Bundle bundle = new Bundle();
            bundle.putString("rptid", url.getRptid());
            bundle.putInt("type", type);
            bundle.putInt("rpstatus", url.getRpstatus());
            bundle.putString("stuCode", url.getStuCode());
            bundle.putString("bathCode", url.getBathCode());
            bundle.putString("stuName", url.getStuName());
            bundle.putString("obsvId", url.getObsvId());
            fragment.setArguments(bundle);
            items.add(fragment);
        }

        viewPager.setAdapter(new MainAdapter(getSupportFragmentManager()));
        // Index 0 is already the ViewPager's default page, so only larger values need moving.
        if (index > 0) {
            viewPager.setCurrentItem(index);
        }
    }

    private class MainAdapter extends FragmentPagerAdapter {

        MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment; FragmentPagerAdapter calls this only when no fragment
            // for the position is in the FragmentManager yet.
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page has an empty title.
            return "";
        }

    }

}
