/*
 * Robolectric tests that drive the registration-rate screens through the real sign-in and
 * personal-centre path, against a stub backend started before each test and stopped after it. Each
 * test signs in as a different role with openMine, taps the row carrying the registration-rate
 * icon, and builds the screen from the intent that tap starts. Later screens are reached by
 * touching list rows. Side effects such as a stored reminder are read back from the stub server's
 * tables, and the notify popup is found through Robolectric's shadow of the application.
 */
package com.garrelor.evtenix.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.registration_rate.RegistrationRateActivity;
import com.garrelor.evtenix.ui.mine.registration_rate.RegistrationRateClassActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.layOut;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.open;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.openMine;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.tapRow;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.touchRow;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationRateTest {
    /**
     * Assigned before each test and stopped after it, so every test talks to its own launched
     * backend.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The principal opens a class's registration: its teachers and its children without and with parents; reminding a teacher sends her a message. */
    @Test
    public void principalOpensAClassAndRemindsItsTeacher() throws Exception {
        // The row is found by its icon alone (label null), and open fails the test unless that tap
        // starts RegistrationRateActivity.
        RegistrationRateActivity rates = open(tapRow(openMine("13800003002"), R.mipmap.registeration_rate, null), RegistrationRateActivity.class);
        final RecyclerView list = (RecyclerView) rates.findViewById(R.id.rv_registration_rate);
        // The adapter fills from the server's answer after the screen is built, so the row touched
        // next must exist first; two rows are expected for this principal.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // This list reacts to touches rather than to an item click, so touchRow lays it out and
        // sends a down and an up event to the centre of row 1, the second row.
        touchRow(list, 1);
        RegistrationRateClassActivity cls = open(nextStarted(), RegistrationRateClassActivity.class);
        final View root = cls.findViewById(R.id.rv_registration_rate);
        // A RecyclerView creates and binds rows only during layout, so the view is laid out again
        // on every poll; otherwise rows that arrive from the server later would never become
        // visible to withText.
        idleUntil(() -> {
            layOut(root);
            return withText(root, "李小华") != null;
        });
        // Laid out once more after the wait so that all rows are bound before the other child's
        // name is looked up.
        layOut(root);
        assertNotNull(withText(root, "王小明"));

        View teacher = withText(root, "张老师");
        // The teacher's name sits inside a clickable container, so the loop climbs parents until
        // it reaches the view with a click listener, the one that opens the notify popup.
        while (!teacher.hasOnClickListeners()) {
            teacher = (View) teacher.getParent();
        }
        teacher.performClick();
        // The popup is shown after the click is handled, and options() returns null until it is,
        // so it can be polled here.
        idleUntil(() -> options() != null);
        BaseQuickAdapter options = options();
        // The notify entry is counted from the end of the options: with five options it is index
        // 2. This depends on the popup keeping that entry third from last.
        int notify = options.getData().size() - 3;
        options.getOnItemClickListener().onItemClick(options, null, notify);
        assertEquals(cls.getString(R.string.completed_remind), toast());
        // The teacher's messages are read from the server; the last one is the entry this reminder
        // just added.
        com.google.gson.JsonArray messages = server.select("usermsgs", "userid", "3001");
        assertEquals("请提醒大一班的家长注册", BackendServer.str(messages.get(messages.size() - 1).getAsJsonObject(), "depict"));
    }

    /** The group director opens one kindergarten: its classes and its principals. */
    @Test
    public void directorOpensAKindergarten() throws Exception {
        // Same path as the principal's test, but signed in as the group director, whose list holds
        // three rows.
        RegistrationRateActivity rates = open(tapRow(openMine("13800003003"), R.mipmap.registeration_rate, null), RegistrationRateActivity.class);
        final RecyclerView list = (RecyclerView) rates.findViewById(R.id.rv_registration_rate);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // No new screen is built after this touch: the test expects the touched kindergarten's
        // classes and principals to appear in this same list.
        touchRow(list, 1);
        idleUntil(() -> {
            layOut(list);
            return withText(list, "刘芳") != null;
        });
        assertNotNull(withText(list, "大一班"));
    }

    /** The options of the notify popup once it shows, or null. */
    private static BaseQuickAdapter options() {
        // Null while no popup has been shown, or while its content has no options list, which
        // keeps this safe to poll through idleUntil.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View list = popup == null ? null : popup.getContentView().findViewById(R.id.recyclerview_item);
        return list == null ? null : (BaseQuickAdapter) ((RecyclerView) list).getAdapter();
    }
}
