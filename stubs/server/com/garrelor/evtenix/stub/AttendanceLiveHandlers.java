/*
 * Part of the stand-in backend (see BackendServer): attendance, live video and the call / notify dialogs.
 * Attendance reads the card reader's in/out records KindHandlers keeps (table "inouts": studentcode of
 * a child or userid of a member of staff, date, type 1 in / 2 out, schtime, iopic, datasource 0 card /
 * 1 make-up): a class's or the school's teachers' day, a teacher's month, the make-up list and the
 * make-ups a teacher posts, and the group's attendance rates per school by day, week, month or term
 * (the term as KindHandlers' weekly plan has it: table "terms", else from the first Monday of
 * September / March, 20 weeks). A member of staff is named by her rolecode within the asker's school.
 * Live video lists the class cameras of VideoCommunityHandlers' table "cameras" (a camera without a
 * class is the school's public one) with the class's share of parents who paid ("liveorders": only a
 * test's own call adds one), and keeps the heartbeat of who watches ("livewatches"). The call list
 * gives the phones of a class's teachers, a school's staff or principal, a child's family or one
 * teacher, else the platform's service line (table "hotlines"). Seed rows come from
 * stubs/server/attendance-live-seed.json; make-ups and heartbeats are kept.
 */
package com.garrelor.evtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.garrelor.evtenix.stub.BackendServer.str;
import static com.garrelor.evtenix.stub.KindHandlers.same;
import static com.garrelor.evtenix.stub.HomeHandlers.day;
import static com.garrelor.evtenix.stub.HomeHandlers.one;

class AttendanceLiveHandlers {
    private static final int DAY = 1;
    private static final int WEEK = 2;
    private static final int MONTH = 3;
    private static final int TERM = 4;
    /** The term codes the leader's screen names: autumn (term 1) and spring (term 2). */
    private static final String AUTUMN = "666666";
    private static final String SPRING = "888888";

    static void register(final BackendServer s) {
        HomeHandlers.loadSeed(s, new File(System.getProperty("backend.attendanceLiveSeed", "stubs/server/attendance-live-seed.json")));
        registerAttendance(s);
        registerMakeup(s);
        registerLeader(s);
        registerLive(s);
        registerCalls(s);
    }

    static void registerAttendance(final BackendServer s) {
        // 505210 a day of a class's children (classcode) or else of the asker's school's teachers: per
        // person the records' count, the last one's time and whether it was a make-up (issign 0);
        // usernum people with a record, nonum people without
        s.on("mobile/inout.do?505210_310", r -> {
            String date = empty(r.str("atddate")) ? day(s) : r.str("atddate");
            JsonArray rows = new JsonArray();
            int signed = 0;
            for (JsonObject p : people(s, r)) {
                List<JsonObject> recs = KindHandlers.records(s, str(p, "field"), str(p, "key"), date);
                JsonObject last = recs.isEmpty() ? null : recs.get(recs.size() - 1);
                JsonObject row = new JsonObject();
                row.addProperty("username", str(p, "name"));
                row.addProperty("picname", str(p, "pic"));
                row.addProperty("rolecode", str(p, "code"));
                row.addProperty("num", recs.size());
                row.addProperty("time", last == null ? "" : str(last, "schtime"));
                row.addProperty("issign", last != null && "1".equals(str(last, "datasource")) ? 0 : 1);
                rows.add(row);
                signed += recs.isEmpty() ? 0 : 1;
            }
            JsonObject out = new JsonObject();
            out.addProperty("usernum", signed);
            out.addProperty("nonum", rows.size() - signed);
            out.add("dataEnity", r.page(rows));
            return one(out);
        });
        // 505211 a teacher's month, as a child's (KindHandlers.month)
        s.on("mobile/inout.do?505211_310", r -> {
            JsonObject t = staff(s, r, r.str("rolecode"));
            if (t == null) {
                throw new BackendServer.Failure("KQ0001", "该老师不存在");
            }
            return KindHandlers.month(s, "userid", str(t, "userid"), r.str("month"));
        });
    }

