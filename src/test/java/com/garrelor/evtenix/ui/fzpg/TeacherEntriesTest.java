/*
 * Signs a teacher in against a local server started for each test and drives the evaluation tab's
 * entries: the report and course counters, the anecdote rewards and the evaluation images. Tests
 * first add or edit server rows through CourseTesting and the server's find. They then open
 * screens and idle until the views show the expected text, since the loads arrive after the
 * screens are built. The shown helper returns a tab view's text only once it matches, so each
 * counter check reads the value it waited for, and writes made from the screens are checked in the
 * server's tables.
 */
package com.garrelor.evtenix.ui.fzpg;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvStoryBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvStoryChatBean;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CourseListActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluteStoryChatActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.GenerateReportActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.ArrangeCoursesFragment;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.CanGenerateReportFragment;
import com.garrelor.evtenix.ui.czzj_V1_2.FootprintBrowseActivity;
import com.garrelor.evtenix.ui.czzj_new.content.SelectChildActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluateStoryFromChildActivity;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.sczp.FootprintPhotoManagerActivity;
import com.garrelor.evtenix.ui.sczp.FootprintSelectChildActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.openRow;
import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.row;
import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.openFromTab;
import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.rows;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.sczp.PhotosTesting.open;
import static org.junit.Assert.assertEquals;

