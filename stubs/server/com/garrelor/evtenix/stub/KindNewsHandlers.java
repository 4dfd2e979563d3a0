/*
 * Part of the stand-in backend (see BackendServer): the kindergarten's news, school page, recipes and weekly plans.
 * Content tables come from stubs/server/kind-news-seed.json; what the app posts is kept.
 */
package com.garrelor.evtenix.stub;

import java.io.File;

class KindNewsHandlers {

    static void register(final BackendServer s) {
        HomeHandlers.loadSeed(s, new File(System.getProperty("backend.kindNewsSeed", "stubs/server/kind-news-seed.json")));
    }
}