    /** The class's children when the request names a class, else the teachers of the asker's school. */
    private static List<JsonObject> people(BackendServer s, BackendServer.Request r) {
        List<JsonObject> out = new ArrayList<>();
        if (!empty(r.str("classcode"))) {
            for (JsonElement e : s.select("students", "classcode", r.str("classcode"))) {
                JsonObject st = e.getAsJsonObject();
                out.add(person("studentcode", str(st, "studentcode"), str(st, "studentcode"), str(st, "studentname"), str(st, "picname")));
            }
        } else {
            for (JsonElement e : s.select("users", "schoolcode", school(r))) {
                JsonObject u = e.getAsJsonObject();
                if ("3001".equals(str(u, "usertypecode"))) {
                    out.add(person("userid", str(u, "userid"), str(u, "rolecode"), str(u, "username"), str(u, "picname")));
                }
            }
        }
        return out;
    }

    private static JsonObject person(String field, String key, String code, String name, String pic) {
        JsonObject p = new JsonObject();
        p.addProperty("field", field);
        p.addProperty("key", key);
        p.addProperty("code", code);
        p.addProperty("name", name);
        p.addProperty("pic", pic);
        return p;
    }

    /** The member of staff with that rolecode in the asker's school. */
    private static JsonObject staff(BackendServer s, BackendServer.Request r, String rolecode) {
        for (JsonElement e : s.select("users", "rolecode", rolecode)) {
            if (same(str(e.getAsJsonObject(), "schoolcode"), school(r))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static void registerMakeup(final BackendServer s) {
        // 301014 the class's children for a day and a type (1 in, 2 out), a name narrowing: status "0"
        // with the record's time and datasource (0 card, 1 make-up) or 2 on agreed leave, else "1"
        s.on("mobile/readcard.do?list", r -> {
            String date = empty(r.str("dateday")) ? day(s) : r.str("dateday");
            String name = r.str("studentname");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.select("students", "classcode", r.str("classcode"))) {
                JsonObject st = e.getAsJsonObject();
                if (!empty(name) && !str(st, "studentname").contains(name)) {
                    continue;
                }
                JsonObject rec = null;
                for (JsonObject o : KindHandlers.records(s, "studentcode", str(st, "studentcode"), date)) {
                    rec = same(str(o, "type"), r.str("type")) ? o : rec;
                }
                boolean leave = rec == null && KindHandlers.onLeave(s, str(st, "studentcode"), date);
                JsonObject row = new JsonObject();
                row.addProperty("studentcode", str(st, "studentcode"));
                row.addProperty("studentname", str(st, "studentname"));
                row.addProperty("thumb", str(st, "picname"));
                row.addProperty("status", rec != null || leave ? "0" : "1");
                row.addProperty("datasource", leave ? 2 : rec == null ? 0 : BackendServer.parse(str(rec, "datasource"), 0));
                row.addProperty("intotime", rec == null ? "" : str(rec, "schtime"));
                out.add(row);
            }
            return r.page(out);
        });
        // 505001 the teacher signs the chosen children in (source 1) or out (2) for a day up to today;
        // a child already signed that way that day is refused, and then none is signed
        s.on("mobile/readcard.do?makeup", r -> {
            JsonArray deal = r.deal.isJsonArray() ? r.deal.getAsJsonArray() : new JsonArray();
            if (deal.size() == 0) {
                throw new BackendServer.Failure("KQ0002", "选择补签学生");
            }
            List<JsonObject> made = new ArrayList<>();
            for (JsonElement e : deal) {
                JsonObject m = e.getAsJsonObject();
                JsonObject st = s.find("students", "studentcode", str(m, "studentcode1"));
                String date = str(m, "atddate");
                String type = str(m, "source");
                if (st == null) {
                    throw new BackendServer.Failure("KQ0003", "学生不存在");
                }
                if (empty(date) || date.compareTo(day(s)) > 0 || !("1".equals(type) || "2".equals(type))) {
                    throw new BackendServer.Failure("KQ0004", "补签日期不能大于今天");
                }
                for (JsonObject o : KindHandlers.records(s, "studentcode", str(st, "studentcode"), date)) {
                    if (same(str(o, "type"), type)) {
                        throw new BackendServer.Failure("KQ0005", str(st, "studentname") + "已签到");
                    }
                }
                JsonObject rec = new JsonObject();
                rec.addProperty("studentcode", str(st, "studentcode"));
                rec.addProperty("date", date);
                rec.addProperty("type", Integer.parseInt(type));
                rec.addProperty("schtime", new SimpleDateFormat("HH:mm").format(new Date(s.now())));
                rec.addProperty("iopic", "");
                rec.addProperty("datasource", "1");
                rec.addProperty("rmk", str(m, "rmk"));
                rec.addProperty("makeupby", r.head("userid"));
                made.add(rec);
            }
            made.forEach(s.table("inouts")::add);
            return new JsonArray();
        });
    }

    static void registerLeader(final BackendServer s) {
        // 517020 the periods to choose from for a kind (2 weeks, 3 months, 4 terms), the current first:
        // the current term's weeks and months up to today, the current and the previous term
        s.on("mobile/common/webserver.do?toserver#517020", r -> {
            int flag = BackendServer.parse(r.str("flag"), WEEK);
            String today = day(s);
            JsonObject term = currentTerm(s, today);
            JsonArray out = new JsonArray();
            Calendar c = calendar(str(term, "begdate"));
            if (flag == WEEK) {
                for (int w = 0; w < term.get("totalWeeks").getAsInt() && date(c).compareTo(today) <= 0; w++) {
                    JsonObject week = new JsonObject();
                    week.addProperty("begdate", date(c));
                    c.add(Calendar.DAY_OF_MONTH, 6);
                    week.addProperty("enddate", date(c));
                    c.add(Calendar.DAY_OF_MONTH, 1);
                    out.add(week);
                }
            } else if (flag == MONTH) {
                c.set(Calendar.DAY_OF_MONTH, 1);
                for (; date(c).compareTo(today) <= 0 && date(c).compareTo(str(term, "enddate")) <= 0; c.add(Calendar.MONTH, 1)) {
                    JsonObject month = new JsonObject();
                    month.addProperty("year", String.valueOf(c.get(Calendar.YEAR)));
                    month.addProperty("month", String.valueOf(c.get(Calendar.MONTH) + 1));
                    out.add(month);
                }
            } else if (flag == TERM) {
                boolean autumn = "1".equals(str(term, "term"));
                int year = BackendServer.parse(str(term, "schoolyear"), 0);
                out.add(termRow(term));
                out.add(termRow(term(s, String.valueOf(autumn ? year - 1 : year), autumn ? "2" : "1")));
                return out;
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = out.size() - 1; i >= 0; i--) {
                newestFirst.add(out.get(i));
            }
            return newestFirst;
        });
        // 517021 per school (a group director: every school; else the own one) its children's and
        // teachers' attendance over the school days of a day (1), a week from date (2), a month (3) or
        // a term (4) up to today: expected, present and absent a day (the day's, else the daily
        // average) and the rates in percent
        s.on("mobile/common/webserver.do?toserver#517021", r -> {
            int flag = BackendServer.parse(r.str("flag"), DAY);
            String from;
            String to;
            if (flag == MONTH) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(BackendServer.parse(r.str("year"), 0), BackendServer.parse(r.str("month"), 1) - 1, 1);
                from = date(c);
                c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                to = date(c);
            } else if (flag == TERM) {
                boolean spring = SPRING.equals(r.str("term"));
                int year = BackendServer.parse(r.str("year"), 0);
                JsonObject term = term(s, String.valueOf(spring ? year - 1 : year), spring ? "2" : "1");
                from = str(term, "begdate");
                to = str(term, "enddate");
            } else {
                from = empty(r.str("date")) ? day(s) : r.str("date");
                Calendar c = calendar(from);
                c.add(Calendar.DAY_OF_MONTH, flag == WEEK ? 6 : 0);
                to = date(c);
            }
            List<String> days = new ArrayList<>();
            for (Calendar c = calendar(from); date(c).compareTo(to) <= 0 && date(c).compareTo(day(s)) <= 0;
                 c.add(Calendar.DAY_OF_MONTH, 1)) {
                if (KindHandlers.schoolDay(s, c)) {
                    days.add(date(c));
                }
            }
            JsonObject asker = r.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("schools")) {
                JsonObject school = e.getAsJsonObject();
                if ("3003".equals(str(asker, "usertypecode")) || same(str(school, "schoolcode"), str(asker, "schoolcode"))) {
                    out.add(rates(s, school, days, from, to));
                }
            }
            return out;
        });
    }

