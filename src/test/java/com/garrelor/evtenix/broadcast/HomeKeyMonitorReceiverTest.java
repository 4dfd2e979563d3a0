/*
 * Sends the system's close-dialogs broadcast with two different reasons and checks which one
 * starts PostDataServer.
 */
package com.garrelor.evtenix.broadcast;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import evtenix.analysis.server.PostDataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeKeyMonitorReceiverTest {

    /** Leaving the app with the Home key sends the recorded uses (starts the upload); the system closing its dialogs for another reason does not. */
    @Test
    public void homeKeyStartsTheUsageUpload() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the record of earlier service starts, so the checks see only what these
        // broadcasts start.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        // Robolectric delivers the broadcast on the main looper, so the looper is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the homekey reason is expected to start the upload service.
        assertEquals(PostDataServer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
