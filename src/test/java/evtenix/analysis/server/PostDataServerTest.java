/*
 * Checks under Robolectric the path of one function-use record from the analysis database, through
 * the PostDataServer service, to an upload and then to deletion. A local HTTP server, reached
 * through a JVM-wide proxy selector, records each request's URI and body and answers every request
 * with rspcode 0000. The test clears the three analysis tables and records one function. It then
 * finds the PostDataServer start among the service starts Robolectric recorded and runs that
 * service by hand. Finally it waits until the table empties and decodes the uploaded efData JSON.
 */
package evtenix.analysis.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import evtenix.analysis.db.MyDbManager;
import evtenix.analysis.db.bean.FunctionTable;
import evtenix.analysis.db.bean.PageNumTable;
import evtenix.analysis.db.bean.PageTimeTable;
import evtenix.analysis.db.dao.FunctionTableDao;
import evtenix.analysis.manager.EvtenixAnalysis;

@RunWith(RobolectricTestRunner.class)
public class PostDataServerTest {

    /**
     * The app start asks for PostDataServer; a recorded function use is stored, uploaded as efData
     * to the log URL, and deleted once the server answers 0000.
     */
    @Test
    public void recordsAreStoredUploadedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Filled on the server's handler thread and read on the test thread, hence copy-on-write
        // lists.
        final List<String> bodies = new CopyOnWriteArrayList<>();
        final List<String> uris = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            uris.add(exchange.getRequestURI().toString());
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // One success answer for every request; the test expects this code to trigger deletion
            // of the uploaded rows.
            byte[] answer = "{\"msgHead\":{\"rspcode\":\"0000\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The log URL is the library's constant: its host is reached through a proxy on 127.0.0.1.
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, server.getAddress());
        ProxySelector previous = ProxySelector.getDefault();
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
            // the analysis database is one per process: earlier tests' records are still in it
            for (Class<?> table : new Class<?>[]{FunctionTable.class, PageNumTable.class, PageTimeTable.class}) {
                MyDbManager.getInstance().dbManager.delete(table);
            }
            EvtenixAnalysis.setBasePamrams("u1", "3001", "r1");
            EvtenixAnalysis.recordFunction("F100");
            // Exactly one row is expected, which the clearing above makes possible.
            assertEquals(1, FunctionTableDao.getNumList(50).size());

            Intent started;
            // Walks the queue of recorded service starts, skipping other services, until it meets
            // PostDataServer or the queue runs out; running out leaves null, which fails the next
            // assertion.
            do {
                started = shadowOf(app).getNextStartedService();
            } while (started != null && !PostDataServer.class.getName().equals(started.getComponent().getClassName()));
            assertNotNull(started);
            // Robolectric only records started services, so the service is created and given
            // onStartCommand (flags 0, startId 1) here from the recorded intent.
            Robolectric.buildService(PostDataServer.class, started).create().startCommand(0, 1);

            // Polls at most 200 times with 20 ms sleeps (about 4 s), idling the main looper each
            // round, until the table is empty.
            for (int i = 0; i < 200 && !FunctionTableDao.getNumList(50).isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(FunctionTableDao.getNumList(50).isEmpty());
            // Exactly one request, so the one record went up in a single upload.
            assertEquals(1, bodies.size());
            // The message number 701001 is sent as the query string and is checked again below as
            // head.msgNo.
            assertTrue(uris.get(0).endsWith("/logs.do?701001"));
            // The body is form-encoded: indexOf plus 7 skips the seven characters of "efData=",
            // and everything after is URL-decoded, so efData must be the last field.
            String efData = URLDecoder.decode(bodies.get(0).substring(bodies.get(0).indexOf("efData=") + 7), "UTF-8");
            JSONObject request = new JSONObject(efData);
            assertEquals("701001", request.getJSONObject("head").getString("msgNo"));
            // listnum "1" matches the single record uploaded.
            assertEquals("1", request.getJSONObject("msgHead").getString("listnum"));
            JSONObject deal = request.getJSONArray("deal").getJSONObject(0);
            // The recorded function code F100 travels as pagecode, next to the userid u1 given to
            // setBasePamrams.
            assertEquals("F100", deal.getString("pagecode"));
            assertEquals("u1", deal.getString("userid"));
            assertNotNull(deal.getString("begtime"));
        } finally {
            // Runs even when an assertion fails, so later tests connect directly again and the
            // port is freed.
            ProxySelector.setDefault(previous);
            server.stop(0);
        }
    }
}
