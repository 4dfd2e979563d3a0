/*
 * Class attendance sign-in screen with a date line, a search box and two tabs backed by a
 * ViewPager holding two SignGetScoolFragment instances. The second of these has its flag set to 1.
 * findExtras resolves the class code and name from intent extras, falling back to UserInfoStatic,
 * and writes the initial date text. operationUI then passes that text and the class code to both
 * fragments. Picking a date in the popup resets both lists for that day and rejects future dates.
 * Typing in the search box re-queries both fragments, and switching tabs sets the flag and date on
 * the chosen fragment and moves the pager.
 */
package com.garrelor.evtenix.ui.cqjl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.view.CustomViewPager;
import com.ixrorel.middleware.view.SearchEditTextView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.wheel.PopWindowWheelTime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.attendeance_sign_activity)
public class AttendanceSignActivity extends TempTitleBarActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, SearchEditTextView.OnTextChangeListener {

    @ViewInject(R.id.sign_list_tab)
    private RadioGroup sign_list_tab;

    @ViewInject(R.id.sign_vp_selector)
    private CustomViewPager sign_vp_selector;

    @ViewInject(R.id.attend)
    private LinearLayout attend;
    @ViewInject(R.id.canlder_date_select)
    private ImageView canlder_date_select;
    @ViewInject(R.id.select_date)
    private TextView select_date;
    /**
     * dateTime holds the last date accepted from the picker, in yyyy-MM-dd form.
     */
    private FragmentPagerAdapter mAdapter;
    private List<SignGetScoolFragment> mFragments;
    private boolean isShowing = false;
    String dateTime;
    String classCode;
    String className;
    @ViewInject(R.id.searchtxt_filter_edit)
    private SearchEditTextView searchtxt_filter_edit;

    Titlebar titlebar;

    private final String TAG = "AttendanceSignActivity";

    @Override
    protected void init() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titlebar = getTitlebar();
        // className is filled in findExtras; the title is also set there, so the right name shows
        // whichever of the two runs first.
        titlebar.setTitle(className);
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

