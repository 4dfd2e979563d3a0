/*
 * Opens a titled screen for one class, passed by startToMe as the "classcode" extra, and puts a
 * CourseCompleteStatusFragment into its container. The two fields are public so that fragment can
 * read them from its host.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.CourseCompleteStatusFragment;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.DateUtil;

/**
 * 园长查看一个班级本月的课程完成情况（CourseCompleteStatusFragment 读取 currentMonth 与 classCode）
 */
public class DirectorCourseCompleteStatusActivity extends CommonTitleActivity {
    public String currentMonth;
    public String classCode;

    public static void startToMe(Context cn, String classCode) {
        Intent intent = new Intent(cn, DirectorCourseCompleteStatusActivity.class);
        intent.putExtra("classcode", classCode);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_director_course_complete_status;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle("课程完成情况");
        classCode = getIntent().getStringExtra("classcode");
        // The month-start millis formatted with "yyyy-MM", so the value depends only on the
        // current year and month of the device clock.
        currentMonth = DateUtil.getStrTime(DateUtil.getTimeOfMonthStart(), "yyyy-MM");
        // Added only on first creation, after the fields are set; on recreation the fragment
        // manager restores the existing fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.course_complete_status_container, CourseCompleteStatusFragment.newInstance(0)).commit();
        }
    }
}
