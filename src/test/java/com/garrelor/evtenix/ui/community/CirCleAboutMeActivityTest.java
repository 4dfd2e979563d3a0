/*
 * Checks the "about me" screen for a signed-in parent. It waits for the pull-to-refresh list to
 * appear and fill, collects its activity rows, and checks both the row data and the view the
 * adapter builds for the comment row. A fresh backend is launched before each test and stopped
 * after it.
 */
package com.garrelor.evtenix.ui.community;

import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static org.junit.Assert.assertEquals;

import android.widget.AbsListView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.quanzi.circleactivebean;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CirCleAboutMeActivityTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The parent sees what others did on his post: the teacher's comment (in the comment row) and her praise. */
    @Test
    public void parentSeesCommentsAndPraisesOnHisPost() throws Exception {
        HomeScreensTest.signInToHome("13800002001");
        CirCleAboutMeActivity aboutMe = Robolectric.buildActivity(CirCleAboutMeActivity.class).setup().get();
        // The list view may not exist right after setup, so the test waits for it first.
        idleUntil(() -> aboutMe.findViewById(R.id.lv_contentlist) != null);
        @SuppressWarnings("unchecked")
        AbsListView list = ((PullToRefreshBase<AbsListView>) aboutMe.findViewById(R.id.lv_contentlist)).getRefreshableView();
        // Two rows are expected, one comment and one praise, and both must carry the same poster
        // and post text.
        idleUntil(() -> rows(list).size() == 2);
        List<circleactivebean> rows = rows(list);
        assertEquals(2, rows.size());
        for (circleactivebean row : rows) {
            assertEquals("张老师", row.getUsername());
            assertEquals("周末去公园啦", row.getContent());
        }
        // A type of "0" marks the comment row here, and the other row is taken as the praise.
        circleactivebean comment = "0".equals(rows.get(0).getType()) ? rows.get(0) : rows.get(1);
        assertEquals("真棒", comment.getReviews());
        int at = 0;
        // Finds the adapter position of that exact object by identity. Positions can differ from
        // indexes in rows, because rows skips items of other kinds.
        while (list.getItemAtPosition(at) != comment) {
            at++;
        }
        // Builds the row's view straight from the adapter to check that the comment text reaches
        // circle_review_content.
        TextView shown = (TextView) list.getAdapter().getView(at, null, list).findViewById(R.id.circle_review_content);
        assertEquals("真棒", shown.getText().toString());
    }

    /**
     * Keeps, in list order, only the items that are circleactivebean and skips positions holding
     * anything else.
     */
    private static List<circleactivebean> rows(AbsListView list) {
        List<circleactivebean> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof circleactivebean) {
                out.add((circleactivebean) list.getItemAtPosition(i));
            }
        }
        return out;
    }
}
