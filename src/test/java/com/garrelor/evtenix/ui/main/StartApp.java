package com.garrelor.evtenix.ui.main;

import android.app.Activity;
import android.content.Intent;

import com.garrelor.evtenix.stub.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -o -q test -Dtest=StartApp; its name keeps it out of the plain test run):
 * starts the backend stand-in and the app from its launcher, follows the screens it opens by itself and
 * prints the one it lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        BackendServer server = new BackendServer().start(BackendServer.PORT);
        try {
            Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent intent;
            while ((intent = shadowOf(screen).getNextStartedActivity()) != null) {
                Class<? extends Activity> next = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                screen = Robolectric.buildActivity(next, intent).setup().get();
            }
            System.out.println("Landed on: " + screen.getClass().getName());
        } finally {
            server.stop();
        }
    }
}
