/*
 * Shows a course-tracking screen with one page per month. On create it sends a single month-list
 * request. When the reply has code "0000" and a non-empty list, the months are copied into
 * titleList and initAdapter builds the pager and tabs. initAdapter then selects the tab for the
 * current month, or the last tab if that month is not in the list. titleList is shared by
 * reference with the pager adapter, so it must be filled before initAdapter runs.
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

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.MonthReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.CourseMonthBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.CourseTracksFragement;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.DateUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Des 课程跟踪页面，按月份分页显示
 */
public class DirectorCourseTrackActivity extends CommonTitleActivity {
    /**
     * Assigned only inside initAdapter, so it stays null until a successful month response
     * arrives.
     */
    TabLayout tabLayout;
    /**
     * Month strings in server order. The same list object is handed to SwitchPagerAdapter, so the
     * tab count and titles always follow its contents.
     */
    List<String> titleList =new ArrayList<>();
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Starts the screen with no extras, so everything it shows comes from the month request.
     */
    public static void startToMe(Context cn) {
        Intent intent = new Intent(cn, DirectorCourseTrackActivity.class);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_director_course_track;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle("课程跟踪");
        // Must be created before getMonth, which sends its request through this manager.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        getMonth(true);
    }

    private void initAdapter() {
        ViewPager viewPager = (ViewPager)findViewById(R.id.viewPager);
        SwitchPagerAdapter adapter = new SwitchPagerAdapter(getSupportFragmentManager(), this,titleList);
        viewPager.setAdapter(adapter);
        tabLayout =(TabLayout)findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        // The current month is formatted as "yyyy-MM". It has to match a server month string
        // exactly for currentMonthIndex to find it.
        Long time = DateUtil.getTimeOfMonthStart();
        String localMonth = DateUtil.getStrTime(time, "yyyy-MM");
        if (!TextUtils.isEmpty(localMonth) && titleList!=null) {
           int index = currentMonthIndex(localMonth);
            viewPager.setCurrentItem(index, true);
        }
    }

    /**
     * 返回当前月份在列表中的位置，找不到时返回最后一个位置
     */
    public int currentMonthIndex(String localMonth) {
        // Linear scan for an exact content match. If no title matches, the result is size - 1:
        // with three titles and no match it returns 2, the newest-listed tab. An empty list would
        // give -1, but initAdapter is only reached when the list is non-empty.
        int i = 0;
        for (i = 0; i < titleList.size(); i++) {
            if (localMonth.contentEquals(titleList.get(i))) {
                return i;
            }
        }
        return titleList.size() - 1;
    }


    /**
     * The pager creates a fragment through getItem only when one for that position does not exist
     * yet. Each page therefore gets its month string once, at creation.
     */
    public class SwitchPagerAdapter extends FragmentPagerAdapter {
        List<String> titles  = null;
        private Context context;

        public SwitchPagerAdapter(FragmentManager fm, Context context,   List<String> mTitles) {
            super(fm);
            this.context = context;
            this.titles = mTitles;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives just its month title. The fragment does its own loading for that
            // month.
            Fragment currentFragment = CourseTracksFragement.newInstance(titles.get(position));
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

    /**
     * Builds a one-element request list holding a MonthReqBean with type "2" and passes it with
     * service code "524100" to getRequestMessage. The reply is handled asynchronously in the
     * callback below.
     */
    private void getMonth(boolean isShowDialog){
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }
        List<MonthReqBean> dealList = new ArrayList<>();
        MonthReqBean bean = new MonthReqBean();
        bean.setType("2");
        dealList.add(bean);
        Map<String, String> params = getRequestMessage(dealList, "524100", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_course_month_teacher_url, params, "获取月份：", new AsyncHttpManagerMiddle.ResultCallback<List<CourseMonthBean>>() {
            @Override
            public void onError(Throwable ex) {
                // The wait dialog is dismissed only if this call opened it, in both the error and
                // the success paths.
                if (isShowDialog) {
                    dismissWaitDialog();
                }
                MyToast.makeMyText(DirectorCourseTrackActivity.this, getResources().getString(R.string.connect_error_warnning));
            }
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CourseMonthBean> bean) {
                if (isShowDialog) {
                    dismissWaitDialog();
                }
                // A non-"0000" code shows the server's message and leaves the screen unchanged. A
                // "0000" reply with a null or empty list also builds no pages.
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(DirectorCourseTrackActivity.this, responseHeader.getRspmsg());
                } else if (bean != null && bean.size() != 0) {
                    if (titleList !=null) {
                        // Clearing before refilling stops months from repeating if this path runs
                        // more than once.
                        titleList.clear();
                    }
                    for (int i=0;i<bean.size();i++){
                        titleList.add(bean.get(i).getMonth());
                    }
                    if (titleList!=null && titleList.size()>0) {
                        // The adapter is built only after titleList is filled, because getCount
                        // and getPageTitle read that list directly.
                        initAdapter();
                    }
                }
            }

            @Override
            public void onCancelled(String ex) {
            }
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CourseMonthBean>>>() {
                }.getType();
            }
        });
    }

}
