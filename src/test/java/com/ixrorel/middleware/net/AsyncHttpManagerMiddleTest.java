/*
 * Sends a request through AsyncHttpManagerMiddle to a local JDK HttpServer and checks both ends.
 * The static UserInfoStatic fields and the arguments to NetParamtProvider.getRequestMessage shape
 * the parameter map. The server records each raw form body and answers in turn, while the callback
 * collects msgHead and deal, and waitFor pumps the main looper until they arrive. The same request
 * is then sent again to get the 1005 answer, which is checked as a broadcast on the shadow
 * application.
 */
package com.ixrorel.middleware.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.R;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpManagerMiddleTest {

    /**
     * The envelope NetParamtProvider builds goes out as the efData form field; the answer's
     * msgHead and deal reach the callback, and rspcode 1005 is also broadcast as a single login.
     */
    @Test
    public void envelopeGoesOutAsEfDataAndAnswerReachesCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Written on the server's handler thread and read on the test thread, hence a thread-safe
        // list.
        final List<String> bodies = new CopyOnWriteArrayList<>();
        final String[] answers = {
                "{\"head\":{},\"msgHead\":{\"rspcode\":\"0000\",\"rspmsg\":\"ok\"},\"deal\":[{\"name\":\"Class 1\"}]}",
                "{\"head\":{},\"msgHead\":{\"rspcode\":\"1005\",\"rspmsg\":\"elsewhere\",\"type\":\"0\"},\"deal\":[]}"};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Picks the answer by how many bodies have arrived: the first request gets answers[0],
            // the second gets min(2, 2) - 1 = 1, and any later one stays on answers[1].
            byte[] answer = answers[Math.min(bodies.size(), 2) - 1].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            // The handler is bound to "/", so it answers this path and query as well as any other.
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/mobile/class.do?list";
            // Set before getRequestMessage, so the userid and token end up in the envelope built
            // from them.
            UserInfoStatic.userid = "u7";
            UserInfoStatic.token = "tok7";
            Map<String, String> params = NetParamtProvider.getRequestMessage(Collections.singletonMap("classcode", "c1"),
                    "201001", null, "03", null, null, "0", null, "2", "10", null, null);
            final List<ResponseBusinessHeader> heads = new CopyOnWriteArrayList<>();
            final List<List<Map<String, String>>> deals = new CopyOnWriteArrayList<>();
            AsyncHttpManagerMiddle.ResultCallback<List<Map<String, String>>> callback =
                    new AsyncHttpManagerMiddle.ResultCallback<List<Map<String, String>>>() {
                        @Override
                        public void onSuccess(Header head, ResponseBusinessHeader msgHead, List<Map<String, String>> deal) {
                            heads.add(msgHead);
                            deals.add(deal);
                        }

                        @Override
                        public void onError(Throwable ex) {
                        }

                        @Override
                        public void onCancelled(String info) {
                        }

                        @Override
                        public Type getType() {
                            // An anonymous TypeToken subclass keeps the full generic type at run
                            // time, so Gson can read deal as a list of maps inside
                            // ResponseMessage.
                            return new TypeToken<ResponseMessage<List<Map<String, String>>>>() {
                            }.getType();
                        }
                    };
            AsyncHttpManagerMiddle manager = new AsyncHttpManagerMiddle(app);

            manager.postHttp(url, params, "class list", callback);
            waitFor(heads, 1);
            String body = bodies.get(0);
            // Takes everything after "efData=" (seven characters) up to the end of the body and
            // URL-decodes it, so it relies on efData being the last form field.
            JSONObject request = new JSONObject(URLDecoder.decode(body.substring(body.indexOf("efData=") + 7), "UTF-8"));
            assertEquals("201001", request.getJSONObject("head").getString("msgNo"));
            assertEquals("tok7", request.getJSONObject("head").getString("token"));
            assertEquals("u7", request.getJSONObject("msgHead").getString("userid"));
            assertEquals("1", request.getJSONObject("msgHead").getString("listnum"));
            assertEquals("2", request.getJSONObject("msgHead").getString("perpage"));
            assertEquals("c1", request.getJSONObject("deal").getString("classcode"));
            assertEquals("0000", heads.get(0).getRspcode());
            assertEquals("Class 1", deals.get(0).get(0).get("name"));

            // Same URL, parameters and callback; only the server's second answer differs.
            manager.postHttp(url, params, "class list", callback);
            waitFor(heads, 2);
            assertEquals("1005", heads.get(1).getRspcode());
            // Takes the last broadcast so far, so earlier broadcasts on the application do not
            // matter.
            Intent single = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
            assertEquals(app.getString(R.string.single_login_action), single.getAction());
            assertEquals("1005", ((ResponseBusinessHeader) single.getSerializableExtra(app.getString(R.string.single_mghead_key))).getRspcode());
        } finally {
            server.stop(0);
        }
    }

    private static void waitFor(List<?> results, int count) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds. An exact count is asserted afterwards,
        // so an extra callback fails too.
        for (int i = 0; i < 250 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(count, results.size());
    }
}
