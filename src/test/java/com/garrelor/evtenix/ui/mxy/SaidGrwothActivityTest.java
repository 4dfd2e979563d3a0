/*
 * Robolectric test of the growth talks screen for a signed-in parent. It waits for the issues to
 * load from the local backend and checks the first issue's name. It then inflates that issue's
 * row, whose nested list holds the issue's talks, and taps one talk to check the article intent it
 * starts.
 */
package com.garrelor.evtenix.ui.mxy;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.mxy.response.GrowthResponse;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.MineTesting;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SaidGrwothActivityTest {
    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        server = SignInTesting.launch();
        MineTesting.signIn(server, "13800002001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The growth talks list their issues with the talks of each; a talk opens as an article. */
    @Test
    public void listsIssuesAndOpensATalk() {
        SaidGrwothActivity a = Robolectric.buildActivity(SaidGrwothActivity.class).setup().get();
        final ListView list = ((PullToRefreshMultiListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The list fills only after the server answers, so the test polls until at least one issue
        // is there.
        idleUntil(() -> !MineTesting.rows(list, GrowthResponse.class).isEmpty());
        List<GrowthResponse> issues = MineTesting.rows(list, GrowthResponse.class);
        assertEquals("第一期 入园第一周", issues.get(0).getIssuename());

        // The position equal to the header count is the first issue; getView inflates its row on
        // demand, nested talk list included.
        View issue = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        ListView talks = (ListView) issue.findViewById(R.id.growth_listview);
        // Counts only the talk rows by subtracting the nested list's header and footer views from
        // its adapter count.
        assertEquals(2, talks.getAdapter().getCount() - talks.getHeaderViewsCount() - talks.getFooterViewsCount());
        // Taps the row at raw adapter position 1, which leads to talk 612 with content code 02.
        talks.getAdapter().getView(1, null, talks).findViewById(R.id.ll_onclick).performClick();
        Intent talk = nextStarted();
        assertEquals(BaseWebViewActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals(server.baseUrl() + "g/612.html", talk.getStringExtra("url"));
        assertEquals("02", talk.getStringExtra("contentcode"));
    }
}
