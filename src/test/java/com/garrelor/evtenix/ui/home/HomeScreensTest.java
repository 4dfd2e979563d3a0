package com.garrelor.evtenix.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrelor.evtenix.R;
import com.lzy.ninegrid.NineGridView;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.community.comm_2_1.ComHomeFragment;
import com.garrelor.evtenix.ui.dzqj.AskForLeaveActivity;
import com.garrelor.evtenix.ui.dzqj.AskForLeaveParentsActivity;
import com.garrelor.evtenix.ui.community.comm_2_1.CommunityListResponse;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.EvaluateTeacherFragement;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.EvaluteDindergartenDirectorFragement;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.EvaluteParentFragment;
import com.garrelor.evtenix.ui.login.LoginActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.teacher.TeaPersonalFragment;
import com.garrelor.evtenix.ui.mxy.HomeCollegeFragment;
import com.garrelor.evtenix.ui.yey.v2_1.KindFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static com.garrelor.evtenix.ui.login.SignInTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in on the login screen and opens the home screen it leads to. */
    @SuppressWarnings("unchecked")
    public static Activity signInToHome(String mobile) throws ClassNotFoundException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_username, mobile);
        type(login, R.id.login_password, "123456");
        click(login, R.id.login_submit);
        Intent home = nextStarted();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(home.getComponent().getClassName());
        return Robolectric.buildActivity(screen, home).setup().get();
    }

    /** Waits for a showing dialog whose text holds the words (another dialog may have come after it); null if none came. */
    static Dialog dialogSaying(String words) {
        idleUntil(() -> findDialog(words) != null);
        return findDialog(words);
    }

    private static Dialog findDialog(String words) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.isShowing() ? (TextView) d.findViewById(R.id.dialog_content) : null;
            if (t != null && t.getText().toString().contains(words)) {
                return d;
            }
        }
        return null;
    }

    private static String text(Fragment f, int id) {
        TextView v = f.getView() == null ? null : (TextView) f.getView().findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** Each school role gets its evaluation tab, the kindergarten or the circle, the college and the personal centre, filled from the server. */
    @Test
    public void eachRoleSeesItsFourTabsWithServerData() throws Exception {
        Object[][] roles = {
                {"13800002001", EvaluteParentFragment.class, "王爸爸", KindFragment.class, 2, "周末去公园啦", AskForLeaveParentsActivity.class},
                {"13800003001", EvaluateTeacherFragement.class, "张老师", KindFragment.class, 2, "周末去公园啦", AskForLeaveActivity.class},
                // principal and director get the circle whatever their school has
                {"13800003002", EvaluteDindergartenDirectorFragement.class, "刘芳", ComHomeFragment.class, 2, "周末去公园啦"},
                {"13800003003", EvaluteDindergartenDirectorFragement.class, "陈主任", ComHomeFragment.class, 2, "周末去公园啦"},
                // this teacher's school has no kindergarten module: the circle takes the second tab
                {"13800003004", EvaluateTeacherFragement.class, "孙老师", ComHomeFragment.class, 1, "小一班第一次合影"},
        };
        for (Object[] role : roles) {
            AppMainTActivity home = (AppMainTActivity) signInToHome((String) role[0]);
            List<Fragment> tabs = home.mFragments;
            assertEquals(4, tabs.size());
            assertTrue(((Class<?>) role[1]).isInstance(tabs.get(0)));
            assertTrue(((Class<?>) role[3]).isInstance(tabs.get(1)));
            assertTrue(tabs.get(2) instanceof HomeCollegeFragment);
            assertTrue(tabs.get(3) instanceof TeaPersonalFragment);

            // the kindergarten or the circle (next to the first tab) lists the own school's posts, newest first
            final RecyclerView feed = (RecyclerView) tabs.get(1).getView().findViewById(
                    role[3] == KindFragment.class ? R.id.behavior_demo_recycler : R.id.recyclerview);
            idleUntil(() -> ((BaseQuickAdapter) feed.getAdapter()).getData().size() == (int) role[4]);
            CommunityListResponse newest = (CommunityListResponse) ((BaseQuickAdapter) feed.getAdapter()).getData().get(0);
            assertEquals(role[5], newest.getContent());
            if (role[3] == KindFragment.class) {
                // its leave entry opens the parent's or the teacher's leave screen
                tabs.get(1).getView().findViewById(R.id.rl_e_leave).performClick();
                assertEquals(((Class<?>) role[6]).getName(), nextStarted().getComponent().getClassName());
            } else if ((int) role[4] == 2) {
                // the older post's picture is shown in its row's image grid (the list's first row is its header)
                feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
                feed.layout(0, 0, 1080, 3000);
                assertEquals(1, ((NineGridView) feed.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ngv_img)).getChildCount());
            }

            // the personal centre shows the account from the server
            click(home, R.id.ll_mine);
            final Fragment mine = tabs.get(3);
            idleUntil(() -> role[2].equals(text(mine, R.id.tv_nike)));
            assertEquals(role[2], text(mine, R.id.tv_nike));
        }
    }

    /** A public user lands on the public home: the college with its three sections, and the personal centre. */
    @Test
    public void publicUserSeesCollegeAndMine() throws Exception {
        PublicHomeActivity home = (PublicHomeActivity) signInToHome("13800002002");
        final TabLayout sections = (TabLayout) home.findViewById(R.id.tab_layout);
        assertEquals(3, sections.getTabCount());
        assertEquals("育儿乐园", sections.getTabAt(0).getText().toString());

        click(home, R.id.rb_mine);
        final Fragment mine = home.getSupportFragmentManager().getFragments().get(1);
        idleUntil(() -> "游客".equals(text(mine, R.id.tv_nike)));
        assertEquals("游客", text(mine, R.id.tv_nike));
    }
}
