/*
 * Drives the course screens reached from the evaluation tab against a stub backend, one role per
 * test: teacher, parent or principal. Each test seeds the backend tables it needs, signs in
 * through CourseTesting, taps its way to a screen and checks both what is shown and what the
 * backend kept. The course page's script is stood in for by calling its JavaScript bridge by
 * reflection. Before submitting, that bridge leads to the finish screen; without a submit it leads
 * to the companion feed. The private helpers count or look up rows in the backend tables so
 * results can be checked without the UI.
 */
package com.garrelor.evtenix.ui.fzpg;

import android.webkit.WebView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.MySection;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.AccompanyRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.CourseStatusRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.DirCourseTrackRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvHomeParentBean;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.AccompanyDynamicsActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CheckCoursesAndFeedBackActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CompleteCourseActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CompleteCourseTrackingActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CourseListActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirectorCourseTrackActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ParentMyCourseActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.RemindParentsCompleteCourseActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.ArrangeCoursesFragment;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.CourseTracksFragement;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.RmindCourseFragment;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.LevelPrivilegeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.List;

import static com.garrelor.evtenix.stub.BackendServer.str;
import static com.garrelor.evtenix.ui.fzpg.CourseTesting.PARENT;
import static com.garrelor.evtenix.ui.fzpg.CourseTesting.PRINCIPAL;
import static com.garrelor.evtenix.ui.fzpg.CourseTesting.TEACHER;
import static com.garrelor.evtenix.ui.fzpg.CourseTesting.follow;
import static com.garrelor.evtenix.ui.fzpg.CourseTesting.rowsIn;
import static com.garrelor.evtenix.ui.fzpg.CourseTesting.shownPage;
import static com.garrelor.evtenix.ui.fzpg.CourseTesting.tapInRow;
import static com.garrelor.evtenix.ui.fzpg.CourseTesting.openFromTab;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static com.garrelor.evtenix.ui.login.SignInTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courses from the evaluation tab: arranging, a family finishing one, reminders, the follow-up and the tracking. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {
    /**
     * A fresh backend for each test, started before sign-in and stopped afterwards, so seeded rows
     * never carry over between tests.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // SignInTesting.launch both starts the backend and returns it; every seed and lookup below
        // goes through this reference.
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The month's courses are listed by week; arranging them once is kept, and the button then sends nothing more. */
    @Test
    public void teacherArrangesTheMonthsCourses() throws Exception {
        // Signs in as the teacher, taps the course-plan entry on the first tab and builds the
        // CourseListActivity that the tap starts.
        CourseListActivity screen = openFromTab(TEACHER, R.id.kcbz_iv, CourseListActivity.class);
        ArrangeCoursesFragment page = shownPage(screen, R.id.viewPager);
        // The shown page's month argument is the key its arrangement row is stored under, so the
        // counts below look only at that month.
        String month = page.getArguments().getString("month");
        // More than one row is needed, since the first is a section header and at least one course
        // row should follow it.
        List<MySection> rows = rowsIn(page.getView(), R.id.recyclerview, l -> l.size() > 1);
        assertTrue(rows.get(0).isHeader);

        // The first tap should both toast success and store exactly one arrangement row for the
        // month; the count is polled because the request completes asynchronously.
        page.getView().findViewById(R.id.btn_ok_click).performClick();
        assertEquals("布置成功", toast());
        idleUntil(() -> arrangements(month) == 1);
        page.getView().findViewById(R.id.btn_ok_click).performClick();
        // The condition never holds, so this only lets queued work run, giving any request from
        // the second tap time to reach the backend before the count is checked.
        idleUntil(() -> false);
        assertEquals(1, arrangements(month));
    }

    /** A parent opens an arranged course, finishes it on the page (minutes and points shown) and posts a note, kept with the finish. */
    @Test
    public void parentFinishesACourseAndPostsANote() throws Exception {
        // Both months are seeded so the course list is not locked whichever of the two the screen
        // opens on.
        for (String m : new String[]{"2026-12", "2027-01"}) { // the months the screen may open on (this one, else the last)
            CourseTesting.arrange(server, m);
        }
        ParentMyCourseActivity courses = openFromTab(PARENT, R.id.my_course_more_iv, ParentMyCourseActivity.class);
        List<MySection> rows = rowsIn(courses.findViewById(android.R.id.content), R.id.recyclerview, l -> l.size() > 1);
        int open = -1;
        // Finds the first unlocked course. Header rows have a null t and are skipped. For rows
        // [header, lock 1, lock 0], open goes -1, -1, 2 and the loop stops. If no row is unlocked,
        // open stays -1 and rows.get(-1) throws.
        for (int i = 0; i < rows.size() && open < 0; i++) {
            open = rows.get(i).t != null && rows.get(i).t.getLock() == 0 ? i : -1;
        }
        String courseid = String.valueOf(rows.get(open).t.getCourseid());
        // open is a data position; tapInRow adds the header count itself. A view id of 0 taps the
        // whole row.
        tapInRow(courses.findViewById(android.R.id.content), R.id.recyclerview, open, 0);

        LevelPrivilegeActivity page = follow(LevelPrivilegeActivity.class);
        // Submitting before the duration comes back is what sends the page on to
        // CompleteCourseActivity; the companion-feed test skips this click and lands on
        // AccompanyDynamicsActivity instead.
        page.findViewById(R.id.btn_submit).performClick();
        pageReportsDuration(page, 12);
        CompleteCourseActivity done = follow(CompleteCourseActivity.class);
        assertEquals("时长:12分钟", ((TextView) done.findViewById(R.id.time_tv)).getText().toString());
        type(done, R.id.context_tv, "我们一起数到了二十");
        done.findViewById(R.id.btn_ok_click).performClick();
        assertEquals("发布成功", toast());
        // The note must be stored on the finish row of this student and course, not only shown in
        // the toast.
        assertEquals("我们一起数到了二十", str(finish("300001", courseid), "experience"));
    }

    /** Last week's unfinished families are listed and reminded once; a second tap the same day sends nothing. */
    @Test
    public void teacherRemindsFamiliesOnce() throws Exception {
        // Seeds an arrangement for this month plus course 90 in last week's plan, the week this
        // screen lists.
        CourseTesting.courseLastWeek(server);
        RemindParentsCompleteCourseActivity screen = openFromTab(TEACHER, R.id.kcgz_iv, RemindParentsCompleteCourseActivity.class);
        // Waits until exactly three children are listed before looking at the first child's rate.
        List<CourseStatusRspBean.StudentEntity> kids = rowsIn(screen.findViewById(android.R.id.content), R.id.recyclerview, l -> l.size() == 3);
        assertEquals(0, kids.get(0).getRate());

        screen.findViewById(R.id.btn_ok_click).performClick();
        assertEquals("提醒成功", toast());
        assertEquals(2, messages("2001", "24_02")); // one for each of the family's two children
        // Clears the first toast, so the next toast() read can only be the second tap's message.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_ok_click).performClick();
        assertEquals("今天已提醒过家长，系统不推送提醒", toast());
        // Unchanged from before the second tap: the same-day reminder sent nothing more.
        assertEquals(2, messages("2001", "24_02"));
    }

    /** A child who finished last week's course is followed up: the teacher reads the note (marked read) and comments on it. */
    @Test
    public void teacherReadsAndCommentsAFinishedCourse() throws Exception {
        // Finish 9390 of course 90 by student 300002, stored with looked "0" so the course shows
        // as finished but not read.
        CourseTesting.finished(server, 9390, CourseTesting.courseLastWeek(server), "300002", "红红讲给奶奶听了");

        CompleteCourseTrackingActivity done = openFromTab(TEACHER, R.id.ywckc_lin, CompleteCourseTrackingActivity.class);
        List<CourseStatusRspBean.StudentEntity> kids = rowsIn(done.findViewById(android.R.id.content), R.id.recyclerview, l -> l.size() > 0);
        assertEquals("王小红", kids.get(0).getStudentname());
        tapInRow(done.findViewById(android.R.id.content), R.id.recyclerview, 0, 0);

        CourseListActivity months = follow(CourseListActivity.class);
        RmindCourseFragment page = shownPage(months, R.id.viewPager);
        List<MySection> rows = rowsIn(page.getView(), R.id.recyclerview, l -> l.size() > 1);
        int row = 0;
        // Skips header rows (null t) to reach course 90, the id courseLastWeek gives its course.
        while (rows.get(row).t == null || rows.get(row).t.getCourseid() != 90) {
            row++;
        }
        assertEquals(1, rows.get(row).t.getStatus()); // finished, not read yet
        tapInRow(page.getView(), R.id.recyclerview, row, 0);

        CheckCoursesAndFeedBackActivity check = follow(CheckCoursesAndFeedBackActivity.class);
        // Opening the check screen is what flips looked from "0" to "1" in the backend.
        idleUntil(() -> "1".equals(str(server.find("coursefinishes", "finishid", "9390"), "looked")));
        assertEquals("红红讲给奶奶听了", ((TextView) check.findViewById(R.id.content_tv)).getText().toString());
        check.findViewById(R.id.dx_num_tv).performClick();
        // The comment box is a dialog, so its fields are reached through the latest dialog rather
        // than the activity.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.input_edt)).setText("讲得真好");
        dialog.findViewById(R.id.send_tv).performClick();
        assertEquals("评论成功", toast());
        TextView feedback = (TextView) check.findViewById(R.id.feedback_tv);
        // The feedback text refreshes after the comment is sent, so the test waits for it before
        // comparing the trimmed text.
        idleUntil(() -> feedback.getText().toString().contains("讲得真好"));
        assertEquals("张老师:讲得真好", feedback.getText().toString().trim());
    }

    /** The home's course row is this week's arranged course: it opens the course's page, and finishing it there counts. */
    @Test
    public void homeCourseRowOpensItsPageAndCountsTheFinish() throws Exception {
        String courseid = CourseTesting.courseThisWeek(server);
        com.garrelor.evtenix.ui.home.AppMainTActivity home = (com.garrelor.evtenix.ui.home.AppMainTActivity)
                com.garrelor.evtenix.ui.home.HomeScreensTest.signInToHome(PARENT);
        android.view.View tab = home.mFragments.get(0).getView();
        // The row is located first so the wait below can require the list to reach that position.
        int row = homeCourseRow(tab, courseid);
        List<EvHomeParentBean.McoursesEntity> rows = homeCourses(tab, l -> l.size() > row);
        assertEquals(0, rows.get(row).getNum());
        tapInRow(tab, R.id.my_course_rc, row, 0);
        LevelPrivilegeActivity page = follow(LevelPrivilegeActivity.class);
        // The course page is opened on the link stored in the course plan for this course.
        assertEquals(str(server.find("courseplan", "courseid", courseid), "link"), page.getIntent().getStringExtra("weburl"));
        page.findViewById(R.id.btn_submit).performClick();
        pageReportsDuration(page, 10);
        follow(CompleteCourseActivity.class);

        ((com.garrelor.evtenix.ui.fzpg.v2_1.fragement.EvaluteParentFragment) home.mFragments.get(0)).onRefresh();
        List<EvHomeParentBean.McoursesEntity> again = homeCourses(tab, l -> l.size() > row && l.get(row).getNum() == 1);
        // The plan's duration and the reported minutes are both 10 here, so this value cannot tell
        // the two apart.
        assertEquals("10", again.get(row).getDuration());
    }

    /** A course opened from the parent's home without submitting leads to its companion feed, where a like is kept. */
    @Test
    public void companionFeedShowsTheClassFinishesAndTakesALike() throws Exception {
        String courseid = CourseTesting.courseThisWeek(server);
        CourseTesting.finished(server, 9391, courseid, "300001", "明明认出了红黄蓝三种颜色");
        com.garrelor.evtenix.ui.home.AppMainTActivity home = (com.garrelor.evtenix.ui.home.AppMainTActivity)
                com.garrelor.evtenix.ui.home.HomeScreensTest.signInToHome(PARENT);
        android.view.View tab = home.mFragments.get(0).getView();
        tapInRow(tab, R.id.my_course_rc, homeCourseRow(tab, courseid), 0);
        LevelPrivilegeActivity page = follow(LevelPrivilegeActivity.class);
        // Without a submit click the reported duration leads to the companion feed instead of the
        // finish screen.
        pageReportsDuration(page, 3);

        AccompanyDynamicsActivity feed = follow(AccompanyDynamicsActivity.class);
        List<AccompanyRspBean> finishes = rowsIn(feed.findViewById(android.R.id.content), R.id.recyclerview, l -> l.size() > 0);
        assertEquals("明明认出了红黄蓝三种颜色", finishes.get(0).getExperience());
        // Taps the like view inside the first feed row, not the row itself.
        tapInRow(feed.findViewById(android.R.id.content), R.id.recyclerview, 0, R.id.zhan_num_tv);
        assertEquals("点赞成功", toast());
        List<AccompanyRspBean> again = rowsIn(feed.findViewById(android.R.id.content), R.id.recyclerview,
                l -> l.size() > 0 && l.get(0).getUsernames() != null && l.get(0).getUsernames().size() == 1);
        assertEquals("王爸爸", again.get(0).getUsernames().get(0).getUsername());
    }

    /** The principal's tracking lists each class of the school with whether it arranged the month. */
    @Test
    public void principalTracksTheClassesArrangements() throws Exception {
        DirectorCourseTrackActivity screen = openFromTab(PRINCIPAL, R.id.kcgz_lin, DirectorCourseTrackActivity.class);
        CourseTracksFragement page = shownPage(screen, R.id.viewPager);
        List<DirCourseTrackRspBean> rows = rowsIn(page.getView(), R.id.recyclerview, l -> l.size() > 0);
        assertEquals("大一班", rows.get(0).getClassname());
        String month = page.getArguments().getString("month");
        // With exactly one arrangement row stored for the shown month the class reads "0",
        // otherwise "1"; this test seeds none, so the count comes from the backend's own data.
        assertEquals(arrangements(month) == 1 ? "0" : "1", rows.get(0).getArrangement());
    }

    /** The home course rows once they satisfy the condition. */
    private static List<EvHomeParentBean.McoursesEntity> homeCourses(android.view.View tab,
            java.util.function.Predicate<List<EvHomeParentBean.McoursesEntity>> ready) {
        return CourseTesting.rowsIn(tab, R.id.my_course_rc, ready);
    }

    /** The position of the course's row on the parent's home. */
    private static int homeCourseRow(android.view.View tab, String courseid) {
        // Fails with an index error if the course is not among the home rows, since the loop has
        // no bound besides a match.
        List<EvHomeParentBean.McoursesEntity> rows = homeCourses(tab, l -> l.size() > 0);
        int row = 0;
        while (rows.get(row).getCourseid() != Integer.parseInt(courseid)) {
            row++;
        }
        return row;
    }

    /** The course page's script hands the played minutes back, as the page does when asked or when it ends. */
    private static void pageReportsDuration(LevelPrivilegeActivity page, int minutes) throws Exception {
        // The page's WebView exposes an object to its script under the name "android"; the test
        // takes that object from the WebView's shadow.
        WebView web = (WebView) page.findViewById(R.id.pgdt_webview);
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // Looked up by reflection because its class is not visible to the test; setAccessible lets
        // it be invoked even if it is not public.
        Method m = bridge.getClass().getDeclaredMethod("getduration", int.class);
        m.setAccessible(true);
        m.invoke(bridge, minutes);
    }

    /**
     * Counts class 200001's arrangement rows for that month; the tests expect 1 after arranging,
     * never 2.
     */
    private int arrangements(String month) {
        int n = 0;
        for (com.google.gson.JsonElement e : server.select("arrangements", "classcode", "200001")) {
            n += month.equals(str(e.getAsJsonObject(), "month")) ? 1 : 0;
        }
        return n;
    }

    /**
     * Returns the first finish row of the student whose courseid reads as the given string, or
     * null if there is none.
     */
    private com.google.gson.JsonObject finish(String student, String courseid) {
        for (com.google.gson.JsonElement e : server.select("coursefinishes", "studentcode", student)) {
            if (courseid.equals(str(e.getAsJsonObject(), "courseid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Counts the user's stored messages with that module code, so the remind test can tell whether
     * a second push was sent.
     */
    private int messages(String userid, String module) {
        int n = 0;
        for (com.google.gson.JsonElement e : server.select("usermsgs", "userid", userid)) {
            n += module.equals(str(e.getAsJsonObject(), "modulecode")) ? 1 : 0;
        }
        return n;
    }
}
