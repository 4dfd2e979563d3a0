package com.garrelor.evtenix.ui.cqjl;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;

/** Shared steps of the attendance and live video tests: open an entry of a home tab, tap list rows, add card records. */
public final class AttendanceTesting {
    private AttendanceTesting() {
    }

    /** Signs in, taps the view of that id in the home tab of that index once it is there, and builds the screen it starts. */
    public static <T extends Activity> T openFromTab(String mobile, int tab, int entry, Class<T> screen) throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome(mobile);
        final View page = home.mFragments.get(tab).getView();
        idleUntil(() -> page.findViewById(entry) != null);
        page.findViewById(entry).performClick();
        return opened(screen);
    }

    /** Builds the screen the last tap started, checking it is the expected one. */
    public static <T extends Activity> T opened(Class<T> screen) {
        Intent open = nextStarted();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    /** The row at an adapter position (headers counted) once the list has it, drawn and bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Waits until the row at that position shows the text in the view of that id; returns what it shows. */
    public static String waitRow(RecyclerView list, int position, int id, String expected) {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && row(list, position).findViewById(id) != null && expected.equals(text(row(list, position), id)));
        return text(row(list, position), id);
    }

    /** Taps the row at an adapter position as a finger does (for lists that watch touches, not clicks). */
    public static void tap(RecyclerView list, int position) {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        int exact = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        list.measure(exact, exact);
        list.layout(0, 0, 1080, 1080);
        View child = list.findViewHolderForAdapterPosition(position).itemView;
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleUntil(() -> true);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the view of that id under root shows the text; returns what it shows. */
    public static String waitText(View root, int id, String expected) {
        idleUntil(() -> expected.equals(text(root, id)));
        return text(root, id);
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A card reader's record of today: who (field studentcode or userid), type 1 in / 2 out, at a time. */
    public static void swipe(BackendServer server, String field, String code, int type, String time) {
        server.table("inouts").add(JsonParser.parseString("{" + field + ":'" + code + "',date:'" + today()
                + "',type:" + type + ",schtime:'" + time + "',iopic:'',datasource:'0'}").getAsJsonObject());
    }
}
