/*
 * Robolectric tests for the footprint page editor. Each runs against a fresh BackendServer whose
 * footprint record with atid 17 holds one page, built in startServer from the stored style S101.
 * One test picks a comment from the comment library and saves it. The other adds two copies of the
 * page, reorders them in the page order screen and checks the stored order. The assertions read
 * back the same JsonObject and JsonArray that were put into the server's table.
 */
package com.garrelor.evtenix.ui.czzj_V1_2;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.czzj_V1_2.response.FootprintChildHeadPortraitDetailResponseBean;
import com.garrelor.evtenix.net.bean.move.respone.StyleListRespone;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.czzj_V1_2.create.PublicEvalAnecdoteActivity;
import com.garrelor.evtenix.ui.czzj_V1_2.create.commentlib.ComLibFragment;
import com.garrelor.evtenix.ui.czzj_V1_2.create.commentlib.CommentFragment;
import com.garrelor.evtenix.ui.czzj_V1_2.create.manager.MoveAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.nextStarted;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FootprintEditActivityTest {
    private BackendServer server;
    /**
     * The page JsonObject placed in the record's details; the comment test asserts on this same
     * instance after saving.
     */
    private JsonObject page;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
        session(server, "3001", null);
        JsonObject style = server.find("styles", "numcode", "S101");
        // The style is deep-copied so that the edits below leave the styles table's S101 entry
        // unchanged.
        page = style.deepCopy();
        page.addProperty("id", "801");
        page.addProperty("no", "1");
        page.addProperty("title", "身体:跳绳");
        page.addProperty("content", "会跳绳了。");
        page.addProperty("actionid", "501");
        page.addProperty("obsvtfield", "0");
        // stylepicpath takes the style's picture path, and the first picture parameter then
        // receives the photo's path.
        page.addProperty("stylepicpath", style.get("picpath").getAsString());
        page.getAsJsonArray("picparam").get(0).getAsJsonObject().addProperty("picpath", "uploads/zj/200001/detail/a.jpg");
        // The record is added with an empty details array and fetched back by atid so the page can
        // be appended to it.
        server.table("footprints").add(JsonParser.parseString("{studentcode:'300001',year:'2026',semestercon:'1',atid:'17',ascid:'71',details:[]}"));
        server.find("footprints", "atid", "17").getAsJsonArray("details").add(page);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A teacher edits a page of the child's book: she takes a comment from the public comment
     * library of the page's behaviour and taps done; the page is saved with that comment.
     */
    @Test
    public void teacherReplacesThePagesCommentFromTheLibrary() {
        Activity edit = Robolectric.buildActivity(FootprintEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FootprintEditActivity.class).putExtra("item", pageItem())).setup().get();

        // Tapping the comment layout starts the library screen; its intent is kept so the result
        // can be delivered to the editor later.
        edit.findViewById(R.id.footprint_chidl_headportrait_edit_comment_layout).performClick();
        Intent toLibrary = nextStarted();
        PublicEvalAnecdoteActivity library = Robolectric.buildActivity(PublicEvalAnecdoteActivity.class, toLibrary).setup().get();
        // Waits until the first fragment is a ComLibFragment with a non-empty tab list; the first
        // tab in that list is the public library.
        idleUntil(() -> !library.getSupportFragmentManager().getFragments().isEmpty()
                && !((ComLibFragment) library.getSupportFragmentManager().getFragments().get(0)).mList.isEmpty());
        CommentFragment publicTab = ((ComLibFragment) library.getSupportFragmentManager().getFragments().get(0)).mList.get(0);
        ListView list = ((com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView) publicTab.getView()
                .findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The list has header views, so data rows start at getHeaderViewsCount(). The wait needs
        // at least two data rows, and the row at headers + 1 is the second comment.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
        View second = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        second.findViewById(R.id.ll_onclick).performClick();
        publicTab.getView().findViewById(R.id.submit_btn).performClick();
        // The library's result code and intent are handed to the editor with receiveResult,
        // against the intent that started the library.
        shadowOf(edit).receiveResult(toLibrary, shadowOf(library).getResultCode(), shadowOf(library).getResultIntent());

        edit.findViewById(R.id.abs_titlebar_menu).performClick();
        idleUntil(edit::isFinishing);
        // The expected content is the second library comment, which replaces the page's earlier
        // text.
        assertEquals("跳绳时会数数，坚持到最后。", page.get("content").getAsString());
    }

    /**
     * From a page of a behaviour with three pages the teacher opens the page order, drags the
     * first page to the end and taps done: the book holds the pages in that order.
     */
    @Test
    public void teacherMovesThePageToTheEnd() {
        // Copies with ids 802 and 803 follow page 801, giving three pages in the details array.
        JsonArray details = server.find("footprints", "atid", "17").getAsJsonArray("details");
        for (String id : new String[]{"802", "803"}) {
            JsonObject other = page.deepCopy();
            other.addProperty("id", id);
            details.add(other);
        }
        // The item's page detail is parsed with Gson from that same details array into response
        // beans, so the order screen receives all three pages.
        StyleListRespone item = pageItem();
        PageDetail pages = new PageDetail();
        pages.setDetails(new Gson().fromJson(details, new TypeToken<List<FootprintChildHeadPortraitDetailResponseBean>>() {
        }.getType()));
        item.setPageDetail(pages);
        Activity edit = Robolectric.buildActivity(FootprintEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FootprintEditActivity.class).putExtra("item", item)).setup().get();

        edit.findViewById(R.id.footprint_chidl_headportrait_edit_move_layout).performClick();
        PublicEvalAnecdoteActivity order = Robolectric.buildActivity(PublicEvalAnecdoteActivity.class, nextStarted()).setup().get();
        RecyclerView grid = order.findViewById(R.id.sort_recyclerview);
        // Two swaps of neighbours carry the first page to the end: onItemMove(0,1) gives
        // 802,801,803, and onItemMove(1,2) then gives 802,803,801.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        ((MoveAdapter) grid.getAdapter()).onItemMove(0, 1);
        ((MoveAdapter) grid.getAdapter()).onItemMove(1, 2);
        // img_delete is the control tapped to finish ordering; once the order screen finishes, the
        // server's details array is read.
        order.findViewById(R.id.img_delete).performClick();
        idleUntil(order::isFinishing);

        assertEquals("802,803,801", ids(details));
    }

    /**
     * Joins the ids with commas and no separator before the first; for example, entries 802, 803
     * and 801 give "802,803,801".
     */
    private static String ids(JsonArray details) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < details.size(); i++) {
            out.append(i == 0 ? "" : ",").append(details.get(i).getAsJsonObject().get("id").getAsString());
        }
        return out.toString();
    }

    /** The page as the editor gets it: the page's style and content with the book's keys. */
    private StyleListRespone pageItem() {
        // Gson maps the page's fields onto the bean. The setters add the book keys that the page
        // JSON does not carry, switch picpath to the style picture, and set both detail and page
        // id to 801 and the number to 1.
        StyleListRespone item = new Gson().fromJson(page, StyleListRespone.class);
        item.setPicpath(page.get("stylepicpath").getAsString());
        item.setDtailid("801");
        item.setPageid("801");
        item.setNo(1);
        item.setAtid("17");
        item.setAscid("71");
        item.setStudentcode("300001");
        item.setStudentname("王小明");
        item.setBookcode("1002");
        item.setYear("2026");
        item.setSemester("1");
        item.setActionname("跳绳");
        return item;
    }
}
