/*
 * Part of the stand-in backend (see BackendServer): the kindergarten modules — leave requests
 * (a parent posts one for the current child, the class teacher lists, replies to and unlocks it).
 * Everything posted is kept in the server's tables and listed back.
 */
package com.garrelor.evtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static com.garrelor.evtenix.stub.BackendServer.str;

class KindHandlers {

    static void register(final BackendServer s) {
        // 505007 a parent asks leave for the child named in msgHead
        s.on("mobile/leave.do?save", r -> {
            JsonObject student = s.find("students", "studentcode", r.head("studentcode"));
            if (student == null) {
                throw new BackendServer.Failure("LV0001", "请先选择孩子");
            }
            JsonObject l = new JsonObject();
            l.addProperty("leavecode", Integer.parseInt(s.newId()));
            for (String k : new String[]{"studentcode", "studentname", "classcode", "age", "studentpic"}) {
                l.addProperty(k, str(student, k));
            }
            for (String k : new String[]{"startleave", "endleave", "content1", "reason"}) {
                l.addProperty(k, r.str(k));
            }
            l.addProperty("leaveday", days(r.str("startleave"), r.str("endleave")));
            l.addProperty("applytime", time(s));
            l.addProperty("status", "0");
            l.addProperty("lockman", 0);
            s.table("leaves").add(l);
            return new JsonArray();
        });
        // 505110 leave list: a parent sees the child's, a teacher the class's, the heads the school's;
        // status "0" asks the pending ones, "1" the handled ones; studentname narrows by name
        s.on("mobile/leave.do?list", r -> {
            String type = r.head("usertypecode");
            String status = r.str("status");
            String name = r.str("studentname");
            JsonArray out = new JsonArray();
            for (int i = s.table("leaves").size() - 1; i >= 0; i--) {
                JsonObject l = s.table("leaves").get(i).getAsJsonObject();
                boolean mine = "2001".equals(type) ? same(str(l, "studentcode"), r.head("studentcode"))
                        : "3001".equals(type) ? same(str(l, "classcode"), r.head("classcode")) : true;
                boolean pending = "0".equals(str(l, "status")) || "6".equals(str(l, "status"));
                if (mine && (status == null || pending == "0".equals(status))
                        && ("2001".equals(type) || name == null || name.isEmpty() || str(l, "studentname").contains(name))) {
                    out.add(l);
                }
            }
            return r.page(out);
        });
        // 505103 one leave
        s.on("mobile/leave.do?detail", r -> {
            JsonArray out = new JsonArray();
            JsonObject l = s.find("leaves", "leavecode", r.str("leavecode"));
            if (l != null) {
                out.add(l);
            }
            return out;
        });
        // the teacher agrees ("1") or refuses ("2") with a word
        s.on("mobile/leave.do?reply", r -> {
            JsonObject l = leave(s, r);
            l.addProperty("status", r.str("status"));
            l.addProperty("content2", r.str("content2"));
            l.addProperty("teachcode", r.head("teachcode"));
            l.addProperty("teachname", r.head("teachname"));
            l.addProperty("replytime", time(s));
            return new JsonArray();
        });
        // 505019 the teacher lets go of a leave locked while looking at it
        s.on("mobile/leave.do?unlock", r -> {
            JsonObject l = leave(s, r);
            if ("6".equals(str(l, "status"))) {
                l.addProperty("status", "0");
            }
            l.addProperty("lockman", 0);
            return new JsonArray();
        });
    }

    private static JsonObject leave(BackendServer s, BackendServer.Request r) {
        JsonObject l = s.find("leaves", "leavecode", r.str("leavecode"));
        if (l == null) {
            throw new BackendServer.Failure("LV0002", "假条不存在");
        }
        return l;
    }

    /** Days from start to end, both counted ("yyyy-MM-dd..."). */
    private static int days(String start, String end) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Date a = f.parse(start);
            Date b = f.parse(end);
            return (int) TimeUnit.MILLISECONDS.toDays(b.getTime() - a.getTime()) + 1;
        } catch (Exception e) {
            throw new BackendServer.Failure("LV0003", "请假时间不正确");
        }
    }

    static String time(BackendServer s) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(s.now()));
    }

    static boolean same(String a, String b) {
        return a != null && a.equals(b);
    }
}
