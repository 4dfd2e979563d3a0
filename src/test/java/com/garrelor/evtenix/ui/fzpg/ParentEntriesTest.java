package com.garrelor.evtenix.ui.fzpg;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ClassRankRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.HonorRspBean;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ClassRankActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.HonorRollActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import android.widget.TextView;

import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.openFromTab;
import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.rows;
import static org.junit.Assert.assertEquals;

/** The parent's evaluation tab: each entry opens its screen filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class ParentEntriesTest {
    private static final String PARENT = "13800002001";
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void honourRollListsTheClassHonours() throws Exception {
        HonorRollActivity screen = openFromTab(PARENT, R.id.ryb_more_iv, HonorRollActivity.class);
        List<HonorRspBean> honours = rows(screen, R.id.recyclerview);
        assertEquals("王小明获得了阅读之星", honours.get(0).getContent());
    }

    @Test
    public void classRankingShowsTheChildAndItsClassmatesByWeeklyPoints() throws Exception {
        ClassRankActivity screen = openFromTab(PARENT, R.id.more_iv, ClassRankActivity.class);
        List<ClassRankRspBean.ListEntity> classmates = rows(screen, R.id.recyclerview);
        assertEquals("王小红", classmates.get(0).getUsername());
        assertEquals(1, classmates.get(0).getNo());
        assertEquals("王小明", ((TextView) screen.findViewById(R.id.name_tv)).getText().toString());
    }
}
