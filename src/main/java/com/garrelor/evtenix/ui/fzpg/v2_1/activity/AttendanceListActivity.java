/*
 * Shows attendance records in two tabs, teachers at position 0 and children at position 1, each a
 * fragment that SwitchPagerAdapter builds from the current mDate. A date row shows the chosen day
 * with its weekday and is hidden while the children tab is selected. Choosing a day in the
 * TimePickerView updates mDate and the date row, then calls getData on whichever fragment the
 * pager currently shows.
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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.AttendanceStudentFragment;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.AttendanceTeacherFragment;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.DateUtil;
import com.garrelor.evtenix.utils.DateCalculateUtil;
import com.garrelor.evtenix.view.pickerview.TimePickerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能描述：出勤记录
 */

public class AttendanceListActivity extends CommonTitleActivity implements View.OnClickListener {

    String mCode;
    /**
     * Selected day as yyyy-MM-dd. It starts as today, is read by getItem when fragments are
     * created, and preselects the picker.
     */
    String mDate;
    SwitchPagerAdapter adapter;

    protected TextView dateTv;
    protected ImageButton dateSelectIb;
    protected LinearLayout dateLin;
    protected View dateDiv;
    protected ViewPager viewPager;
    protected TabLayout tabLayout;

    List<String> titleList = new ArrayList<>();
    private TimePickerView timePickerView;

    public static void startToMe(Context cn) {
        Intent intent = new Intent(cn, AttendanceListActivity.class);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_attendance_list;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // initView must run first because dateTv is filled in a few lines later.
        initView();
        setTtle("出勤记录");
        String mCurr = DateCalculateUtil.dataFormat("yyyy-MM-dd");
        mDate = mCurr;
        String weekDay = "";
        try {
            // If the weekday cannot be computed the exception is only logged and the date is shown
            // with an empty weekday.
            weekDay = DateCalculateUtil.getWeek(mCurr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dateTv.setText(mCurr + " " + weekDay);

        // The order sets the tab titles and the page count; index 1 has to stay the children tab
        // because getItem and onPageSelected both key on position 1.
        titleList.add(new String("老师"));
        titleList.add(new String("幼儿"));

        // Looks up again the same pager view that initView already stored.
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new SwitchPagerAdapter(getSupportFragmentManager(), this, titleList);
        viewPager.setAdapter(adapter);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);



        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // The date row is hidden on the children tab and shown on every other page.
                if (position == 1) {
                    dateLin.setVisibility(View.GONE);
                    dateDiv.setVisibility(View.GONE);
                } else {
                    dateLin.setVisibility(View.VISIBLE);
                    dateDiv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.date_select_ib:
                setTimePickerView();
                break;
        }
    }

    private void initView() {
        dateTv = (TextView) findViewById(R.id.date_tv);
        dateSelectIb = (ImageButton) findViewById(R.id.date_select_ib);
        dateSelectIb.setOnClickListener(this);
        dateLin = (LinearLayout) findViewById(R.id.date_lin);
        dateDiv = (View) findViewById(R.id.date_div);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
    }

    private void setTimePickerView() {

        // The picker is built once and reused; its time and listener are set again on each open.
        if (timePickerView == null) {
            timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        }
        // Preselects the current mDate and falls back to the present time when mDate is empty.
        if (TextUtils.isEmpty(mDate)) {
            timePickerView.setTime(new Date());
        } else {
            timePickerView.setTime(DateUtil.stringToDate(mDate, "yyyy-MM-dd"));
        }
        timePickerView.setCyclic(false);

        //时间选择后回调
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String mCurr = DateCalculateUtil.dataFormat(date, "yyyy-MM-dd");
                mDate = mCurr;
                String weekDay = "";
                try {
                    weekDay = DateCalculateUtil.getWeek(mCurr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dateTv.setText(mCurr + " " + weekDay);

                // Only the fragment currently shown is refreshed; a fragment that getItem creates
                // later reads the new mDate when it is built.
                if (adapter.getSelectedFragement() instanceof AttendanceTeacherFragment) {
                    ((AttendanceTeacherFragment) adapter.getSelectedFragement()).getData(mCurr);

                } else if (adapter.getSelectedFragement() instanceof AttendanceStudentFragment) {
                    ((AttendanceStudentFragment) adapter.getSelectedFragement()).getData(mCurr);

                }
            }
        });
        timePickerView.show();
    }


    private class SwitchPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        //最近一次创建的Fragment
        Fragment currentFragment;
        List<String> titles;

        public SwitchPagerAdapter(FragmentManager fm, Context context, List<String> mTitles) {
            super(fm);
            this.context = context;
            titles = mTitles;
        }

        Fragment selectedFragement;

        public Fragment getSelectedFragement() {
            // Stays null until the pager first calls setPrimaryItem.
            return selectedFragement;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {

            // The pager calls this with the page it currently shows, so this field always tracks
            // the fragment the date picker should refresh.
            selectedFragement = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // The FragmentManager calls this only when it has no fragment for the position yet.
            // Position 1 gives the student fragment and any other position gives the teacher
            // fragment.
            switch (position) {
                case 1:
                    currentFragment = AttendanceStudentFragment.newInstance(position, mDate);
                    break;
                default:
                    currentFragment = AttendanceTeacherFragment.newInstance(position, mDate);
                    break;
            }
            return currentFragment;
        }

        @Override
        public int getCount() {
            // The page count comes from the title list, so adding a title adds a page.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
