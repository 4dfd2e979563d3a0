/*
 * Part of the stand-in backend (see BackendServer): the kindergarten modules — leave requests
 * (a parent posts one for the current child, the class teacher lists, replies to and unlocks it) and
 * the child's attendance month, worked out from the card reader's in/out records (table "inouts":
 * studentcode of a child or userid of a member of staff, date yyyy-MM-dd, type 1 in / 2 out, schtime,
 * iopic, datasource 0 card / 1 make-up), agreed leaves and the school's
 * holidays (table "holidays": year, month, day), and the school's notices and news (table "news":
 * infocode, infokind, title, status 3 waiting for review / 4 published / 5 sent back, classcodes,
 * readers) that the principal reviews or deletes, and the class's weekly plan: the term (table
 * "terms": schoolyear, term, begdate of week 1 (a Monday), totalWeeks; without one, the autumn term
 * from the first Monday of September and the spring term from the first Monday of March, 20 weeks
 * each) and the plan's courses (table "weekplans": classcode, actvdate, courid, coname, actvname,
 * content, ma 1 morning / 2 afternoon), the school's courses a week is planned in (table
 * "plancourses": schoolcode, courid, coname, ma) and how each week shows (table "planweeks": classcode,
 * schoolyear, term, weeknum, showflag 0 its courses / 1 one picture at picpath), edited, pictured or
 * copied from another week, and the principal's mailbox (table "mails": a parent's mail
 * to the school, status 0 waiting / 1 replied). Everything posted is kept and listed back.
 */
package com.garrelor.evtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.garrelor.evtenix.stub.BackendServer.str;

class KindHandlers {

