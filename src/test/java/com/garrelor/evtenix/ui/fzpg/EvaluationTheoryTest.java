/*
 * Signs in as a teacher, opens the evaluation theory list from the first tab and follows an
 * article to its page and its comment list. The first test checks the list order and a view count,
 * the web page served for the article, the view count stored after opening, and a posted comment.
 * The second test checks that an empty comment is refused. Each test launches its own server and
 * stops it afterwards.
 */
package com.garrelor.evtenix.ui.fzpg;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvFeedBackRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvaluateTheoryBean;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvTheoryCommentListActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvTheoryDetailActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluateTheoryActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.openRow;
import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.page;
import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.sendComment;
import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.openFromTab;
import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.rows;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The evaluation theory: the articles, an article's page and its comments. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTheoryTest {
    private static final String TEACHER = "13800003001";
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The articles list newest first; one opens on its page (read once more) and takes a comment. */
    @Test
    public void articleOpensOnItsPageAndTakesAComment() throws Exception {
        EvaluateTheoryActivity list = openFromTab(TEACHER, R.id.pgll_tv, EvaluateTheoryActivity.class);
        List<EvaluateTheoryBean> articles = rows(list, R.id.recyclerview);
        assertEquals("发展评估的三个领域", articles.get(0).getTitle());
        // The second row's view count as listed; opening that article takes it from 12 to the 13
        // checked on the server below.
        assertEquals(12, articles.get(1).getLooknum());

        EvTheoryDetailActivity detail = openRow((RecyclerView) list.findViewById(R.id.recyclerview), 1, 0, EvTheoryDetailActivity.class);
        // The page call requests again the address the WebView last loaded and returns the body as
        // UTF-8 text.
        assertTrue(page((WebView) detail.findViewById(R.id.pgdt_webview)).contains("评估从日常观察开始"));
        assertEquals("13", BackendServer.str(server.find("theories", "infocode", "601"), "looknum"));

        detail.findViewById(R.id.btn_comment_more).performClick();
        // Built from the intent the button started, without checking its target class the way
        // openRow does.
        EvTheoryCommentListActivity comments = Robolectric.buildActivity(EvTheoryCommentListActivity.class, nextStarted()).setup().get();
        comments.findViewById(R.id.btn_comment).performClick();
        sendComment("观察记录要具体");
        BaseQuickAdapter shown = (BaseQuickAdapter) ((RecyclerView) comments.findViewById(R.id.comment_list)).getAdapter();
        // Waits for exactly one comment, so the article's comment list must start empty for this
        // to pass.
        idleUntil(() -> shown.getData().size() == 1);
        EvFeedBackRspBean.ReviewlistEntity comment = (EvFeedBackRspBean.ReviewlistEntity) shown.getData().get(0);
        assertEquals("观察记录要具体", comment.getContent());
        assertEquals("张老师", comment.getUsername());
    }

    /** An empty comment is not sent: the dialog stays and the article gets no comment. */
    @Test
    public void emptyCommentIsNotSent() throws Exception {
        EvaluateTheoryActivity list = openFromTab(TEACHER, R.id.pgll_tv, EvaluateTheoryActivity.class);
        rows(list, R.id.recyclerview);
        EvTheoryDetailActivity detail = openRow((RecyclerView) list.findViewById(R.id.recyclerview), 0, 0, EvTheoryDetailActivity.class);
        detail.findViewById(R.id.btn_comment_more).performClick();
        EvTheoryCommentListActivity comments = Robolectric.buildActivity(EvTheoryCommentListActivity.class, nextStarted()).setup().get();
        comments.findViewById(R.id.btn_comment).performClick();
        // The sendComment call returns the dialog; that it is still showing means the empty text
        // was refused before any send.
        assertTrue(sendComment("").isShowing());
        // Runs whatever is still queued on the main looper, so a request sent by mistake would
        // reach the server before the count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.select("comments", "cid", "602").size());
    }
}
