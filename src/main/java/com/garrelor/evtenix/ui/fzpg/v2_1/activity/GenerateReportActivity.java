/*
 * Shows a three-tab pager of evaluation reports, and the "act" extra picks the mode. "can" gives
 * the generatable-report title and CanGenerateReportFragment pages. Any other value gives the
 * publishable-report title, a right-hand title button and HaveGenerateReportFragment pages. The
 * activity is registered with EventBus from onActivityCreate until onDestroy, and each
 * CanReportMsg it receives rewrites the three tab labels with per-category counts.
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
import android.view.View;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.CanReportMsg;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.CanGenerateReportFragment;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.HaveGenerateReportFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 可生成 / 可发布 评估报告 页面
 */
public class GenerateReportActivity extends CommonTitleActivity{

    /**
     * Tab titles in page order; indices 0, 1 and 2 here are the same indices OnDataEvent relabels.
     */
    List<String> titleList = new ArrayList<String>();
    TabLayout tabLayout;
    /**
     * Mode string read once in onActivityCreate, then read again by the title-button handler and
     * by the pager adapter whenever it builds a page.
     */
    String act;

    /**
     * Launches the screen with the mode string, which onActivityCreate reads back under the same
     * "act" key.
     */
    public static void startToMe(Context cn,String act){
        Intent intent = new Intent(cn, GenerateReportActivity.class);
        intent.putExtra("act",act);
        cn.startActivity(intent);
    }
    @Override
    protected void OnRightViewClik(View view) {
        super.OnRightViewClik(view);
        // The right title button is only set up in the non-"can" branch of onActivityCreate, so
        // only that mode opens the class report screen.
        if (!act.contentEquals("can")) {
            GenerateClassReportsActivity.startToMe(this,"0");
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_can_generate_report;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Registration happens before tabLayout is assigned, which is why OnDataEvent checks it
        // for null; onDestroy undoes this registration.
        EventBus.getDefault().register(this);

        act = getIntent().getStringExtra("act");
        if(act.contentEquals("can")) {
            setTtle("可生成评估报告");
        }else {
            setTtle("可发布报告");
            setTtleRightView("班级报告");
        }


        titleList.add(new String("身体"));
        titleList.add(new String("认知"));
        titleList.add(new String("情感"));

        //设置ViewPager适配器
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        SwitchPagerAdapter adapter = new SwitchPagerAdapter(getSupportFragmentManager(), this,titleList);
        viewPager.setAdapter(adapter);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        //根据ViewPager切换TabLayout
        tabLayout.setupWithViewPager(viewPager);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    /**
     * 获取数据 展示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnDataEvent(final CanReportMsg ob) {
        // Skips events that arrive with no message or before the tabs exist.
        if (ob == null || tabLayout == null) {
            return;
        }
        // A positive count is appended, so a count of 5 gives "身体(5)"; zero or a negative count
        // restores the bare title.
        if (ob.getStobsvtnum() > 0) {
            tabLayout.getTabAt(0).setText("身体(" + ob.getStobsvtnum() + ")");
        }else {
            tabLayout.getTabAt(0).setText("身体");
        }

        if (ob.getRzobsvtnum() > 0) {
            tabLayout.getTabAt(1).setText("认知(" + ob.getRzobsvtnum() + ")");
        }else {
            tabLayout.getTabAt(1).setText("认知");
        }

        if (ob.getQgobsvtnum() > 0) {
            tabLayout.getTabAt(2).setText("情感(" + ob.getQgobsvtnum() + ")");
        }else {
            tabLayout.getTabAt(2).setText("情感");
        }
    }

    /*
    *   ViewPager 切换适配器
    * */
    public class SwitchPagerAdapter extends FragmentPagerAdapter {
        List<String> titles;
        private Context context;

        public SwitchPagerAdapter(FragmentManager fm, Context context,List<String> mTitles) {
            super(fm);
            this.context = context;
            titles= mTitles;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment currentFragment;
            // FragmentPagerAdapter calls getItem only when the fragment manager does not already
            // hold that page's fragment. Position 0 to 2 is passed through so each fragment gets
            // its category index.
            if (act.equals("can")) {
                currentFragment = CanGenerateReportFragment.newInstance(position);
            }else {
                currentFragment = HaveGenerateReportFragment.newInstance(position);
            }

            return currentFragment;
        }

        @Override
        public int getCount() {
            // The page count follows the title list, which holds three entries once
            // onActivityCreate has run.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