    static void register(final BackendServer s) {
        registerAttendance(s);
        registerNews(s);
        registerWeekPlan(s);
        registerMail(s);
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

    static void registerNews(final BackendServer s) {
        // 506129 a notice's reach: per class it was sent to (every class of the school when none is
        // named) its parents that read it out of its children; in all, and the share that read it
        s.on("mobile/news.do?506129", r -> {
            JsonObject n = news(s, r);
            JsonArray classes = new JsonArray();
            int read = 0;
            int all = 0;
            for (String classcode : KindNewsHandlers.classesOf(s, n)) {
                int views = 0;
                for (JsonElement u : n.has("readers") ? n.getAsJsonArray("readers") : new JsonArray()) {
                    views += same(str(u.getAsJsonObject(), "classcode"), classcode) ? 1 : 0;
                }
                int totals = s.select("students", "classcode", classcode).size();
                read += views;
                all += totals;
                JsonObject detail = new JsonObject();
                detail.addProperty("id", classcode);
                detail.addProperty("name", str(s.find("classes", "classcode", classcode), "classname"));
                detail.addProperty("views", String.valueOf(views));
                detail.addProperty("totals", String.valueOf(totals));
                classes.add(detail);
            }
            JsonObject out = new JsonObject();
            out.addProperty("infocode", str(n, "infocode"));
            out.addProperty("views", String.valueOf(read));
            out.addProperty("totals", String.valueOf(all));
            out.addProperty("viewrate", KindNewsHandlers.percent(read, all));
            out.add("data", classes);
            JsonArray a = new JsonArray();
            a.add(out);
            return a;
        });
        // 506233 the principal publishes (4) or sends back (5, with a reason) a notice waiting for review
        s.on("mobile/news.do?506233", r -> {
            JsonObject n = news(s, r);
            if (!"3".equals(str(n, "status"))) {
                throw new BackendServer.Failure("NW0002", "该信息已审核");
            }
            n.addProperty("status", r.str("status"));
            n.addProperty("reason", r.str("reason"));
            n.addProperty("checker", r.head("userid"));
            n.addProperty("checktime", time(s));
            return new JsonArray();
        });
        // 506234 delete a notice
        s.on("mobile/news.do?506234", r -> {
            s.table("news").remove(news(s, r));
            return new JsonArray();
        });
    }

    private static JsonObject news(BackendServer s, BackendServer.Request r) {
        JsonObject n = s.find("news", "infocode", r.str("infocode"));
        if (n == null) {
            throw new BackendServer.Failure("NW0001", "信息不存在");
        }
        return n;
    }

    static void registerWeekPlan(final BackendServer s) {
        // 506121 a class's plan of a week of the term (the current week unless one is asked)
        s.on("mobile/weekplan.do?506121", r -> week(s, r, false));
        // 506122 the same week to edit: each day lists all the school's courses, with that day's activity or none
        s.on("mobile/weekplan.do?506122", r -> week(s, r, true));
        // 506215 the week as edited (showflag "0": one row per course, actvname1..7 Monday to Sunday)
        // or as one picture (showflag "1": its uploaded path)
        s.on("mobile/weekplan.do?506215", r -> {
            String classcode = r.head("classcode1");
            JsonObject term = term(s, r.head("schoolyear"), r.head("term"), today(s));
            int weeknum = BackendServer.parse(r.head("weeknum"), 0);
            if (weeknum < 1 || weeknum > term.get("totalWeeks").getAsInt()) {
                throw new BackendServer.Failure("WP0001", "周次不正确");
            }
            JsonObject state = planWeek(s, classcode, term, weeknum);
            if ("1".equals(r.head("showflag"))) {
                state.addProperty("showflag", "1");
                state.addProperty("picpath", r.str("picpath"));
                return new JsonArray();
            }
            state.addProperty("showflag", "0");
            List<String> dates = weekDates(term, weeknum);
            dropPlans(s, classcode, dates);
            for (JsonElement e : r.deal.isJsonArray() ? r.deal.getAsJsonArray() : new JsonArray()) {
                JsonObject row = e.getAsJsonObject();
                for (int d = 0; d < 7; d++) {
                    String actvname = str(row, "actvname" + (d + 1));
                    if (actvname != null && !actvname.trim().isEmpty()) {
                        JsonObject p = new JsonObject();
                        p.addProperty("classcode", classcode);
                        p.addProperty("actvdate", dates.get(d));
                        p.addProperty("actvid", s.newId());
                        p.addProperty("courid", str(row, "courid"));
                        p.addProperty("coname", str(row, "courname"));
                        p.addProperty("actvname", actvname);
                        p.addProperty("ma", str(row, "ma"));
                        s.table("weekplans").add(p);
                    }
                }
            }
            return new JsonArray();
        });
        // 506217 a week's plan copied over another week of the same term (the target's plan is replaced)
        s.on("mobile/weekplan.do?506217", r -> {
            String classcode = r.str("classcode");
            JsonObject term = term(s, r.str("schoolyear"), r.str("term"), today(s));
            int from = BackendServer.parse(r.str("weeknum"), 0);
            int to = BackendServer.parse(r.str("weeknum1"), 0);
            int total = term.get("totalWeeks").getAsInt();
            if (from < 1 || to < 1 || from > total || to > total || from == to) {
                throw new BackendServer.Failure("WP0001", "周次不正确");
            }
            List<String> source = weekDates(term, from);
            JsonObject state = planWeek(s, classcode, term, from);
            JsonArray copied = new JsonArray();
            for (JsonElement e : s.select("weekplans", "classcode", classcode)) {
                int day = source.indexOf(str(e.getAsJsonObject(), "actvdate"));
                if (day >= 0) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.addProperty("actvdate", weekDates(term, to).get(day));
                    p.addProperty("actvid", s.newId());
                    copied.add(p);
                }
            }
            if (copied.size() == 0 && !"1".equals(str(state, "showflag"))) {
                throw new BackendServer.Failure("WP0002", "第" + from + "周还没有计划");
            }
            dropPlans(s, classcode, weekDates(term, to));
            s.table("weekplans").addAll(copied);
            JsonObject target = planWeek(s, classcode, term, to);
            target.addProperty("showflag", str(state, "showflag"));
            target.addProperty("picpath", str(state, "picpath"));
            return new JsonArray();
        });
    }

