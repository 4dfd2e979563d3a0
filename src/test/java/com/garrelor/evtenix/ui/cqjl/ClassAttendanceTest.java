/*
 * Checks the kindergarten tab's attendance screens end to end under Robolectric, with the stub
 * backend launched by the sign-in helper. Tests seed today's card swipes through the shared swipe
 * helper, open the attendance entry from home tab 1 and read rows bound by the lists' own
 * adapters. Which screen the entry opens depends on the account: the teacher gets the class day
 * list, and the parent goes straight to a child's month. The make-up tests go from the class
 * list's title button to the sign-in activity. There they select a child on its first fragment and
 * submit. They then check the sign-in page, the class list or the stub's swipe table.
 */
package com.garrelor.evtenix.ui.cqjl;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.cqjl.ReadcardResponseData;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.AttendanceDetailActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.AttendanceListForSigleActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.openFromTab;
import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.opened;
import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.row;
import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.swipe;
import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.text;
import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.waitRow;
import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.waitText;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The teacher's class attendance from the kindergarten tab: the day's list, a child's month, the make-up sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ClassAttendanceTest {
    /**
     * Teacher account used by three of the four tests.
     */
    private static final String TEACHER = "13800003001";
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The class's day counts the children the card reader saw; a child's row opens her month with the day's swipes. */
    @Test
    public void classDayListsTheChildrenAndOpensAChildsMonth() throws Exception {
        // An in swipe then an out swipe, both dated today by the helper, so today's class view
        // counts the child once with two records.
        swipe(server, "studentcode", "300001", 1, "08:03");
        swipe(server, "studentcode", "300001", 2, "16:58");
        AttendanceListForSigleActivity list = openFromTab(TEACHER, 1, R.id.rl_e_attendance, AttendanceListForSigleActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        // Position 0 is the header carrying the swiped and unswiped counts.
        View header = row(rows, 0);
        // Counts load asynchronously, so the header is polled; 1 swiped plus 2 unswiped is the
        // class's three children.
        assertEquals("打卡:1人", waitText(header, R.id.dk_tv, "打卡:1人"));
        assertEquals("未打卡:2人", text(header, R.id.wdk_tv));
        View first = row(rows, 1);
        assertEquals("王小明", text(first, R.id.name_tv));
        assertEquals("共2次打卡", text(first, R.id.count_tv));
        // The latest time is the out swipe, not the first swipe of the day.
        assertEquals("最近打卡:16:58", text(first, R.id.time_tv));
        // A child with no swipe shows the dash in place of a time.
        assertEquals("最近打卡:--", text(row(rows, 2), R.id.time_tv));

        first.performClick();
        AttendanceDetailActivity detail = opened(AttendanceDetailActivity.class);
        RecyclerView days = (RecyclerView) detail.findViewById(R.id.recyclerview);
        // Position 1 holds the count line and position 2 the first swipe; the count is polled
        // because the month loads asynchronously.
        assertEquals("共2次打卡", waitRow(days, 1, R.id.term_tv, "共2次打卡"));
        assertEquals("第1次打卡 08:03", text(row(days, 2), R.id.class_rp_name_tv));
    }

    /** A parent's attendance entry opens the chosen child's month with today's swipes. */
    @Test
    public void parentSeesTheChildsMonthFromTheKindergartenTab() throws Exception {
        swipe(server, "studentcode", "300001", 1, "08:03");
        // The same tab and entry id open the detail directly for a parent account, skipping the
        // class list.
        AttendanceDetailActivity detail = openFromTab("13800002001", 1, R.id.rl_e_attendance, AttendanceDetailActivity.class);
        RecyclerView days = (RecyclerView) detail.findViewById(R.id.recyclerview);
        assertEquals("王小明", text(row(days, 0), R.id.name_tv));
        assertEquals("共1次打卡", waitRow(days, 1, R.id.term_tv, "共1次打卡"));
        assertEquals("第1次打卡 08:03", text(row(days, 2), R.id.class_rp_name_tv));
    }

    /** Opens the make-up sign-in from the class list's title button: its first page signs children in. */
    private static SignGetScoolFragment makeUpPage(AttendanceListForSigleActivity list) {
        list.findViewById(R.id.title_bar_right).performClick();
        AttendanceSignActivity sign = opened(AttendanceSignActivity.class);
        // Index 0 is assumed to be the arrivals page, the first fragment the sign-in activity
        // adds.
        return (SignGetScoolFragment) sign.getSupportFragmentManager().getFragments().get(0);
    }

    /** The sign-in page's row of a child, once the list has it. */
    private static View child(SignGetScoolFragment page, String name) {
        ListView rows = ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Waits until the list holds more than two entries before scanning.
        idleUntil(() -> rows.getCount() > 2);
        for (int i = 0; i < rows.getCount(); i++) {
            // The list can hold entries that are not children, so the type is checked before the
            // cast; a missing name gives null, and callers then fail with a NullPointerException.
            if (rows.getItemAtPosition(i) instanceof ReadcardResponseData
                    && name.equals(((ReadcardResponseData) rows.getItemAtPosition(i)).getStudentname())) {
                // Builds a fresh row for that position; clicks on it reach the listener the
                // adapter binds.
                return rows.getAdapter().getView(i, null, rows);
            }
        }
        return null;
    }

    /** A child signed in by make-up shows so on the sign-in page and, marked as a make-up, in the class's day. */
    @Test
    public void makeUpSignsAChildInAndTheClassDayShowsIt() throws Exception {
        AttendanceListForSigleActivity list = openFromTab(TEACHER, 1, R.id.rl_e_attendance, AttendanceListForSigleActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        // Before any swipe all three children are unswiped; waiting here also makes sure the list
        // has loaded before the make-up page opens.
        assertEquals("未打卡:3人", waitRow(rows, 0, R.id.wdk_tv, "未打卡:3人"));
        SignGetScoolFragment arrivals = makeUpPage(list);
        // Marks the child through the row's attend control, then submits the selection.
        child(arrivals, "王小明").findViewById(R.id.fl_attend).performClick();
        arrivals.getView().findViewById(R.id.sign_btn_submit).performClick();

        // child is looked up again on each poll, so the text reflects the page after the submit's
        // reload.
        idleUntil(() -> text(child(arrivals, "王小明"), R.id.attend_sign_description).startsWith("补签"));
        assertTrue(text(child(arrivals, "王小明"), R.id.attend_sign_description).startsWith("补签"));
        // The class list left behind refreshes too: the make-up now counts as a swipe, and the
        // row's time carries the make-up suffix.
        assertEquals("打卡:1人", waitRow(rows, 0, R.id.dk_tv, "打卡:1人"));
        assertTrue(text(row(rows, 1), R.id.time_tv).endsWith("(补签)"));
    }

    /** Submitting with no child chosen asks to choose one and signs nobody. */
    @Test
    public void makeUpWithNobodyChosenSignsNobody() throws Exception {
        AttendanceListForSigleActivity list = openFromTab(TEACHER, 1, R.id.rl_e_attendance, AttendanceListForSigleActivity.class);
        SignGetScoolFragment arrivals = makeUpPage(list);
        // Called only to wait until the children have loaded; the row itself is not used.
        child(arrivals, "王小明");
        // The count is taken after loading, so the comparison isolates the submit's effect on the
        // swipe table.
        int records = server.table("inouts").size();
        arrivals.getView().findViewById(R.id.sign_btn_submit).performClick();

        assertEquals("选择补签学生", toast());
        assertEquals(records, server.table("inouts").size());
    }
}
