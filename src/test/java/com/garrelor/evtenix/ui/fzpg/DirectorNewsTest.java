/*
 * Drives the principal's news item screen against a server started for each test, checking both
 * what the screen shows and what the server stores. Both tests start on the same detail screen
 * through openItem, which signs in, waits for the news list to load and taps its first row. Each
 * tap is followed by idleUntil on a visible state change before the server's tables are queried,
 * because the result only arrives after the main looper has run.
 */
package com.garrelor.evtenix.ui.fzpg;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvFeedBackRspBean;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirDynamicCommentListActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirDynamicDetailActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirDynamicListActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.openRow;
import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.page;
import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.sendComment;
import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.openFromTab;
import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.rows;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The principal's news: an item's page with its comments, likes and favourite, and its comment list. */
@RunWith(RobolectricTestRunner.class)
public class DirectorNewsTest {
    private static final String PRINCIPAL = "13800003002";
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The item opens on its page (read once more); liking and keeping it are kept, and a second tap drops the favourite. */
    @Test
    public void itemShowsItsPageAndIsLikedAndKept() throws Exception {
        DirDynamicDetailActivity detail = openItem();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.mRecelerView);
        assertTrue(page((WebView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pgdt_webview)).contains("元旦联欢会通知"));
        // Reads item 1's stored view count from the server rather than from the screen, so the
        // check shows that opening the detail screen reported the visit.
        assertEquals("11", BackendServer.str(server.find("dynamics", "infocode", "1"), "looknum"));

        detail.findViewById(R.id.tv_mxy_thumb_up).performClick();
        idleUntil(() -> detail.findViewById(R.id.tv_mxy_thumb_up).isSelected());
        // Exactly one like row for user 3002, so a duplicate insert would fail here.
        assertEquals(1, server.select("praises", "userid", "3002").size());

        detail.findViewById(R.id.img_collection).performClick();
        idleUntil(() -> detail.findViewById(R.id.img_collection).isSelected());
        // The favourite points at item 1, the same infocode checked for the view count.
        assertEquals("1", BackendServer.str(server.find("favorites", "userid", "3002"), "dataid"));
        detail.findViewById(R.id.img_collection).performClick();
        // The second tap must clear the selection, and the favourite row must then be gone from
        // the server.
        idleUntil(() -> !detail.findViewById(R.id.img_collection).isSelected());
        assertEquals(null, server.find("favorites", "userid", "3002"));
    }

    /** The footer opens all comments, where a new one is posted and listed. */
    @Test
    public void commentListTakesAComment() throws Exception {
        DirDynamicDetailActivity detail = openItem();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.mRecelerView);
        // The comments button sits in the list's last row, so the tap targets position
        // getItemCount() - 1. The openRow call lays the list out first so that row has a view
        // holder.
        DirDynamicCommentListActivity all = openRow(list, list.getAdapter().getItemCount() - 1, R.id.btn_comment_more, DirDynamicCommentListActivity.class);
        rows(all, R.id.comment_list); // its first load has come (a later one would overwrite the list)
        all.findViewById(R.id.btn_comment).performClick();
        sendComment("家长也想参加");
        BaseQuickAdapter shown = (BaseQuickAdapter) ((RecyclerView) all.findViewById(R.id.comment_list)).getAdapter();
        // The size check keeps get(0) from failing while the list is still empty, and the content
        // check waits until the new comment leads the list.
        idleUntil(() -> shown.getData().size() > 0 && "家长也想参加".equals(((EvFeedBackRspBean.ReviewlistEntity) shown.getData().get(0)).getContent()));
        EvFeedBackRspBean.ReviewlistEntity newest = (EvFeedBackRspBean.ReviewlistEntity) shown.getData().get(0);
        assertEquals("家长也想参加", newest.getContent());
        assertEquals("刘芳", newest.getUsername());
    }

    private DirDynamicDetailActivity openItem() throws Exception {
        DirDynamicListActivity news = openFromTab(PRINCIPAL, R.id.dynamic_more_tv, DirDynamicListActivity.class);
        // The list must be filled before the tap, or row 0 would have no view holder to tap.
        rows(news, R.id.recyclerview);
        return openRow((RecyclerView) news.findViewById(R.id.recyclerview), 0, 0, DirDynamicDetailActivity.class);
    }
}
