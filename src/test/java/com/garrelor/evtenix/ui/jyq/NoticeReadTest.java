/*
 * Robolectric tests of a notice's reach: a parent opens a pushed notice, and the principal reads
 * who opened it and what share of parents did. Before each test a stub backend is launched through
 * SignInTesting.launch and seeded with notice 7101. After each test that backend is stopped. Each
 * test signs in through the app's own screens, so the users, classes and students the assertions
 * count come from the stub's tables plus the rows each test adds.
 */
package com.garrelor.evtenix.ui.jyq;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.broadcast.JPushMessageReceiver;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxClassDetail;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxKinNoticeItem;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxSeeRecordDeal;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.jyq.xyzx.common.KindergardenDongtaiActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.common.NoticeDetailActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.common.XyzxSeeRecordActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.common.XyzxSeeWeightActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.kindergarden.DMyDongtaiActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.view.CircleView;
import com.google.gson.JsonParser;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.build;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.fetch;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.open;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.openFromTab;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.ownNews;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.row;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.rows;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.tapRow;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A notice pushed to a parent: he reads its page, and the principal's read record lists him. */
@RunWith(RobolectricTestRunner.class)
public class NoticeReadTest {
    /**
     * Each test gets a new server from startServer, and stopServer stops it, so rows added in one
     * test never reach another.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
        // Seeds notice 7101. openPush asks for it by infocode. The principal's published list
        // shows it as row 0, ahead of the stub's own item 6001, which the second test expects at
        // row 1.
        server.table("news").add(JsonParser.parseString("{infocode:'7101',infokind:'1',title:'家长会通知',content:'周五下午开家长会',"
                + "status:'4',schoolcode:'100001',classcodes:['200001'],userid:'3002',username:'刘芳',time:'2026-12-10 09:00:00'}"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps a notice push (type 4) on the signed-in home and builds the screen the home opens. */
    private static NoticeDetailActivity openPush(String infocode) {
        // The push is replayed by hand. The receiver is called directly with the intent a tapped
        // notification would deliver.
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // The extra is a JSON string. msgtype 4 marks a notice push, as the javadoc says, and
        // dataid carries the infocode the detail screen will load.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgtype\":4,\"dataid\":\"" + infocode + "\",\"c\":\"1\",\"e\":\"4\"}");
        new JPushMessageReceiver().onReceive(app, push);
        // getNextStartedActivity returns the intent the receiver started. setup() takes that home
        // screen through create, start and resume, so it can act on the push and start the detail
        // screen that build() then picks up.
        Robolectric.buildActivity(AppMainTActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return build(NoticeDetailActivity.class);
    }

    @Test
    public void parentReadsPushedNoticeAndPrincipalSeesHim() throws Exception {
        // Signs in as the parent first, because openPush needs a signed-in home to route the push.
        HomeScreensTest.signInToHome("13800002001");
        NoticeDetailActivity notice = openPush("7101");
        WebView page = notice.findViewById(R.id.webview);
        // The WebView only records the URL it loaded. fetch() reads that URL from the stub, and
        // the body must hold the seeded content.
        assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("周五下午开家长会"));

        // From here the principal is signed in instead, through openFromTab inside
        // principalsPublished.
        ListView posts = principalsPublished();
        assertEquals("家长会通知", rows(posts, XyzxKinNoticeItem.class, 1).get(0).getTitle());

        NoticeDetailActivity detail = open(row(posts, 0).findViewById(R.id.item_rl), NoticeDetailActivity.class);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // its classes loaded: the spare button picks the screen by them
        XyzxSeeRecordActivity record = open(detail.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_spare), XyzxSeeRecordActivity.class);
        // Page 1 of the read record is the list of readers. The two rows are the readers the stub
        // serves for this notice.
        List<XyzxSeeRecordDeal> read = rows(list(record, 1), XyzxSeeRecordDeal.class, 2);
        assertEquals(2, read.size());
        // Row 0 should be the parent who just read the notice, shown with his child's name.
        assertEquals("王爸爸", read.get(0).getUsername());
        assertEquals("王小明", read.get(0).getStudentname());
    }

    /**
     * The principal's read record of his item for the whole school: every class of the school with
     * its parents that read it out of all, and the rate of the whole; a class opens its readers.
     */
    @Test
    public void principalSeesReadRateOfWholeSchoolItem() throws Exception {
        // Adds a second class, 中一班, with one child and no readers, so the weight screen has a
        // class at 0 of 1.
        server.table("classes").add(JsonParser.parseString("{classcode:'200003',classname:'中一班',schoolcode:'100001'}"));
        server.table("students").add(JsonParser.parseString("{studentcode:'300009',studentname:'赵小东',classcode:'200003'}"));
        // Two reader rows for the same user 2001, one for each of two students of class 200001.
        // Reads count per child, so that one parent makes 大一班's count 2.
        server.find("news", "infocode", "6001").add("readers", JsonParser.parseString("[{userid:'2001',studentcode:'300001',"
                + "classcode:'200001'},{userid:'2001',studentcode:'300002',classcode:'200001'}]"));
        ListView posts = principalsPublished();
        // Row 1 is the stub's whole-school item 6001. Row 0 is the notice seeded in startServer.
        assertEquals("秋季亲子运动会", rows(posts, XyzxKinNoticeItem.class, 2).get(1).getTitle());

        NoticeDetailActivity detail = open(row(posts, 1).findViewById(R.id.item_rl), NoticeDetailActivity.class);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // For this item the spare button leads to the rate screen, not the record screen as in the
        // first test.
        XyzxSeeWeightActivity rate = open(detail.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_spare), XyzxSeeWeightActivity.class);
        // getRefreshableView unwraps the pull-to-refresh wrapper to get the ListView that holds
        // the class rows.
        ListView classes = ((PullToRefreshListView) rate.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        List<XyzxClassDetail> reach = rows(classes, XyzxClassDetail.class, 2);
        // Worked numbers: 大一班 has the 2 reads added above out of 3 children, and 中一班 has 0 of 1.
        // So the whole school is 2 of 4 = 50%, and the parent total is 3 + 1 = 4.
        assertEquals("大一班 2/3", reach.get(0).getName() + " " + reach.get(0).getViews() + "/" + reach.get(0).getTotals());
        assertEquals("中一班 0/1", reach.get(1).getName() + " " + reach.get(1).getViews() + "/" + reach.get(1).getTotals());
        assertEquals(50f, ((CircleView) rate.findViewById(R.id.cv_weight)).percent, 0.01f);
        assertEquals("家长总数:4", ((TextView) rate.findViewById(R.id.tv_all)).getText().toString());

        // Tapping class row 0 (大一班) opens that class's read record. Its read page lists the two
        // students added as readers.
        tapRow(classes, 0);
        XyzxSeeRecordActivity record = build(XyzxSeeRecordActivity.class);
        assertEquals("王小红", rows(list(record, 1), XyzxSeeRecordDeal.class, 2).get(1).getStudentname());
    }

    /** The principal's own published items: 动态管理's second page, from the news list of the director's tab. */
    private static ListView principalsPublished() throws Exception {
        // Signs in with the principal's number and opens the news list from tab 0 of the home
        // screen.
        KindergardenDongtaiActivity news = openFromTab("13800003002", 0, R.id.dynamic_tv, KindergardenDongtaiActivity.class);
        return ownNews(news, DMyDongtaiActivity.class, 1);
    }

    /** The list of a page (0 not read, 1 read) of the read record. */
    private static ListView list(FragmentActivity record, int page) {
        // Page 0 is the unread list and page 1 the read list. This relies on the fragment manager
        // listing the two pages in that order.
        Fragment f = record.getSupportFragmentManager().getFragments().get(page);
        // f.getView() is only non-null once the fragment has created its view, so the record
        // screen must already be set up.
        return ((PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }
}
