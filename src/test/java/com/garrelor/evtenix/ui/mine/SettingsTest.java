/*
 * Robolectric tests of the settings screen reached through the personal centre's settings icon,
 * and of the screens it leads to: identity switching, feedback, the about pages, password change
 * and the check before a mobile change. Each test starts a stub backend, signs in through the real
 * login flow with openMine, and builds each following screen from the intent the previous click
 * started, asserting its class. Results are checked on screen through toasts, dialogs and text
 * views, and, where an action writes data, in the stub server's tables, so both the client's
 * checks and the server's state are covered.
 */
package com.garrelor.evtenix.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.EvaluteParentFragment;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.login.LoginActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.yey.v2_1.KindFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static com.garrelor.evtenix.ui.login.SignInTesting.type;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.layOut;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.open;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.openMine;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Assigned before each test and stopped after it; tests read its tables and users to see what
     * the app sent.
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

    /**
     * Opens the personal centre for that mobile, then builds RingSettingActivity from the intent
     * its settings icon starts; open fails the test if any other screen starts.
     */
    private static RingSettingActivity settings(String mobile) throws Exception {
        return open(openMine(mobile).getView().findViewById(R.id.iv_setting), RingSettingActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the identity switch and returns the sheet of identities it shows. */
    private static View identities(RingSettingActivity settings) {
        // performClick runs the listener even on a hidden view, so visibility is asserted first.
        // The sheet is the latest dialog's decor view, which callers search by text.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.shenfen_change).getVisibility());
        click(settings, R.id.shenfen_change);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The teacher is also a parent: the switch lists both identities, and 家长 opens the parent's home with her child. */
    @Test
    public void switchingIdentityOpensTheParentsHome() throws Exception {
        View sheet = identities(settings("13800003001"));
        assertNotNull(withText(sheet, "老师（当前）"));
        withText(sheet, "家长").performClick();

        // Switching restarts the home screen; its fragment list is rebuilt for the parent
        // identity, with the parent's evaluation fragment at index 0 and the kindergarten fragment
        // at index 1.
        AppMainTActivity home = open(nextStarted(), AppMainTActivity.class);
        assertTrue(home.mFragments.get(0) instanceof EvaluteParentFragment);
        assertTrue(home.mFragments.get(1) instanceof KindFragment);
        // Laid out so that the first fragment's rows are bound before the child's class and name
        // are searched for.
        layOut(home.mFragments.get(0).getView());
        assertNotNull(withText(home.mFragments.get(0).getView(), "大一班 - 王小红"));
    }

    /** Tapping the identity in use is refused on the screen. */
    @Test
    public void switchingToTheCurrentIdentityIsRefused() throws Exception {
        withText(identities(settings("13800003001")), "老师（当前）").performClick();
        assertEquals("不能切换到当前身份", toast());
    }

    /** Feedback is kept by the server; an empty text is refused on the screen and nothing is sent. */
    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        FeedbackActivity feedback = open(settings("13800003001").findViewById(R.id.about_feedback), FeedbackActivity.class);
        // Whitespace and a newline only: the screen must treat this as empty, so a toast appears
        // and the feedbacks table stays empty.
        type(feedback, R.id.et_input_feed, "  \n ");
        click(feedback, R.id.btn_submit);
        assertEquals("请输入反馈内容", toast());
        assertEquals(0, server.table("feedbacks").size());

        type(feedback, R.id.et_input_feed, "希望增加夜间模式");
        click(feedback, R.id.btn_submit);
        // The screen finishes once the server accepts the feedback, so waiting for isFinishing
        // makes sure the row is stored before it is read.
        idleUntil(feedback::isFinishing);
        // Index 0 is the feedback just sent, since the refused empty attempt added no row.
        assertEquals("希望增加夜间模式", server.table("feedbacks").get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("13800003001", server.table("feedbacks").get(0).getAsJsonObject().get("mobile").getAsString());
    }

    /** About shows the server's service hours and phone, its feature introduction and its disclaimer. */
    @Test
    public void aboutPagesShowTheServersTexts() throws Exception {
        AboutActivity about = open(settings("13800002001").findViewById(R.id.about_us), AboutActivity.class);
        // The about screen fills its private phone field from the server's answer; waiting for it
        // means the contact menu opened next has the server's data.
        idleUntil(() -> aboutLoaded(about));
        click(about, R.id.contact_us);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("呼叫：4000000000", ((TextView) menu.findViewById(R.id.tv_call)).getText().toString());
        // The menu is closed before the about screen's other entries are clicked.
        menu.findViewById(R.id.ll_cancel).performClick();

        FunctionIntraductionActivity intro = open(about.findViewById(R.id.function_introduction), FunctionIntraductionActivity.class);
        idleUntil(() -> text(intro, R.id.tv_function).contains("四个板块"));
        assertTrue(text(intro, R.id.tv_function).contains("四个板块"));
        StatementActivity statement = open(about.findViewById(R.id.opinion), StatementActivity.class);
        idleUntil(() -> text(statement, R.id.tv_personal_statement).contains("仅供参考"));
        assertTrue(text(statement, R.id.tv_personal_statement).contains("仅供参考"));
    }

    /**
     * Reads the private field by name through reflection. A missing field raises
     * IllegalStateException, so it is not mistaken for data that hasn't loaded yet.
     */
    private static boolean aboutLoaded(AboutActivity about) {
        try {
            java.lang.reflect.Field phone = AboutActivity.class.getDeclaredField("phone");
            phone.setAccessible(true);
            return phone.get(about) != null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** After a password change the app signs out; the new password signs in, the old one no longer. */
    @Test
    public void changedPasswordReplacesTheOldOne() throws Exception {
        ChengPassWordActivity change = open(settings("13800003001").findViewById(R.id.ring_setting_changPassWord), ChengPassWordActivity.class);
        type(change, R.id.et_old_password, "123456");
        type(change, R.id.et_new_password, "abc12345");
        type(change, R.id.et_again_password, "abc12345");
        click(change, R.id.button_yellow);
        // The password change signs the user out to the login screen; the two sign-ins that follow
        // start from fresh login screens.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // signIn yields null when no screen starts, so the old password must start nothing and
        // show the wrong-password toast.
        assertEquals(null, signIn("123456"));
        assertEquals("密码错误", toast());
        assertEquals(AppMainTActivity.class.getName(), signIn("abc12345"));
    }

    /** Signs the teacher in on the login screen; the screen it leads to, or null. */
    private static String signIn(String password) {
        // Clears the recorded toasts so that toast() afterwards can only report this attempt's
        // message.
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_username, "13800003001");
        type(login, R.id.login_password, password);
        click(login, R.id.login_submit);
        android.content.Intent next = nextStarted();
        // A refused sign-in starts no screen, and then there is no intent to read.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The screen refuses a new password typed differently twice, or a wrong current one, and the server keeps the password. */
    @Test
    public void passwordMistakesAreRefused() throws Exception {
        // The stored password before any attempt; it is compared at the end to show that neither
        // refused change reached the server.
        String before = BackendServer.str(server.userByMobile("13800003001"), "passwd");
        ChengPassWordActivity change = open(settings("13800003001").findViewById(R.id.ring_setting_changPassWord), ChengPassWordActivity.class);
        type(change, R.id.et_old_password, "123456");
        type(change, R.id.et_new_password, "abc12345");
        // The confirmation differs from the new password in its last digit, which the screen must
        // refuse before asking the server.
        type(change, R.id.et_again_password, "abc12346");
        click(change, R.id.button_yellow);
        assertEquals("两次密码不一致，请重新输入", toast());
        // Second attempt: the confirmation now matches, because the new-password field keeps its
        // earlier value, but the current password is wrong.
        type(change, R.id.et_old_password, "654321");
        type(change, R.id.et_again_password, "abc12345");
        click(change, R.id.button_yellow);
        assertEquals("密码输入错误", toast());
        assertEquals(before, BackendServer.str(server.userByMobile("13800003001"), "passwd"));
    }

    /** Changing the mobile first checks the login password with the server: the right one leads on, a wrong one is refused. */
    @Test
    public void phoneChangeChecksTheLoginPassword() throws Exception {
        ValidateNumActivity check = open(settings("13800002001").findViewById(R.id.mine_home_layou_phone), ValidateNumActivity.class);
        // The account is shown masked, with only its first three and last four digits visible.
        assertEquals("账号 138****2001", text(check, R.id.tv_iphone));
        type(check, R.id.et_pss, "111111");
        click(check, R.id.button_yellow);
        assertEquals("密码错误", toast());

        // After the refused attempt, the right password leads on to the new-phone screen.
        type(check, R.id.et_pss, "123456");
        click(check, R.id.button_yellow);
        assertEquals(ChangeNewPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
