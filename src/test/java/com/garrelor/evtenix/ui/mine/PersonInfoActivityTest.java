/*
 * Tests profile editing on PersonInfoActivity with the parent account's login stored by
 * MineTesting.signIn. edit builds the screen, fills in name and nickname and submits. A valid edit
 * is awaited until the activity finishes and then checked on the stub server's user record and in
 * LoginHelperUtil's kept login. A too-short name must leave the screen open and the server record
 * unchanged.
 */
package com.garrelor.evtenix.ui.mine;

import android.app.Activity;
import android.widget.EditText;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.utils.LoginHelperUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.garrelor.evtenix.ui.mine.MineTesting.idleUntil;
import static com.garrelor.evtenix.ui.mine.MineTesting.signIn;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.open;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.openMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
        signIn(server, "13800002001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns right after the click; the save answer comes later, so callers idle before checking
     * the server.
     */
    private static Activity edit(String name, String nickname) {
        Activity a = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.tv_username)).setText(name);
        ((EditText) a.findViewById(R.id.tv_nickname)).setText(nickname);
        a.findViewById(R.id.btn_submit).performClick();
        return a;
    }

    /** Editing the profile stores the new name and nickname on the server and in the kept login. */
    @Test
    public void editedProfileReachesServerAndLogin() {
        Activity a = edit("王大明", "明爸");
        // The screen finishing marks the save answer as handled; idleUntil stops after about 10 s,
        // so the assertTrue below reports a timeout.
        idleUntil(a::isFinishing);

        assertTrue(a.isFinishing());
        assertEquals("明爸", BackendServer.str(server.user("2001"), "nickname"));
        assertEquals("王大明", BackendServer.str(server.user("2001"), "username"));
        // The new nickname must also reach the kept login, not only the server.
        assertEquals("明爸", LoginHelperUtil.getLoginData().getNickname());
    }

    /** The personal page opens with the nickname the server keeps. */
    @Test
    public void personalPageOpensWithTheNickname() throws Exception {
        // The page is opened from the Mine tab's rl_userinfo view rather than built directly as in
        // edit.
        PersonInfoActivity a = open(openMine("13800002001").getView().findViewById(R.id.rl_userinfo), PersonInfoActivity.class);
        assertEquals("王爸爸", MineTesting.text(a, R.id.tv_nickname));
    }

    /** A one-letter name is refused on the screen and nothing is sent. */
    @Test
    public void tooShortNameIsRefused() {
        Activity a = edit("王", "明爸");

        // Read right after the click with no idling, because the refusal is made on the screen
        // during the click.
        assertEquals("请正确输入姓名", ShadowToast.getTextOfLatestToast());
        // The seed nickname is unchanged, which shows the edit did not reach the server.
        assertEquals("王爸爸", BackendServer.str(server.user("2001"), "nickname"));
        assertTrue(!a.isFinishing());
    }
}
