package com.garrelor.evtenix.ui.fzpg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the evaluation tab's theory, news, chart, anecdote and medal tests. */
final class EvalTabTesting {
    private EvalTabTesting() {
    }

    /** The page the stand-in serves at the address the WebView last loaded (the app appends efData unencoded). */
    static String page(WebView web) throws Exception {
        String loaded = shadowOf(web).getLastLoadedUrl();
        URL url = new URL(loaded.substring(0, loaded.indexOf('?')));
        URI uri = new URI(url.getProtocol(), null, url.getHost(), url.getPort(), url.getPath(), loaded.substring(loaded.indexOf('?') + 1), null);
        try (InputStream in = new URL(uri.toASCIIString()).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The list's row at that adapter position, laid out. */
    static View row(RecyclerView list, int position) {
        lay(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a view of the list's row at that adapter position (the row itself when id is 0). */
    static void tapRow(RecyclerView list, int position, int id) {
        View row = row(list, position);
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    /** Taps the row and builds the screen it starts, which must be of that class. */
    static <T extends Activity> T openRow(RecyclerView list, int position, int id, Class<T> screen) {
        tapRow(list, position, id);
        Intent open = nextStarted();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    /** Types the text into the comment dialog that is showing and taps its send button; returns the dialog. */
    static Dialog sendComment(String text) {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.input_edt) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_edt)).setText(text);
        dialog.findViewById(R.id.send_tv).performClick();
        return dialog;
    }

    /** The view of that id in the popup window shown last, once one holding it is showing. */
    static View inPopup(int id) {
        idleUntil(() -> popup() != null && popup().getContentView().findViewById(id) != null);
        return popup().getContentView().findViewById(id);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The chart's bars as "name progress" (a bar drawn empty reads 0). */
    static List<String> bars(RecyclerView chart) {
        lay(chart);
        List<String> bars = new ArrayList<>();
        for (int i = 0; i < chart.getAdapter().getItemCount(); i++) {
            View bar = chart.findViewHolderForAdapterPosition(i).itemView;
            ProgressBar pb = (ProgressBar) bar.findViewById(R.id.pb_vertical_simple_shape);
            bars.add(((TextView) bar.findViewById(R.id.class_name)).getText() + " " + (pb.getVisibility() == View.VISIBLE ? pb.getProgress() : 0));
        }
        return bars;
    }

    /** Taps the chart's bar at that position (the chart takes taps through a touch listener). */
    static void tapBar(RecyclerView chart, int position) {
        lay(chart);
        View bar = chart.findViewHolderForAdapterPosition(position).itemView;
        float x = bar.getLeft() + bar.getWidth() / 2f;
        float y = bar.getTop() + bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the first point of a trend line once its delayed drawing has run. */
    static void tapFirstPoint(View line) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        line.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        line.layout(0, 0, 1000, 500);
        long now = SystemClock.uptimeMillis();
        line.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 250, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0, 250, 0));
    }

    private static void lay(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
    }

    /** Records an observation of each point for each child (what the teachers' collection keeps). */
    static void observe(BackendServer server, String[] children, String... points) {
        for (String child : children) {
            for (String point : points) {
                com.google.gson.JsonObject o = new com.google.gson.JsonObject();
                o.addProperty("studentcode", child);
                o.addProperty("obsvpointcode", point);
                server.table("observations").add(o);
            }
        }
    }
}
