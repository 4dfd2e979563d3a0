/*
 * Part of the stand-in backend (see BackendServer): the growth footprint. A child's footprint of one
 * school year and term lives in the "footprints" table (studentcode, year, semestercon, atid,
 * details: the pages with their background, pictures and text boxes).
 */
package com.garrelor.evtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.garrelor.evtenix.stub.BackendServer.str;

class MediaHandlers {

    static void register(final BackendServer s) {
        // 514034 the footprint pages of a child for a year and term
        s.on("mobile/zjmanagerv3.do?514034", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.select("footprints", "studentcode", r.str("studentcode"))) {
                JsonObject f = e.getAsJsonObject();
                if (r.str("year").equals(str(f, "year")) && r.str("semestercon").equals(str(f, "semestercon"))) {
                    out.add(f);
                }
            }
            return out;
        });
    }
}
