/*
 * Checks the download manager end to end against a local JDK HttpServer that serves a fixed 300
 * KiB body. xUtils is initialised with the Robolectric application, and the download is started
 * with a holder whose callbacks copy the total, the progress, the saved file or the error into
 * one-element arrays. The test pumps the main looper until a result or an error arrives, then
 * compares the saved bytes with the served ones.
 */
package com.ixrorel.appframe.net.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xutils.common.Callback;
import org.xutils.x;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * A screen's download (as the image galleries and the update check start it): the file lands at the
 * save path and the holder sees progress up to the full size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void downloadWritesFileWithProgress() throws Exception {
        // 300 * 1024 = 307200 bytes.
        final byte[] body = new byte[300 * 1024];
        for (int i = 0; i < body.length; i++) {
            // Each byte is i * 7 truncated to a byte (i = 37 gives 259, stored as 3), so a shifted
            // or truncated file fails the array comparison.
            body[i] = (byte) (i * 7);
        }
        // Port 0 lets the system choose a free port, which the URL reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", exchange -> {
            // The exact length is sent, so the client knows the total and the reported total can
            // equal body.length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Must run before the download manager is used.
        x.Ext.init(RuntimeEnvironment.getApplication());

        File save = new File(Files.createTempDirectory("dl").toFile(), "pic.png");
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png";
        DownloadInfo info = new DownloadInfo();
        info.setUrl(url);
        // One-element arrays, because the anonymous holder may only capture effectively final
        // locals while its callbacks still need to write results.
        final long[] progress = new long[2];
        final File[] result = new File[1];
        final Throwable[] error = new Throwable[1];
        DownloadService.getDownloadManager().startDownload(url, "pic", save.getPath(), true, false,
                new DownloadViewHolder(null, info) {
                    @Override public void onWaiting() { }
                    @Override public void onStarted() { }
                    @Override public void onLoading(long total, long current) {
                        progress[0] = total;
                        progress[1] = current;
                    }
                    @Override public void onSuccess(File file) { result[0] = file; }
                    @Override public void onError(Throwable ex, boolean isOnCallback) { error[0] = ex; }
                    @Override public void onCancelled(Callback.CancelledException cex) { }
                });

        // At most 200 rounds of 50 ms, about ten seconds. Idling runs the callbacks posted to the
        // main thread, and the sleep gives the transfer time to move on.
        for (int i = 0; i < 200 && result[0] == null && error[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull(error[0]);
        assertNotNull(result[0]);
        assertEquals(save.getPath(), result[0].getPath());
        assertArrayEquals(body, Files.readAllBytes(save.toPath()));
        assertEquals(body.length, progress[0]);
        assertTrue(progress[1] > 0);
    }
}
