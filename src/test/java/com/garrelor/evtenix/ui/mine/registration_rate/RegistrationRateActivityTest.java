package com.garrelor.evtenix.ui.mine.registration_rate;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garrelor.evtenix.ui.mine.MineTesting.idleUntil;
import static com.garrelor.evtenix.ui.mine.MineTesting.signIn;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RegistrationRateActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The rate the list's row at that position shows, drawn by the screen's own adapter. */
    @SuppressWarnings("unchecked")
    private static String rateShown(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(R.id.tv_progress_per)).getText().toString();
    }

    /** The principal sees the school's rate and each class's, counted from the children parents have linked. */
    @Test
    public void principalSeesRatesCountedFromLinkedChildren() {
        // a mother links the third child of 大一班: all three are now registered
        JsonObject link = new JsonObject();
        link.addProperty("userid", "2002");
        link.addProperty("studentcode", "300003");
        link.addProperty("childrelt", "2");
        server.table("family").add(link);
        signIn(server, "13800003002");

        Activity a = Robolectric.buildActivity(RegistrationRateActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_registration_rate);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("100.0%", rateShown(list, 1));
    }
}
