/*
 * Part of the stand-in backend (see BackendServer): the evaluation tab's theory, stories, gifts, director news and charts.
 * Content tables come from stubs/server/evaluation-tab-seed.json; what the app posts is kept.
 */
package com.garrelor.evtenix.stub;

import java.io.File;

class EvaluationTabHandlers {

    static void register(final BackendServer s) {
        HomeHandlers.loadSeed(s, new File(System.getProperty("backend.evaluationTabSeed", "stubs/server/evaluation-tab-seed.json")));
    }
}
