/*
 * Part of the stand-in backend (see BackendServer): attendance, live video and the call / notify dialogs.
 * Content tables come from stubs/server/attendance-live-seed.json; what the app posts is kept.
 */
package com.garrelor.evtenix.stub;

import java.io.File;

class AttendanceLiveHandlers {

    static void register(final BackendServer s) {
        HomeHandlers.loadSeed(s, new File(System.getProperty("backend.attendanceLiveSeed", "stubs/server/attendance-live-seed.json")));
    }
}
