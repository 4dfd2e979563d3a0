/*
 * Tests the pending tab of the own-notice screens. The stub holds two notices in status 3, by
 * users 3001 and 3009, and one notice in status 4 by user 3002. A teacher's pending page must list
 * only the teacher's own notice. The principal's screen is a different activity class, and its
 * pending page must list both waiting notices in a fixed order and leave out the published one.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.teacher;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.jyq.xyzx.kindergarden.DMyNoticeActivity;
import com.google.gson.JsonParser;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.rowText;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyNoticeActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
        notice("7001", "3", "3001", "我的待审");
        notice("7002", "3", "3009", "别人的待审");
        notice("7003", "4", "3002", "园长发布的");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The notice's userid decides whose list it falls into. All three notices share the same
     * school and class.
     */
    private void notice(String code, String status, String userid, String title) {
        server.table("news").add(JsonParser.parseString("{infocode:'" + code + "',infokind:'1',schoolcode:'100001',"
                + "status:'" + status + "',classcodes:['200001'],title:'" + title + "',userid:'" + userid + "'}")
                .getAsJsonObject());
    }

    /** The list on the pager's page (each page is a NoticeListFragment with its own list). */
    private static ListView page(FragmentActivity a, int page) {
        // The fragment at the given index must be a NoticeListFragment, or the cast fails. Its
        // view has to exist already, which setup() ensures.
        NoticeListFragment f = (NoticeListFragment) a.getSupportFragmentManager().getFragments().get(page);
        return ((PullToRefreshMultiListView) f.getView().findViewById(R.id.lv_contentlist)).getRefreshableView();
    }

    /** A teacher's pending tab holds only the teacher's own notices waiting for review. */
    @Test
    public void teacherSeesOwnPendingNotices() {
        session(server, "3001", null);
        MyNoticeActivity a = Robolectric.buildActivity(MyNoticeActivity.class).setup().get();

        assertEquals("我的待审", rowText(page(a, 0), 0, R.id.title_tv));
        ListView pending = page(a, 0);
        // Subtracting header and footer views leaves 1 data row, so the notice by 3009 and the one
        // in status 4 must both be excluded.
        assertEquals(1, pending.getCount() - pending.getHeaderViewsCount() - pending.getFooterViewsCount());
    }

    /** The principal's pending tab holds every notice of the school waiting for review. */
    @Test
    public void principalSeesAllPendingNotices() {
        session(server, "3002", null);
        DMyNoticeActivity a = Robolectric.buildActivity(DMyNoticeActivity.class).setup().get();

        // Both waiting notices must be shown, 7002 before 7001. The notice with status 4 by 3002
        // must not appear even though it belongs to this session's user.
        assertEquals("别人的待审", rowText(page(a, 0), 0, R.id.title_tv));
        assertEquals("我的待审", rowText(page(a, 0), 1, R.id.title_tv));
    }
}
