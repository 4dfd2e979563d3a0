/*
 * A Robolectric test of a director's live video overview against a stub backend. One paying order
 * is seeded, and the overview must show each school's camera count and paying share. Tapping a
 * school must start the screen for that school's live video.
 */
package com.garrelor.evtenix.ui.jyq;

import android.support.v7.widget.RecyclerView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.VideoLiveResponse;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.jyq.kind_2_1.VideoListManagerActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.yey.v2_1.VideoLiveDocActivity;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.openFromTab;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.row;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.rows;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;

/** The director's live video overview: per school its cameras and the share of children whose parents pay. */
@RunWith(RobolectricTestRunner.class)
public class VideoOverviewTest {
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
    public void directorSeesCamerasAndPayingShareOfEachSchool() throws Exception {
        // One live-video order for user 2001 is the only order. The stub's other data fix the rest
        // of the ratios checked below.
        server.table("liveorders").add(JsonParser.parseString("{userid:'2001'}"));
        VideoListManagerActivity video = openFromTab("13800003003", 0, R.id.video_live_tv, VideoListManagerActivity.class);
        RecyclerView list = video.findViewById(R.id.recyclerView);
        // Two school rows, in the stub's order.
        List<VideoLiveResponse> schools = rows(list, 2);
        assertEquals("阳光幼儿园", schools.get(0).getSchoolname());
        assertEquals("1", schools.get(0).getCmnum());
        // That one order gives 阳光幼儿园 a paying share of 33.3. The second school, with no order,
        // stays at 0.0.
        assertEquals("33.3", schools.get(0).getPaytatio());
        assertEquals("0.0", schools.get(1).getPaytatio());

        // Only the intent is checked. The started VideoLiveDocActivity is never built.
        row(list, 1).performClick();
        assertEquals(VideoLiveDocActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
