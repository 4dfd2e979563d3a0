/*
 * Part of the stand-in backend (see BackendServer): registration rates. A child counts as
 * registered once a family member's account follows it (a "family" link); parentnum is the number
 * of such links, bfb the registered share of the class in percent.
 */
package com.garrelor.evtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.garrelor.evtenix.stub.BackendServer.str;

class FzpgHandlers {

    static void register(final BackendServer s) {
        // 522103 one class's registration detail: summary, registered and unregistered children
        s.on("mobile/regrate.do?522103", r -> {
            String classcode = r.str("classcode");
            JsonArray registered = new JsonArray();
            JsonArray unregistered = new JsonArray();
            int parents = 0;
            for (JsonElement e : s.select("students", "classcode", classcode)) {
                JsonObject st = e.getAsJsonObject();
                int links = s.select("family", "studentcode", str(st, "studentcode")).size();
                JsonObject row = new JsonObject();
                row.addProperty("studentcode", str(st, "studentcode"));
                row.addProperty("studentname", str(st, "studentname"));
                row.addProperty("picname", str(st, "picname"));
                if (links > 0) {
                    row.addProperty("parentnum", links);
                    registered.add(row);
                    parents += links;
                } else {
                    unregistered.add(row);
                }
            }
            int total = registered.size() + unregistered.size();
            JsonObject detail = new JsonObject();
            detail.addProperty("totalstunum", String.valueOf(total));
            detail.addProperty("studentnum", String.valueOf(registered.size()));
            detail.addProperty("parentinfonum", String.valueOf(parents));
            detail.addProperty("bfb", String.valueOf(total == 0 ? 0 : registered.size() * 100 / total));
            detail.add("registeredinfo", registered);
            detail.add("unregisteredinfo", unregistered);
            JsonArray out = new JsonArray();
            out.add(detail);
            return out;
        });
    }
}
