/*
 * Checks the screen of a user's own school news. The stub holds two items by the session's user,
 * one with status 4 and one with status 0, plus one with status 4 by another user. The test opens
 * the activity and reads the first row of its first two pager pages through XyzxActivityTest's
 * page helper. It expects the status-4 item on the first page, the status-0 item on the second,
 * and nothing from the other user.
 */
package com.garrelor.evtenix.ui.jyq.xyzx;

import android.widget.ListView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;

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
public class XyzxAboutUserActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
        // The last argument is the title that the assertions look for. The third item comes from
        // user 3009, so it must not appear for session 3001.
        XyzxActivityTest.news(server, "8001", "4", "3001", "我的已发布");
        XyzxActivityTest.news(server, "8002", "0", "3001", "我的草稿");
        XyzxActivityTest.news(server, "8003", "4", "3009", "别人的");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A teacher's own news: the first page holds the posted items, the second the drafts. */
    @Test
    public void teacherSeesOwnItemsAndDrafts() {
        session(server, "3001", null);
        XyzxAboutUserActivity a = Robolectric.buildActivity(XyzxAboutUserActivity.class).setup().get();
        // Pages are picked by index among the fragments that hold a pull-to-refresh list, which
        // makes 0 and 1 the first two list pages.
        ListView posted = XyzxActivityTest.page(a, 0);
        ListView drafts = XyzxActivityTest.page(a, 1);

        assertEquals("我的已发布", rowText(posted, 0, R.id.tv_name));
        assertEquals("我的草稿", rowText(drafts, 0, R.id.tv_name));
        // The adapter count includes header and footer views. Subtracting them leaves the data
        // rows, which must be exactly 1 because the other user's item with status 4 is filtered
        // out.
        assertEquals(1, posted.getAdapter().getCount() - posted.getHeaderViewsCount() - posted.getFooterViewsCount());
    }
}
