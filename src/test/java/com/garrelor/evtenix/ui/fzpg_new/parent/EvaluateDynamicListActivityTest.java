/*
 * Checks the parent's list of evaluation dynamics and the hand-off to the detail page, against a
 * stub backend started and stopped around the test. The list lives inside a pull-to-refresh
 * wrapper, so the test works on its inner ListView and offsets every position by the count of
 * header views. Tapping the newest row must start the HTML detail screen. That screen is then
 * built from the same intent, so the URL it loads can be checked.
 */
package com.garrelor.evtenix.ui.fzpg_new.parent;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg_new.teacher.EvaluatePgdtDetailHTMLActivity;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EvaluateDynamicListActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A parent reads the evaluation dynamics, newest first, and opens one: its page is asked by its code. */
    @Test
    public void parentReadsTheEvaluationDynamics() throws Exception {
        // Account 2001, with 300001 as the second value, is set before the list screen is built.
        session(server, "2001", "300001");
        EvaluateDynamicListActivity a = Robolectric.buildActivity(EvaluateDynamicListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        int headers = list.getHeaderViewsCount();
        // The adapter count includes header and footer views, so subtracting both leaves the data
        // rows; the wait ends when exactly two have arrived.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - headers - list.getFooterViewsCount() == 2);
        // Data rows start after the headers, so position headers is the first, newest item.
        View newest = list.getAdapter().getView(headers, null, list);
        assertEquals("评估报告已发布", ((TextView) newest.findViewById(R.id.eval_title)).getText().toString());
        assertEquals("2026-06-20", ((TextView) newest.findViewById(R.id.eval_date)).getText().toString());

        // Clicks that same position with id 0, which starts the detail activity that nextStarted
        // then returns.
        list.performItemClick(newest, headers, 0);
        Intent detail = nextStarted();
        assertEquals(EvaluatePgdtDetailHTMLActivity.class.getName(), detail.getComponent().getClassName());
        // Building the detail screen from the captured intent carries over whatever extras the
        // list put in it.
        EvaluatePgdtDetailHTMLActivity d = Robolectric.buildActivity(EvaluatePgdtDetailHTMLActivity.class, detail).setup().get();
        // The loaded URL carries URL-encoded JSON, so it is decoded as UTF-8 before the text
        // checks.
        String url = URLDecoder.decode(shadowOf((WebView) d.findViewById(R.id.pgdt_webview)).getLastLoadedUrl(), "UTF-8");
        // The URL serves as the failure message; it must hold 510101 and the JSON pair infocode
        // 9002, the code of the tapped item.
        assertTrue(url, url.contains("510101") && url.contains("\"infocode\":\"9002\""));
    }
}
