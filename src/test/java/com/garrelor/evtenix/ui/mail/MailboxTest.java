/*
 * Runs mailbox flows across several accounts, each signing in through HomeScreensTest.signInToHome
 * and entering the mailbox from a home tab. Helpers check the next started screen and build it
 * from its intent, and they wait for a RecyclerView adapter to hold enough rows. They can also
 * fire an adapter's item-click listener directly and fetch the view of the ViewPager's current
 * fragment. One test follows a parent's mail to the principal, who replies, and back to the
 * parent. The other has the director view per-school counts, open one school's list and set a
 * mail's attention flag.
 */
package com.garrelor.evtenix.ui.mail;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mail.bean.ChartsResponse;
import com.garrelor.evtenix.ui.mail.bean.MailListResponse;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MailboxTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in and taps a view of a home tab once it is there; builds the screen it opens. */
    private static <T extends Activity> T fromTab(String mobile, int tab, int entry, Class<T> screen) throws Exception {
        // Signs in again on every call; the cast needs the account to land on AppMainTActivity.
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome(mobile);
        // Tab fragments fill their views asynchronously, so wait for the entry view before tapping
        // it.
        final View tabView = home.mFragments.get(tab).getView();
        idleUntil(() -> tabView.findViewById(entry) != null);
        tabView.findViewById(entry).performClick();
        return open(screen);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // Waits for the next activity started by anyone and requires it to be of the given screen
        // class.
        android.content.Intent started = nextStarted();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Waits until the list's BaseQuickAdapter holds at least atLeast rows and returns its data
     * list; the element type is taken on trust from the caller, so a wrong one fails only where
     * elements are used.
     */
    @SuppressWarnings("unchecked")
    private static <R> List<R> rows(Activity a, int id, int atLeast) {
        final RecyclerView list = (RecyclerView) a.findViewById(id);
        idleUntil(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() >= atLeast);
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    private static void tapItem(Activity a, int id, int position) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) a.findViewById(id)).getAdapter();
        // Invokes the adapter's listener directly with a null view, so no layout is needed; a
        // listener that reads its view argument would fail here.
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
    }

    /** The page the mail pager shows first, once its view is made. */
    private static View page(MailViewPagerActivity pager) {
        ViewPager vp = (ViewPager) pager.findViewById(R.id.viewpager);
        // Takes the fragment for the current page from the pager's adapter; its view exists only
        // once its lifecycle has run, hence the wait.
        final Fragment f = (Fragment) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem());
        idleUntil(() -> f.getView() != null);
        return f.getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A parent's mail reaches the principal's mailbox; the principal's reply (not an empty one) reaches the parent. */
    @Test
    public void parentsMailIsAnsweredByThePrincipal() throws Exception {
        // The parent's account, where tab 1 holds the letter box entry.
        MailActivity mine = fromTab("13800002001", 1, R.id.rl_e_letter_box, MailActivity.class);
        // The title bar menu opens the compose screen.
        mine.findViewById(R.id.abs_titlebar_menu).performClick();
        MailSendActivity write = open(MailSendActivity.class);
        SignInTesting.type(write, R.id.mailbox_mail_send_content_edit, "午饭能多些蔬菜吗");
        write.findViewById(R.id.mailbox_mail_submit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mailbox_check_sure_view).performClick();
        idleUntil(write::isFinishing);

        // The principal's account, where tab 0's mail entry opens the list.
        MailListActivity box = fromTab("13800003002", 0, R.id.mail_tv, MailListActivity.class);
        MailListResponse mail = MailboxTest.<MailListResponse>rows(box, R.id.recyclerview, 1).get(0);
        assertEquals("午饭能多些蔬菜吗", mail.getSndcontent());
        assertEquals("王爸爸", mail.getSndusername());
        // Status is 0 before any reply.
        assertEquals(0, mail.getStatus());
        tapItem(box, R.id.recyclerview, 0);
        MailViewPagerActivity pager = open(MailViewPagerActivity.class);
        View reply = page(pager);
        // The detail page loads the mail asynchronously, so wait for its text.
        idleUntil(() -> text(reply, R.id.mailbox_mail_detail_content_view).equals("午饭能多些蔬菜吗"));
        // Clears earlier toasts so that toast() below sees only the one for the blank reply.
        ShadowToast.reset();
        ((TextView) reply.findViewById(R.id.mailbox_mail_send_content_edit)).setText(" ");
        // A reply of a single space is refused on the device with its own toast, before any
        // dialog.
        reply.findViewById(R.id.mailbox_mail_submit_btn).performClick();
        assertEquals("您还没输入任何信息哦", toast());
        ((TextView) reply.findViewById(R.id.mailbox_mail_send_content_edit)).setText("下周起每餐加一道蔬菜");
        reply.findViewById(R.id.mailbox_mail_submit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mailbox_check_sure_view).performClick();
        // Cleared before waiting so the toast read afterwards is the success message and not the
        // earlier refusal.
        ShadowToast.reset();
        idleUntil(pager::isFinishing);
        assertEquals("回复成功", toast());

        // Back as the parent, signing in once more.
        mine = fromTab("13800002001", 1, R.id.rl_e_letter_box, MailActivity.class);
        final ListView list = ((PullToRefreshListView) mine.findViewById(R.id.pull_refresh_delete_list)).getRefreshableView();
        // More rows than header views means the list has loaded; getView then builds the first
        // data row, unattached, so its views can be read.
        idleUntil(() -> list.getCount() > list.getHeaderViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("已回复", text(row, R.id.mailbox_mail_status_view));
        // Clicking the row layout opens the detail pager for that mail.
        row.findViewById(R.id.mailbox_mail_layout).performClick();
        View details = page(open(MailViewPagerActivity.class));
        // The reply part of the detail loads asynchronously; wait until it has text.
        idleUntil(() -> text(details, R.id.mailbox_mail_detail_back_content_view).length() > 0);
        assertEquals("下周起每餐加一道蔬菜", text(details, R.id.mailbox_mail_detail_back_content_view));
        assertEquals("刘芳园长", text(details, R.id.mailbox_mail_detail_back_name_view));
    }

    /** The group director sees each school's mails and how many are answered, opens a school's mailbox and follows a mail there. */
    @Test
    public void directorSeesEachSchoolsMailsAndFollowsOne() throws Exception {
        // Posts a mail straight to the server's sendMail handler with anonyflag set, which is why
        // the list below shows the anonymous name instead of the sender's.
        server.dispatch("mobile/news.do?sendMail", "{\"msgHead\":{\"userid\":\"2001\",\"studentcode\":\"300001\"},"
                + "\"deal\":[{\"sndcontent\":\"园里的滑梯坏了\",\"anonyflag\":\"1\"}]}");
        AllDirMailManagerActivity schools = fromTab("13800003003", 0, R.id.mail_tv, AllDirMailManagerActivity.class);
        // Waits for at least two school rows; the first must count the one mail posted above,
        // still unreplied.
        ChartsResponse sunshine = MailboxTest.<ChartsResponse>rows(schools, R.id.recyclerView, 2).get(0);
        assertEquals("阳光幼儿园", sunshine.getSchoolname());
        assertEquals(1, sunshine.getMailnum());
        assertEquals(1, sunshine.getUnrplreviewnum());
        assertEquals("刘芳", sunshine.getLeaders().get(0).getNickname());

        tapItem(schools, R.id.recyclerView, 0);
        MailListActivity box = open(MailListActivity.class);
        MailListResponse mail = MailboxTest.<MailListResponse>rows(box, R.id.recyclerview, 1).get(0);
        assertEquals("匿名", mail.getSndusername());
        // Attention starts at "0".
        assertEquals("0", mail.getAttention());
        RecyclerView list = (RecyclerView) box.findViewById(R.id.recyclerview);
        // Rows are bound only after measure and layout, so the list is laid out at a fixed
        // 1080x2000 before the holder at position 0 is requested.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // Tapping the row's status view sets attention; wait until the adapter's first item
        // reports "1".
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_mail_status).performClick();
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        idleUntil(() -> "1".equals(((MailListResponse) adapter.getData().get(0)).getAttention()));
        assertEquals("1", ((MailListResponse) adapter.getData().get(0)).getAttention());
    }
}
