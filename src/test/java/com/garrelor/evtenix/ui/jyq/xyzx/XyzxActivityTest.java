/*
 * Tests the school-news list for two sessions against a stub seeded with one item in status 4 and
 * one in status 3, both by user 3001. The principal's first page must show the item in status 3,
 * with class and writer joined in the second text field. Tapping its row must start the detail
 * screen with the item's code and status as extras. A teacher's pager must have a single page that
 * shows the item in status 4 with its read count. The news and page helpers are package-level so
 * that the other xyzx tests can share them.
 */
package com.garrelor.evtenix.ui.jyq.xyzx;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.google.gson.JsonParser;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.nextStarted;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.rowText;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class XyzxActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
        news(server, "8001", "4", "3001", "开学典礼");
        news(server, "8002", "3", "3001", "班级春游");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The arguments are spliced into a single-quoted JSON literal that Gson's lenient parser
     * accepts, so they must not contain a single quote. The class, writer, time and vnum of 2 are
     * the same for every seeded item.
     */
    static void news(BackendServer server, String code, String status, String userid, String title) {
        server.table("schoolnews").add(JsonParser.parseString("{infocode:'" + code + "',schoolcode:'100001',"
                + "classcode:'200001',classname:'大一班',status:'" + status + "',infotype:'3',scope:'3',title:'" + title
                + "',content:'内容',userid:'" + userid + "',username:'张老师',infodatetime:'2026-12-01 08:00:00',"
                + "vnum:2,viewrate:'50'}").getAsJsonObject());
    }

    /** The list of a page of the pager (each page is a list fragment). */
    static ListView page(FragmentActivity a, int page) {
        List<ListView> lists = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Fragments without a view, or without the list id, are skipped, so the index passed
            // to page counts only pages that have a list.
            if (f.getView() != null && f.getView().findViewById(R.id.pull_refresh_list) != null) {
                lists.add(((PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView());
            }
        }
        // The order follows the fragment manager's list. An index beyond the pages found throws
        // IndexOutOfBoundsException.
        return lists.get(page);
    }

    /**
     * The principal opens the school news: the first page holds what waits for review, with its
     * class and writer; tapping it opens the item with its code, status and type.
     */
    @Test
    public void principalOpensItemWaitingForReview() {
        session(server, "3002", null);
        XyzxActivity a = Robolectric.buildActivity(XyzxActivity.class).setup().get();
        ListView rows = page(a, 0);

        assertEquals("班级春游", rowText(rows, 0, R.id.tv_name));
        // The value is the seeded classname and username joined with a hyphen.
        assertEquals("大一班-张老师", rowText(rows, 0, R.id.tv_browers));
        // performItemClick needs a laid-out child view. The first data row sits right after the
        // header views, so this waits until at least one child exists past them.
        idleUntil(() -> rows.getChildCount() > rows.getHeaderViewsCount());
        // Position equals the header count, so the click lands on the first data row. The id
        // argument is not used by anything the test asserts.
        rows.performItemClick(rows.getChildAt(rows.getHeaderViewsCount()), rows.getHeaderViewsCount(), 0);

        // The next started intent must target the detail screen and carry the extras
        // XYZX_ITEM_CODE and STATUS, which the detail test sends in the same way.
        Intent open = nextStarted();
        assertEquals(XyzxItemdetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("8002", open.getStringExtra("XYZX_ITEM_CODE"));
        assertEquals("3", open.getStringExtra("STATUS"));
    }

    /** A teacher sees only the published news, with how many have read it. */
    @Test
    public void teacherSeesPublishedNews() {
        session(server, "3001", null);
        XyzxActivity a = Robolectric.buildActivity(XyzxActivity.class).setup().get();
        ListView rows = page(a, 0);

        assertEquals("开学典礼", rowText(rows, 0, R.id.tv_name));
        // The text starts with a space, and its count matches the seeded vnum of 2.
        assertEquals(" 2人已查看", rowText(rows, 0, R.id.tv_browers));
        // For this session the pager must have one page only. This differs from the principal's
        // view, which has a review page.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_list)).getAdapter().getCount());
    }
}
