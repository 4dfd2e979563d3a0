/*
 * Robolectric tests of the personal-centre account screens against a stub backend. Each test
 * reaches a screen through the Mine tab or builds it directly, drives its views, then checks both
 * what the screen shows and the records the stub server holds. A server is taken from
 * SignInTesting.launch before each test and stopped after it. The screens fill from asynchronous
 * answers, so each check that depends on a server answer comes after an idleUntil that polls for
 * the view state it expects.
 */
package com.garrelor.evtenix.ui.mine;

import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.login.LoginActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.teacher.bean.MineBean;
import com.garrelor.evtenix.ui.mine.user.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static com.garrelor.evtenix.ui.login.SignInTesting.type;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.open;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.openMine;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Stub backend for the current test, set in startServer; the assertions query its records
     * directly as well as reading the screens.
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
     * Throws ClassCastException if the id belongs to a view that is not a TextView, and
     * NullPointerException if the activity's layout has no view with that id.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The level tile shows the step the user's experience (points) falls in and what is left to the next. */
    @Test
    public void levelShowsTheStepOfTheUsersPoints() throws Exception {
        Fragment mine = openMine("13800002001");
        MyLevelActivity level = open(mine.getView().findViewById(R.id.level_rl), MyLevelActivity.class);
        idleUntil(() -> "可以发布动态".equals(text(level, R.id.tv_level))); // the layout's placeholder text is there before the level comes
        assertEquals("可以发布动态", text(level, R.id.tv_level));
        // Only the suffix is compared, so whatever text the screen puts before the level name does
        // not affect the check.
        assertTrue(text(level, R.id.tv_level_number).endsWith("Lv1"));
        assertTrue(text(level, R.id.tv_to_level).endsWith("Lv2"));
        // The progress value is compared exactly, so a change to the seed account's points or to
        // the level steps changes this expected number.
        assertEquals(67, ((android.widget.ProgressBar) level.findViewById(R.id.cpv_level_check)).getProgress());
    }

    /** A parent binds a second attendance card, is stopped at the limit, and unbinds one. */
    @Test
    public void attendanceCardsAreBoundUpToTheLimitAndUnbound() throws Exception {
        // The card row is chosen by its icon resource, with null given for the label.
        BindCardActivity cards = open(tapRow(openMine("13800002001"), R.mipmap.binder_card_icon, null), BindCardActivity.class);
        final ListView list = (ListView) cards.findViewById(R.id.bind_card_listview);
        // The null check comes first because the list has no adapter until the screen sets one;
        // the seed student starts with exactly one bound card.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("已绑定卡号", text(cards, R.id.is_bind_card));

        type(cards, R.id.input_card_edit, "0099887766");
        click(cards, R.id.bind_card_btn);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        // Checks the server side as well: the new card is stored under the seed student's code
        // next to the existing one.
        assertEquals(2, server.select("cards", "studentcode", "300001").size());

        type(cards, R.id.input_card_edit, "0055555555");
        click(cards, R.id.bind_card_btn);
        // The toast is read right after the click with no idleUntil in between; two cards is the
        // limit the message states.
        assertEquals("最多只能绑定2张卡哦,请删除后再添加", toast());

        // The row view is built fresh from the adapter for position 0, and clicking its item_right
        // view triggers the unbind.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_right).performClick();
        idleUntil(() -> list.getAdapter().getCount() == 1);
        // The card left on the server is the number bound above, which shows that row 0 was the
        // seed card.
        assertEquals("0099887766", BackendServer.str(server.select("cards", "studentcode", "300001").get(0).getAsJsonObject(), "rfid"));
    }

    /** A child's row opens the child's details; a new name is kept by the server and shown on the row; an empty name is refused. */
    @SuppressWarnings("unchecked")
    @Test
    public void childInfoIsEdited() throws Exception {
        Fragment mine = openMine("13800002001");
        // Here the row is named by its label, with 0 given for the icon.
        ChilderInfoActivity child = open(tapRow(mine, 0, "王小明"), ChilderInfoActivity.class);
        assertEquals("王小明", text(child, R.id.tv_username));
        // The screen stays open after refusing the empty name, so the same activity is reused for
        // the valid name below.
        type(child, R.id.tv_username, "");
        click(child, R.id.btn_submit);
        assertEquals("请输入姓名", toast());

        type(child, R.id.tv_username, "王明明");
        click(child, R.id.btn_submit);
        // The activity finishing marks the save answer as handled; only then is the server's
        // student record read.
        idleUntil(child::isFinishing);
        assertEquals("王明明", BackendServer.str(server.find("students", "studentcode", "300001"), "studentname"));
        // The rows are read from the Mine fragment that opened the child screen, because the new
        // name has to appear on that fragment's list.
        final List<MineBean> rows = ((BaseQuickAdapter) ((android.support.v7.widget.RecyclerView)
                mine.getView().findViewById(R.id.recyclerView)).getAdapter()).getData();
        // Index 5 is where the child's row sits in this account's menu list; the label changes
        // asynchronously after the child screen closes.
        idleUntil(() -> "王明明".equals(rows.get(5).getLabel()));
        assertEquals("王明明", rows.get(5).getLabel());
    }

    /** "About the invitation code" and the registration's user agreement open the server's pages. */
    @Test
    public void invitationAndAgreementPagesComeFromTheServer() throws Exception {
        InViteHomeActivity invite = open(tapRow(openMine("13800002001"), R.mipmap.my_invite, null), InViteHomeActivity.class);
        InviteDescAct about = open(invite.findViewById(R.id.tv_about), InviteDescAct.class);
        String page = shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl();
        // Only the prefix is compared, since the loaded URL carries more query parameters after
        // the ampersand.
        assertTrue(page, page.startsWith(server.baseUrl() + "mobile/active.do?517007&"));

        // The agreement is reached from the registration screen, which is opened from a freshly
        // built login screen and not from the Mine tab.
        RegisterActivity register = open(Robolectric.buildActivity(LoginActivity.class).setup().get()
                .findViewById(R.id.register_click), RegisterActivity.class);
        InviteDescAct agreement = open(register.findViewById(R.id.tv_agreem_view), InviteDescAct.class);
        page = shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(server.baseUrl() + "mobile/active.do?517008&"));
    }
}
