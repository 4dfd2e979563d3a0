package com.garrelor.evtenix.ui.sczp;

import android.support.design.widget.TabLayout;
import android.widget.GridView;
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

/** The teacher's photo library: a child's photos by domain and behaviour, deleted to the bin, moved, copied to classmates. */
@RunWith(RobolectricTestRunner.class)
public class PhotoLibraryTest {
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
        return ((TabLayout) a.findViewById(R.id.tab)).getTabAt(i).getText().toString();
    }

    private FootprintPhotoManagerActivity openChild(int position) throws Exception {
        FootprintSelectChildActivity children = openFromTab(TEACHER, 0, R.id.zpgl_lin, FootprintSelectChildActivity.class);
        ListView list = children.findViewById(R.id.evaluate_select_child_list);
        row(list, position).findViewById(R.id.footprint_select_child_layout).performClick();
        return open(FootprintPhotoManagerActivity.class);
    }

    /** The grid of the page shown now, once it has as many cells. */
    private static GridView grid(FootprintPhotoManagerActivity a, int cells) {
        PullToRefreshGridView view = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isVisible() && f.getView().findViewById(R.id.lv_contentlist) instanceof PullToRefreshGridView)
                .findFirst().get().getView().findViewById(R.id.lv_contentlist);
        GridView grid = view.getRefreshableView();
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == cells);
        return grid;
    }

    private static void selectMode(FootprintPhotoManagerActivity a) {
        a.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_menu).performClick();
    }

    /** The list of a behaviour page (身体 ...): its rows are the behaviours, each with a grid of photos. */
    private static GridView behaviourPhotos(FootprintPhotoManagerActivity a, int behaviour) {
        ListView list = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WeiduFragment && f.isVisible()).findFirst().get().getView()
                .findViewById(R.id.lv_contentlist).findViewById(android.R.id.list);
        return row(list, behaviour).findViewById(R.id.photo_gridlist);
    }

    /** A child's photos are counted by domain; deleted ones go to the bin, which the lists show when read again. */
    @Test
    public void deletedPhotoGoesToTheBin() throws Exception {
        FootprintSelectChildActivity children = openFromTab(TEACHER, 0, R.id.zpgl_lin, FootprintSelectChildActivity.class);
        ListView list = children.findViewById(R.id.evaluate_select_child_list);
        assertEquals("李小华(0)", ((TextView) row(list, 0).findViewById(R.id.evaluate_report_child_name_view)).getText().toString());
        row(list, 1).findViewById(R.id.footprint_select_child_layout).performClick();
        FootprintPhotoManagerActivity manager = open(FootprintPhotoManagerActivity.class);
        idleUntil(() -> tab(manager, 4).startsWith("最近删除("));
        assertEquals("身体(2)", tab(manager, 1));
        assertEquals("最近删除(1)", tab(manager, 4));

        grid(manager, 2);
        selectMode(manager);
        row(grid(manager, 1), 0).findViewById(R.id.choose_iv).performClick();
        manager.findViewById(R.id.tv_delete).performClick();
        confirm();
        idleUntil(() -> "照片池(0)".equals(tab(manager, 0)));
        assertEquals("照片池(0)", tab(manager, 0));
        ((TabLayout) manager.findViewById(R.id.tab)).getTabAt(4).select();
        idleUntil(() -> "最近删除(2)".equals(tab(manager, 4)));
        assertEquals("最近删除(2)", tab(manager, 4));
        assertEquals("8", BackendServer.str(server.find("actionpics", "picpath", "uploads/zj/200001/p1.jpg"), "obsvtfield"));
    }
}
