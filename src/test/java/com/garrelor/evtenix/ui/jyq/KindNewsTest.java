/*
 * Robolectric tests of the kindergarten news screens against the stub backend, each acting as a
 * user chosen by mobile. They cover teachers publishing and editing, the principal approving from
 * the news management list, a parent reading, commenting and liking, and a director browsing per
 * school. Most steps go through KindNewsTesting: openFromTab signs in and taps a home-tab entry,
 * open and build turn the next started intent into a set-up activity, and rows waits until a list
 * holds enough items. Results are checked in the server's news, reviews and praises tables, where
 * a news status reads 3 before approval and 4 after.
 */
package com.garrelor.evtenix.ui.jyq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.jyq.xyzx.GardenDynamicRespone;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxKinNoticeItem;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.jyq.xyzx.KindDynamicCommentListActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.KindDynamicDetailActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.common.GardenDynamicActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.common.KindergardenDongtaiActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.common.NoticeDetailActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.kindergarden.DMyDongtaiActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.teacher.MyDongtaiActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.teacher.PublishDongtaiActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.at;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.fetch;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.find;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.open;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.openFromTab;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.ownNews;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.row;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.rows;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static com.garrelor.evtenix.ui.login.SignInTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The kindergarten's news: the list from the kindergarten tab or the director's tab, and an item's page. */
@RunWith(RobolectricTestRunner.class)
public class KindNewsTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The news list is wrapped in a pull-to-refresh view; its inner ListView holds the adapter
     * that rows() and row() read.
     */
    private static ListView list(KindergardenDongtaiActivity a) {
        return ((PullToRefreshMultiListView) a.findViewById(R.id.lv_contentlist)).getRefreshableView();
    }

    /** The teacher's publish screen from the news list's button, its classes come. */
    private static PublishDongtaiActivity publishScreen() throws Exception {
        // Tab 1 with the toolbar_title2 entry is the kindergarten news list, and a teacher's
        // account makes the fab lead to publishing.
        KindergardenDongtaiActivity news = openFromTab("13800003001", 1, R.id.toolbar_title2, KindergardenDongtaiActivity.class);
        PublishDongtaiActivity publish = open(news.findViewById(R.id.fab), PublishDongtaiActivity.class);
        // The scope label reads 全部 only once the class list has arrived, so returning earlier
        // would race that load.
        idleUntil(() -> "全部".equals(((TextView) publish.findViewById(R.id.fanwei_tv)).getText().toString()));
        return publish;
    }

    /**
     * A teacher publishes news with a picture chosen in the picker; it waits until the principal
     * publishes it from 动态管理, then the parent's news list shows it with that picture.
     */
    @Test
    public void newsWithAPictureReviewedAndSeenByParent() throws Exception {
        PublishDongtaiActivity publish = publishScreen();
        assertEquals("", ((EditText) publish.findViewById(R.id.content_et)).getText().toString());
        GridView pics = publish.findViewById(R.id.pics_gv);
        // Position 0 of the picture grid is the add tile; clicking its rllt_image starts the image
        // picker.
        pics.getAdapter().getView(0, null, pics).findViewById(R.id.rllt_image).performClick();
        Intent pick = nextStarted();
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File picture = new File("stubs/server/files/ef_logo.png");
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        // The picker's result is delivered by hand, with the select_result list holding a single
        // file path.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // After the pick the grid has a second cell at position 1, which shows the chosen picture.
        assertTrue(pics.getAdapter().getView(1, null, pics).findViewById(R.id.image) instanceof ImageView);
        type(publish, R.id.title_et, "小小升旗手");
        type(publish, R.id.content_et, "孩子们第一次升国旗。");
        publish.findViewById(R.id.button_yellow).performClick();
        idleUntil(publish::isFinishing);
        // A teacher's news is stored with status 3 while it waits for approval.
        assertEquals("3", server.find("news", "title", "小小升旗手").get("status").getAsString());

        // Tab 0 with dynamic_tv is the principal's way into the same news screen.
        KindergardenDongtaiActivity school = openFromTab("13800003002", 0, R.id.dynamic_tv, KindergardenDongtaiActivity.class);
        // Page 0 of the own-news screen lists the items waiting for approval.
        ListView waiting = ownNews(school, DMyDongtaiActivity.class, 0);
        assertEquals("小小升旗手", rows(waiting, XyzxKinNoticeItem.class, 1).get(0).getTitle());
        // row() builds the row view from the adapter, so clicking its item_rl acts as a tap on the
        // list.
        NoticeDetailActivity detail = open(row(waiting, 0).findViewById(R.id.item_rl), NoticeDetailActivity.class);
        // For the principal, button1 on the detail page publishes the item; the server sets status
        // 4 in the background, hence the wait.
        detail.findViewById(R.id.button1).performClick();
        idleUntil(() -> "4".equals(server.find("news", "title", "小小升旗手").get("status").getAsString()));

        KindergardenDongtaiActivity news = openFromTab("13800002001", 1, R.id.toolbar_title2, KindergardenDongtaiActivity.class);
        // The approved item must now reach the parent's list and appear first.
        XyzxKinNoticeItem shown = rows(list(news), XyzxKinNoticeItem.class, 3).get(0);
        assertEquals("小小升旗手", shown.getTitle());
        // The thumb is a fetchable address; only its byte count is compared with the uploaded
        // file.
        try (InputStream in = new URL(shown.getThumb()).openStream()) {
            assertEquals(picture.length(), in.readAllBytes().length);
        }
    }

    /** Publishes with this text: the toast of that string resource comes and the screen stays. */
    private static void refused(PublishDongtaiActivity publish, String content, int warning) {
        type(publish, R.id.content_et, content);
        // Clears earlier toasts so that toast() can only return the one this click shows.
        ShadowToast.reset();
        publish.findViewById(R.id.button_yellow).performClick();
        assertEquals(publish.getString(warning), toast());
        // A refused publish must leave the screen open; a finishing screen would mean the form was
        // accepted.
        assertFalse(publish.isFinishing());
    }

    /** News without a title: its toast, and nothing is kept. */
    @Test
    public void newsWithoutTitleIsNotKept() throws Exception {
        refused(publishScreen(), "没有标题的动态", R.string.title_empty);
        // find returns null when no row matches, which shows the untitled content was never
        // stored.
        assertNull(server.find("news", "content", "没有标题的动态"));
    }

    /** The teacher's waiting news with a stored picture (我的发布 shows it), opened to change (修改). */
    private PublishDongtaiActivity editWaitingNewsWithPicture() throws Exception {
        // Seeds a waiting (status 3) item with this teacher's userid 3001 and a relative thumb
        // path, so it shows in his own-news list.
        server.table("news").add(JsonParser.parseString("{infocode:'7201',infokind:'2',title:'秋游',content:'去公园',status:'3',"
                + "schoolcode:'100001',classcodes:['200001'],userid:'3001',username:'张老师',thumb:'uploads/news/20261201/a.jpg'}"));
        KindergardenDongtaiActivity news = openFromTab("13800003001", 1, R.id.toolbar_title2, KindergardenDongtaiActivity.class);
        ListView waiting = ownNews(news, MyDongtaiActivity.class, 0);
        String thumb = rows(waiting, XyzxKinNoticeItem.class, 1).get(0).getThumb();
        // The list turns the stored relative path into an absolute http address that ends with the
        // same path.
        assertTrue(thumb, thumb.startsWith("http://") && thumb.endsWith("/uploads/news/20261201/a.jpg"));
        NoticeDetailActivity detail = open(row(waiting, 0).findViewById(R.id.item_rl), NoticeDetailActivity.class);
        PublishDongtaiActivity edit = open(detail.findViewById(R.id.button1), PublishDongtaiActivity.class);
        GridView pics = edit.findViewById(R.id.pics_gv);
        // Two grid cells mean the stored picture has joined the add tile, so the editor is fully
        // loaded.
        idleUntil(() -> pics.getAdapter().getCount() == 2);
        return edit;
    }

    /** Changing the text of one's waiting news keeps its picture. */
    @Test
    public void editingNewsKeepsItsPicture() throws Exception {
        PublishDongtaiActivity edit = editWaitingNewsWithPicture();
        type(edit, R.id.content_et, "去植物园");
        edit.findViewById(R.id.button_yellow).performClick();
        idleUntil(edit::isFinishing);
        JsonObject n = server.find("news", "infocode", "7201");
        assertEquals("去植物园", n.get("content").getAsString());
        // thumb may hold several paths joined by |; the first must still be the original picture.
        assertEquals("uploads/news/20261201/a.jpg", n.get("thumb").getAsString().split("\\|")[0]);
    }

    /** Emptying the text of one's news: its toast, and nothing is saved. */
    @Test
    public void emptiedNewsTextIsNotSaved() throws Exception {
        refused(editWaitingNewsWithPicture(), "", R.string.content_empty);
        // The content keeps its seeded value, so nothing reached the server.
        assertEquals("去公园", server.find("news", "infocode", "7201").get("content").getAsString());
    }

    /**
     * A parent opens the news from the kindergarten tab: his school's items sent to the child's class,
     * newest first; an item opens its page (one more view), his comment shows under it and he likes it.
     */
    @Test
    public void parentReadsAndCommentsOnNews() throws Exception {
        KindergardenDongtaiActivity news = openFromTab("13800002001", 1, R.id.toolbar_title2, KindergardenDongtaiActivity.class);
        // Waits for at least two items, then checks both the count and the newest-first order.
        List<XyzxKinNoticeItem> items = rows(list(news), XyzxKinNoticeItem.class, 2);
        assertEquals(2, items.size());
        assertEquals("大一班的种植角", items.get(0).getTitle());
        assertEquals("秋季亲子运动会", items.get(1).getTitle());

        KindDynamicDetailActivity detail = open(row(list(news), 0).findViewById(R.id.item_rl), KindDynamicDetailActivity.class);
        // Opening the item raises its pv count to 4 through a background request, so the test
        // waits for it.
        idleUntil(() -> "4".equals(server.find("news", "infocode", "6002").get("pv").getAsString()));
        assertEquals("4", server.find("news", "infocode", "6002").get("pv").getAsString());
        RecyclerView body = detail.findViewById(R.id.mRecelerView);
        // Position 0 of the detail recycler holds the web page; Robolectric's WebView renders
        // nothing, so fetch loads its last URL over HTTP.
        WebView page = at(body, 0).findViewById(R.id.pgdt_webview);
        assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("大一班的种植角"));

        detail.findViewById(R.id.comment_bar).performClick();
        // The comment bar opens a dialog, and ShadowDialog returns the latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_edt)).setText("向日葵长高了");
        dialog.findViewById(R.id.send_tv).performClick();
        // One data row in the body after sending means the comment was added to the page.
        assertEquals(1, rows(body, 1).size());
        assertEquals("向日葵长高了", server.select("reviews", "cid", "6002").get(0).getAsJsonObject().get("content").getAsString());

        View like = detail.findViewById(R.id.tv_mxy_thumb_up);
        like.performClick();
        // The like view becomes selected once the server accepts the praise.
        idleUntil(like::isSelected);
        assertEquals(1, server.select("praises", "cid", "6002").size());
    }

    /** An item's page shows three comments; all of them are a tap away, where an empty comment is not sent and a written one joins. */
    @Test
    public void allCommentsOfAnItem() throws Exception {
        // Seeds four reviews (ids 951 to 954) for item 6001 on four consecutive days, which is
        // more than the page shows.
        for (int i = 1; i <= 4; i++) {
            server.table("reviews").add(JsonParser.parseString("{reviewid:" + (950 + i) + ",ctype:'10',cid:'6001',userid:3001,"
                    + "username:'张老师',usertypecode:'3001',content:'第" + i + "条',infotime:'2026-12-0" + i + " 10:00:00'}"));
        }
        KindergardenDongtaiActivity news = openFromTab("13800002001", 1, R.id.toolbar_title2, KindergardenDongtaiActivity.class);
        rows(list(news), XyzxKinNoticeItem.class, 2);
        // Row 1 is item 6001, because the list is newest first and row 0 was 6002.
        KindDynamicDetailActivity detail = open(row(list(news), 1).findViewById(R.id.item_rl), KindDynamicDetailActivity.class);
        RecyclerView body = detail.findViewById(R.id.mRecelerView);
        // The detail page shows three of the four seeded comments.
        assertEquals(3, rows(body, 3).size());

        // btn_comment_more may sit in a header or footer, so find scans every laid-out child
        // instead of a data row.
        KindDynamicCommentListActivity all = open(find(body, R.id.btn_comment_more), KindDynamicCommentListActivity.class);
        RecyclerView comments = all.findViewById(R.id.comment_list);
        assertEquals(4, rows(comments, 4).size());
        all.findViewById(R.id.btn_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sending with the input left empty must not reach the server.
        dialog.findViewById(R.id.send_tv).performClick();
        // Idles on a condition that never holds, which gives any request from the empty send time
        // to arrive before the count is read.
        SignInTesting.idleUntil(() -> false);
        assertEquals(4, server.select("reviews", "cid", "6001").size());
        ((EditText) dialog.findViewById(R.id.input_edt)).setText("第5条");
        dialog.findViewById(R.id.send_tv).performClick();
        // The written comment joins both the list, now five rows, and the reviews table.
        assertEquals(5, rows(comments, 5).size());
        assertEquals(5, server.select("reviews", "cid", "6001").size());
    }

    /** The director sees the news of the schools he oversees; a school's name opens that school's news. */
    @Test
    public void directorSeesNewsOfHisSchools() throws Exception {
        // This account signs in as a director, and tab 0 with dynamic_tv leads to the per-school
        // news list.
        GardenDynamicActivity all = openFromTab("13800003003", 0, R.id.dynamic_tv, GardenDynamicActivity.class);
        RecyclerView list = all.findViewById(R.id.recyclerview);
        // Waits for three school rows, then checks the first one by name.
        List<GardenDynamicRespone> items = rows(list, 3);
        assertEquals("星星幼儿园", items.get(0).getSchoolname());
        assertEquals(3, items.size());

        // rl_click on a school's row opens the same news screen limited to that school, which
        // shows just its one item.
        KindergardenDongtaiActivity school = open(row(list, 0).findViewById(R.id.rl_click), KindergardenDongtaiActivity.class);
        List<XyzxKinNoticeItem> schoolItems = rows(list(school), XyzxKinNoticeItem.class, 1);
        assertEquals(1, schoolItems.size());
        assertEquals("星星幼儿园开放日", schoolItems.get(0).getTitle());
    }
}
