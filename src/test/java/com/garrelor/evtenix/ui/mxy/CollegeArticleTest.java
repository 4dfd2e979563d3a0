package com.garrelor.evtenix.ui.mxy;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.mxy.response.HotsDeal;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.home.PublicHomeActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mxy.mxy1_3.MxyReviewActivity;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.CommentBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.fetch;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.sczp.PhotosTesting.clickRow;
import static com.garrelor.evtenix.ui.sczp.PhotosTesting.open;
import static com.garrelor.evtenix.ui.sczp.PhotosTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The college's article page, as a parent opens it from the college tab: the page, its comments, a like, keeping it; the categories. */
@RunWith(RobolectricTestRunner.class)
public class CollegeArticleTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs the parent in, opens the college tab and its first article. */
    private BaseWebViewActivity openArticle() throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome("13800002001");
        home.findViewById(R.id.ll_bridge).performClick();
        clickRow(encyclopedia(home.mFragments.get(2)).findViewById(R.id.auto_recyclerview), 0);
        return open(BaseWebViewActivity.class);
    }

    /** The view of the college tab's 育儿乐园 once it is there. */
    private static View encyclopedia(Fragment college) {
        idleUntil(() -> college.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ParentingEncyclopediaFragment && f.getView() != null));
        return college.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ParentingEncyclopediaFragment).findFirst().get().getView();
    }

    /** The article's page is the stand-in's page of the article: its title and content. */
    @Test
    public void articlePageIsServed() throws Exception {
        RecyclerView list = openArticle().findViewById(R.id.m_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        WebView web = adapter.createViewHolder(list, adapter.getItemViewType(0)).itemView.findViewById(R.id.pgdt_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "a/901.html", url);
        String page = fetch(url);
        assertTrue(page, page.contains("宝宝不爱吃饭怎么办") && page.contains("定时定量，饭前不吃零食，让孩子自己动手。"));
    }

    /** The public user's category tiles: 精选 lists every article, 健康 and 语言 only their own. */
    @Test
    public void categoryListsItsOwnArticles() throws Exception {
        PublicHomeActivity home = (PublicHomeActivity) HomeScreensTest.signInToHome("13800002002");
        home.findViewById(R.id.rb_college).performClick();
        View encyclopedia = encyclopedia(home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeCollegeFragment).findFirst().get());
        RecyclerView articles = encyclopedia.findViewById(R.id.auto_recyclerview);
        BaseQuickAdapter adapter = (BaseQuickAdapter) articles.getAdapter();
        RecyclerView tiles = adapter.createViewHolder(articles, adapter.getItemViewType(0)).itemView.findViewById(R.id.recyclerView);
        String[][] titles = {{"宝宝不爱吃饭怎么办", "换季如何预防感冒", "怎样给孩子讲故事", "孩子说话晚怎么办"},
                {"宝宝不爱吃饭怎么办", "换季如何预防感冒"}, {"怎样给孩子讲故事", "孩子说话晚怎么办"}};
        for (int tile = 0; tile < titles.length; tile++) {
            clickRow(tiles, tile);
            TeachingActivity category = open(TeachingActivity.class);
            List<HotsDeal> rows = rows(category.findViewById(R.id.auto_recyclerview), titles[tile].length);
            assertEquals(Arrays.asList(titles[tile]), rows.stream().map(HotsDeal::getTitle).collect(Collectors.toList()));
        }
    }

    private static Dialog typeComment(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_edt)).setText(text);
        dialog.findViewById(R.id.send_tv).performClick();
        return dialog;
    }

    /** The article shows its comments and counts the visit; a like and keeping it are kept by the server. */
    @Test
    public void articleIsLikedAndKept() throws Exception {
        BaseWebViewActivity article = openArticle();
        List<CommentBean> comments = rows(article.findViewById(R.id.m_list), 1);
        assertEquals("少吃零食很重要", comments.get(0).getContent());
        assertEquals("51", BackendServer.str(server.find("articles", "infocode", "901"), "pv"));

        article.findViewById(R.id.tv_mxy_thumb_up).performClick();
        idleUntil(() -> article.findViewById(R.id.tv_mxy_thumb_up).isSelected());
        assertEquals("9", BackendServer.str(server.find("articles", "infocode", "901"), "lnum"));

        // the parent keeps this article already: a tap lets it go, another keeps it again
        idleUntil(() -> article.findViewById(R.id.img_collection).isSelected());
        article.findViewById(R.id.img_collection).performClick();
        idleUntil(() -> server.select("favorites", "userid", "2001").size() == 0);
        assertFalse(article.findViewById(R.id.img_collection).isSelected());
        article.findViewById(R.id.img_collection).performClick();
        idleUntil(() -> server.select("favorites", "userid", "2001").size() == 1);
        assertEquals("901", BackendServer.str(server.find("favorites", "userid", "2001"), "dataid"));
    }

    /** A comment is posted from the article and shows at the top of all comments; an empty one is not sent. */
    @Test
    public void commentIsPostedAndListed() throws Exception {
        BaseWebViewActivity article = openArticle();
        rows(article.findViewById(R.id.m_list), 1);
        article.findViewById(R.id.comment_bar).performClick();
        assertTrue(typeComment("").isShowing());
        typeComment("我家孩子也这样");
        RecyclerView list = article.findViewById(R.id.m_list);
        idleUntil(() -> rows(list, 2).size() == 2);
        assertEquals("我家孩子也这样", ((CommentBean) rows(list, 2).get(0)).getContent());

        // the "more" button is the list's footer, below the article and its first comments
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        int footer = adapter.getItemCount() - 1;
        adapter.createViewHolder(list, adapter.getItemViewType(footer)).itemView.findViewById(R.id.btn_comment_more).performClick();
        MxyReviewActivity all = open(MxyReviewActivity.class);
        List<CommentBean> listed = rows(all.findViewById(R.id.comment_list), 2);
        assertEquals("我家孩子也这样", listed.get(0).getContent());
        assertEquals("王爸爸", listed.get(0).getUsername());
    }
}
