package com.garrelor.evtenix.ui.community;

import android.widget.ListView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.quanzi.homepageitem;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.MineTesting;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.sczp.PhotosTesting.open;
import static com.garrelor.evtenix.ui.sczp.PhotosTesting.rowView;
import static org.junit.Assert.assertEquals;

/** From the circle feed a principal opens a poster's circle page and one of their posts. */
@RunWith(RobolectricTestRunner.class)
public class CirclePagesTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void postersPageListsTheirPostsAndOpensOne() throws Exception {
        com.garrelor.evtenix.ui.home.AppMainTActivity home =
                (com.garrelor.evtenix.ui.home.AppMainTActivity) com.garrelor.evtenix.ui.home.HomeScreensTest.signInToHome("13800003002");
        home.findViewById(R.id.llt_talk).performClick();
        android.support.v7.widget.RecyclerView feed = home.mFragments.get(1).getView().findViewById(R.id.recyclerview);
        rowView(feed, 0).findViewById(R.id.head_iv).performClick();
        CirCleHomePageActivity page = open(CirCleHomePageActivity.class);
        ListView list = ((PullToRefreshMultiListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        idleUntil(() -> MineTesting.rows(list, homepageitem.class).size() == 2);
        List<homepageitem> rows = MineTesting.rows(list, homepageitem.class);
        assertEquals("王爸爸", rows.get(0).getUsername());
        assertEquals("1", rows.get(0).getContentnum());
        assertEquals("周末去公园啦", rows.get(1).getContent());

        // the list's positions count its pull-to-refresh header, then the poster's head row
        list.performItemClick(null, 2, 0);
        PageItemDescActivity post = open(PageItemDescActivity.class);
        idleUntil(() -> "周末去公园啦".equals(((TextView) post.findViewById(R.id.content_tv)).getText().toString()));
        assertEquals("周末去公园啦", ((TextView) post.findViewById(R.id.content_tv)).getText().toString());
        assertEquals("1", BackendServer.str(server.find("posts", "contentid", "5002"), "browsenum"));
    }
}