    /** The answer of 506121 / 506122: the term's base info and the asked (or current) week's days. */
    private static JsonArray week(BackendServer s, BackendServer.Request r, boolean edit) {
        String today = today(s);
        JsonObject term = term(s, r.str("schoolyear"), r.str("term"), today);
        int current = currentWeek(term, today);
        int week = BackendServer.parse(r.str("weeknum"), current);
        String classcode = r.head("classcode");
        JsonObject state = planWeek(s, classcode, term, week);
        List<String> dates = weekDates(term, week);
        JsonArray weekset = new JsonArray();
        for (int d = 0; d < 7; d++) {
            JsonArray course = new JsonArray();
            for (JsonElement e : s.select("weekplans", "actvdate", dates.get(d))) {
                if (same(str(e.getAsJsonObject(), "classcode"), classcode)) {
                    course.add(e);
                }
            }
            JsonObject day = new JsonObject();
            day.addProperty("weeks", String.valueOf(d + 1));
            day.addProperty("actvdate", dates.get(d));
            day.add("course", edit ? grid(s, classcode, dates, course) : course);
            weekset.add(day);
        }
        JsonObject base = new JsonObject();
        base.addProperty("schoolyear", str(term, "schoolyear"));
        base.addProperty("term", str(term, "term"));
        base.addProperty("weeknum", String.valueOf(current));
        base.addProperty("totalWeeks", String.valueOf(term.get("totalWeeks").getAsInt()));
        base.addProperty("curdate", today);
        JsonObject reg = new JsonObject();
        reg.addProperty("weeknum", String.valueOf(week));
        reg.addProperty("begdate", dates.get(0));
        reg.addProperty("enddate", dates.get(6));
        reg.addProperty("showflag", edit ? "0" : str(state, "showflag"));
        reg.addProperty("picpathurl", KindNewsHandlers.picUrl(str(state, "picpath")));
        reg.add("weekset", weekset);
        JsonObject out = new JsonObject();
        out.add("baseInfo", base);
        out.add("weekactvreg", reg);
        JsonArray a = new JsonArray();
        a.add(out);
        return a;
    }

