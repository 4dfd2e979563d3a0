/*
 * Part of the stand-in backend (see BackendServer): courses, the companion feed, observation collection and reports.
 * Content tables come from stubs/server/course-report-seed.json; what the app posts is kept.
 */
package com.garrelor.evtenix.stub;

import java.io.File;

class CourseReportHandlers {

    static void register(final BackendServer s) {
        HomeHandlers.loadSeed(s, new File(System.getProperty("backend.courseReportSeed", "stubs/server/course-report-seed.json")));
    }
}
