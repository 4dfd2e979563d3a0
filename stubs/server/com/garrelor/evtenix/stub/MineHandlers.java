/*
 * Part of the stand-in backend (see BackendServer): the personal centre's screens — prizes won in
 * campaigns, the current child's invitation code and the family members following the child. Prizes live
 * in the "prizes" table (userid, prizename, activityname, infotime, picname); an invitation code is
 * made on first ask and kept in "invitations"; followers come from the "family" links. Registration
 * rates are counted from the students and their family links: a child counts as registered once a
 * parent account is linked to it. The wallet, fees and orders are WalletOrderHandlers'.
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
        // 601003 (uptSign) the signed-in user's own profile: name, nickname, signature, picture
        s.on("mobile/userreg.do?uptSign", r -> {
            JsonObject u = r.user();
            if (u == null) {
                throw new BackendServer.Failure("9999", "用户不存在");
            }
            for (String key : new String[]{"username", "nickname", "signname", "picname"}) {
                if (r.str(key) != null) {
                    u.addProperty(key, r.str(key));
                }
            }
            if (r.str("nickname") != null) {
                u.addProperty("nicknamereal", r.str("nickname"));
            }
            return new JsonArray();
        });
        // updateTel: the signed-in user moves to a new, unused mobile confirmed by its code
        s.on("mobile/userreg.do?updateTel", r -> {
            String mobile = r.str("mobile");
            if (s.userByMobile(mobile) != null) {
                throw new BackendServer.Failure("US0200", "该手机号已注册");
            }
            s.checkCode(mobile, r.str("identkind"), r.str("identcode"));
            r.user().addProperty("mobile", mobile);
            return new JsonArray();
        });
        // 522100 registration rates of what the signed-in staff member oversees
        s.on("mobile/regrate.do?522100", r -> {
            JsonArray out = new JsonArray();
            out.add(overview(s, r.user()));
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

    /**
     * 522100 registration overview for the signed-in staff member: a teacher gets a header row
     * per own class, a principal the school with a row per class, a group director the group
     * with a row per school.
     */
    private static JsonObject overview(BackendServer s, JsonObject user) {
        JsonArray header = new JsonArray();
        JsonArray detail = new JsonArray();
        String type = str(user, "usertypecode");
        String school = str(user, "schoolcode");
        if ("3001".equals(type)) {
            for (JsonElement c : user.getAsJsonArray("classcodes")) {
                header.add(rate(s, s.find("classes", "classcode", c.getAsString()), "classcode", "classname", "0"));
            }
        } else if ("3002".equals(type)) {
            header.add(rate(s, s.find("schools", "schoolcode", school), "schoolcode", "schoolname", "0"));
            for (JsonElement c : s.select("classes", "schoolcode", school)) {
                detail.add(rate(s, c.getAsJsonObject(), "classcode", "classname", "1"));
            }
        } else if ("3003".equals(type)) {
            JsonObject group = new JsonObject();
            group.addProperty("schoolname", "集团");
            header.add(rate(s, group, null, "schoolname", "0"));
            for (JsonElement sc : s.table("schools")) {
                JsonObject school1 = sc.getAsJsonObject();
                detail.add(rate(s, school1, "schoolcode", "schoolname",
                        str(school1, "schoolcode").equals(school) ? "0" : "1"));
            }
        } else {
            throw new BackendServer.Failure("9999", "无权查看注册率");
        }
        JsonObject out = new JsonObject();
        out.add("cartogram", header);
        out.add("detail", detail);
        return out;
    }

    /** One row: children, registered children and parents under a class, a school or (codeKey null) all. */
    private static JsonObject rate(BackendServer s, JsonObject unit, String codeKey, String nameKey, String mark) {
        String code = codeKey == null ? null : str(unit, codeKey);
        int total = 0;
        int registered = 0;
        java.util.Set<String> parents = new java.util.HashSet<>();
        for (JsonElement e : s.table("students")) {
            JsonObject st = e.getAsJsonObject();
            JsonObject cls = s.find("classes", "classcode", str(st, "classcode"));
            boolean in = code == null
                    || ("classcode".equals(codeKey) && code.equals(str(st, "classcode")))
                    || ("schoolcode".equals(codeKey) && cls != null && code.equals(str(cls, "schoolcode")));
            if (!in) {
                continue;
            }
            total++;
            JsonArray links = s.select("family", "studentcode", str(st, "studentcode"));
            if (links.size() > 0) {
                registered++;
            }
            for (JsonElement l : links) {
                parents.add(str(l.getAsJsonObject(), "userid"));
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("name", str(unit, nameKey));
        row.addProperty("bfb", total == 0 ? "0" : String.valueOf(Math.round(registered * 1000f / total) / 10f));
        row.addProperty("totalstunum", String.valueOf(total));
        row.addProperty("studentnum", String.valueOf(registered));
        row.addProperty("parentinfonum", String.valueOf(parents.size()));
        row.addProperty("mark", mark);
        row.addProperty("classcode", "classcode".equals(codeKey) ? code : null);
        row.addProperty("schoolcode", "schoolcode".equals(codeKey) ? code : str(unit, "schoolcode"));
        row.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(s.now())));
        return row;
    }

    /** The child asked about: msgHead's studentcode, else the user's first linked child. */
    private static String child(BackendServer s, BackendServer.Request r) {
        if (r.head("studentcode") != null) {
            return r.head("studentcode");
        }
        return str(s.find("family", "userid", r.head("userid")), "studentcode");
    }
}
