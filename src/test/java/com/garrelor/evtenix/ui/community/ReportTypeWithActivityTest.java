/*
 * Tests reporting circle posts against a stub backend that is launched per test. In the first test
 * a parent picks a reason and submits, and the stored report is checked. The principal then signs
 * in on the same backend, approves deletion from the pending list and checks that the post is
 * gone. Switching the status filter to the deleted view shows the row again, flagged as handled.
 * The other tests start a report from either feed through a row's more button, and check that
 * submitting without a reason stores nothing.
 */
package com.garrelor.evtenix.ui.community;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static org.robolectric.Shadows.shadowOf;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static com.garrelor.evtenix.ui.sczp.PhotosTesting.open;
import static com.garrelor.evtenix.ui.sczp.PhotosTesting.rowView;
import static com.garrelor.evtenix.ui.sczp.PhotosTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.quanzi.ReportTypeWithListResponse;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.community.comm_2_1.CommunityListResponse;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.google.gson.JsonObject;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportTypeWithActivityTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A parent reports a post for a reason; the principal finds it pending, agrees to delete the post, and finds it under the deleted ones. */
    @Test
    public void reportedPostIsDeletedByThePrincipal() throws Exception {
        HomeScreensTest.signInToHome("13800002001");
        // The report screen is opened directly with the contentid extra naming the post being
        // reported.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CirCleReportActivity.class).putExtra("contentid", "5001");
        CirCleReportActivity report = Robolectric.buildActivity(CirCleReportActivity.class, open).setup().get();
        ListView reasons = (ListView) report.findViewById(R.id.lv_report);
        // Three reasons load from the backend, and position 0 is the one later stored as
        // rpttypename.
        idleUntil(() -> reasons.getCount() == 3);
        reasons.performItemClick(null, 0, 0);
        click(report, R.id.tv_submit);
        idleUntil(() -> server.find("reports", "contentid", "5001") != null);
        JsonObject saved = server.find("reports", "contentid", "5001");
        assertEquals("广告", saved.get("rpttypename").getAsString());
        assertEquals("王爸爸", saved.get("username").getAsString());

        // Signing in again switches the session to the principal's account, while the backend
        // keeps the report just stored.
        HomeScreensTest.signInToHome("13800003002");
        ReportTypeWithActivity pending = Robolectric.buildActivity(ReportTypeWithActivity.class).setup().get();
        @SuppressWarnings("unchecked")
        AbsListView list = ((PullToRefreshBase<AbsListView>) pending.findViewById(R.id.report_type_with_myListView)).getRefreshableView();
        idleUntil(() -> row(list) != null);
        ReportTypeWithListResponse row = row(list);
        assertEquals("今天孩子们学会了折纸", row.getContent());
        assertEquals("广告", row.getRpttypename());
        // The row's view is built at its actual adapter position, because other items can shift
        // positions. Its permission control is then clicked to approve the deletion.
        list.getAdapter().getView(position(list, row), null, list).findViewById(R.id.type_item_permission).performClick();
        idleUntil(() -> server.find("posts", "contentid", "5001") == null);
        assertNull(server.find("posts", "contentid", "5001"));
        // After approval the pending list reloads without the report, so row turns null.
        idleUntil(() -> row(list) == null);
        assertNull(row(list));

        ((android.view.View) pending.findViewById(R.id.report_type_with).getParent()).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.report_listview);
        // Menu entry 2 switches the list to the deleted view, and the label text changes to match.
        menu.getAdapter().getView(2, null, menu).findViewById(R.id.rl_click).performClick();
        assertEquals("已删除", ((TextView) pending.findViewById(R.id.report_type_with)).getText().toString());
        idleUntil(() -> row(list) != null);
        // In the deleted view the same report shows a setflag of "1".
        assertEquals("1", row(list).getSetflag());
        assertEquals("今天孩子们学会了折纸", row(list).getContent());
    }

    /** A parent reports the teacher's post from the kindergarten tab, the principal the parent's post from the circle tab. */
    @Test
    public void postsAreReportedFromBothFeeds() throws Exception {
        // Each pair is an account and the post id it reports from its feed; reason position 1 is
        // chosen this time.
        for (String[] user : new String[][]{{"13800002001", "5001"}, {"13800003002", "5002"}}) {
            CirCleReportActivity report = reportFromFeed(user[0], user[1]);
            ListView reasons = (ListView) report.findViewById(R.id.lv_report);
            idleUntil(() -> reasons.getCount() == 3);
            reasons.performItemClick(null, 1, 1);
            click(report, R.id.tv_submit);
            assertEquals("我们已经收到您的举报，我们会尽快处理，谢谢您的配合", toast());
            assertEquals("色情低俗", server.find("reports", "contentid", user[1]).get("rpttypename").getAsString());
        }
    }

    /** Submitting with no reason chosen keeps no report. */
    @Test
    public void noReasonIsNotReported() throws Exception {
        CirCleReportActivity report = reportFromFeed("13800002001", "5001");
        idleUntil(() -> ((ListView) report.findViewById(R.id.lv_report)).getCount() == 3);
        click(report, R.id.tv_submit);
        assertEquals("请选择举报原因", toast());
        assertNull(server.find("reports", "contentid", "5001"));
    }

    /** Signs in, opens the second tab's feed and reports that post through its more button. */
    private static CirCleReportActivity reportFromFeed(String mobile, String contentid) throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome(mobile);
        RecyclerView feed = CirclePagesTest.feed(home);
        int at = 0;
        // Feed content ids are ints, so the string id is parsed before comparing. The loop moves
        // down the feed until the matching post.
        while (((CommunityListResponse) rows(feed, at + 1).get(at)).getContentid() != Integer.parseInt(contentid)) {
            at++;
        }
        // The row's more button opens a popup, and its report entry starts the report screen.
        rowView(feed, at).findViewById(R.id.com_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.report_bt).performClick();
        return open(CirCleReportActivity.class);
    }

    /**
     * Returns the first report entry in the list, or null when none is shown; null is what the
     * test waits for after deletion.
     */
    private static ReportTypeWithListResponse row(AbsListView list) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof ReportTypeWithListResponse) {
                return (ReportTypeWithListResponse) list.getItemAtPosition(i);
            }
        }
        return null;
    }

    /**
     * Compares by identity and has no upper bound, so it must only be called with a row currently
     * in the list.
     */
    private static int position(AbsListView list, Object row) {
        int at = 0;
        while (list.getItemAtPosition(at) != row) {
            at++;
        }
        return at;
    }
}
