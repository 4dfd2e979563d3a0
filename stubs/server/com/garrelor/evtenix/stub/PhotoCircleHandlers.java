/*
 * Part of the stand-in backend (see BackendServer): the photo library, circle pages and the college's article page.
 * Content tables come from stubs/server/photo-circle-seed.json; what the app posts is kept.
 */
package com.garrelor.evtenix.stub;

import java.io.File;

class PhotoCircleHandlers {

    static void register(final BackendServer s) {
        HomeHandlers.loadSeed(s, new File(System.getProperty("backend.photoCircleSeed", "stubs/server/photo-circle-seed.json")));
    }
}
