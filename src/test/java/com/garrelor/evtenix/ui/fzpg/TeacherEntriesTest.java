package com.garrelor.evtenix.ui.fzpg;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvStoryChatBean;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CourseListActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluteStoryChatActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.GenerateReportActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.ArrangeCoursesFragment;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.CanGenerateReportFragment;
import com.garrelor.evtenix.ui.login.SignInTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.openFromTab;
import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.rows;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static org.junit.Assert.assertEquals;

/** The teacher's evaluation tab: each entry opens its screen filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class TeacherEntriesTest {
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
        String lastWeeks = CourseTesting.course(server, CourseTesting.lastMonday(), 90, "上周的课"); // this month's, to arrange
        CourseTesting.finished(server, 9390, lastWeeks, "300002", "红红讲给奶奶听了");
        server.find("coursefinishes", "finishid", "9390").addProperty("looked", "1"); // the teacher read it
        GenerateReportActivity can = CourseTesting.openFromTab(TEACHER, R.id.pgbg_iv, GenerateReportActivity.class);
        assertEquals("1份", shown(R.id.kccbg_tv, "1份"));
        CanGenerateReportFragment body = CourseTesting.shownPage(can, R.id.viewPager);
        CourseTesting.rowsIn(body.getView(), R.id.recyclerview, l -> l.size() > 0);
        CourseTesting.tapInRow(body.getView(), R.id.recyclerview, 0, R.id.scbg_tv);
        CourseTesting.rowsIn(body.getView(), R.id.recyclerview, l -> l.isEmpty());

        CourseListActivity courses = CourseTesting.openAgain(R.id.kcbz_iv, CourseListActivity.class);
        ArrangeCoursesFragment month = CourseTesting.shownPage(courses, R.id.viewPager);
        CourseTesting.rowsIn(month.getView(), R.id.recyclerview, l -> l.size() > 1);
        month.getView().findViewById(R.id.btn_ok_click).performClick();
        assertEquals("已布置：" + LocalDate.now(), shown(R.id.ybz_time_tv, "已布置：" + LocalDate.now()));
        assertEquals("0份", shown(R.id.kccbg_tv, "0份"));
        assertEquals("1份", shown(R.id.yscbg_tv, "1份"));
        assertEquals("1人", shown(R.id.ywckc_num_tv, "1人")); // last week's course, arranged now
        assertEquals("1人", shown(R.id.ycykc_num_tv, "1人"));
    }

    /** What the tab's view of that id shows once it shows the text. */
    private static String shown(int id, String expected) {
        return ((TextView) CourseTesting.onTab(id, v -> expected.equals(((TextView) v).getText().toString()))).getText().toString();
    }

    /** The families' rewards on the class's anecdotes are listed; thanking one is kept by the server. */
    @Test
    public void anecdoteRewardsAreListedAndThanked() throws Exception {
        EvaluteStoryChatActivity screen = openFromTab(TEACHER, R.id.more_tv, EvaluteStoryChatActivity.class);
        List<EvStoryChatBean.RewardlistEntity> rewards = rows(screen, R.id.recyclerview);
        assertEquals("送给老师一朵小红花", rewards.get(0).getContent());
        assertEquals("1", ((TextView) screen.findViewById(R.id.zhan_num_tv)).getText().toString());

        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dx_num_tv).performClick();
        idleUntil(() -> "1".equals(BackendServer.str(server.find("storyrewards", "rewardid", "8101"), "tks")));
        assertEquals("1", BackendServer.str(server.find("storyrewards", "rewardid", "8101"), "tks"));
    }
}