/** The teacher's evaluation tab: each entry opens its screen filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class TeacherEntriesTest {
    /**
     * The teacher account each test signs in with.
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

    /** The report and course counters: a report made and this month's courses arranged (which reloads the tab) show in them. */
    @Test
    public void countersShowTheReportsMadeAndTheCoursesArranged() throws Exception {
        // The course starts last Monday, and course returns its id for the finish record below.
        String lastWeeks = CourseTesting.course(server, CourseTesting.lastMonday(), 90, "上周的课"); // this month's, to arrange
        // Child 300002 finished that course with a note, under finish id 9390.
        CourseTesting.finished(server, 9390, lastWeeks, "300002", "红红讲给奶奶听了");
        server.find("coursefinishes", "finishid", "9390").addProperty("looked", "1"); // the teacher read it
        GenerateReportActivity can = CourseTesting.openFromTab(TEACHER, R.id.pgbg_iv, GenerateReportActivity.class);
        // Before anything is made, the ready-report counter reads one report.
        assertEquals("1份", shown(R.id.kccbg_tv, "1份"));
        CanGenerateReportFragment body = CourseTesting.shownPage(can, R.id.viewPager);
        // The wait for the ready list to fill comes before tapping the first row's generate
        // button.
        CourseTesting.rowsIn(body.getView(), R.id.recyclerview, l -> l.size() > 0);
        CourseTesting.tapInRow(body.getView(), R.id.recyclerview, 0, R.id.scbg_tv);
        // The list emptying confirms that the report was made.
        CourseTesting.rowsIn(body.getView(), R.id.recyclerview, l -> l.isEmpty());

        // openAgain returns to the tab and opens the course list from its icon.
        CourseListActivity courses = CourseTesting.openAgain(R.id.kcbz_iv, CourseListActivity.class);
        ArrangeCoursesFragment month = CourseTesting.shownPage(courses, R.id.viewPager);
        // More than one row means this month's courses, including last week's, are listed before
        // they are arranged.
        CourseTesting.rowsIn(month.getView(), R.id.recyclerview, l -> l.size() > 1);
        // The confirm button arranges the month's courses, which reloads the tab.
        month.getView().findViewById(R.id.btn_ok_click).performClick();
        // The arranged date is today, in LocalDate's ISO form.
        assertEquals("已布置：" + LocalDate.now(), shown(R.id.ybz_time_tv, "已布置：" + LocalDate.now()));
        // The ready count drops to zero while the made count rises to one, because the report
        // moved from one to the other.
        assertEquals("0份", shown(R.id.kccbg_tv, "0份"));
        assertEquals("1份", shown(R.id.yscbg_tv, "1份"));
        assertEquals("1人", shown(R.id.ywckc_num_tv, "1人")); // last week's course, arranged now
        assertEquals("1人", shown(R.id.ycykc_num_tv, "1人"));
    }

    /** What the tab's view of that id shows once it shows the text. */
    private static String shown(int id, String expected) {
        // onTab waits until the view of that id passes the check; the text is then read again and
        // returned.
        return ((TextView) CourseTesting.onTab(id, v -> expected.equals(((TextView) v).getText().toString()))).getText().toString();
    }

    /** The families' rewards on the class's anecdotes are listed; thanking one is kept by the server. */
    @Test
    public void anecdoteRewardsAreListedAndThanked() throws Exception {
        EvaluteStoryChatActivity screen = openFromTab(TEACHER, R.id.more_tv, EvaluteStoryChatActivity.class);
        List<EvStoryChatBean.RewardlistEntity> rewards = rows(screen, R.id.recyclerview);
        // The first reward's text and the like count come from the rewards the server holds.
        assertEquals("送给老师一朵小红花", rewards.get(0).getContent());
        assertEquals("1", ((TextView) screen.findViewById(R.id.zhan_num_tv)).getText().toString());

        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        // The thank button of row 1 belongs to reward 8101, whose tks field the click should set
        // on the server.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dx_num_tv).performClick();
        // str reads a property as a string; the wait ends once the server has stored the thanks.
        idleUntil(() -> "1".equals(BackendServer.str(server.find("storyrewards", "rewardid", "8101"), "tks")));
        assertEquals("1", BackendServer.str(server.find("storyrewards", "rewardid", "8101"), "tks"));
    }

    /** After 产生脚印 made 王小明's footprint of this term, the evaluation images list it with its pages first, and it opens them. */
    @Test
    public void evaluationImagesListTheChildsFootprints() throws Exception {
        View tab = ((AppMainTActivity) HomeScreensTest.signInToHome(TEACHER)).mFragments.get(0).getView();
        // The tab's views only exist after its fragment inflates, which is why the click waits.
        idleUntil(() -> tab.findViewById(R.id.zpgl_lin) != null);
        tab.findViewById(R.id.zpgl_lin).performClick();
        ListView photoChildren = (ListView) open(FootprintSelectChildActivity.class).findViewById(R.id.evaluate_select_child_list);
        // The photo picker lists three children, and index 1 is the child whose footprint gets
        // made.
        idleUntil(() -> photoChildren.getAdapter() != null && photoChildren.getAdapter().getCount() == 3);
        photoChildren.getAdapter().getView(1, null, photoChildren).findViewById(R.id.footprint_select_child_layout).performClick();
        FootprintPhotoManagerActivity photos = open(FootprintPhotoManagerActivity.class);
        // The second tab's title gains a bracketed count once the photos have loaded.
        idleUntil(() -> ((TabLayout) photos.findViewById(R.id.tab)).getTabAt(1).getText().toString().startsWith("身体("));
        photos.findViewById(R.id.gener_bt).performClick();
        // The wait ends when the server holds two footprints for the child after generating.
        idleUntil(() -> server.select("footprints", "studentcode", "300001").size() == 2);

        tab.findViewById(R.id.pgys_lin).performClick();
        ListView children = (ListView) open(SelectChildActivity.class).findViewById(R.id.select_child_list);
        idleUntil(() -> children.getAdapter().getCount() == 3);
        // performItemClick needs a row view, its position and its id; index 1 picks the same child
        // again.
        children.performItemClick(children.getAdapter().getView(1, null, children), 1, 1);
        EvaluateStoryFromChildActivity child = open(EvaluateStoryFromChildActivity.class);
        List<EvStoryBean> terms = rows(child, R.id.recyclerview);
        RecyclerView list = (RecyclerView) child.findViewById(R.id.recyclerview);
        // The first row's term and its page counter are joined into one string so both are
        // compared at once.
        assertEquals("2026下学期 2/7", terms.get(0).getYear() + terms.get(0).getSemestername() + " "
                + ((TextView) row(list, 0).findViewById(R.id.page_tv)).getText());
        // openRow taps row 0 and builds the browser activity it starts.
        TextView no = (TextView) openRow(list, 0, 0, FootprintBrowseActivity.class).findViewById(R.id.footprint_browse_page_tv);
        // The browser opens on page 1 of the footprint's two pages.
        idleUntil(() -> "1/2".equals(no.getText().toString()));
        assertEquals("1/2", no.getText().toString());
    }
}
