/*
 * Tests the teacher's photo library for one child, run against a stub backend that each test
 * launches and stops. Each test signs in as the teacher, opens the class list from the first home
 * tab and picks a child. It then waits for the library's tab titles to show their counts before
 * acting on a page. The photos are deleted, moved, copied or made into a growth book through the
 * screens, and the tab titles, toasts and server tables are then checked.
 */
package com.garrelor.evtenix.ui.sczp;

import android.support.design.widget.TabLayout;
import android.os.Looper;
import android.widget.ExpandableListView;
import java.time.Duration;
import android.widget.GridView;
import com.google.gson.JsonObject;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;
import org.robolectric.RuntimeEnvironment;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshGridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.login.SignInTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.sczp.PhotosTesting.confirm;
import static com.garrelor.evtenix.ui.sczp.PhotosTesting.open;
import static com.garrelor.evtenix.ui.sczp.PhotosTesting.openFromTab;
import static com.garrelor.evtenix.ui.sczp.PhotosTesting.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's photo library: a child's photos by domain and behaviour, deleted to the bin, moved, copied to classmates. */
@RunWith(RobolectricTestRunner.class)
public class PhotoLibraryTest {
    /**
     * Mobile number every test signs in with.
     */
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

    private static String tab(FootprintPhotoManagerActivity a, int i) {
        // Tab titles carry their photo counts, such as 身体(2).
        return ((TabLayout) a.findViewById(R.id.tab)).getTabAt(i).getText().toString();
    }

    /** Opens the photo library of the child on that row of the class list (李小华, 王小明, 王小红), on one of its tabs. */
    private FootprintPhotoManagerActivity openChild(int position, int tab) throws Exception {
        FootprintSelectChildActivity children = openFromTab(TEACHER, 0, R.id.zpgl_lin, FootprintSelectChildActivity.class);
        ListView list = children.findViewById(R.id.evaluate_select_child_list);
        row(list, position).findViewById(R.id.footprint_select_child_layout).performClick();
        FootprintPhotoManagerActivity manager = open(FootprintPhotoManagerActivity.class);
        // Tab 4's title takes its counted form once the counts have loaded; tabs are selected only
        // after that.
        idleUntil(() -> tab(manager, 4).startsWith("最近删除("));
        ((TabLayout) manager.findViewById(R.id.tab)).getTabAt(tab).select();
        return manager;
    }

