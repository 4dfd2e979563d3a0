/*
 * Robolectric tests of the parenting encyclopedia screen for a signed-in parent against a local
 * backend server. One test searches article titles from the title bar and opens a result. The
 * other reorders the section tabs in the sort grid, then checks that the order is saved on the
 * server and shown again on a fresh screen. Before each test the server starts and the parent
 * signs in. Every activity built through open() is recorded so teardown can take it down before
 * the server stops.
 */
package com.garrelor.evtenix.ui.mxy;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.mxy.TabsAdapter;
import com.garrelor.evtenix.net.bean.mxy.response.HotsDeal;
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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ParentingEncyclopediasActivityTest {
    private BackendServer server;
    /**
     * Holds the controller of every activity that open() builds; the reorder test builds two, and
     * teardown takes each one down.
     */
    private final List<ActivityController<ParentingEncyclopediasActivity>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = SignInTesting.launch();
        MineTesting.signIn(server, "13800002001");
    }

    @After
    public void stopServer() {
        // Activities are taken down first, in the order they were opened, and only then is the
        // server stopped.
        for (ActivityController<ParentingEncyclopediasActivity> c : opened) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Collects the tab texts in tab order, for example [最新, 健康, 语言] before any reordering;
     * toString gives the bracketed form the assertions compare against.
     */
    private static List<String> titles(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.add(tabs.getTabAt(i).getText().toString());
        }
        return out;
    }

    /**
     * Builds and sets up a fresh activity and records its controller for teardown. It then polls
     * until there is more than one tab, meaning the sections have arrived from the server, so
     * callers can read the tabs straight away.
     */
    private ParentingEncyclopediasActivity open() {
        ActivityController<ParentingEncyclopediasActivity> c = Robolectric.buildActivity(ParentingEncyclopediasActivity.class).setup();
        opened.add(c);
        ParentingEncyclopediasActivity a = c.get();
        final TabLayout tabs = (TabLayout) a.findViewById(R.id.tab);
        idleUntil(() -> tabs.getTabCount() > 1);
        return a;
    }

    /** From the encyclopedia's search icon a parent searches article titles and opens a result. */
    @Test
    public void parentSearchesAndReadsAnArticle() {
        // Tapping the menu icon only records a started intent; Robolectric does not launch it, so
        // the search activity is built from that intent by hand.
        click(open(), R.id.abs_titlebar_menu);
        Intent started = nextStarted();
        assertEquals(PublicSearchActivity.class.getName(), started.getComponent().getClassName());
        PublicSearchActivity search = Robolectric.buildActivity(PublicSearchActivity.class, started).setup().get();
        EditText box = (EditText) search.findViewById(R.id.search_edit_content);
        final ListView list = ((PullToRefreshMultiListView) search.findViewById(R.id.pull_refresh_list)).getRefreshableView();

        box.setText("吃饭");
        // The keyboard's send action runs the search; 吃饭 matches exactly one title.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idleUntil(() -> MineTesting.rows(list, HotsDeal.class).size() > 0);
        List<HotsDeal> found = MineTesting.rows(list, HotsDeal.class);
        assertEquals(1, found.size());
        assertEquals("宝宝不爱吃饭怎么办", found.get(0).getTitle());

        box.setText("睡觉");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A query that matches nothing must empty the list, so waiting for emptiness shows that
        // new results replace old ones rather than being appended.
        idleUntil(() -> MineTesting.rows(list, HotsDeal.class).isEmpty());
        assertEquals(0, MineTesting.rows(list, HotsDeal.class).size());

        box.setText("吃饭");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idleUntil(() -> MineTesting.rows(list, HotsDeal.class).size() > 0);
        // The first data row comes after the list's header views, so its adapter position equals
        // the header count.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.ll_onclick).performClick();
        Intent article = nextStarted();
        assertEquals(BaseWebViewActivity.class.getName(), article.getComponent().getClassName());
        // The row passes the article's page URL and its content code 01 to the web view activity.
        assertEquals(server.baseUrl() + "a/901.html", article.getStringExtra("url"));
        assertEquals("01", article.getStringExtra("contentcode"));
    }

    /** The parent drags a section to another place in the sort grid and saves: the tabs follow, also next time. */
    @Test
    public void reorderedSectionsAreSavedAndKept() {
        ParentingEncyclopediasActivity a = open();
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tab);
        // Default order: 最新 first, then the two sections in the server's order.
        assertEquals("[最新, 健康, 语言]", titles(tabs).toString());

        click(a, R.id.add_swop_rl);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tabs_ll).getVisibility());
        View root = a.getWindow().getDecorView();
        // The decor view is measured and laid out at 480x800 so the grid lays out its children;
        // without layout, findViewHolderForAdapterPosition has no holder to return.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.sorts_recyclerview);
        TabsAdapter sorts = (TabsAdapter) grid.getAdapter();
        // The grid holds two entries against three tabs, so 最新 is not among the movable sections.
        assertEquals(2, sorts.getItemCount());

        // a long press picks "健康" up (the save button shows), moving it past "语言" reorders the grid
        a.startDrag(grid.findViewHolderForAdapterPosition(0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_ok).getVisibility());
        // onItemMove(0, 1) does the move a drag would do, putting 健康 after 语言 in the adapter.
        sorts.onItemMove(0, 1);
        click(a, R.id.tv_ok);
        idleUntil(() -> "语言".equals(titles(tabs).get(1)));
        assertEquals("[最新, 语言, 健康]", titles(tabs).toString());
        // The server keeps the new order for user 2001 as a JSON array of kind codes; with 语言 now
        // first, its code 2 comes before 健康's 1.
        assertEquals("[\"2\",\"1\"]", server.find("kindorders", "userid", "2001").get("kindcodes").toString());

        // A second fresh activity reads the saved order back from the server and shows the same
        // tabs.
        assertEquals("[最新, 语言, 健康]", titles((TabLayout) open().findViewById(R.id.tab)).toString());
    }
}
