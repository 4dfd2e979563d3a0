package com.garrelor.evtenix.ui.fzpg;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvStoryChatBean;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluteStoryChatActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
