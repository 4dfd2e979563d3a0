/*
 * Checks two popups that dial a number, each reached through the real screens under Robolectric
 * with the stub backend launched by the sign-in helper. One path signs in as a teacher and opens
 * the mine tab. It finds the menu row by its label and follows the rate screens to a class's
 * registered children; tapping a child opens a popup of family phones. The other path builds the
 * pay password screen directly. Each popup list is found through the latest popup window's shadow,
 * and the started dial intent is read from the shadow application's queue.
 */
package com.garrelor.evtenix.ui.cqjl;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.registration_rate.RegistrationRateActivity;
import com.garrelor.evtenix.ui.mine.registration_rate.RegistrationRateClassDetailActivity;
import com.garrelor.evtenix.ui.mine.teacher.bean.MineBean;
import com.garrelor.evtenix.ui.order.activity.GridPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.opened;
import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.row;
import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.tap;
import static com.garrelor.evtenix.ui.cqjl.AttendanceTesting.text;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The notify and call popups outside the live and attendance screens: a child's family, the service line. */
@RunWith(RobolectricTestRunner.class)
public class CallDialogsTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The launch helper returns the running stub that sign-in talks to; each test gets a fresh
        // one and tearDown stops it.
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The list of that id in the popup window that shows it, once it shows. */
    private static RecyclerView popupList(int id) {
        // Both the window and its list may appear only after the click's posted work runs, so both
        // are polled; only the latest popup is searched, so an earlier one is ignored.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id) != null);
        return (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** From her class's registration detail the teacher gets a registered child's family phone and calls it. */
    @Test
    @SuppressWarnings("unchecked")
    public void teacherCallsARegisteredChildsFamily() throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome("13800003001");
        home.findViewById(R.id.ll_mine).performClick();
        // Index 3 of the home fragments is the tab the ll_mine click just showed.
        RecyclerView menu = (RecyclerView) home.mFragments.get(3).getView().findViewById(R.id.recyclerView);
        // Waits for the menu's data before reading it; more than four items is taken as loaded.
        idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 4);
        List<MineBean> items = ((BaseQuickAdapter<MineBean, ?>) menu.getAdapter()).getData();
        // A linear search for the label; if it is absent, items.get runs past the end and throws
        // IndexOutOfBoundsException.
        int rate = 0;
        while (!"注册率".equals(items.get(rate).getLabel())) {
            rate++;
        }
        // row takes adapter positions, so the header count is added to the data index; for
        // example, a label at data index 2 under one header is row 3.
        row(menu, rate + ((BaseQuickAdapter<?, ?>) menu.getAdapter()).getHeaderLayoutCount()).performClick();
        RegistrationRateActivity rates = opened(RegistrationRateActivity.class);
        // tap is used because this list reacts to touch events, which performClick would not send.
        tap((RecyclerView) rates.findViewById(R.id.rv_registration_rate), 0);
        RegistrationRateClassDetailActivity detail = opened(RegistrationRateClassDetailActivity.class);

        RecyclerView sections = (RecyclerView) detail.findViewById(R.id.rv_registration_rate);
        // Two sections are expected; the registered children's nested list sits in the second one,
        // at adapter position 1.
        idleUntil(() -> sections.getAdapter().getItemCount() == 2);
        RecyclerView registered = (RecyclerView) row(sections, 1).findViewById(R.id.recyclerview_type_registeration);
        assertEquals("王小明", text(row(registered, 0), R.id.tv_notify_name));
        // row binds a fresh holder on each call, so this click reaches the adapter's listener on a
        // new, unattached row view.
        row(registered, 0).performClick();
        RecyclerView phones = popupList(R.id.recyclerview_item);
        assertEquals("王爸爸", text(row(phones, 0), R.id.tv_name));
        row(phones, 0).performClick();
        // The dial intent is the next one started after the phone row's click; its action and tel
        // URI carry the family number.
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800002001", call.getData().toString());
    }

    /** The pay password screen's call button lists the service line and dials it. */
    @Test
    public void payPasswordScreenCallsTheServiceLine() throws Exception {
        HomeScreensTest.signInToHome("13800002001");
        // Sign-in leaves home screens in the started queue; clearing it makes the later
        // nextStarted return the dial intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        GridPasswordActivity screen = Robolectric.buildActivity(GridPasswordActivity.class).setup().get();
        screen.findViewById(R.id.call).performClick();
        RecyclerView lines = popupList(R.id.rv_popupwindow);
        assertEquals("客服热线", text(row(lines, 0), R.id.tv_name));
        // The popup list reacts to touches, so it is tapped rather than clicked.
        tap(lines, 0);
        assertEquals("tel:4008001234", nextStarted().getData().toString());
    }
}
