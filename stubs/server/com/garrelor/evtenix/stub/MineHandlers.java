/*
 * Part of the stand-in backend (see BackendServer): the personal centre's screens — prizes won in
 * campaigns, the current child's invitation code and the family members following the child. Prizes live
 * in the "prizes" table (userid, prizename, activityname, infotime, picname); an invitation code is
 * made on first ask and kept in "invitations"; followers come from the "family" links.
 */
package com.garrelor.evtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.garrelor.evtenix.stub.BackendServer.str;

class MineHandlers {

    static void register(final BackendServer s) {
        // 721101 the signed-in user's prizes, newest first, a page at a time
        s.on("mobile/active.do?721101", r -> {
            JsonArray rows = s.select("prizes", "userid", r.head("userid"));
            JsonArray newest = new JsonArray();
            for (int i = rows.size() - 1; i >= 0; i--) {
                newest.add(rows.get(i));
            }
            return r.page(newest);
        });
        // 517004 the invitation code of the current child (made once, then kept)
        s.on("mobile/active.do?517004", r -> {
            String student = child(s, r);
            if (s.find("students", "studentcode", student) == null) {
                throw new BackendServer.Failure("9999", "没有这个孩子");
            }
            JsonObject inv = s.find("invitations", "studentcode", student);
            if (inv == null) {
                inv = new JsonObject();
                inv.addProperty("studentcode", student);
                String code = "YQ" + s.newId();
                inv.addProperty("invitationcode", code);
                inv.addProperty("msgtext", "用邀请码" + code + "关注" + str(s.find("students", "studentcode", student), "studentname"));
                s.table("invitations").add(inv);
            }
            JsonArray out = new JsonArray();
            out.add(inv);
            return out;
        });
        // 517005 the family members following the current child (isflag "0": following)
        s.on("mobile/active.do?517005", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.select("family", "studentcode", child(s, r))) {
                JsonObject link = e.getAsJsonObject();
                JsonObject u = s.user(str(link, "userid"));
                JsonObject rel = s.find("childrelations", "childrelt", str(link, "childrelt"));
                JsonObject f = new JsonObject();
                f.addProperty("childrelt", str(link, "childrelt"));
                f.addProperty("childreltname", str(rel, "childreltname"));
                f.addProperty("parentcode", str(link, "userid"));
                f.addProperty("parentname", str(u, "username"));
                f.addProperty("isflag", "0");
                out.add(f);
            }
            return out;
        });
    }

    /** The child asked about: msgHead's studentcode, else the user's first linked child. */
    private static String child(BackendServer s, BackendServer.Request r) {
        if (r.head("studentcode") != null) {
            return r.head("studentcode");
        }
        return str(s.find("family", "userid", r.head("userid")), "studentcode");
    }
}
