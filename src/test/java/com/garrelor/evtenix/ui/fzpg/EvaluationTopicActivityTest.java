/*
 * Opens the observation point question screen directly with its intent extras. It runs against a
 * server started on BackendServer.PORT, with a session set through KindTesting instead of signing
 * in through the home screen. The single test checks the title and first question built from the
 * server's answer, the refusal to submit when nothing is answered, and the stored answer after a
 * real submit.
 */
package com.garrelor.evtenix.ui.fzpg;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garrelor.evtenix.stub.BackendServer.str;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.click;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EvaluationTopicActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private EvaluationTopicActivity open() {
        // The extras name observation point 101 for student 300001. The title checked below joins
        // the point code and the point name with a dot.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), EvaluationTopicActivity.class)
                .putExtra("obsvpointcode", "101").putExtra("obsvpointname", "跳跃").putExtra("studentcode", "300001")
                .putExtra("obsvtbehvcode", 1).putExtra("obsvpointtype", "0");
        return Robolectric.buildActivity(EvaluationTopicActivity.class, in).setup().get();
    }

    /**
     * A teacher answers an observation point's questions for a child: nothing answered sends nothing;
     * an answered question is submitted, the server keeps it and the screen closes.
     */
    @Test
    public void teacherAnswersAQuestionForAChild() {
        // Sets up the session as user 3001 before the screen is built.
        session(server, "3001", null);
        EvaluationTopicActivity a = open();
        ListView list = a.findViewById(R.id.evaluation_item_title_listview);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("101.跳跃", ((TextView) a.findViewById(R.id.evaluation_item_title_view)).getText().toString());
        // The first row is built straight from the adapter with no recycled view, and the test
        // keeps this instance for the later tap.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1.能双脚连续向前跳", ((TextView) first.findViewById(R.id.evaluation_item_select_view)).getText().toString());

        click(a, R.id.evaluation_report_submit_btn);
        assertEquals("您还未答题", toast());

        first.findViewById(R.id.topic_tab1).performClick();
        assertTrue(a.findViewById(R.id.evaluation_report_submit_btn).isEnabled());
        click(a, R.id.evaluation_report_submit_btn);
        // Waits until the screen finishes before reading the toast and the stored answer.
        idleUntil(a::isFinishing);
        assertEquals("提交成功", toast());
        JsonObject answer = server.find("evalanswers", "studentcode", "300001");
        assertEquals("1", str(answer, "no"));
        assertEquals("1", str(answer, "answernum"));
    }
}
