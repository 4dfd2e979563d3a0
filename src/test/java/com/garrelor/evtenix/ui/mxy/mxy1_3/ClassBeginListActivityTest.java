/*
 * Robolectric test of the lesson list a teacher opens: one tab per lesson kind, a title that shows
 * the class type, and a popup to switch that type. The courses helper reads titles only from the
 * visible CustomFragment page, so it reports what the current tab shows. The test waits for the
 * kinds and first lessons, then switches class type through the popup's first entry. After waiting
 * for that type's lessons, it opens one lesson and checks both the start intent and the view
 * recorded on the server. Teardown destroys the activity, if one was built, before stopping the
 * server.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.MineTesting;
import com.garrelor.evtenix.ui.mxy.mxy1_3.Fragment.CustomFragment;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.CourseBean;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassBeginListActivityTest {
    private BackendServer server;
    /**
     * Stays null if the test fails before building the activity, which teardown checks for.
     */
    private ActivityController<ClassBeginListActivity> controller;

    @Before
    public void signIn() throws Exception {
        server = SignInTesting.launch();
        MineTesting.signIn(server, "13800003001");
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private static List<String> courses(ClassBeginListActivity a) {
        List<String> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // getUserVisibleHint picks the page of the selected tab, and pages without a view yet
            // are skipped, so an empty result means nothing has loaded.
            if (f instanceof CustomFragment && f.getUserVisibleHint() && f.getView() != null) {
                ListView list = ((PullToRefreshMultiListView) f.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
                for (CourseBean c : MineTesting.rows(list, CourseBean.class)) {
                    out.add(c.getTitle());
                }
            }
        }
        return out;
    }

    /** A teacher sees the lessons of a kind for the default class type, switches class type and opens a lesson. */
    @Test
    public void teacherBrowsesLessonsByClassTypeAndOpensOne() {
        controller = Robolectric.buildActivity(ClassBeginListActivity.class).setup();
        final ClassBeginListActivity a = controller.get();
        final TabLayout kinds = (TabLayout) a.findViewById(R.id.tab_class);
        // Both kind tabs and the visible page's lessons must be present before anything is read.
        idleUntil(() -> kinds.getTabCount() == 2 && !courses(a).isEmpty());
        assertEquals("健康", kinds.getTabAt(0).getText().toString());
        assertEquals("中班", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("[认识颜色]", courses(a).toString());

        click(a, R.id.tv_title);
        // The popup is not in the activity's view tree, so it is fetched from the application's
        // shadow as the most recently shown popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = (ListView) popup.getContentView().findViewById(R.id.class_select_list);
        // Clicking entry 0 picks 小班, which reloads the visible page's lessons for that type.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        idleUntil(() -> courses(a).contains("小手洗洗"));
        assertEquals("小班", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("[小手洗洗]", courses(a).toString());

        CustomFragment page = null;
        // Finds the visible page again; if more than one CustomFragment reports visible, the last
        // one wins.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomFragment && f.getUserVisibleHint()) {
                page = (CustomFragment) f;
            }
        }
        ListView list = ((PullToRefreshMultiListView) page.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.ll_onclick).performClick();
        Intent lesson = nextStarted();
        assertEquals(ClassBeginActivity.class.getName(), lesson.getComponent().getClassName());
        // The lesson id 702 travels as an int extra; 0 is what a missing extra would read as.
        assertEquals(702, lesson.getIntExtra("dataid", 0));
        // Opening the lesson also sends a view record to the server in the background, tied to
        // teacher 3001, so the test polls for it.
        idleUntil(() -> server.find("courseviews", "infocode", "702") != null);
        assertEquals("3001", BackendServer.str(server.find("courseviews", "infocode", "702"), "userid"));
    }
}
