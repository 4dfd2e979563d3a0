/*
 * A Robolectric test of the school page, reached from the title menu of the news list. It uses a
 * stub backend started before and stopped after the test. A teacher signs in, opens the menu, and
 * checks the school's introduction and its list of teachers. Each web page's content is checked by
 * fetching its URL from the stub.
 */
package com.garrelor.evtenix.ui.jyq;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.jyq.xyzx.xyzx_new.TeacherFengcaiBean;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.jyq.xyzx.common.KindergardenDisActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.common.KindergardenDongtaiActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.common.TeachersFengcaiActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.MyWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.build;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.fetch;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.open;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.openFromTab;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.popup;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.row;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.rows;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The school page, from the news list's menu: the school's introduction and its teachers. */
@RunWith(RobolectricTestRunner.class)
public class SchoolPageTest {
    /**
     * A fresh stub server per test, started in startServer and stopped in stopServer.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A teacher's menu offers the introduction, the teachers and her own posts; the first two show the school's. */
    @Test
    public void teacherSeesSchoolIntroductionAndTeachers() throws Exception {
        // Signs in with a teacher's number and opens the news list from tab 1 of her home.
        KindergardenDongtaiActivity news = openFromTab("13800003001", 1, R.id.toolbar_title2, KindergardenDongtaiActivity.class);
        news.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_menu).performClick();
        ListView menu = popup().findViewById(R.id.mylistview);
        // The menu has three entries: introduction, teachers and her own posts, in that order.
        assertEquals(3, menu.getAdapter().getCount());

        tapRow(menu, 0);
        KindergardenDisActivity intro = build(KindergardenDisActivity.class);
        WebView page = intro.findViewById(R.id.activity_growth_browse_webview);
        // The introduction page loads asynchronously, so the test waits until the WebView has a
        // URL before fetching it.
        SignInTesting.idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("阳光幼儿园创办于2010年"));

        // The menu is opened again to reach its second entry.
        news.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_menu).performClick();
        tapRow(popup().findViewById(R.id.mylistview), 1);
        TeachersFengcaiActivity teachers = build(TeachersFengcaiActivity.class);
        RecyclerView list = teachers.findViewById(R.id.recyclerview);
        List<TeacherFengcaiBean> shown = rows(list, 1);
        assertEquals("张老师", shown.get(0).getTeachname());
        for (TeacherFengcaiBean t : shown) {
            // Every listed teacher is checked, so 孙老师, who the stub holds, must appear nowhere in
            // the list.
            assertTrue(!"孙老师".equals(t.getTeachname()));
        }

        MyWebViewActivity teacher = open(row(list, 0), MyWebViewActivity.class);
        // The teacher row opens a web screen. The URL in its weburl extra serves that teacher's
        // profile text.
        assertTrue(fetch(teacher.getIntent().getStringExtra("weburl")).contains("从事幼教十年"));
    }
}
