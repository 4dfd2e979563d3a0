/*
 * Part of the stand-in backend (see BackendServer): what the home screen's extras send — a view of a
 * campaign page (kept in "actionviews"), the sign-out (ends the user's session) and the analytics
 * library's log records (kept in "applogs"; its log host is reached only where a test routes it here).
 * Its seed rows (stubs/server/home-extras-seed.json, e.g. an account on its first login) are added to
 * the tables.
 */
package com.garrelor.evtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;

class HomeExtrasHandlers {

    static void register(final BackendServer s) {
        HomeHandlers.addSeed(s, new File(System.getProperty("backend.homeExtrasSeed", "stubs/server/home-extras-seed.json")));

        // 721002 a campaign page was viewed
        s.on("mobile/active.do?721002", r -> {
            JsonObject view = r.item().deepCopy();
            view.addProperty("userid", r.head("userid"));
            view.addProperty("time", s.now());
            s.table("actionviews").add(view);
            return new JsonArray();
        });
        // 701001 the analytics library's log post (PostDataServer): each record of deal (pagecode, begtime,
        // endtime, userid, usertypecode, rolecode, dataid) is kept in "applogs" with the app's version
        s.onOpen("logs.do?701001", r -> {
            if (r.deal.isJsonArray()) {
                for (JsonElement e : r.deal.getAsJsonArray()) {
                    JsonObject record = e.getAsJsonObject().deepCopy();
                    record.addProperty("ver", BackendServer.str(r.head, "ver"));
                    record.addProperty("time", s.now());
                    s.table("applogs").add(record);
                }
            }
            return new JsonArray();
        });
        // 601024 sign-out: the session's token is no longer valid
        s.on("mobile/userreg.do?601024", r -> {
            JsonObject u = r.user();
            if (u != null) {
                u.remove("token");
            }
            return new JsonArray();
        });
    }
}
