/*
 * Part of the stand-in backend (see BackendServer): the personal centre, messages and the principal's mailbox.
 * Content tables come from stubs/server/personal-seed.json; what the app posts is kept.
 */
package com.garrelor.evtenix.stub;

import java.io.File;

class PersonalHandlers {

    static void register(final BackendServer s) {
        HomeHandlers.loadSeed(s, new File(System.getProperty("backend.personalSeed", "stubs/server/personal-seed.json")));
    }
}
