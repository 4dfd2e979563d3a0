/*
 * Runs LiveActivity under Robolectric against a local HTTP server, which every connection reaches
 * through a JVM-wide proxy selector, and checks what the activity posts while opening and leaving
 * the live view. The server files each request body under the last segment of its path and gives
 * every call the same JSON answer. The test sets the activity's static login and channel fields,
 * builds it, and waits for the progress text to reach 90%. It then checks the stored bodies and
 * two views, pauses the activity and waits for the close and logout calls.
 */
package com.zalderen.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zalderen.R;
import com.zalderen.sdk.util.MD5Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveActivityTest {

    /** Opening the live view logs in to the camera cloud, asks the channel's streamer for a stream and closes it on leaving. */
    @Test
    public void opensLogsInRequestsStreamAndClosesIt() throws Exception {
        // Written on the server's handler thread and read on the test thread, hence a concurrent
        // map.
        final Map<String, String> posted = new ConcurrentHashMap<>();
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The key is the last path segment, so a post to .../Login is filed as "Login"; a
            // second call to the same segment replaces the first body.
            posted.put(path.substring(path.lastIndexOf('/') + 1),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The same answer serves every path; RestServIp and RestServPort name this same
            // server, so calls made to that address land here too.
            String answer = "{\"Code\":0,\"Message\":\"ok\",\"ChannelId\":7,\"RestServIp\":\"127.0.0.1\",\"RestServPort\":"
                    + server.getAddress().getPort() + ",\"ErrorCode\":0,\"HasStream\":true,\"Ip\":\"127.0.0.1\",\"Port\":9000,"
                    + "\"StreamUID\":\"stream-1\",\"UID\":\"req-1\"}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The camera cloud's host is the library's constant: it is reached through a proxy on 127.0.0.1.
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, server.getAddress());
        ProxySelector previous = ProxySelector.getDefault();
        // Every URI, whatever its host, goes to the local server; the old selector is kept so it
        // can be put back in the finally block.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            // These are static fields, set before the activity is built; they stay set for any
            // later code in the same process.
            LiveActivity.username = "cam-user";
            LiveActivity.pwd = "cam-pass";
            LiveActivity.sn = "BOX-1";
            LiveActivity.channelId = 2;
            LiveActivity.channelName = "Class 1";
            ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class).setup();
            LiveActivity activity = controller.get();
            TextView progress = activity.findViewById(R.id.textview_progress);
            // Polls at most 200 times with 20 ms sleeps (about 4 s), idling the main looper each
            // round so work posted to it runs.
            for (int i = 0; i < 200 && !"90%".contentEquals(progress.getText()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("90%", progress.getText().toString());
            // The password is expected as MD5Utils.encode of the plain one, never in plain text.
            assertEquals(MD5Utils.encode("cam-pass"), new JSONObject(posted.get("Login")).getString("Password"));
            assertEquals("BOX-1", new JSONObject(posted.get("GetChannelId")).getString("DeviceSn"));
            // The 7 here comes from the server's answer, not from the channelId 2 set above.
            assertEquals(7, new JSONObject(posted.get("StreamRequest")).getInt("ChannelId"));
            assertEquals("Class 1", ((TextView) activity.findViewById(R.id.textview_bsc_name)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_bsc_play).getVisibility());

            controller.pause();
            // This loop only sleeps and never idles the main looper, so the close and logout are
            // expected without further main-looper work.
            for (int i = 0; i < 200 && !posted.containsKey("Logout"); i++) {
                Thread.sleep(20);
            }
            // req-1 is the UID from the server's answer, so the stream that was opened is the one
            // closed.
            assertEquals("req-1", new JSONObject(posted.get("StreamClose")).getString("UID"));
            assertTrue(posted.containsKey("Logout"));
            controller.stop().destroy();
        } finally {
            // Runs even when an assertion fails, so later tests connect directly again and the
            // port is freed.
            ProxySelector.setDefault(previous);
            server.stop(0);
        }
    }
}