    /** The grid of the page shown now, once it has as many cells. */
    private static GridView grid(FootprintPhotoManagerActivity a, int cells) {
        // Finds the page shown now by its visible fragment whose list is a grid.
        PullToRefreshGridView view = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isVisible() && f.getView().findViewById(R.id.lv_contentlist) instanceof PullToRefreshGridView)
                .findFirst().get().getView().findViewById(R.id.lv_contentlist);
        GridView grid = view.getRefreshableView();
        // Waits for an exact cell count, so a caller can wait for the grid to change: the delete
        // test waits for 2 cells, then for 1 in select mode.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == cells);
        return grid;
    }

    private static void selectMode(FootprintPhotoManagerActivity a) {
        // The title bar's menu button puts the open page into select mode, where cells show a
        // choose_iv.
        a.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_menu).performClick();
    }

    /** The list of a behaviour page (身体 ...): its rows are the behaviours, each with a grid of photos. */
    private static GridView behaviourPhotos(FootprintPhotoManagerActivity a, int behaviour) {
        // The behaviour page's fragment is shown only after its tab is selected, so wait for it
        // first.
        idleUntil(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WeiduFragment && f.isVisible()));
        PullToRefreshMultiListView view = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WeiduFragment && f.isVisible()).findFirst().get().getView()
                .findViewById(R.id.lv_contentlist);
        // Behaviour rows start after the list's header views.
        int position = view.getRefreshableView().getHeaderViewsCount() + behaviour;
        // the page asks for its photos half a second after it is shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Waits until that behaviour's photo grid has cells from the server.
        idleUntil(() -> ((GridView) row(view.getRefreshableView(), position).findViewById(R.id.photo_gridlist)).getAdapter().getCount() > 0);
        return row(view.getRefreshableView(), position).findViewById(R.id.photo_gridlist);
    }

    /** A child's photos are counted by domain; deleted ones go to the bin, which the lists show when read again. */
    @Test
    public void deletedPhotoGoesToTheBin() throws Exception {
        FootprintSelectChildActivity children = openFromTab(TEACHER, 0, R.id.zpgl_lin, FootprintSelectChildActivity.class);
        ListView list = children.findViewById(R.id.evaluate_select_child_list);
        // The first child on the class list has no photos.
        assertEquals("李小华(0)", ((TextView) row(list, 0).findViewById(R.id.evaluate_report_child_name_view)).getText().toString());
        row(list, 1).findViewById(R.id.footprint_select_child_layout).performClick();
        FootprintPhotoManagerActivity manager = open(FootprintPhotoManagerActivity.class);
        idleUntil(() -> tab(manager, 4).startsWith("最近删除("));
        assertEquals("身体(2)", tab(manager, 1));
        // The child starts with one photo in the bin.
        assertEquals("最近删除(1)", tab(manager, 4));

        grid(manager, 2);
        selectMode(manager);
        row(grid(manager, 1), 0).findViewById(R.id.choose_iv).performClick();
        manager.findViewById(R.id.tv_delete).performClick();
        confirm();
        // Deleting the pool's only photo leaves the pool at 0.
        idleUntil(() -> "照片池(0)".equals(tab(manager, 0)));
        assertEquals("照片池(0)", tab(manager, 0));
        ((TabLayout) manager.findViewById(R.id.tab)).getTabAt(4).select();
        // The bin goes from 1 to 2 once its tab reads the list again.
        idleUntil(() -> "最近删除(2)".equals(tab(manager, 4)));
        assertEquals("最近删除(2)", tab(manager, 4));
        // The deleted photo's row stays on the server, with obsvtfield 8.
        assertEquals("8", BackendServer.str(server.find("actionpics", "picpath", "uploads/zj/200001/p1.jpg"), "obsvtfield"));
    }

    /** A photo opened from a behaviour is moved to another behaviour of another domain. */
    @Test
    public void photoIsMovedFromTheGallery() throws Exception {
        // Second child, on the 身体 tab.
        FootprintPhotoManagerActivity manager = openChild(1, 1);
        GridView ball = behaviourPhotos(manager, 0);
        // Opens the second photo of the first behaviour in the gallery.
        row(ball, 1).findViewById(R.id.thumb_iv).performClick();
        ImgZoomGalleryActivity gallery = open(ImgZoomGalleryActivity.class);
        gallery.findViewById(R.id.tv_moveto).performClick();
        ListView targets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_mylv);
        assertEquals("数数", targets.getAdapter().getItem(3));
        // Moves the photo to the fourth target, 数数.
        targets.performItemClick(row(targets, 3), 3, 3);
        assertEquals("移动成功", SignInTesting.toast());
        // Behaviour A101 now holds 2 photos on the server.
        assertEquals(2, server.select("actionpics", "actionid", "A101").size());
    }

    /** Chosen photos are copied to a classmate whose behaviour has room; one without room can't be chosen. */
    @Test
    public void photosAreCopiedToClassmates() throws Exception {
        FootprintPhotoManagerActivity manager = openChild(1, 1);
        // Waits for the photos before entering select mode.
        behaviourPhotos(manager, 0);
        selectMode(manager);
        // Reads the grid again after select mode so its cells show choose_iv.
        GridView ball = behaviourPhotos(manager, 0);
        row(ball, 0).findViewById(R.id.choose_iv).performClick();
        row(ball, 1).findViewById(R.id.choose_iv).performClick();
        manager.findViewById(R.id.tv_copy).performClick();
        FootprintCopySelectBehaviorActivity behaviours = open(FootprintCopySelectBehaviorActivity.class);
        ExpandableListView list = behaviours.findViewById(R.id.expendlist);
        list.getExpandableListAdapter().getChildView(1, 0, false, null, list).findViewById(R.id.evaluate_collect_observation_left_name_view).performClick();
        behaviours.findViewById(R.id.evaluate_child_data_collect_btn).performClick();
        CopyPicSelectStdudentsActivity classmates = open(CopyPicSelectStdudentsActivity.class);
        ListView rows = classmates.findViewById(R.id.evaluate_select_child_list);
        // The classmate on row 1 has no room and can't be chosen; the one on row 0 can, so one
        // person ends up chosen.
        row(rows, 1).findViewById(R.id.footprint_select_child_layout).performClick();
        row(rows, 0).findViewById(R.id.footprint_select_child_layout).performClick();
        assertEquals("1人", ((TextView) classmates.findViewById(R.id.people_num_tv)).getText().toString());
        classmates.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_menu).performClick();
        assertEquals("成功", SignInTesting.toast());
        // The copies are written after the toast, so wait for both rows to reach the server.
        idleUntil(() -> server.select("actionpics", "studentcode", "300003").size() == 2);
        assertEquals("A001", BackendServer.str(server.select("actionpics", "studentcode", "300003").get(1).getAsJsonObject(), "actionid"));
    }

    /** The growth book gets a page per behaviour with photos; a child with none is told so and nothing is sent. */
    @Test
    public void footprintIsMadeFromBehaviourPhotos() throws Exception {
        // The first child has no photos in any behaviour.
        FootprintPhotoManagerActivity empty = openChild(0, 0);
        empty.findViewById(R.id.gener_bt).performClick();
        assertEquals("所有行为均没有照片", SignInTesting.toast());
        // No growth book is sent for that child.
        assertEquals(0, server.select("footprints", "studentcode", "300003").size());

        FootprintPhotoManagerActivity manager = openChild(1, 0);
        manager.findViewById(R.id.gener_bt).performClick();
        idleUntil(() -> server.select("footprints", "studentcode", "300001").size() == 2); // the last term's is seeded
        JsonObject book = server.select("footprints", "studentcode", "300001").get(1).getAsJsonObject();
        // The new book has one page for each of the child's 2 behaviours with photos.
        assertEquals(2, book.getAsJsonArray("details").size());
    }
}
