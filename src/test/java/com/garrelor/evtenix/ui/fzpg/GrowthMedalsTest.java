/*
 * Signs in as a parent, opens the courses screen from the first tab and walks from it to the
 * growth track and then to the full medal list. Each screen after the first is built from the
 * intent the previous click started. Every list is read through rows, which waits until the
 * server's data has filled it.
 */
package com.garrelor.evtenix.ui.fzpg;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.GrowthRspBean;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.GrowExperieActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.LittleTalentActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ParentMyCourseActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.tapRow;
import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.openFromTab;
import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.rows;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;

/** A child's growth track and medals, from the parent's courses. */
@RunWith(RobolectricTestRunner.class)
public class GrowthMedalsTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The track counts and lists the medals earned; all medals show with how to earn the one tapped. */
    @Test
    public void trackShowsEarnedMedalsAndAllMedalsTellHowToEarnThem() throws Exception {
        // This mobile signs in as a parent rather than as the teacher or principal of the other
        // tests.
        ParentMyCourseActivity courses = openFromTab("13800002001", R.id.my_course_more_iv, ParentMyCourseActivity.class);
        courses.findViewById(R.id.title_bar_right).performClick();
        GrowExperieActivity track = Robolectric.buildActivity(GrowExperieActivity.class, nextStarted()).setup().get();
        List<GrowthRspBean.GrowcodesEntity> earned = rows(track, R.id.recyclerview);
        assertEquals("阅读之星", earned.get(0).getGrowname());
        // The header count must agree with the earned list, which here holds one medal.
        assertEquals("1个勋章", ((TextView) track.findViewById(R.id.total_num_tv)).getText().toString());

        track.findViewById(R.id.more_iv).performClick();
        LittleTalentActivity medals = Robolectric.buildActivity(LittleTalentActivity.class, nextStarted()).setup().get();
        List<GrowthRspBean.Growcodes1Entity> all = rows(medals, R.id.recyclerview);
        // Three medals in all, earned or not, against the one on the track above.
        assertEquals(3, all.size());
        // Taps the second medal's row itself (id 0); tapRow lays the list out so that the row
        // exists.
        tapRow((RecyclerView) medals.findViewById(R.id.recyclerview), 1, 0);
        // The tapped medal's earning rule shows in a view of the screen, not of the row.
        assertEquals("每天户外运动一小时，坚持一个月", ((TextView) medals.findViewById(R.id.context_tv)).getText().toString());
    }
}
