package com.garrelor.evtenix.ui.fzpg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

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

    /** Taps a view of the list's row at that adapter position (the row itself when id is 0). */
    static void tapRow(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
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

    /** The popup window shown last, once one is showing. */
    static PopupWindow popup() {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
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
