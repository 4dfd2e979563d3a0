/*
 * Drives the news detail screen through Robolectric against a local server that
 * SignInTesting.launch starts for each test and stopServer stops afterwards. A signed-in user
 * opens the first news item and posts a comment through the input dialog. The test waits until the
 * detail's list holds two rows, then follows the list's footer to the full comment list and checks
 * that the new comment heads it there as well.
 */
package com.garrelor.evtenix.ui.fzpg;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvFeedBackRspBean;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirDynamicCommentListActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirDynamicDetailActivity;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.login.SignInTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;

/** Comments on the director's news: what one screen posts, every screen of that news lists. */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The field keeps the running server so the @After method stops the same instance this
        // test used.
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A comment posted on the news detail comes first in its comments and in the full comment list. */
    @Test
    public void postedCommentIsListed() throws Exception {
        // The detail is reached the way a user reaches it, through the home tab's news list and
        // its first row.
        DirDynamicDetailActivity detail = NewsTesting.openFirstNews((AppMainTActivity) HomeScreensTest.signInToHome("13800003002"));
        List<EvFeedBackRspBean.ReviewlistEntity> shown = FzpgTesting.rows(detail, R.id.mRecelerView);
        // Before posting, the first listed comment is the one the news already has.
        assertEquals("孩子们都在排练节目", shown.get(0).getContent());

        click(detail, R.id.comment_bar);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_edt)).setText("节目很精彩");
        // Sending is asynchronous, so an immediate read would still see the old list.
        SignInTesting.clickInDialog(R.id.send_tv);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.mRecelerView);
        // The wait ends when the adapter holds two rows: the existing comment plus the new one.
        idleUntil(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2);
        List<EvFeedBackRspBean.ReviewlistEntity> after = FzpgTesting.rows(detail, R.id.mRecelerView);
        assertEquals("节目很精彩", after.get(0).getContent());
        // The new comment is listed first, under the signed-in user's name.
        assertEquals("刘芳", after.get(0).getUsername());

        // the footer of the detail's list opens all its comments
        NewsTesting.clickRow(list, list.getAdapter().getItemCount() - 1, R.id.btn_comment_more);
        // The footer click only records an intent, because Robolectric does not launch started
        // activities by itself; nextStarted takes that intent and the comment list is built from
        // it.
        DirDynamicCommentListActivity all = Robolectric.buildActivity(DirDynamicCommentListActivity.class, nextStarted()).setup().get();
        List<EvFeedBackRspBean.ReviewlistEntity> listed = FzpgTesting.rows(all, R.id.comment_list);
        // The full list has both comments, with the newest first.
        assertEquals(2, listed.size());
        assertEquals("节目很精彩", listed.get(0).getContent());
    }
}
