/*
 * Tests the favourites round trip: a news item is kept from its detail screen, listed in the
 * personal centre's favourites and removed there. The test goes from the home screen to the news
 * detail, then to the Mine tab, finds the favourites row by its icon and follows the started
 * intent into MyFavorteActivity. The final check reads the stub server's favorites records for the
 * account.
 */
package com.garrelor.evtenix.ui.mine;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.mine.MineMyFavorteReponstDeal;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg.NewsTesting;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirDynamicDetailActivity;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.teacher.bean.MineBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.clickInDialog;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The personal centre's favourites: what the content screens keep is listed there, and removed from there. */
@RunWith(RobolectricTestRunner.class)
public class MyFavorteActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A news item kept on its detail is listed in the favourites; removing it there empties the list. */
    @Test
    @SuppressWarnings("unchecked")
    public void keptNewsIsListedAndRemoved() throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome("13800003002");
        DirDynamicDetailActivity detail = NewsTesting.openFirstNews(home);
        // the detail's answer says whether the reader keeps it already
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.mRecelerView);
        // Non-empty comment data serves as the sign that the detail answer has been applied, so
        // the kept state is known before the icon is clicked.
        idleUntil(() -> ((BaseQuickAdapter) comments.getAdapter()).getData().size() > 0);
        click(detail, R.id.img_collection);
        assertEquals("已收藏至我的-收藏里", SignInTesting.toast());

        click(home, R.id.ll_mine);
        // mFragments index 3 is taken as the Mine tab's fragment once ll_mine is clicked.
        RecyclerView menu = (RecyclerView) home.mFragments.get(3).getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter<MineBean, ?> entries = (BaseQuickAdapter<MineBean, ?>) menu.getAdapter();
        int row = 0;
        // The row is found by its icon, so its position does not depend on the menu order; with no
        // favourites row the loop runs past the end and throws IndexOutOfBoundsException.
        while (entries.getData().get(row).getImageId() != R.mipmap.my_faverate) {
            row++;
        }
        // The header count is added because BaseQuickAdapter places header views before the data
        // rows.
        NewsTesting.clickRow(menu, row + entries.getHeaderLayoutCount(), 0);
        // The Mine row starts the favourites screen by intent, and the activity is built from that
        // intent.
        MyFavorteActivity favourites = Robolectric.buildActivity(MyFavorteActivity.class, nextStarted()).setup().get();

        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.recyclerview);
        BaseQuickAdapter<MineMyFavorteReponstDeal, ?> kept = (BaseQuickAdapter<MineMyFavorteReponstDeal, ?>) list.getAdapter();
        idleUntil(() -> kept.getData().size() > 0);
        assertEquals(1, kept.getData().size());
        assertEquals("元旦联欢会", kept.getData().get(0).getTitle());
        assertEquals("0", kept.getData().get(0).getUmark());

        // Clicking the row's right view opens a confirmation dialog, and its sure_btn is then
        // clicked.
        NewsTesting.clickRow(list, 0, R.id.right);
        clickInDialog(R.id.sure_btn);
        idleUntil(() -> kept.getData().isEmpty());
        assertTrue(kept.getData().isEmpty());
        // The server must hold no favourite for the account afterwards, beyond the list on screen
        // being empty.
        assertEquals(0, server.select("favorites", "userid", "3002").size());
    }
}