    /**
     * A day's rows to edit: every course of the class's school (table "plancourses": schoolcode, courid,
     * coname, ma), and any other course the class has in the week, each with that day's activity or "".
     */
    private static JsonArray grid(BackendServer s, String classcode, List<String> dates, JsonArray day) {
        List<JsonObject> courses = new ArrayList<>();
        String schoolcode = str(s.find("classes", "classcode", classcode), "schoolcode");
        for (JsonElement e : s.select("plancourses", "schoolcode", schoolcode)) {
            courses.add(e.getAsJsonObject());
        }
        for (JsonElement e : s.select("weekplans", "classcode", classcode)) {
            JsonObject p = e.getAsJsonObject();
            boolean known = false;
            for (JsonObject c : courses) {
                known |= same(str(c, "courid"), str(p, "courid"));
            }
            if (!known && dates.contains(str(p, "actvdate"))) {
                courses.add(p);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : courses) {
            JsonObject row = new JsonObject();
            row.addProperty("courid", str(c, "courid"));
            row.addProperty("coname", str(c, "coname"));
            row.addProperty("ma", str(c, "ma"));
            row.addProperty("actvname", "");
            for (JsonElement e : day) {
                if (same(str(e.getAsJsonObject(), "courid"), str(c, "courid"))) {
                    row.addProperty("actvid", str(e.getAsJsonObject(), "actvid"));
                    row.addProperty("actvname", str(e.getAsJsonObject(), "actvname"));
                }
            }
            out.add(row);
        }
        return out;
    }

    /** A class's week as shown (table "planweeks": showflag "0" its courses, "1" a picture at picpath), made on first use. */
    private static JsonObject planWeek(BackendServer s, String classcode, JsonObject term, int weeknum) {
        for (JsonElement e : s.select("planweeks", "classcode", classcode)) {
            JsonObject w = e.getAsJsonObject();
            if (same(str(w, "schoolyear"), str(term, "schoolyear")) && same(str(w, "term"), str(term, "term"))
                    && same(str(w, "weeknum"), String.valueOf(weeknum))) {
                return w;
            }
        }
        JsonObject w = new JsonObject();
        w.addProperty("classcode", classcode);
        w.addProperty("schoolyear", str(term, "schoolyear"));
        w.addProperty("term", str(term, "term"));
        w.addProperty("weeknum", String.valueOf(weeknum));
        w.addProperty("showflag", "0");
        s.table("planweeks").add(w);
        return w;
    }

    private static void dropPlans(BackendServer s, String classcode, List<String> dates) {
        for (JsonElement e : s.select("weekplans", "classcode", classcode)) {
            if (dates.contains(str(e.getAsJsonObject(), "actvdate"))) {
                s.table("weekplans").remove(e);
            }
        }
    }

    static String today(BackendServer s) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(s.now()));
    }

    /** The term's week that holds the day (1 before the term begins, the last one after it ends). */
    static int currentWeek(JsonObject term, String day) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        long days = TimeUnit.MILLISECONDS.toDays(f.parse(day, new java.text.ParsePosition(0)).getTime()
                - f.parse(str(term, "begdate"), new java.text.ParsePosition(0)).getTime());
        return (int) Math.max(1, Math.min(term.get("totalWeeks").getAsInt(), days / 7 + 1));
    }

    /** The seven dates (Monday to Sunday) of a week of the term. */
    static List<String> weekDates(JsonObject term, int week) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(f.parse(str(term, "begdate"), new java.text.ParsePosition(0)));
        c.add(Calendar.DAY_OF_MONTH, (week - 1) * 7);
        List<String> out = new ArrayList<>();
        for (int d = 0; d < 7; d++) {
            out.add(f.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    /** The asked term, else the latest one begun by today (see the class comment). */
    static JsonObject term(BackendServer s, String schoolyear, String term, String today) {
        JsonObject best = null;
        for (JsonElement e : s.table("terms")) {
            JsonObject t = e.getAsJsonObject();
            boolean asked = schoolyear != null && term != null && !schoolyear.isEmpty();
            if (asked ? same(str(t, "schoolyear"), schoolyear) && same(str(t, "term"), term)
                    : str(t, "begdate").compareTo(today) <= 0 && (best == null || str(t, "begdate").compareTo(str(best, "begdate")) > 0)) {
                best = t;
            }
        }
        if (best != null) {
            return best;
        }
        int year = Integer.parseInt(today.substring(0, 4));
        String autumn = firstMonday(year, Calendar.SEPTEMBER);
        String spring = firstMonday(year, Calendar.MARCH);
        JsonObject t = new JsonObject();
        boolean isAutumn = today.compareTo(autumn) >= 0 || today.compareTo(spring) < 0;
        int startYear = today.compareTo(autumn) >= 0 ? year : year - 1;
        t.addProperty("schoolyear", String.valueOf(startYear));
        t.addProperty("term", isAutumn ? "1" : "2");
        t.addProperty("begdate", isAutumn ? firstMonday(startYear, Calendar.SEPTEMBER) : spring);
        t.addProperty("totalWeeks", 20);
        return t;
    }

    private static String firstMonday(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static void registerMail(final BackendServer s) {
        // 506037 a parent writes to the school's heads, signed or anonymous
        s.on("mobile/news.do?sendMail", r -> {
            JsonObject u = r.user();
            JsonObject m = new JsonObject();
            m.addProperty("mailid", Integer.parseInt(s.newId()));
            m.addProperty("userid", r.head("userid"));
            m.addProperty("username", "1".equals(r.str("anonyflag")) ? "" : str(u, "username"));
            m.addProperty("studentcode", r.head("studentcode"));
            m.addProperty("schoolcode", str(s.find("classes", "classcode", str(s.find("students", "studentcode",
                    r.head("studentcode")), "classcode")), "schoolcode"));
            m.addProperty("sndcontent", r.str("sndcontent"));
            m.addProperty("picname", r.str("picname"));
            m.addProperty("anonyflag", r.str("anonyflag"));
            m.addProperty("sndtime", time(s));
            m.addProperty("status", "0");
            s.table("mails").add(m);
            return new JsonArray();
        });
        // 506117 a parent's own mails, or a head's school mails; status "0"/"1" narrows, "" is all
        s.on("mobile/news.do?myailbox", r -> {
            boolean parent = "2001".equals(r.head("usertypecode"));
            String schoolcode = str(r.user(), "schoolcode");
            String status = r.str("status");
            JsonArray out = new JsonArray();
            for (int i = s.table("mails").size() - 1; i >= 0; i--) {
                JsonObject m = s.table("mails").get(i).getAsJsonObject();
                if ((parent ? same(str(m, "userid"), r.head("userid")) : same(str(m, "schoolcode"), schoolcode))
                        && (status == null || status.isEmpty() || status.equals(str(m, "status")))) {
                    out.add(m);
                }
            }
            return r.page(out);
        });
        // 506039 the writer or a head deletes a mail
        s.on("mobile/news.do?delMailBymailid", r -> {
            JsonObject m = s.find("mails", "mailid", r.str("mailid"));
            if (m == null) {
                throw new BackendServer.Failure("ML0001", "邮件不存在");
            }
            s.table("mails").remove(m);
            return new JsonArray();
        });
    }

    static void registerAttendance(final BackendServer s) {
        // 505114 a child's month (see month)
        s.on("mobile/inout.do?505114", r -> month(s, "studentcode", r.str("studentcode"), r.str("month")));
        // 505115 the year's holidays, one entry per month that has any (status 4)
        s.on("mobile/inout.do?505115", r -> {
            JsonArray out = new JsonArray();
            for (int m = 1; m <= 12; m++) {
                JsonArray days = new JsonArray();
                for (JsonElement e : s.table("holidays")) {
                    JsonObject h = e.getAsJsonObject();
                    if (same(str(h, "year"), r.str("year")) && same(str(h, "month"), String.valueOf(m))) {
                        JsonObject day = new JsonObject();
                        day.addProperty("day", str(h, "day"));
                        day.addProperty("status", 4);
                        days.add(day);
                    }
                }
                if (days.size() > 0) {
                    JsonObject month = new JsonObject();
                    month.addProperty("year", r.str("year"));
                    month.addProperty("month", m);
                    month.add("daysDetail", days);
                    out.add(month);
                }
            }
            return out;
        });
    }

    /**
     * A person's month ("yyyy-MM") from the in/out records whose field (studentcode for a child,
     * userid for a member of staff) holds the code: each school day up to today is in school (1),
     * on agreed leave (2, children only) or absent (3), with that day's records numbered in time
     * order; tosource / lesource 1 when an in / out record of the day is a make-up (datasource 1).
     * ydtsDay school days, sdtsDay days in school.
     */
    static JsonArray month(BackendServer s, String field, String code, String month) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(s.now()));
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(5, 7)) - 1, 1);
        int schoolDays = 0;
        int inSchool = 0;
        JsonArray days = new JsonArray();
        for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            c.set(Calendar.DAY_OF_MONTH, d);
            String date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            if (date.compareTo(today) > 0 || !schoolDay(s, c)) {
                continue;
            }
            JsonArray io = new JsonArray();
            int tosource = 0;
            int lesource = 0;
            for (JsonObject o : records(s, field, code, date)) {
                JsonObject item = new JsonObject();
                item.addProperty("num", io.size() + 1);
                item.addProperty("type", o.get("type").getAsInt());
                item.addProperty("schtime", str(o, "schtime"));
                item.addProperty("iopic", str(o, "iopic"));
                io.add(item);
                if ("1".equals(str(o, "datasource"))) {
                    tosource = o.get("type").getAsInt() == 1 ? 1 : tosource;
                    lesource = o.get("type").getAsInt() == 2 ? 1 : lesource;
                }
            }
            int status = io.size() > 0 ? 1 : "studentcode".equals(field) && onLeave(s, code, date) ? 2 : 3;
            schoolDays++;
            inSchool += status == 1 ? 1 : 0;
            JsonObject day = new JsonObject();
            day.addProperty("day", String.valueOf(d));
            day.addProperty("status", status);
            day.addProperty("attenid", d);
            day.addProperty("tosource", tosource);
            day.addProperty("lesource", lesource);
            day.add("iodetail", io);
            days.add(day);
        }
        JsonObject out = new JsonObject();
        out.addProperty("ydtsDay", schoolDays);
        out.addProperty("sdtsDay", inSchool);
        out.add("daysDetail", days);
        JsonArray a = new JsonArray();
        a.add(out);
        return a;
    }

    /** The in/out records of a person (field: studentcode or userid) on a date, in time order. */
    static java.util.List<JsonObject> records(BackendServer s, String field, String code, String date) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : s.table("inouts")) {
            JsonObject o = e.getAsJsonObject();
            if (same(str(o, field), code) && same(str(o, "date"), date)) {
                out.add(o);
            }
        }
        out.sort((a, b) -> String.valueOf(str(a, "schtime")).compareTo(String.valueOf(str(b, "schtime"))));
        return out;
    }

    /** A weekday that is not one of the school's holidays. */
    static boolean schoolDay(BackendServer s, Calendar c) {
        int weekday = c.get(Calendar.DAY_OF_WEEK);
        return weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY && !holiday(s, c);
    }

    private static boolean holiday(BackendServer s, Calendar c) {
        for (JsonElement e : s.table("holidays")) {
            JsonObject h = e.getAsJsonObject();
            if (same(str(h, "year"), String.valueOf(c.get(Calendar.YEAR)))
                    && same(str(h, "month"), String.valueOf(c.get(Calendar.MONTH) + 1))
                    && same(str(h, "day"), String.valueOf(c.get(Calendar.DAY_OF_MONTH)))) {
                return true;
            }
        }
        return false;
    }

    /** Whether an agreed leave of the child covers the date. */
    static boolean onLeave(BackendServer s, String studentcode, String date) {
        for (JsonElement e : s.select("leaves", "studentcode", studentcode)) {
            JsonObject l = e.getAsJsonObject();
            if ("1".equals(str(l, "status")) && str(l, "startleave").substring(0, 10).compareTo(date) <= 0
                    && str(l, "endleave").substring(0, 10).compareTo(date) >= 0) {
                return true;
            }
        }
        return false;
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
