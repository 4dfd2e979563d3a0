/*
 * Robolectric tests of the lesson quiz screen for a signed-in parent. The first drives a
 * two-question quiz whose pager holds one page per question plus a result page. A right answer
 * shows praise, starts the sound service with the correct sound and moves the pager on; a wrong
 * one shows the explanation. Both answers are stored on the server, and the result page counts the
 * right ones. The second test opens a lesson with no questions and checks that only a toast
 * appears and the pager gets no adapter.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.MineTesting;
import com.garrelor.evtenix.ui.mxy.mxy1_3.adapter.Zuoti1FragmentAdapter;
import com.garrelor.evtenix.ui.mxy.mxy1_3.service.PlayerService;
import com.garrelor.evtenix.ui.mxy.mxy1_3.view.CustomViewPager;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewTopicActivityTest {
    private BackendServer server;
    private ActivityController<ReviewTopicActivity> controller;

    @Before
    public void signIn() throws Exception {
        server = SignInTesting.launch();
        MineTesting.signIn(server, "13800002001");
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Reads a TextView's text on a page whose view must already exist.
     */
    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** A lesson's quiz: each question is answered right or wrong (with the explanation), the answers reach the server, the last page sums up. */
    @Test
    public void parentAnswersTheQuizAndSeesTheResult() {
        Intent lesson = new Intent(RuntimeEnvironment.getApplication(), ReviewTopicActivity.class)
                .putExtra("infocode", 701).putExtra("title", "认识颜色").putExtra("shareUrl", server.baseUrl() + "c/701.html");
        controller = Robolectric.buildActivity(ReviewTopicActivity.class, lesson).setup();
        ReviewTopicActivity a = controller.get();
        final CustomViewPager pager = (CustomViewPager) a.findViewById(R.id.lazy_view_pager);
        // The adapter is set only once the questions have come back from the server.
        idleUntil(() -> pager.getAdapter() != null);
        final Zuoti1FragmentAdapter pages = (Zuoti1FragmentAdapter) pager.getAdapter();
        // Three pages for two questions, because the last page is the result.
        assertEquals(3, pages.getCount());
        // Waiting for page 1's view means both question pages are built, so the second can be
        // tapped once the pager moves to it.
        idleUntil(() -> pages.getItem(1).getView() != null);

        Fragment first = pages.getItem(0);
        assertEquals("1/2", text(first, R.id.tv_count));
        assertEquals("红色和黄色混在一起会变成橙色", text(first, R.id.tv_content));
        // Clears earlier service starts so the next started service is the one the answer
        // triggers.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        first.getView().findViewById(R.id.btn_1).performClick();
        assertEquals("恭喜你，答对啦！", text(first, R.id.tv_answer_result));
        Intent sound = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayerService.class.getName(), sound.getComponent().getClassName());
        assertEquals(ReviewTopicActivity.correctMusicPath, sound.getStringExtra("audio_path"));
        // A right answer advances the pager by itself.
        idleUntil(() -> pager.getCurrentItem() == 1);

        Fragment second = pages.getItem(1);
        second.getView().findViewById(R.id.btn_1).performClick();
        assertEquals("有点遗憾，再接再厉啦！", text(second, R.id.tv_answer_result));
        assertEquals(View.VISIBLE, second.getView().findViewById(R.id.tv_answer).getVisibility());
        assertEquals("解答:蓝色加黄色是绿色", text(second, R.id.tv_answer));
        // Answers are posted in the background, so the test waits until both are stored.
        idleUntil(() -> server.select("answers", "userid", "2001").size() == 2);
        StringBuilder answers = new StringBuilder();
        for (JsonElement e : server.select("answers", "userid", "2001")) {
            answers.append(BackendServer.str(e.getAsJsonObject(), "quid")).append('=')
                    .append(BackendServer.str(e.getAsJsonObject(), "anid")).append(' ');
        }
        // Questions 31 and 32 were both answered with option 1, right for the first and wrong for
        // the second.
        assertEquals("31=1 32=1 ", answers.toString());

        pager.setCurrentItem(2);
        idleUntil(() -> pages.getItem(2).getView() != null);
        // One of the two answers was right, so the summary reports 1.
        assertEquals("不错哟！答对了1题", text(pages.getItem(2), R.id.tv_dati_over));
    }

    /** A lesson without a quiz: the server's answer is shown and no question page is built. */
    @Test
    public void lessonWithoutQuizShowsWhy() {
        // Only infocode 703 is passed; no title or shareUrl is needed to reach the no-questions
        // path.
        Intent lesson = new Intent(RuntimeEnvironment.getApplication(), ReviewTopicActivity.class).putExtra("infocode", 703);
        controller = Robolectric.buildActivity(ReviewTopicActivity.class, lesson).setup();
        assertEquals("此课程没有题目", SignInTesting.toast());
        // With no questions the pager is never given an adapter.
        assertEquals(null, ((CustomViewPager) controller.get().findViewById(R.id.lazy_view_pager)).getAdapter());
    }
}
