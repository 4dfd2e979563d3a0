/*
 * Drives the class-sampling screen end to end against a local stub backend that is started before
 * each test and stopped after it. The open helper shows the screen for class 200001 with a
 * first-time or repeat flag. It returns only once the sample-state label has text, so the checks
 * never read a half-loaded screen. The single test samples once and checks the proportions the
 * stub stored. It then reopens the screen and lowers the girls' proportion, going through the
 * confirmation dialog that the repeat run shows.
 */
package com.garrelor.evtenix.ui.fzpg_new.evaluate_sample;

import android.content.Intent;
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
import static com.garrelor.evtenix.ui.login.SignInTesting.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HavaSampleActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Started on the fixed BackendServer.PORT for each test and stopped in stopServer, so each
        // test begins with a server started afresh.
        server = new BackendServer().start(BackendServer.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The first argument travels as the "flag" extra: the test passes true for the first sampling
     * and false when sampling again, which is the run that asks for confirmation.
     */
    private HavaSampleActivity open(boolean first) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), HavaSampleActivity.class)
                .putExtra("classcode", "200001").putExtra("classname", "大一班").putExtra("flag", first);
        HavaSampleActivity a = Robolectric.buildActivity(HavaSampleActivity.class, in).setup().get();
        TextView state = a.findViewById(R.id.tv_sample_state);
        // Waits until the state label is non-empty, the sign this helper uses that the screen has
        // loaded; callers read the labels straight after it returns.
        idleUntil(() -> state.getText().length() > 0);
        return a;
    }

    /**
     * Reads a view's current text by id; the view must be a TextView or the cast fails.
     */
    private static String text(HavaSampleActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The principal samples a class: it starts at 20 % of boys and girls, a tap raises the boys to
     * 25 % and the sample is made at once; sampling again shows the kept proportions and asks first.
     */
    @Test
    public void principalSamplesAClassAndSamplesAgain() {
        // Account 3002 is set into the stub session before open, so it is in place when the screen
        // is built.
        session(server, "3002", null);
        HavaSampleActivity a = open(true);
        assertEquals(a.getString(R.string.evaluator_smaple_no), text(a, R.id.tv_sample_state));
        // The summary line must equal the have_sample_man string formatted with "66%" and "2".
        assertEquals(a.getString(R.string.have_sample_man, "66%", "2"), text(a, R.id.sample_man));
        assertEquals("20 %", text(a, R.id.tv_sample_man_show));

        // One tap on the boys' add button moves their share from 20 to 25, a step of 5 points, as
        // the stored mpro shows below.
        click(a, R.id.iv_man_add);
        click(a, R.id.button_sample);
        // Finishing follows the sample request, so the test waits for it before reading the result
        // code 17 that the screen set.
        idleUntil(a::isFinishing);
        assertEquals(17, shadowOf(a).getResultCode());
        // The saved sample is looked up in the stub's samples table by classcode; mpro and wpro
        // come back as the strings "25" and "20".
        JsonObject sample = server.find("samples", "classcode", "200001");
        assertEquals("25", str(sample, "mpro"));
        assertEquals("20", str(sample, "wpro"));

        // Reopened with flag false: the state now reads as sampled, and the boys' share starts at
        // the saved 25.
        HavaSampleActivity again = open(false);
        assertEquals(again.getString(R.string.evaluator_smaple_yes), text(again, R.id.tv_sample_state));
        assertEquals("25 %", text(again, R.id.tv_sample_man_show));
        // One remove tap on the girls' share takes it from 20 to 15, again a 5-point step.
        click(again, R.id.iv_woman_remove);
        click(again, R.id.button_sample);
        // On this repeat run a dialog asks first, and sure_btn confirms it before the screen can
        // finish.
        clickInDialog(R.id.sure_btn);
        idleUntil(again::isFinishing);
        assertTrue(again.isFinishing());
        // The record is read again after the second sampling and now holds the new girls' value.
        assertEquals("15", str(server.find("samples", "classcode", "200001"), "wpro"));
    }
}
