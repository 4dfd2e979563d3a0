/*
 * Part of the stand-in backend (see BackendServer): the growth footprint. A child's footprint of one
 * school year and term lives in the "footprints" table (studentcode, year, semestercon, atid,
 * details: the pages with their background, pictures and text boxes). It is the child's anecdote
 * book of that term too: the evaluation tab lists the terms and counts the pages from it (FzpgHandlers'
 * 514139, EvaluationTabHandlers), and its atid names the book for likes, comments and gifts.
 */
package com.garrelor.evtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

import static com.garrelor.evtenix.stub.BackendServer.str;

class MediaHandlers {

    static void register(final BackendServer s) {
        // 514034 the footprint pages of a child for a year and term
        s.on("mobile/zjmanagerv3.do?514034", r -> {
            JsonObject book = book(s, r.str("studentcode"), r.str("year"), r.str("semestercon"));
            return book == null ? new JsonArray() : HomeHandlers.one(book);
        });
    }

    /** The child's footprint of a school year and term, or null. */
    static JsonObject book(BackendServer s, String studentcode, String year, String semester) {
        for (JsonElement e : s.select("footprints", "studentcode", studentcode)) {
            JsonObject f = e.getAsJsonObject();
            if (HomeHandlers.same(year, str(f, "year")) && HomeHandlers.same(semester, str(f, "semestercon"))) {
                return f;
            }
        }
        return null;
    }

    /** What a gift on a footprint may name as its cid: the footprint (atid) or one of its pages (id). */
    static Set<String> ids(JsonObject book) {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(str(book, "atid"));
        for (JsonElement d : book.getAsJsonArray("details")) {
            ids.add(str(d.getAsJsonObject(), "id"));
        }
        return ids;
    }
}
