/*
 * Tests the notice list screen against four notices in the stub's news table that differ in status
 * and target class. A parent session must see only the two notices with status 4 sent to class
 * 200001, in a fixed order, with the date shown by itself. A teacher session's spare title-bar
 * button must start the teacher's own notice screen.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.common;

import android.widget.ListView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.jyq.xyzx.teacher.MyNoticeActivity;
import com.google.gson.JsonParser;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.nextStarted;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.rowText;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class KindergardenNoticeActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
        // The seeded set covers two notices that must show (7001, 7004), one in status 3 and one
        // for class 200009.
        notice("7001", "4", "200001", "运动会");
        notice("7002", "3", "200001", "待审的通知");
        notice("7003", "4", "200009", "别班的通知");
        notice("7004", "4", "200001", "元旦放假");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Fields are spliced into a lenient single-quoted JSON literal, so arguments must not contain
     * a single quote. Each notice targets exactly one class code.
     */
    private void notice(String code, String status, String classcode, String title) {
        server.table("news").add(JsonParser.parseString("{infocode:'" + code + "',infokind:'1',infotypecode:'11',"
                + "infotype:'放假通知',schoolcode:'100001',status:'" + status + "',classcodes:['" + classcode + "'],"
                + "title:'" + title + "',content:'内容',time:'2026-12-01 08:00:00',userid:'3001'}").getAsJsonObject());
    }

    /**
     * The list id belongs to a multi-list pull-to-refresh view. Its inner ListView is the one that
     * carries the rows.
     */
    private static ListView rows(KindergardenNoticeActivity a) {
        return ((PullToRefreshMultiListView) a.findViewById(R.id.lv_contentlist)).getRefreshableView();
    }

    /** A parent opens the notices: the published ones sent to the child's class, newest first. */
    @Test
    public void parentSeesPublishedNoticesOfTheClass() {
        session(server, "2001", "300001");
        KindergardenNoticeActivity a = Robolectric.buildActivity(KindergardenNoticeActivity.class).setup().get();
        ListView rows = rows(a);

        // Both rows carry the same seeded time, so the expected order of 7004 before 7001 cannot
        // come from the time field alone.
        assertEquals("元旦放假", rowText(rows, 0, R.id.title_tv));
        assertEquals("运动会", rowText(rows, 1, R.id.title_tv));
        // The seeded time includes a clock part, and the row must show only its date.
        assertEquals("2026-12-01", rowText(rows, 0, R.id.time_tv));
        // Header and footer views are removed from the count, leaving 2 data rows. The notice in
        // status 3 and the one for the other class must not be counted.
        assertEquals(2, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    /** A teacher's "mine" button opens the teacher's own notices. */
    @Test
    public void teacherMineOpensOwnNotices() {
        session(server, "3001", null);
        KindergardenNoticeActivity a = Robolectric.buildActivity(KindergardenNoticeActivity.class).setup().get();
        // The spare button belongs to the app framework's title bar, so its id comes from that
        // library's R.
        a.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_spare).performClick();

        assertEquals(MyNoticeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