    /** One school's row of 517021 over the school days. */
    private static JsonObject rates(BackendServer s, JsonObject school, List<String> days, String from, String to) {
        List<String> children = new ArrayList<>();
        for (JsonElement c : s.select("classes", "schoolcode", str(school, "schoolcode"))) {
            for (JsonElement st : s.select("students", "classcode", str(c.getAsJsonObject(), "classcode"))) {
                children.add(str(st.getAsJsonObject(), "studentcode"));
            }
        }
        List<String> teachers = new ArrayList<>();
        for (JsonElement e : s.select("users", "schoolcode", str(school, "schoolcode"))) {
            if ("3001".equals(str(e.getAsJsonObject(), "usertypecode"))) {
                teachers.add(str(e.getAsJsonObject(), "userid"));
            }
        }
        int presentChildren = 0;
        int presentTeachers = 0;
        for (String day : days) {
            for (String code : children) {
                presentChildren += KindHandlers.records(s, "studentcode", code, day).isEmpty() ? 0 : 1;
            }
            for (String code : teachers) {
                presentTeachers += KindHandlers.records(s, "userid", code, day).isEmpty() ? 0 : 1;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("schoolcode", BackendServer.parse(str(school, "schoolcode"), 0));
        row.addProperty("schoolname", str(school, "schoolname"));
        fill(row, "s", children.size(), presentChildren, days.size());
        fill(row, "t", teachers.size(), presentTeachers, days.size());
        row.addProperty("begdate", from);
        row.addProperty("enddate", to);
        return row;
    }

    /** Expected, present and absent a day (averaged over the days) and the rate of prefix s or t. */
    private static void fill(JsonObject row, String prefix, int people, int present, int days) {
        int expected = people * days;
        int perDay = days == 0 ? 0 : Math.round((float) present / days);
        row.addProperty(prefix + "arrnum", String.valueOf(days == 0 ? 0 : people));
        row.addProperty(prefix + "realnum", String.valueOf(perDay));
        row.addProperty(prefix + "dutynum", String.valueOf(days == 0 ? 0 : people - perDay));
        row.addProperty(prefix + "attend", expected == 0 ? "0" : String.format(Locale.ROOT, "%.1f", present * 100f / expected));
    }

    /** The latest term begun by today, with its enddate. */
    private static JsonObject currentTerm(BackendServer s, String today) {
        int year = Integer.parseInt(today.substring(0, 4));
        JsonObject best = null;
        for (String[] t : new String[][]{{String.valueOf(year - 1), "1"}, {String.valueOf(year - 1), "2"},
                {String.valueOf(year), "1"}, {String.valueOf(year), "2"}}) {
            JsonObject term = term(s, t[0], t[1]);
            if (str(term, "begdate").compareTo(today) <= 0 && (best == null || str(term, "begdate").compareTo(str(best, "begdate")) > 0)) {
                best = term;
            }
        }
        return best;
    }

    /** A school year's term (1 autumn, 2 spring) from table "terms", else the default one; with its enddate. */
    private static JsonObject term(BackendServer s, String schoolyear, String term) {
        JsonObject out = null;
        for (JsonElement e : s.select("terms", "schoolyear", schoolyear)) {
            out = same(str(e.getAsJsonObject(), "term"), term) ? e.getAsJsonObject().deepCopy() : out;
        }
        if (out == null) {
            int year = Integer.parseInt(schoolyear) + ("1".equals(term) ? 0 : 1);
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, "1".equals(term) ? Calendar.SEPTEMBER : Calendar.MARCH, 1);
            while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            out = new JsonObject();
            out.addProperty("schoolyear", schoolyear);
            out.addProperty("term", term);
            out.addProperty("begdate", date(c));
            out.addProperty("totalWeeks", 20);
        }
        Calendar end = calendar(str(out, "begdate"));
        end.add(Calendar.DAY_OF_MONTH, out.get("totalWeeks").getAsInt() * 7 - 1);
        out.addProperty("enddate", date(end));
        return out;
    }

    private static JsonObject termRow(JsonObject term) {
        JsonObject row = new JsonObject();
        row.addProperty("year", str(term, "begdate").substring(0, 4));
        row.addProperty("term", "1".equals(str(term, "term")) ? AUTUMN : SPRING);
        return row;
    }

    static void registerLive(final BackendServer s) {
        // 525104 per class (a child's, else the teacher's own, else the school's) its cameras (pubflag
        // 1) and the school's public ones (pubflag 0), its children, the parents who paid for live
        // viewing (usernum), the children with one (childnum) and usernum's share of the children
        s.on("mobile/school/videomonitor2.do?525104_210", r -> {
            JsonObject u = r.user();
            List<JsonObject> classes = new ArrayList<>();
            JsonObject child = s.find("students", "studentcode", r.str("studentcode"));
            if (child != null) {
                classes.add(s.find("classes", "classcode", str(child, "classcode")));
            } else if ("3001".equals(str(u, "usertypecode"))) {
                for (JsonElement c : u.getAsJsonArray("classcodes")) {
                    classes.add(s.find("classes", "classcode", c.getAsString()));
                }
            } else {
                for (JsonElement c : s.select("classes", "schoolcode", empty(r.str("schoolcode")) ? school(r) : r.str("schoolcode"))) {
                    classes.add(c.getAsJsonObject());
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject c : classes) {
                JsonArray cameras = new JsonArray();
                for (JsonElement e : s.table("cameras")) {
                    JsonObject cam = e.getAsJsonObject();
                    boolean own = same(str(cam, "classcode"), str(c, "classcode"));
                    if (own || str(cam, "classcode") == null && same(str(cam, "schoolcode"), str(c, "schoolcode"))) {
                        JsonObject o = cam.deepCopy();
                        o.remove("vaccount");
                        o.remove("vpass");
                        o.addProperty("pubflag", own ? "1" : "0");
                        cameras.add(o);
                    }
                }
                JsonArray students = s.select("students", "classcode", str(c, "classcode"));
                List<String> payers = new ArrayList<>();
                int children = 0;
                for (JsonElement st : students) {
                    List<String> paid = payers(s, str(st.getAsJsonObject(), "studentcode"));
                    children += paid.isEmpty() ? 0 : 1;
                    paid.stream().filter(p -> !payers.contains(p)).forEach(payers::add);
                }
                JsonObject row = new JsonObject();
                row.addProperty("classcode", str(c, "classcode"));
                row.addProperty("classname", str(c, "classname"));
                row.addProperty("classstunum", students.size());
                row.addProperty("childnum", String.valueOf(children));
                row.addProperty("usernum", payers.size());
                row.addProperty("paytatio", students.size() == 0 ? "0"
                        : String.format(Locale.ROOT, "%.1f", payers.size() * 100f / students.size()));
                row.add("videolist", cameras);
                out.add(row);
            }
            return out;
        });
        // 525105 a class's (msgHead classcode) children without and with a parent who paid for live
        // viewing; an unpaid child carries the reminder to send its family (msg by SMS, qq to share)
        s.on("mobile/school/videomonitor2.do?525105_210", r -> {
            JsonObject cls = s.find("classes", "classcode", r.head("classcode"));
            if (cls == null) {
                throw new BackendServer.Failure("SP0002", "班级不存在");
            }
            JsonArray paid = new JsonArray();
            JsonArray unpaid = new JsonArray();
            for (JsonElement e : s.select("students", "classcode", str(cls, "classcode"))) {
                JsonObject st = e.getAsJsonObject();
                List<String> payers = payers(s, str(st, "studentcode"));
                JsonObject row = new JsonObject();
                row.addProperty("studentcode", str(st, "studentcode"));
                row.addProperty("studentname", str(st, "studentname"));
                row.addProperty("picname", str(st, "picname"));
                if (payers.isEmpty()) {
                    String text = str(st, "studentname") + "家长您好，" + str(cls, "classname")
                            + "的视频直播已开通，您还未开通观看服务，开通后可随时看到孩子在园的情况。";
                    row.addProperty("msg", text);
                    row.addProperty("qq", text);
                    unpaid.add(row);
                } else {
                    row.addProperty("paynum", String.valueOf(payers.size()));
                    paid.add(row);
                }
            }
            JsonObject out = new JsonObject();
            out.add("unpaystudentlist", unpaid);
            out.add("paystudentlist", paid);
            return one(out);
        });
        // 506128 the heartbeat while watching a camera: kept per user and camera; type "0" goes on,
        // "2" ends the watching of a parent who has not paid for live viewing
        s.on("mobile/videomonitor.do?506128", r -> {
            JsonObject u = r.user();
            JsonObject watch = null;
            for (JsonElement e : s.select("livewatches", "userid", r.head("userid"))) {
                watch = same(str(e.getAsJsonObject(), "videomonid"), r.str("videomonid")) ? e.getAsJsonObject() : watch;
            }
            if (watch == null) {
                watch = new JsonObject();
                watch.addProperty("userid", r.head("userid"));
                watch.addProperty("videomonid", r.str("videomonid"));
                watch.addProperty("since", KindHandlers.time(s));
                s.table("livewatches").add(watch);
            }
            watch.addProperty("lastbeat", KindHandlers.time(s));
            boolean over = "2001".equals(str(u, "usertypecode")) && s.find("liveorders", "userid", r.head("userid")) == null;
            JsonObject out = new JsonObject();
            out.addProperty("type", over ? "2" : "0");
            return one(out);
        });
    }

    /** The userids of a child's family who paid for live viewing. */
    private static List<String> payers(BackendServer s, String studentcode) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : s.select("family", "studentcode", studentcode)) {
            String userid = str(e.getAsJsonObject(), "userid");
            if (s.find("liveorders", "userid", userid) != null) {
                out.add(userid);
            }
        }
        return out;
    }

