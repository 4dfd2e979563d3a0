/*
 * Drives the live video screens as four signed-in roles against the stub backend that
 * SignInTesting.launch starts. Each test opens a screen from a home tab, waits for rows filled by
 * the server's answer, taps them and checks the dialog shown or the Intent started next. Payment
 * state lives only in the stub's liveorders table. paid() adds a row there mid-test, and a later
 * tap or refresh must pick it up, so the screens must ask the server again and not keep the first
 * answer. Phone calls are checked through the tel: Intent they start.
 */
package com.garrelor.evtenix.ui.yey;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ParentVideoLiveActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.VideoLiveActivity;
import com.garrelor.evtenix.ui.jyq.kind_2_1.PayDetailActivity;
import com.garrelor.evtenix.ui.jyq.kind_2_1.VideoListManagerActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.order.activity.CreateOrderActivity;
import com.garrelor.evtenix.ui.yey.v2_1.VideoLiveDocActivity;
import com.google.gson.JsonParser;
import com.zalderen.sdk.activity.LiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.openFromTab;
import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.opened;
import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.row;
import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.text;
import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.waitRow;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Live video: the parent pays before watching, the teacher follows her class's payments, the principal watches and calls. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // launch hands back the running stub, kept so the After method can stop it.
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void paid(String userid) {
        // Relies on JsonParser.parseString parsing leniently, which accepts the unquoted key and
        // the single quotes.
        server.table("liveorders").add(JsonParser.parseString("{userid:'" + userid + "'}").getAsJsonObject());
    }

    /** The list of that id in the popup window that shows it, once it shows. */
    static RecyclerView popupList(int id) {
        // The popup is found through the shadow application's latest PopupWindow, so if another
        // popup opened later, this waits on that one instead.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id) != null);
        return (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Confirms the mobile-network warning and returns the screen it starts. */
    private static Intent confirmWatching() {
        // Waits for the button as well as the dialog, since AlertDialog.getButton returns null
        // until the dialog has been shown.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE) != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return nextStarted();
    }

    /** The class camera asks an unpaid parent to pay (to the order screen); once paid it opens the live view. */
    @Test
    public void parentPaysBeforeWatchingTheClassCamera() throws Exception {
        ParentVideoLiveActivity screen = openFromTab("13800002001", 1, R.id.rl_e_live, ParentVideoLiveActivity.class);
        RecyclerView cameras = (RecyclerView) screen.findViewById(R.id.recyclerview);
        assertEquals("大一班教室", waitRow(cameras, 1, R.id.video_name_tv, "大一班教室"));

        row(cameras, 1).performClick();
        // The pay dialog is told apart from other dialogs by its confirm button, not only by being
        // the latest.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pay_payment_sure_btn) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("请先开通视频直播服务", text(pay.getWindow().getDecorView(), R.id.dialog_content));
        pay.findViewById(R.id.pay_payment_sure_btn).performClick();
        Intent order = nextStarted();
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1001", order.getStringExtra("paykindcode"));

        // The second tap on the same row must now get past the pay check, so the row's click has
        // to ask the server again instead of reusing the first answer.
        paid("2001");
        row(cameras, 1).performClick();
        assertEquals(LiveActivity.class.getName(), confirmWatching().getComponent().getClassName());
        // The camera's account and serial are checked on static fields of LiveActivity, so they
        // hold whatever the most recent launch in this process set.
        assertEquals("cam8001", LiveActivity.username);
        assertEquals("SN8001", LiveActivity.sn);
    }

    /** The teacher's class row shows who paid; its pay screen lists the unpaid children, one of whose family she calls. */
    @Test
    public void teacherFollowsTheClassPaymentsAndCallsAFamily() throws Exception {
        VideoLiveActivity screen = openFromTab("13800003001", 1, R.id.rl_e_live, VideoLiveActivity.class);
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recyclerview);
        assertEquals("大一班", waitRow(rows, 1, R.id.tv_kind_name, "大一班"));
        // Before any payment, none of the class's three children count as paid.
        assertEquals("0/3", text(row(rows, 1), R.id.tv_mail_cout));

        row(rows, 1).performClick();
        PayDetailActivity pay = opened(PayDetailActivity.class);
        RecyclerView children = (RecyclerView) pay.findViewById(R.id.recyclerView);
        assertEquals("王小明", waitRow(children, 1, R.id.tv_notify_name, "王小明"));
        assertEquals("已缴费", text(row(children, 4), R.id.tv_new_comment));
        row(children, 1).performClick();
        RecyclerView phones = popupList(R.id.recyclerview_item);
        assertEquals("王爸爸", text(row(phones, 0), R.id.tv_name));
        row(phones, 0).performClick();
        // The number called is the parent account that signs in in the first test, so the stub
        // links that family to this child.
        assertEquals("tel:13800002001", nextStarted().getData().toString());

        paid("2001");
        // onRefresh is called directly instead of through a pull gesture; the row must then show
        // the new count from a fresh server answer.
        screen.onRefresh();
        assertEquals("1/3", waitRow(rows, 1, R.id.tv_mail_cout, "1/3"));
        // 1 of 3 paid is 33.3 percent, shown as 33%.
        assertEquals("33%", text(row(rows, 1), R.id.tv_scal));
    }

    /** A director watches a camera of his second school, one of the schools his school list gives. */
    @Test
    public void directorWatchesACameraOfHisSecondSchool() throws Exception {
        VideoListManagerActivity schools = openFromTab("13800003003", 0, R.id.video_live_tv, VideoListManagerActivity.class);
        // Row 2 of the school list is the director's second school.
        row((RecyclerView) schools.findViewById(R.id.recyclerView), 2).performClick();
        VideoLiveDocActivity screen = opened(VideoLiveDocActivity.class);
        RecyclerView cameras = (RecyclerView) screen.findViewById(R.id.recyclerview);
        assertEquals("小一班教室", waitRow(cameras, 2, R.id.video_name_tv, "小一班教室"));
        row(cameras, 2).performClick();
        assertEquals(LiveActivity.class.getName(), confirmWatching().getComponent().getClassName());
        // cam8002 differs from the class camera in the first test, which shows the camera comes
        // from the chosen school.
        assertEquals("cam8002", LiveActivity.username);
    }

    /** The principal watches a class camera without paying and calls the class's teachers. */
    @Test
    public void principalWatchesAClassCameraAndCallsItsTeachers() throws Exception {
        VideoLiveDocActivity screen = openFromTab("13800003002", 0, R.id.video_live_tv, VideoLiveDocActivity.class);
        RecyclerView cameras = (RecyclerView) screen.findViewById(R.id.recyclerview);
        // For the principal, this classroom sits at row 2 instead of row 1 as on the parent's
        // list.
        assertEquals("大一班教室", waitRow(cameras, 2, R.id.video_name_tv, "大一班教室"));
        row(cameras, 2).performClick();
        assertEquals(LiveActivity.class.getName(), confirmWatching().getComponent().getClassName());

        // The camera list is still usable here because Robolectric only records the started
        // LiveActivity and does not build it.
        screen.findViewById(R.id.floatButton).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lvItemDialog) != null);
        RecyclerView phones = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.lvItemDialog);
        assertEquals("张老师", text(row(phones, 0), R.id.text));
        // The adapter reports one item more than the three teachers, so the count is taken minus
        // one.
        assertEquals(3, phones.getAdapter().getItemCount() - 1);
        row(phones, 0).performClick();
        // The first teacher's number is the account the teacher test signs in with.
        assertEquals("tel:13800003001", nextStarted().getData().toString());
    }
}
