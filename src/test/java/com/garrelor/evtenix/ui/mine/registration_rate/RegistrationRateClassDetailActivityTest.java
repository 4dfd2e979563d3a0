/*
 * Robolectric test of the class registration detail screen, built directly from an intent that
 * carries a class code and class name. Sign-in is skipped by setting the app status and the static
 * user id before the screen is built. The screen's list has a row for each section, and each
 * section row holds a nested list of children. The helpers bind rows by hand through the adapter
 * instead of laying the list out, and a section row's nested RecyclerView is bound the same way to
 * read the children's names.
 */
package com.garrelor.evtenix.ui.mine.registration_rate;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.stub.BackendServer;
import com.ixrorel.appframe.base.activity.AppStatusManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garrelor.evtenix.ui.mine.MineTesting.idleUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RegistrationRateClassDetailActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
        // The app status and the static user id let the screen start and query the server without
        // going through login.
        AppStatusManager.getInstance().setAppStatus(1);
        UserInfoStatic.userid = "3002";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A class's registration detail lists its children without a following family account apart from those with one. */
    @Test
    public void classDetailSplitsUnregisteredAndRegisteredChildren() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationRateClassDetailActivity.class)
                .putExtra(RegistrationRateClassDetailActivity.TAG, "200001")
                .putExtra(RegistrationRateClassDetailActivity.NAME, "大一班");
        Activity a = Robolectric.buildActivity(RegistrationRateClassDetailActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_registration_rate);
        // Two section rows are expected: the unregistered section first, the registered one
        // second.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        // Section headers take the count as a format argument: one child in this class has no
        // family account and two have one.
        assertEquals(a.getString(R.string.unregister_tag, 1), section(list, 0));
        assertEquals("李小华", name(list, 0, 0));
        assertEquals(a.getString(R.string.register_tag, 2), section(list, 1));
        assertEquals("王小明", name(list, 1, 0));
        assertEquals("王小红", name(list, 1, 1));
    }

    /**
     * Creates and binds a fresh holder for one position with no layout pass; each call builds a
     * new holder, so nothing is recycled between calls.
     */
    private static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static String section(RecyclerView list, int position) {
        return ((TextView) bind(list, position).itemView.findViewById(R.id.tv_type_registeration_number)).getText().toString();
    }

    /**
     * Binds the section row, then binds the child at that index inside the section's nested list
     * and reads its name.
     */
    private static String name(RecyclerView list, int section, int child) {
        RecyclerView children = (RecyclerView) bind(list, section).itemView.findViewById(R.id.recyclerview_type_registeration);
        return ((TextView) bind(children, child).itemView.findViewById(R.id.tv_notify_name)).getText().toString();
    }
}
