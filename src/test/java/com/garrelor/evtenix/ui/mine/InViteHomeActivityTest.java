/*
 * Tests the invitation flow. The invite screen of the signed-in parent shows the child's
 * invitation code and its followers, and a second, public account uses a code to link to the
 * child. The link helper signs in as that other account, walks from its personal tab to the link
 * screen, enters the code, picks a relation from the list and confirms. The tests then read the
 * dialog, the started activity or the toast that results.
 */
package com.garrelor.evtenix.ui.mine;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.home.PublicHomeActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.user.InviteAssoActvity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static com.garrelor.evtenix.ui.login.SignInTesting.type;
import static com.garrelor.evtenix.ui.mine.MineTesting.idleUntil;
import static com.garrelor.evtenix.ui.mine.MineTesting.signIn;
import static com.garrelor.evtenix.ui.mine.MineTesting.text;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.open;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InViteHomeActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
        // Besides the launched server, the parent account's login is stored, so InViteHomeActivity
        // loads that account's child.
        signIn(server, "13800002001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Inviting family shows the child's invitation code the server keeps and who already follows the child. */
    @Test
    public void inviteScreenShowsTheChildsCodeAndFollowers() {
        Activity a = Robolectric.buildActivity(InViteHomeActivity.class).setup().get();
        ListView followers = (ListView) a.findViewById(R.id.lv_list);
        // Waits for both the code text and at least one follower row, as each fills in from an
        // asynchronous answer.
        idleUntil(() -> text(a, R.id.tv_invite_num).startsWith("YQ") && followers.getAdapter().getCount() > 0);

        // The expected code is read from the server's invitations record for the student, not
        // written into the test.
        String code = BackendServer.str(server.find("invitations", "studentcode", "300001"), "invitationcode");
        assertEquals(code, text(a, R.id.tv_invite_num));
        assertEquals(1, followers.getAdapter().getCount());
        android.view.View row = followers.getAdapter().getView(0, null, followers);
        // The single follower is the signed-in account itself, shown with the 自己 suffix.
        assertEquals("爸爸(自己)", ((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    /** A public user links 王小明 with the invitation code his family's invite screen shows: 关联成功, then the home with him. */
    @Test
    public void invitationCodeLinksItsChild() throws Exception {
        Activity invite = Robolectric.buildActivity(InViteHomeActivity.class).setup().get();
        idleUntil(() -> text(invite, R.id.tv_invite_num).startsWith("YQ"));
        // The code is taken from the invite screen as displayed, so this also checks that the
        // shown code is one the server accepts.
        link(text(invite, R.id.tv_invite_num));
        // Waits until the latest dialog is one that has a sure_btn before reading its content.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn) != null);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString().startsWith("关联成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();

        // Confirming starts AppMainTActivity, and UserInfoStatic then holds the linked child's
        // name.
        assertEquals(AppMainTActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("王小明", UserInfoStatic.studentname);
    }

    /** A code that is neither a child's nor an invitation is refused with the server's message. */
    @Test
    public void unknownCodeIsRefused() throws Exception {
        // link signs in as the public account by itself, so this test needs no invite screen.
        link("YQ9999");
        assertEquals("孩子编码或邀请码不存在", toast());
    }

    /** The public user signs in, taps 关联孩子 on the personal tab and sends the code as the child's mother. */
    private static void link(String code) throws Exception {
        // The cast throws ClassCastException if this account lands on another home screen.
        PublicHomeActivity home = (PublicHomeActivity) HomeScreensTest.signInToHome("13800002002");
        click(home, R.id.rb_mine);
        // After rb_mine is clicked, the fragment at index 1 is taken as the personal tab.
        Fragment mine = home.getSupportFragmentManager().getFragments().get(1);
        idleUntil(() -> mine.getView() != null && ((RecyclerView) mine.getView().findViewById(R.id.recyclerView)).getAdapter() != null);
        InviteAssoActvity link = open(tapRow(mine, R.mipmap.my_guanlian, null), InviteAssoActvity.class);
        type(link, R.id.ed_invite_view, code);
        // The child button is clicked again on every poll round until lv_mylv has an adapter;
        // idleUntil stops after about 10 s even if it never gets one.
        idleUntil(() -> {
            click(link, R.id.ll_child);
            return ((ListView) link.findViewById(R.id.lv_mylv)).getAdapter() != null;
        });
        ((ListView) link.findViewById(R.id.lv_mylv)).performItemClick(null, 1, 1);
        click(link, R.id.btn_ok_click);
    }
}
