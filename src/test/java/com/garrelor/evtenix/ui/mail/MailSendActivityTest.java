/*
 * Checks that a mail written in MailSendActivity is stored by the server and then listed in
 * MailMainActivity for the principal. Unlike the sign-in tests, it starts BackendServer directly
 * without SignInTesting.launch and sets up users through KindTesting.session instead of signing in
 * on screen. The typing, clicking, waiting and row-reading helpers all come from KindTesting.
 */
package com.garrelor.evtenix.ui.mail;

import android.app.Activity;
import android.widget.ListView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.google.gson.JsonObject;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.click;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.rowText;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.type;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MailSendActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A parent writes to the principal and confirms; the principal finds it among the unreplied mails. */
    @Test
    public void parentMailReachesPrincipalsUnrepliedList() {
        // Session as user 2001 with student 300001; the stored mail is checked below for that
        // sender's name and school.
        session(server, "2001", "300001");
        MailSendActivity write = Robolectric.buildActivity(MailSendActivity.class).setup().get();
        type(write, R.id.mailbox_mail_send_content_edit, "午饭能多些蔬菜吗");
        click(write, R.id.mailbox_mail_submit_btn);
        // Submit first asks for confirmation in a dialog, and clicking its sure view sends the
        // mail; the screen finishes after the reply.
        ShadowDialog.getLatestDialog().findViewById(R.id.mailbox_check_sure_view).performClick();
        idleUntil(write::isFinishing);

        // Name and school were never typed, so they come from the sender's session.
        JsonObject mail = server.table("mails").get(0).getAsJsonObject();
        assertEquals("王爸爸", mail.get("username").getAsString());
        assertEquals("100001", mail.get("schoolcode").getAsString());

        // Switches to user 3002, with no student, to read the mailbox.
        session(server, "3002", null);
        Activity box = Robolectric.buildActivity(MailMainActivity.class).setup().get();
        // PullToRefreshListView wraps the ListView that holds the rows; rowText reads the content
        // view of row 0.
        ListView rows = ((PullToRefreshListView) box.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        assertEquals("午饭能多些蔬菜吗", rowText(rows, 0, R.id.mailbox_mail_detail_content_view));
    }
}
