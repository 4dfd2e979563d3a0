package com.garrelor.evtenix.ui.fzpg_new.teacher;

import android.content.Intent;
import android.webkit.WebView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EvaluateReportDetailActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private WebView open(int rptid) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), EvaluateReportDetailActivity.class)
                .putExtra("rptid", rptid).putExtra("studentname", "王小明");
        return Robolectric.buildActivity(EvaluateReportDetailActivity.class, in).setup().get()
                .findViewById(R.id.report_detail_webView);
    }

    /** A teacher opens a child's report by its id: the report's page is asked from the server and shown. */
    @Test
    public void teacherOpensAChildsReport() {
        session(server, "3001", null);
        WebView page = open(501);
        idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1:8899/report/501.html", shadowOf(page).getLastLoadedUrl());
    }

    /** A report the server doesn't have loads no page and says so. */
    @Test
    public void unknownReportSaysItFailed() {
        session(server, "3001", null);
        WebView page = open(999);
        assertEquals("获取信息失败，请稍后重试", toast());
        assertNull(shadowOf(page).getLastLoadedUrl());
    }
}
