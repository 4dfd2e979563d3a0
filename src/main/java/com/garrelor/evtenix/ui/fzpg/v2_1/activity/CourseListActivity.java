/*
 * Manages course pages split by month, either for a class or for a single student, depending on
 * the "act" extra. In "bz" mode it reads the class from the login data by the given index and lets
 * the title open a picker to switch class. In other modes except "gz" it shows the student named
 * in the extras. getMonth fetches the month list, fills titleList and builds a ViewPager with one
 * tab per month, choosing the fragment type by act. It then selects the tab that matches the local
 * month, or the last tab if none does.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.MonthReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.CourseMonthBean;
import com.garrelor.evtenix.net.bean.login.ClassInfo;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.ArrangeCoursesFragment;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.RmindCourseFragment;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.DateUtil;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ItemDialog;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Title: CourseListActivity.java
 * @Description: 课程调整管理
 */
public class CourseListActivity extends CommonTitleActivity {
    /**
     * The mode: "bz" for a class, "gz", or any other value (the student launchers pass "other")
     * for a student.
     */
    String act;
    String className;
    public String schoolCode;
    public String classCode;
    public String agerang;
    TabLayout tabLayout;
    public int currentClassIndex;
    /**
     * Filled only in "bz" mode; in the other modes it stays null.
     */
    public List<ClassInfo> classInfoList;
    List<String> titleList = new ArrayList<>();
    List<String> classNameList = new ArrayList<>();
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    public String stuCode, stuName;
    /**
     * Read from the "finshCourse" extra; it defaults to false when the two-argument student
     * launcher is used.
     */
    public boolean isFinshCourse = false;

    /**
     * Class launcher: the caller passes the mode, and the index must be valid for the login class
     * list.
     */
    public static void startToMe(Context cn, String classCode, int currentClassIndex, String act) {
        Intent intent = new Intent(cn, CourseListActivity.class);
        intent.putExtra("classCode", classCode);
        intent.putExtra("currentClassIndex", currentClassIndex);
        intent.putExtra("act", act);
        cn.startActivity(intent);
    }

    /**
     * Student launcher; it sets no "finshCourse" extra, so isFinshCourse stays false.
     */
    public static void startToMe(Context cn, String stuName, String stuCode) {
        Intent intent = new Intent(cn, CourseListActivity.class);
        intent.putExtra("stuName", stuName);
        intent.putExtra("stuCode", stuCode);
        intent.putExtra("act", "other");
        cn.startActivity(intent);
    }

