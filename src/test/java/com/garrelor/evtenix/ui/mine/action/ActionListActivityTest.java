/*
 * Robolectric tests of the campaigns list and the prizes list. Each test adds rows to a stub
 * server table, builds the screen, waits until the pull-to-refresh list holds the expected rows,
 * and checks their order. Setup signs the user in directly with MineTesting.signIn, not through
 * the login screen, before any screen is built.
 */
package com.garrelor.evtenix.ui.mine.action;

import android.widget.ListView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.action.ActionListRespone;
import com.garrelor.evtenix.net.bean.action.PrizeListRespone;
import com.garrelor.evtenix.stub.BackendServer;
import com.google.gson.JsonObject;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.garrelor.evtenix.ui.mine.MineTesting.idleUntil;
import static com.garrelor.evtenix.ui.mine.MineTesting.rows;
import static com.garrelor.evtenix.ui.mine.MineTesting.signIn;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ActionListActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
        signIn(server, "13800002001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The rows live in the ListView inside the pull-to-refresh wrapper, and that ListView is what
     * rows() reads.
     */
    private static ListView list(android.app.Activity a) {
        return ((PullToRefreshMultiListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** The campaigns screen lists the campaigns the server runs, a new one included. */
    @Test
    public void campaignsScreenListsTheServersCampaigns() {
        JsonObject a = new JsonObject();
        a.addProperty("activityid", "2");
        a.addProperty("activityname", "春季运动会");
        a.addProperty("type", "2");
        a.addProperty("begdate", "2020-02-01");
        a.addProperty("enddate", "2099-02-01");
        // Added after the campaign the server already holds, so that one is expected first and
        // this one second.
        server.table("actions").add(a);

        ListView list = list(Robolectric.buildActivity(ActionListActivity.class).setup().get());
        // Loading happens after the screen is built, so the test polls; a count of two holds only
        // with exactly one campaign already in the table.
        idleUntil(() -> rows(list, ActionListRespone.class).size() == 2);

        List<ActionListRespone> shown = rows(list, ActionListRespone.class);
        assertEquals("亲子阅读月", shown.get(0).getActivityname());
        assertEquals("春季运动会", shown.get(1).getActivityname());
    }

    /** My prizes shows what this user won, newest first. */
    @Test
    public void prizesScreenShowsTheUsersPrizes() {
        // Both prizes have the same infotime, so the newest-first order expected below puts the
        // later-added prize, the second name, at the top.
        for (String name : new String[]{"绘本一套", "小书包"}) {
            JsonObject p = new JsonObject();
            p.addProperty("userid", "2001");
            p.addProperty("prizename", name);
            p.addProperty("activityname", "亲子阅读月");
            p.addProperty("infotime", "2026-12-01 10:00");
            server.table("prizes").add(p);
        }

        ListView list = list(Robolectric.buildActivity(PrizeListActivity.class).setup().get());
        idleUntil(() -> rows(list, PrizeListRespone.class).size() == 2);

        assertEquals("小书包", rows(list, PrizeListRespone.class).get(0).getPrizename());
    }
}