    static void registerCalls(final BackendServer s) {
        // 509107 the phones to call: type 0 a class's teachers, 1 a school's staff, 2 a school's
        // principal, 3 a child's family, 4 the teacher of a rolecode; any other the service line
        s.on("mobile/member/common.do?509107_210", r -> {
            String type = r.str("type");
            String schoolcode = empty(r.str("schoolcode")) ? school(r) : r.str("schoolcode");
            List<JsonObject> users = new ArrayList<>();
            if ("0".equals(type)) {
                for (JsonElement e : s.table("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (u.has("classcodes") && u.getAsJsonArray("classcodes").toString().contains("\"" + r.str("classcode") + "\"")
                            && "3001".equals(str(u, "usertypecode"))) {
                        users.add(u);
                    }
                }
            } else if ("1".equals(type) || "2".equals(type)) {
                for (JsonElement e : s.select("users", "schoolcode", schoolcode)) {
                    String usertype = String.valueOf(str(e.getAsJsonObject(), "usertypecode"));
                    if ("2".equals(type) ? "3002".equals(usertype) : usertype.startsWith("300")) {
                        users.add(e.getAsJsonObject());
                    }
                }
            } else if ("3".equals(type)) {
                for (JsonElement e : s.select("family", "studentcode", r.str("studentcode"))) {
                    users.add(s.user(str(e.getAsJsonObject(), "userid")));
                }
            } else if ("4".equals(type)) {
                JsonObject t = staff(s, r, r.str("rolecode"));
                if (t != null) {
                    users.add(t);
                }
            } else {
                s.table("hotlines").forEach(e -> users.add(e.getAsJsonObject()));
            }
            JsonArray out = new JsonArray();
            for (JsonObject u : users) {
                JsonObject o = new JsonObject();
                o.addProperty("username", str(u, "username"));
                o.addProperty("mobile", str(u, "mobile"));
                o.addProperty("picname", str(u, "picname"));
                o.addProperty("stuName", str(u, "username"));
                o.addProperty("phoneNum", str(u, "mobile"));
                o.addProperty("headImg", str(u, "picname"));
                out.add(o);
            }
            return out;
        });
    }

    /** The asker's school: her record's, else msgHead's. */
    private static String school(BackendServer.Request r) {
        String school = str(r.user(), "schoolcode");
        return school == null ? r.head("schoolcode") : school;
    }

    private static Calendar calendar(String date) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1,
                Integer.parseInt(date.substring(8, 10)));
        return c;
    }

    private static String date(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }
}