    public static void startToMe(Context cn, String stuName, String stuCode, boolean finshCourse) {
        Intent intent = new Intent(cn, CourseListActivity.class);
        intent.putExtra("stuName", stuName);
        intent.putExtra("stuCode", stuCode);
        intent.putExtra("finshCourse", finshCourse);
        intent.putExtra("act", "other");
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void OnMiddleViewClick(View mView) {
        super.OnMiddleViewClick(mView);
        // The name list is filled only in "bz" mode, so the picker opens only there.
        if (classNameList != null && classNameList.size() > 0) {
            new ItemDialog(this, Color.RED, classNameList, null, new ItemDialog.OnDialogItemClickListener() {
                @Override
                public void onDialogItemClick(int position, String str) {
                    // The picked position indexes classInfoList, because the name list was built
                    // in the same order.
                    currentClassIndex = position;
                    className = classInfoList.get(position).getClassname();
                    schoolCode = classInfoList.get(currentClassIndex).getSchoolcode();
                    classCode = classInfoList.get(currentClassIndex).getClasscode();
                    agerang = classInfoList.get(currentClassIndex).getGradetype();
                    setTtle(className);
                    // Reloads the months after the class changes, which rebuilds the pager with
                    // new fragments.
                    getMonth(false);
                }
            }).show();
        }
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        act = getIntent().getStringExtra("act");
        // act must be present, because contentEquals on a missing extra throws; every launcher
        // shown here sets it.
        if (act.contentEquals("bz")) {
            classCode = getIntent().getStringExtra("classCode");
            currentClassIndex = getIntent().getIntExtra("currentClassIndex", 0);
            LoginDeal loginData = LoginHelperUtil.getLoginData();
            classInfoList = loginData.getClasslist();
            className = classInfoList.get(currentClassIndex).getClassname();
            schoolCode = classInfoList.get(currentClassIndex).getSchoolcode();
            agerang = classInfoList.get(currentClassIndex).getGradetype();
            for (int i = 0; i < classInfoList.size(); i++) {
                classNameList.add(classInfoList.get(i).getClassname());
            }
            // A trailing entry is added after the class names; it has no matching class in
            // classInfoList.
            classNameList.add("取消");
            setTtle(className);
            setTtleRightImg(R.mipmap.ic_gray_down_arrow);
        } else if(!act.equals("gz")){
            stuName = getIntent().getStringExtra("stuName");
            stuCode = getIntent().getStringExtra("stuCode");
            isFinshCourse = getIntent().getBooleanExtra("finshCourse", false);
            setTtle(stuName);
        }
        // Every mode loads the months; the pager is not built until the reply arrives.
        getMonth(false);
    }

    public class SwitchPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        List<String> titles;

        public SwitchPagerAdapter(FragmentManager fm, Context context, List<String> mTitles) {
            super(fm);
            this.context = context;
            this.titles = mTitles;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment currentFragment;
            // "bz" pages arrange courses; every other mode gets the reminder fragment. Each page
            // receives its month title.
            if (act.equals("bz")) {
                currentFragment = ArrangeCoursesFragment.newInstance(titles.get(position));
            } else {
                currentFragment = RmindCourseFragment.newInstance(titles.get(position));
            }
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

    private void initAdapter() {
        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter holds titleList itself, so the tabs follow whatever getMonth put in it.
        SwitchPagerAdapter mAdapter = new SwitchPagerAdapter(getSupportFragmentManager(), this, titleList);
        mViewPager.setAdapter(mAdapter);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(mViewPager);

        // Compares the local month, as yyyy-MM, with the tab titles. For example, if it equals
        // titleList[2], tab 2 is selected.
        Long time = DateUtil.getTimeOfMonthStart();
        String localMonth = DateUtil.getStrTime(time, "yyyy-MM");
        if (!TextUtils.isEmpty(localMonth) && titleList != null) {
            mViewPager.setCurrentItem(currentMonthIndex(localMonth), true);
        }
    }

    public int currentMonthIndex(String localMonth) {
        for (int i = 0; i < titleList.size(); i++) {
            if (localMonth.contentEquals(titleList.get(i))) {
                return i;
            }
        }
        // With no match, the last month is selected. initAdapter is called only when the list is
        // non-empty, so this is never -1 there.
        return titleList.size() - 1;
    }

    /**
     * Fetches the month list with request type "0"; the request carries no class or student code.
     * A successful non-empty reply replaces titleList and rebuilds the pager.
     */
    private void getMonth(final boolean isShowDialog) {
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }
        List<MonthReqBean> dealList = new ArrayList<>();
        MonthReqBean bean = new MonthReqBean();
        bean.setType("0");
        dealList.add(bean);
        Map<String, String> params = getRequestMessage(dealList, "524100", null, null,
                null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_course_month_teacher_url, params, "获取月份：", new AsyncHttpManagerMiddle.ResultCallback<List<CourseMonthBean>>() {
            @Override
            public void onError(Throwable throwable) {
                if (isShowDialog) {
                    dismissWaitDialog();
                }
                MyToast.makeMyText(CourseListActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseBusinessHeader, List<CourseMonthBean> s) {
                if (isShowDialog) {
                    dismissWaitDialog();
                }
                if (!responseBusinessHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(CourseListActivity.this, responseBusinessHeader.getRspmsg());
                } else {
                    if (s == null || s.size() == 0) {
                        return;
                    } else {
                        // Clears old titles so repeated loads, such as after a class switch,
                        // replace the months instead of adding to them.
                        if (titleList != null) {
                            titleList.clear();
                        }

                        for (int i = 0; i < s.size(); i++) {
                            titleList.add(s.get(i).getMonth());
                        }
                        // An empty or failed reply leaves the previous pager, if any, unchanged.
                        if (titleList != null && titleList.size() > 0) {
                            initAdapter();
                        }
                    }
                }
            }

            @Override
            public void onCancelled(String s) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CourseMonthBean>>>() {
                }.getType();
            }
        });
    }
}
