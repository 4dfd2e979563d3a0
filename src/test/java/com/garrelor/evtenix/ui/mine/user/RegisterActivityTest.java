/*
 * Robolectric tests of registration from the login screen against a stub server. The register
 * helper types a new mobile, reads the verification code the server recorded, submits, and reaches
 * the enter-way screen. From there one test enters as a public user and another links a child by
 * its code to become a parent. A third test checks that an already registered mobile is sent back
 * to login without being sent a code. Assertions read the started intents, the stored login data
 * and static user state, and the server's tables.
 */
package com.garrelor.evtenix.ui.mine.user;

import android.content.Intent;
import android.widget.ListView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.PublicHomeActivity;
import com.garrelor.evtenix.ui.login.LoginActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.utils.LoginHelperUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.clickInDialog;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static com.garrelor.evtenix.ui.login.SignInTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * The mobile each test registers through register().
     */
    private static final String MOBILE = "13900001234";
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Registering from the login screen makes a public user, who enters directly to the public home. */
    @Test
    public void registerThenEnterAsPublicUser() {
        SelectEnterWayActivity select = register();
        // Entering directly, without linking a child, must lead to the public home, and the stored
        // login data must carry the new mobile.
        click(select, R.id.way_ok_click);

        assertEquals(PublicHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(MOBILE, LoginHelperUtil.getLoginData().getMobile());
    }

    /** After registering, linking a child by its code makes the user a parent who enters the main home. */
    @Test
    public void registerThenLinkChildAndEnterAsParent() {
        // The other button on the enter-way screen leads to the screen where a child is linked.
        click(register(), R.id.btn_ok_click);
        InviteAssoActvity link = Robolectric.buildActivity(InviteAssoActvity.class, nextStarted()).setup().get();
        type(link, R.id.ed_name_view, "李妈妈");
        type(link, R.id.ed_invite_view, "300003");
        // The relation list may get no adapter from the first click on the child field, so the
        // click is repeated on every poll until it has one.
        idleUntil(() -> {
            click(link, R.id.ll_child);
            return ((ListView) link.findViewById(R.id.lv_mylv)).getAdapter() != null;
        });
        ListView relations = link.findViewById(R.id.lv_mylv);
        // Picks the relation at position 1; the new family row is then expected to store relation
        // code 2.
        relations.performItemClick(null, 1, 1);
        click(link, R.id.btn_ok_click);
        clickInDialog(R.id.sure_btn);

        assertEquals(AppMainTActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Linking a child changes the static user type code from the one the server gave the new
        // user to 2001, and stores the linked child's code.
        assertEquals("2001", UserInfoStatic.usertypecode);
        assertEquals("300003", UserInfoStatic.studentcode);
        assertEquals("2", server.table("family").get(server.table("family").size() - 1).getAsJsonObject().get("childrelt").getAsString());
    }

    /** A mobile already registered gets no code: the dialog leads to the login screen with that mobile. */
    @Test
    public void registeredMobileIsSentToLogin() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.ed_mobile_view, "13800002001");
        click(reg, R.id.get_code_view);
        // The positive button of the already-registered dialog leads to login.
        clickInDialog(R.id.btn_pos);

        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800002001", login.getStringExtra("mobile"));
        // No code was recorded for the registered mobile, so getting a code was refused before
        // anything was sent.
        assertNull(server.lastCode("13800002001"));
    }

    /** Registers MOBILE from the login screen and opens the enter-way screen it leads to. */
    private SelectEnterWayActivity register() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.register_click);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, nextStarted()).setup().get();
        type(reg, R.id.ed_mobile_view, MOBILE);
        click(reg, R.id.get_code_view);
        // The code arrives after the request returns, so the test waits until the stub server has
        // recorded one before typing it.
        idleUntil(() -> server.lastCode(MOBILE) != null);
        type(reg, R.id.ed_code_view, server.lastCode(MOBILE));
        type(reg, R.id.ed_password_view, "qwerty");
        click(reg, R.id.btn_ok_click);

        Intent way = nextStarted();
        assertEquals(SelectEnterWayActivity.class.getName(), way.getComponent().getClassName());
        // The server stores the new account with user type 2002 before any way of entering is
        // chosen.
        assertEquals("2002", server.userByMobile(MOBILE).get("usertypecode").getAsString());
        return Robolectric.buildActivity(SelectEnterWayActivity.class, way).setup().get();
    }
}
