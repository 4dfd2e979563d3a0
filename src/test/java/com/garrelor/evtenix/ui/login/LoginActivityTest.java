/*
 * Drives the sign-in screen end to end under Robolectric against a BackendServer created for each
 * test by SignInTesting.launch and stopped afterwards. Each test builds LoginActivity, fills its
 * fields through the shared type and click helpers, then waits with nextStarted, toast or
 * idleUntil, because replies arrive as main-looper callbacks. The checks cover which home screen
 * is started, what LoginHelperUtil and UserInfoStatic hold afterwards, and what the server's
 * tables record. Refused input is checked through its toasts, as is a sign-in replayed from the
 * saved login with every network marked disconnected.
 */
package com.garrelor.evtenix.ui.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.PublicHomeActivity;
import com.garrelor.evtenix.utils.LoginHelperUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static com.garrelor.evtenix.ui.login.SignInTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // launch also resets the default EventBus and runs the launcher screen, discarding what
        // that screen starts, so nextStarted in a test sees only the test's own activities.
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        // Runs after every test, including savedLoginSignsInOffline, which has already stopped
        // this server once.
        server.stop();
    }

    /**
     * Builds a fresh LoginActivity through setup, fills both fields and presses submit, then
     * returns without waiting; callers read the outcome through nextStarted or toast.
     */
    private LoginActivity signIn(String mobile, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.login_username, mobile);
        type(a, R.id.login_password, password);
        click(a, R.id.login_submit);
        return a;
    }

    /** A parent signs in: the login is saved with the child's class, the startup log is posted, the main home opens. */
    @Test
    public void parentSignsInToMainHome() {
        // The assertions below tie this account to user 2001, student 300001 and class 200001.
        signIn("13800002001", "123456");

        Intent home = nextStarted();
        assertEquals(AppMainTActivity.class.getName(), home.getComponent().getClassName());
        LoginDeal saved = LoginHelperUtil.getLoginData();
        assertEquals("13800002001", saved.getMobile());
        assertEquals("123456", saved.getMingPasswd());
        // The token the app keeps must be exactly the one the server holds for this user.
        assertEquals(server.userByMobile("13800002001").get("token").getAsString(), UserInfoStatic.token);
        assertEquals("300001", UserInfoStatic.studentcode);
        assertEquals("200001", saved.getBean().getClasscode());
        // The startup log is posted after home has started, so wait for the server table to fill
        // before reading its first row.
        idleUntil(() -> server.table("startupLogs").size() > 0);
        assertEquals("2001", server.table("startupLogs").get(0).getAsJsonObject().get("userid").getAsString());
    }

    /** A public user (2002) lands on the public home. */
    @Test
    public void publicUserGoesToPublicHome() {
        // Same password, but this account is routed to PublicHomeActivity rather than
        // AppMainTActivity.
        signIn("13800002002", "123456");

        assertEquals(PublicHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Offline, the saved login signs in locally: a wrong password is refused, the right one opens home. */
    @Test
    public void savedLoginSignsInOffline() {
        // An online sign-in first leaves a saved login behind; nextStarted drains its home intent
        // so it is not mistaken for the offline one later.
        signIn("13800003001", "123456");
        nextStarted();
        // With the server down and every network type reported DISCONNECTED, the login screen can
        // only check against the saved login.
        server.stop();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }

        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The username field is prefilled from the saved login.
        assertEquals("13800003001", ((EditText) a.findViewById(R.id.login_username)).getText().toString());
        type(a, R.id.login_password, "654321");
        click(a, R.id.login_submit);
        // Offline, a wrong password gets the app's own error_passwd string instead of a server
        // message.
        assertEquals(a.getString(R.string.error_passwd), toast());
        type(a, R.id.login_password, "123456");
        click(a, R.id.login_submit);
        assertEquals(AppMainTActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A wrong password shows the server's message and stays on the login screen. */
    @Test
    public void wrongPasswordShowsServerMessage() {
        // Online, the server rejects the password and its message becomes the toast text; no
        // activity is started and the screen does not finish.
        LoginActivity a = signIn("13800003001", "654321");

        assertEquals("密码错误", toast());
        assertNull(shadowOf(a).peekNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    /** Empty or malformed fields are refused before any request is made. */
    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        // Each call builds a new LoginActivity; the order covers an empty password, an empty
        // mobile, then a seven-digit mobile, each with its own toast.
        signIn("13800003001", "");
        assertEquals("请输入密码", toast());
        signIn("", "123456");
        assertEquals("请输入手机号码", toast());
        signIn("1380000", "123456");
        assertEquals("请输入正确的手机号码", toast());
        // Exactly three toasts means nothing else, such as a network reply, produced one.
        assertEquals(3, ShadowToast.shownToastCount());
        // No token on the user shows that no login request reached the server.
        assertFalse(server.userByMobile("13800003001").has("token"));
    }
}
