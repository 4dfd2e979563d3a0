/*
 * Drives the leave screens against a stub backend. A parent fills and sends a leave form and then
 * finds it in their list. A class teacher opens a pending leave and agrees with a message. The
 * form and the refusal are also checked to send nothing when the dates or the message are missing.
 * Each test first sets a signed-in session with session(), builds activities from the intents the
 * previous screen started, and reads the stub's leaves table to see what was stored; leaves the
 * teacher needs are posted straight to the save route with dispatch.
 */
package com.garrelor.evtenix.ui.dzqj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.click;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.rowText;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.withText;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.nextStarted;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AskForLeaveTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Opens the date popup behind the given layout, sets the date and confirms it. The month
     * argument is 1-based while DatePicker's is 0-based, so December (12) is passed as 11. The
     * picker must be the first child of the popup content, and the confirm button is found by its
     * label. The closing idleUntil has a condition that is already true, so it skips the wait loop
     * and just runs the main looper once before the next step.
     */
    private static void pickDate(Activity a, int layout, int year, int month, int day) {
        click(a, layout);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup root = (ViewGroup) pop.getContentView();
        ((DatePicker) root.getChildAt(0)).updateDate(year, month - 1, day);
        withText(root, "确定").performClick();
        idleUntil(() -> true);
    }

    /** A parent writes a leave for the child; it is stored and shows in the parent's leave list. */
    @Test
    public void parentAsksLeaveAndSeesItListed() {
        session(server, "2001", "300001");
        Activity list = Robolectric.buildActivity(AskForLeaveParentsActivity.class).setup().get();
        // The new-leave button is found by its label anywhere in the window's view tree.
        withText(list.getWindow().getDecorView(), "新建").performClick();
        Intent started = nextStarted();
        assertEquals(AskForLeaveGiveCauseActivity.class.getName(), started.getComponent().getClassName());

        // The form is built from the intent the list started, so it gets whatever extras a real
        // tap would pass.
        ActivityController<AskForLeaveGiveCauseActivity> c = Robolectric.buildActivity(AskForLeaveGiveCauseActivity.class, started).setup();
        AskForLeaveGiveCauseActivity form = c.get();
        click(form, R.id.cause_layout);
        // The cause choices open as a dialog; the option tapped here is stored as reason 0, as
        // checked below.
        Dialog causes = ShadowDialog.getLatestDialog();
        causes.findViewById(R.id.ll_contact_we_).performClick();
        // 14 to 16 December counted inclusively is three days, the leaveday asserted below.
        pickDate(form, R.id.begainTlayout, 2026, 12, 14);
        pickDate(form, R.id.endTlayout, 2026, 12, 16);
        type(form, R.id.editText_parents_word, "发烧");
        click(form, R.id.button_yellow);
        // The wait ends when the form finishes, which it is expected to do once the leave is sent.
        idleUntil(form::isFinishing);

        assertTrue(form.isFinishing());
        JsonObject leave = server.table("leaves").get(0).getAsJsonObject();
        assertEquals("300001", leave.get("studentcode").getAsString());
        assertEquals("0", leave.get("reason").getAsString());
        assertEquals(3, leave.get("leaveday").getAsInt());

        // A new list activity is built so that it loads the leaves again, including the one just
        // stored.
        Activity again = Robolectric.buildActivity(AskForLeaveParentsActivity.class).setup().get();
        // Rows are read from the ListView inside the pull-to-refresh wrapper, and rowText skips
        // its header views.
        ListView rows = ((PullToRefreshListView) again.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        assertEquals("王小明", rowText(rows, 0, R.id.item_textName));
    }

    /** The class teacher finds a parent's leave among the pending ones, agrees with a word; the leave is agreed. */
    @Test
    public void teacherAgreesToPendingLeave() {
        // Posts a leave for child 300002 as user 2001 directly to the save route, so a pending
        // leave exists before the teacher's session is set.
        server.dispatch("mobile/leave.do?save", "{\"msgHead\":{\"userid\":\"2001\",\"studentcode\":\"300002\"},"
                + "\"deal\":[{\"startleave\":\"2026-12-14\",\"endleave\":\"2026-12-14\",\"reason\":\"1\"}]}");
        session(server, "3001", null);
        Activity tabs = Robolectric.buildActivity(AskForLeaveActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) tabs.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        assertEquals("王小红", rowText(rows, 0, R.id.item_textName));
        // ListView positions count header views, so the first leave sits at position
        // getHeaderViewsCount().
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent started = nextStarted();
        assertEquals(AskForLeaveDetailActivity.class.getName(), started.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(AskForLeaveDetailActivity.class, started).setup().get();
        // Input starts only once the loaded leave's name shows on the detail screen.
        idleUntil(() -> "王小红".equals(((TextView) detail.findViewById(R.id.text_datailName)).getText().toString()));
        type(detail, R.id.editText_teacher_word, "好好休息");
        click(detail, R.id.button_agree);
        // The row object is fetched once, before the reply is processed; the wait then re-reads
        // its status field on each round.
        JsonObject leave = server.table("leaves").get(0).getAsJsonObject();
        // idleUntil stops at its bound without failing, which is why the status is asserted again.
        idleUntil(() -> "1".equals(leave.get("status").getAsString()));
        assertEquals("1", leave.get("status").getAsString());
        assertEquals("好好休息", leave.get("content2").getAsString());
    }

    /** A leave without dates is not sent; refusing one needs a word to the parent. */
    @Test
    public void leaveNeedsDatesAndRefusalNeedsWord() {
        session(server, "2001", "300001");
        AskForLeaveGiveCauseActivity form = Robolectric.buildActivity(AskForLeaveGiveCauseActivity.class,
                new Intent().putExtras(new android.os.Bundle())).setup().get();
        click(form, R.id.cause_layout);
        // A cause is chosen but no dates are set, so sending must stop at the date check.
        ShadowDialog.getLatestDialog().findViewById(R.id.paiyizhang_).performClick();
        click(form, R.id.button_yellow);
        assertEquals("请填写请假时间", ShadowToast.getTextOfLatestToast());

        server.dispatch("mobile/leave.do?save", "{\"msgHead\":{\"userid\":\"2001\",\"studentcode\":\"300001\"},"
                + "\"deal\":[{\"startleave\":\"2026-12-14\",\"endleave\":\"2026-12-14\",\"reason\":\"1\"}]}");
        session(server, "3001", null);
        // Opened by the stored leave's leavecode, read as an int from the only row in the table.
        Activity detail = Robolectric.buildActivity(AskForLeaveDetailActivity.class,
                new Intent().putExtra("leaveCode", server.table("leaves").get(0).getAsJsonObject().get("leavecode").getAsInt())).setup().get();
        idleUntil(() -> "王小明".equals(((TextView) detail.findViewById(R.id.text_datailName)).getText().toString()));
        // Refuses while the teacher's message is still empty.
        click(detail, R.id.button_refuse);
        assertEquals("请填写留言", ShadowToast.getTextOfLatestToast());
        // The leave stays at status 0 and no second row appears, so neither the dateless form nor
        // the refusal changed the server.
        assertEquals("0", server.table("leaves").get(0).getAsJsonObject().get("status").getAsString());
        assertTrue(server.table("leaves").size() == 1);
    }
}