        sign_list_tab.setOnCheckedChangeListener(this);
        searchtxt_filter_edit.setChangeListener(this);
        canlder_date_select.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
        mFragments = new ArrayList<>();
        // Exactly two pages; every index used below (0 and 1) relies on this count.
        for (int i = 0; i < 2; i++) {
            mFragments.add(new SignGetScoolFragment());
        }

        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int arg0) {
                return mFragments.get(arg0);
            }
        };
        sign_vp_selector.setAdapter(mAdapter);
        // setSelect(0) sets only page 0's flag, so page 1's flag is set explicitly on the next
        // line.
        setSelect(0);
        mFragments.get(1).setFlag(1);

        // The fragments get the displayed text, a formatted date followed by a weekday suffix, not
        // the raw yyyy-MM-dd value.
        mFragments.get(0).setDate(select_date.getText().toString().trim());
        mFragments.get(1).setDate(select_date.getText().toString().trim());
        mFragments.get(0).bundleClassCode(classCode);
        mFragments.get(1).bundleClassCode(classCode);
    }

    @Override
    protected void findExtras() {
        String class_code;
        class_code = getIntent().getStringExtra("CLASSCODE");
        // Null or empty extras fall back to the logged-in user's class code and name held in
        // UserInfoStatic.
        if (class_code != null && !"".equals(class_code)) {
            classCode = class_code;
        } else {
            classCode = UserInfoStatic.classcode;
        }

        String classname;
        classname = getIntent().getStringExtra("CLASSNAME");
        if (classname != null && !"".equals(classname)) {
            className = classname;
        } else {
            className = UserInfoStatic.classname;
        }
        // The whole block sits in a try so that a bad date extra or a missing title bar is
        // silently ignored and the screen still opens.
        try {
            String mDate = getIntent().getStringExtra("DATE");
            if (!TextUtils.isEmpty(mDate)) {
                select_date.setText(TimeUtil.FormatDate(mDate) + " 星期" + getWeek(mDate));
            } else {
                // With no DATE extra, the current date-time is formatted and used for both the
                // display and the weekday.
                select_date.setText(TimeUtil.getFormatDate(StringUtils.getDateTime()) + " 星期" + getWeek(TimeUtil.getFormatDate(StringUtils.getDateTime())));
            }


            titlebar.setTitle(className);
        } catch (Exception e) {

        }


    }

    @Override
    protected void clearMemory() {

    }

    private void iniPick() {
        String date = StringUtils.getDateTime();
        PopWindowWheelTime pop_tx = new PopWindowWheelTime(1, this, date);
        pop_tx.setPopWindowDismissListener(new PopWindowWheelTime.PopWindowDismissListener() {
            @Override
            public void onDismissListener(int flag, String dateTime, String dataString) {
                // On dismissal the window alpha is reset to fully opaque.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                if (!TextUtils.isEmpty(dateTime)) {
                    try {
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        Date dt1 = df.parse(dateTime);
                        // The picked date parses to its own midnight, so today passes, since that
                        // midnight is at or before now, and any later day is rejected with a
                        // toast.
                        if (dt1.getTime() <= new Date().getTime()) {
                            select_date.setText(TimeUtil.FormatDate(dateTime) + " 星期" + getWeek(dateTime));
                            AttendanceSignActivity.this.dateTime = dateTime;
                            mFragments.get(0).setDate(dateTime);
                            mFragments.get(1).setDate(dateTime);
                            // Both pages are reset for the new day: selection count zero, list
                            // reloaded for the formatted date, and the select-all flag and icon
                            // cleared. Page 1 is reset even when it is not on screen.
                            mFragments.get(0).setSelectNum(0);
                            mFragments.get(1).setSelectNum(0);
                            mFragments.get(0).initListView(TimeUtil.FormatDate(dateTime));
                            mFragments.get(1).initListView(TimeUtil.FormatDate(dateTime));
                            mFragments.get(0).setmIsSelected(false);
                            mFragments.get(1).setmIsSelected(false);
                            mFragments.get(0).getSelectAllIcon().setImageResource(R.mipmap.student_no_selector);
                            mFragments.get(1).getSelectAllIcon().setImageResource(R.mipmap.student_no_selector);
                        } else {
                            MyToast.makeMyText(AttendanceSignActivity.this, "补签日期不能大于今天");
                        }

                    } catch (Exception e) {
                        // A parse failure or a fragment error only logs, and the displayed date is
                        // left unchanged.
                        Log.e(TAG, e.toString());
                    }
                }
            }
        });
        pop_tx.showAsDropDown(canlder_date_select);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.sign_no_school:
                setSelect(0);
                break;
            case R.id.sign_ok_school:
                setSelect(1);
                break;
        }

    }

    /**
     * Sets flag i on page i and refreshes its date from the current text. Only tab 1 triggers a
     * server search with the current filter text. The pager jumps without animation.
     */
    private void setSelect(int i) {

        if (mFragments == null || mFragments.size() <= 0) {
            return;
        }
        mFragments.get(i).setFlag(i);
        mFragments.get(i).setDate(select_date.getText().toString().trim());
        if (i == 1) {
            mFragments.get(i).seachServerData(searchtxt_filter_edit.getText().toString());
        }
        sign_vp_selector.setCurrentItem(i, false);
    }

    @Override
    public void onTextChanged(String text) {
        // Before any search both pages are rebound to the class code, so a search typed before
        // operationUI has run is dropped by the guard.
        if (mFragments == null || mFragments.size() <= 0) {
            return;
        }
        mFragments.get(0).bundleClassCode(classCode);
        mFragments.get(1).bundleClassCode(classCode);
        mFragments.get(0).seachServerData(text);
        mFragments.get(1).seachServerData(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.canlder_date_select:
                iniPick();
                break;
        }
    }

    /**
     * Returns the Chinese weekday character for a yyyy-MM-dd string. Calendar.DAY_OF_WEEK 1
     * (Sunday) maps to 日 and 2 to 7 map to 一 through 六. If parsing fails, the exception is printed
     * and the Calendar keeps the current time, so today's weekday is returned instead.
     */
    private String getWeek(String pTime) {

        String Week = "";


        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();

        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            Week += "日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += "六";
        }
        return Week;
    }

}
