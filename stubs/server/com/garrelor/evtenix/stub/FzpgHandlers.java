/*
 * Part of the stand-in backend (see BackendServer): registration rates. A child counts as
 * registered once a family member's account follows it (a "family" link); parentnum is the number
 * of such links, bfb the registered share in percent, for a class or a whole school.
 */
package com.garrelor.evtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.garrelor.evtenix.stub.BackendServer.str;

class FzpgHandlers {

    static void register(final BackendServer s) {
        // 522100 the overview for the signed-in school user: the school's row, then one per class
        s.on("mobile/regrate.do?522100", r -> {
            String schoolcode = str(r.user(), "schoolcode");
            JsonObject school = s.find("schools", "schoolcode", schoolcode);
            JsonArray cartogram = new JsonArray();
            JsonArray detail = new JsonArray();
            int[] all = new int[3];
            for (JsonElement e : s.select("classes", "schoolcode", schoolcode)) {
                JsonObject c = e.getAsJsonObject();
                int[] n = count(s, str(c, "classcode"), null, null);
                for (int i = 0; i < 3; i++) {
                    all[i] += n[i];
                }
                JsonObject row = rate(n);
                row.addProperty("name", str(c, "classname"));
                row.addProperty("classcode", str(c, "classcode"));
                row.addProperty("schoolcode", schoolcode);
                detail.add(row);
            }
            JsonObject head = rate(all);
            head.addProperty("name", str(school, "schoolname"));
            head.addProperty("schoolcode", schoolcode);
            cartogram.add(head);
            JsonObject out = new JsonObject();
            out.add("cartogram", cartogram);
            out.add("detail", detail);
            JsonArray list = new JsonArray();
            list.add(out);
            return list;
        });
        // 522103 one class's registration detail: summary, registered and unregistered children
        s.on("mobile/regrate.do?522103", r -> {
            JsonArray registered = new JsonArray();
            JsonArray unregistered = new JsonArray();
            JsonObject detail = rate(count(s, r.str("classcode"), registered, unregistered));
            detail.add("registeredinfo", registered);
            detail.add("unregisteredinfo", unregistered);
            JsonArray out = new JsonArray();
            out.add(detail);
            return out;
        });
    }

    /** Children, registered children and family links of a class; fills the two name lists if given. */
    private static int[] count(BackendServer s, String classcode, JsonArray registered, JsonArray unregistered) {
        int[] n = new int[3];
        for (JsonElement e : s.select("students", "classcode", classcode)) {
            JsonObject st = e.getAsJsonObject();
            int links = s.select("family", "studentcode", str(st, "studentcode")).size();
            JsonObject row = new JsonObject();
            row.addProperty("studentcode", str(st, "studentcode"));
            row.addProperty("studentname", str(st, "studentname"));
            row.addProperty("picname", str(st, "picname"));
            n[0]++;
            if (links > 0) {
                n[1]++;
                n[2] += links;
                row.addProperty("parentnum", links);
                if (registered != null) {
                    registered.add(row);
                }
            } else if (unregistered != null) {
                unregistered.add(row);
            }
        }
        return n;
    }

    private static JsonObject rate(int[] n) {
        JsonObject row = new JsonObject();
        row.addProperty("totalstunum", String.valueOf(n[0]));
        row.addProperty("studentnum", String.valueOf(n[1]));
        row.addProperty("parentinfonum", String.valueOf(n[2]));
        row.addProperty("bfb", String.valueOf(n[0] == 0 ? 0 : n[1] * 100 / n[0]));
        return row;
    }
}
