/*
 * Checks the update path. After sign-in the home offers a newer version, and accepting it starts
 * SoftUpdateServer, which is then run by hand so that it downloads the stub release file. A
 * watcher thread captures the file while it briefly exists, and the test compares it byte for byte
 * with the served file. It then checks that the file is gone and that the failure toast was shown.
 */
package com.garrelor.evtenix.ui.home;

import android.app.Application;
import android.content.Intent;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.server.SoftUpdateServer;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.login.SignInTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoftwareUpdateTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The server offers 1.1.0 to the app (1.0.0); "update now" downloads the release file from the server into the app's apk folder. */
    @Test
    public void newerVersionIsDownloaded() throws Exception {
        HomeScreensTest.signInToHome("13800002001");
        HomeScreensTest.dialogSaying("发现新版本:1.1.0").findViewById(R.id.sure_btn).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric only records service starts, so the intent for SoftUpdateServer is picked
        // out among them and later replayed into a built service.
        Intent start = shadowOf(app).getAllStartedServices().stream()
                .filter(i -> SoftUpdateServer.class.getName().equals(i.getComponent().getClassName())).findFirst().orElse(null);
        assertNotNull(start);
        byte[] served = Files.readAllBytes(Paths.get("stubs/server/files/evtenix-1.1.0.apk"));
        // This is where the download is expected to land: the apk cache folder, then the app_name
        // string, then .apk.
        File apk = new File(Constants.CACHEURL_CONFIG.SOFTVISION_CACHE_PATH + app.getString(R.string.app_name) + ".apk");
        // the install step drops the file soon after the download ends: watch for it from the start
        AtomicReference<byte[]> landed = new AtomicReference<>();
        Thread watch = new Thread(() -> {
            // Polls for at most ten seconds and stops as soon as a full copy has been captured.
            for (long end = System.currentTimeMillis() + 10000; landed.get() == null && System.currentTimeMillis() < end; ) {
                try {
                    // Reading only once the length equals the served length keeps a half-written
                    // file from being captured.
                    if (apk.length() == served.length) {
                        landed.set(Files.readAllBytes(apk.toPath()));
                    }
                } catch (java.io.IOException dropped) {
                    // read as it was dropped: look again
                }
            }
        });
        watch.start();
        // startCommand runs onStartCommand with flags 0 and start id 1; the watcher is already
        // running when the download begins.
        Robolectric.buildService(SoftUpdateServer.class, start).create().startCommand(0, 1);
        // join waits for the capture or for the ten-second limit; on timeout, landed stays null
        // and the array comparison fails.
        watch.join();
        assertArrayEquals(served, landed.get());

        // the file is not signed as this app: it is not installed but dropped
        idleUntil(() -> !apk.exists());
        assertFalse(apk.exists());
        assertEquals("软件更新失败", ShadowToast.getTextOfLatestToast());
    }
}
