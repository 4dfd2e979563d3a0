/*
 * Checks the attendance views for school heads and a teacher's personal centre under Robolectric,
 * with the stub backend launched by the sign-in helper. Every test starts from the same two swipes
 * today, one by a teacher and one by a child. The principal's screen holds a teacher page and a
 * class page in a view pager, and the page helper waits on the fragment manager for each. Rows
 * open either an activity that is then built, or only an intent whose extras are checked. The
 * director's screen lists schools with rates, offers a phone dialog or a toast per selected
 * school, and switches its title to the current week's range.
 */
package com.garrelor.evtenix.ui.cqjl;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.cqjl.v2_1.activity.AttdenceRecordKindergartenLeaderActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.AttendanceDetailActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.AttendanceListActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.AttendanceListForSigleActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.AttendanceStudentFragment;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.AttendanceTeacherFragment;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.teacher.bean.MineBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.openFromTab;
import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.opened;
import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.row;
import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.swipe;
import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.tap;
import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.text;
import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.waitRow;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The heads' attendance: the principal's teachers and classes, the group director's rates, a teacher's own month. */
@RunWith(RobolectricTestRunner.class)
public class SchoolAttendanceTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
        // The userid field marks a staff swipe and studentcode a child's; each test sees one of
        // each, at these times.
        swipe(server, "userid", "3001", 1, "07:40");
        swipe(server, "studentcode", "300001", 1, "08:03");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F page(AttendanceListActivity a, Class<F> type) {
        idleUntil(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return (F) a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** The principal's attendance lists the school's teachers for today, a teacher's month, and per class the children's day. */
    @Test
    public void principalSeesTheTeachersDayATeachersMonthAndTheClasses() throws Exception {
        // Principal account; tab 0's entry opens the list activity with the two pages.
        AttendanceListActivity a = openFromTab("13800003002", 0, R.id.cqjl_lin, AttendanceListActivity.class);
        RecyclerView teachers = (RecyclerView) page(a, AttendanceTeacherFragment.class).getView().findViewById(R.id.recyclerview);
        // One teacher swiped and two did not, so the school has three teachers; the time below is
        // the setup swipe.
        assertEquals("打卡:1人", waitRow(teachers, 0, R.id.dk_tv, "打卡:1人"));
        assertEquals("未打卡:2人", text(row(teachers, 0), R.id.wdk_tv));
        assertEquals("张老师", text(row(teachers, 1), R.id.name_tv));
        assertEquals("最近打卡:07:40", text(row(teachers, 1), R.id.time_tv));

        row(teachers, 1).performClick();
        AttendanceDetailActivity month = opened(AttendanceDetailActivity.class);
        RecyclerView days = (RecyclerView) month.findViewById(R.id.recyclerview);
        assertEquals("共1次打卡", waitRow(days, 1, R.id.term_tv, "共1次打卡"));
        assertEquals("第1次打卡 07:40", text(row(days, 2), R.id.class_rp_name_tv));

        ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The class page may only be created after the pager moves to it, so page waits for it.
        RecyclerView classes = (RecyclerView) page(a, AttendanceStudentFragment.class).getView().findViewById(R.id.recyclerview);
        assertEquals("大一班", waitRow(classes, 0, R.id.name_tv, "大一班"));
        row(classes, 0).performClick();
        Intent day = nextStarted();
        assertEquals(AttendanceListForSigleActivity.class.getName(), day.getComponent().getClassName());
        // The activity is not built; the check is that the row passes the class code in the Code
        // extra.
        assertEquals("200001", day.getStringExtra("Code"));
    }

    /** A teacher's "my attendance" row opens her own month. */
    @Test
    public void teachersOwnMonthFromThePersonalCentre() throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome("13800003001");
        home.findViewById(R.id.ll_mine).performClick();
        RecyclerView menu = (RecyclerView) home.mFragments.get(3).getView().findViewById(R.id.recyclerView);
        idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 4);
        List<MineBean> items = ((com.chad.library.adapter.base.BaseQuickAdapter<MineBean, ?>) menu.getAdapter()).getData();
        int mine = 0;
        // Same label search as the rate entry: data index plus header count gives the row
        // position, and a missing label throws.
        while (!"我的考勤".equals(items.get(mine).getLabel())) {
            mine++;
        }
        row(menu, mine + ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) menu.getAdapter()).getHeaderLayoutCount()).performClick();
        AttendanceDetailActivity month = opened(AttendanceDetailActivity.class);
        RecyclerView days = (RecyclerView) month.findViewById(R.id.recyclerview);
        // The header names the signed-in teacher, and the one record is her 07:40 setup swipe.
        assertEquals("张老师", text(row(days, 0), R.id.name_tv));
        assertEquals("共1次打卡", waitRow(days, 1, R.id.term_tv, "共1次打卡"));
    }

    /** The group director sees each school's rates for today, the current week on asking, and calls a school's principal. */
    @Test
    public void directorSeesEachSchoolsRatesAndCallsItsPrincipal() throws Exception {
        // Director account; the same tab and entry id open the leader's chart screen.
        AttdenceRecordKindergartenLeaderActivity a = openFromTab("13800003003", 0, R.id.cqjl_lin, AttdenceRecordKindergartenLeaderActivity.class);
        RecyclerView schools = (RecyclerView) a.findViewById(R.id.rcv_chart);
        // Two schools are expected before reading rows; the first name is shown cut short with two
        // dots.
        idleUntil(() -> schools.getAdapter().getItemCount() == 2);
        assertEquals("阳光..", text(row(schools, 0), R.id.class_name));
        // startsWith allows for text after the number; 1 attended of 3 expected gives 1/3, shown
        // as 33%.
        assertTrue(text(a.getWindow().getDecorView(), R.id.need_total_2).startsWith("3"));
        assertTrue(text(a.getWindow().getDecorView(), R.id.need_attendance_2).startsWith("1"));
        assertTrue(text(a.getWindow().getDecorView(), R.id.need_attdence_3).startsWith("33%"));
        assertEquals("学生:33%", text(a.getWindow().getDecorView(), R.id.tv_student_attdence));

        a.findViewById(R.id.floatButton).performClick();
        // The dialog appears after the click, so both it and its list are polled.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lvItemDialog) != null);
        RecyclerView phones = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.lvItemDialog);
        assertEquals("13800003002", text(row(phones, 0), R.id.phone_num));
        // Dismissed so the next click is judged only by its toast.
        ShadowDialog.getLatestDialog().dismiss();

        // Selecting the second school, whose principal has no number on record, makes the same
        // button show a toast instead.
        tap(schools, 1);
        a.findViewById(R.id.floatButton).performClick();
        assertEquals("未获取到电话号码", toast());

        a.findViewById(R.id.week_btn).performClick();
        TextView title = a.getTitleView();
        idleUntil(() -> title.getText().toString().contains("~"));
        // getValue is 1 for Monday to 7 for Sunday, so subtracting value minus 1 lands on Monday;
        // on a Wednesday (3) it steps back 2 days.
        LocalDate monday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1);
        DateTimeFormatter md = DateTimeFormatter.ofPattern("M/d");
        // The expected title is Monday to Sunday, six days later, in unpadded month/day form.
        assertEquals(monday.format(md) + "~" + monday.plusDays(6).format(md), title.getText().toString());
    }
}
