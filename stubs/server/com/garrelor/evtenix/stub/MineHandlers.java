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
        // 522101 the group director opens one school: its rate, a row per class and its principals
        s.on("mobile/regrate.do?522101", r -> {
            JsonObject school = s.find("schools", "schoolcode", r.str("schoolcode"));
            if (school == null || !"3003".equals(str(r.user(), "usertypecode"))) {
                throw new BackendServer.Failure("9999", "无权查看注册率");
            }
            JsonObject out = rate(s, school, "schoolcode", "schoolname", "0");
            JsonArray detail = new JsonArray();
            for (JsonElement c : s.select("classes", "schoolcode", str(school, "schoolcode"))) {
                detail.add(rate(s, c.getAsJsonObject(), "classcode", "classname", "1"));
            }
            out.add("detail", detail);
            JsonArray leaders = new JsonArray();
            for (JsonElement u : s.select("users", "schoolcode", str(school, "schoolcode"))) {
                if ("3002".equals(str(u.getAsJsonObject(), "usertypecode"))) {
                    JsonObject l = new JsonObject();
                    l.addProperty("teachname", str(u.getAsJsonObject(), "username"));
                    leaders.add(l);
                }
            }
            out.add("leaderinfos", leaders);
            JsonArray a = new JsonArray();
            a.add(out);
            return a;
        });
        // 522102 one class: its rate, its teachers, its children without and with a registered parent
        s.on("mobile/regrate.do?522102", r -> {
            JsonObject cls = s.find("classes", "classcode", r.str("classcode"));
            if (cls == null) {
                throw new BackendServer.Failure("9999", "班级不存在");
            }
            JsonObject out = rate(s, cls, "classcode", "classname", "0");
            JsonArray teachers = new JsonArray();
            for (JsonElement e : s.select("users", "schoolcode", str(cls, "schoolcode"))) {
                JsonObject u = e.getAsJsonObject();
                if ("3001".equals(str(u, "usertypecode")) && u.has("classcodes")
                        && u.getAsJsonArray("classcodes").contains(cls.get("classcode"))) {
                    JsonObject t = new JsonObject();
                    t.addProperty("teachcode", BackendServer.parse(str(u, "rolecode"), 0));
                    t.addProperty("teachname", str(u, "username"));
                    t.addProperty("picname", str(u, "picname"));
                    t.addProperty("classcode", BackendServer.parse(str(cls, "classcode"), 0));
                    teachers.add(t);
                }
            }
            JsonArray unregistered = new JsonArray();
            JsonArray registered = new JsonArray();
            for (JsonElement e : s.select("students", "classcode", str(cls, "classcode"))) {
                JsonObject st = e.getAsJsonObject();
                JsonArray links = s.select("family", "studentcode", str(st, "studentcode"));
                StringBuilder info = new StringBuilder();
                for (JsonElement l : links) {
                    info.append(info.length() == 0 ? "" : "、")
                            .append(str(s.find("childrelations", "childrelt", str(l.getAsJsonObject(), "childrelt")), "childreltname"));
                }
                JsonObject row = new JsonObject();
                row.addProperty("studentcode", BackendServer.parse(str(st, "studentcode"), 0));
                row.addProperty("studentname", str(st, "studentname"));
                row.addProperty("picname", str(st, "picname"));
                row.addProperty("info", links.size() == 0 ? "未注册" : info.toString());
                if (links.size() == 0) {
                    unregistered.add(row);
                } else {
                    row.addProperty("parentnum", links.size());
                    registered.add(row);
                }
            }
            out.add("teacherinfo", teachers);
            out.add("unregisteredinfo", unregistered);
            out.add("registeredinfo", registered);
            JsonArray a = new JsonArray();
            a.add(out);
            return a;
        });
        // 522104 a head reminds a class teacher to get the class's parents registered: a message to her
        s.on("mobile/regrate.do?522104", r -> {
            JsonObject cls = s.find("classes", "classcode", r.str("classcode"));
            JsonObject teacher = null;
            for (JsonElement e : s.select("users", "rolecode", r.str("teachcode"))) {
                JsonObject u = e.getAsJsonObject();
                if (cls != null && "3001".equals(str(u, "usertypecode")) && u.has("classcodes")
                        && u.getAsJsonArray("classcodes").contains(cls.get("classcode"))) {
                    teacher = u;
                }
            }
            if (teacher == null || cls == null) {
                throw new BackendServer.Failure("9999", "老师不存在");
            }
            JsonObject m = new JsonObject();
            m.addProperty("msgid", s.newId());
            m.addProperty("userid", str(teacher, "userid"));
            m.addProperty("modulecode", "22");
            m.addProperty("fromuserid", r.head("userid"));
            m.addProperty("dataid", str(cls, "classcode"));
            m.addProperty("depict", "请提醒" + str(cls, "classname") + "的家长注册");
            m.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(s.now())));
            m.addProperty("read", "0");
            s.table("usermsgs").add(m);
            return new JsonArray();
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
