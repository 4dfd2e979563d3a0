/*
 * Part of the stand-in backend (see BackendServer): courses, the companion feed, observation collection and reports.
 * Courses: the plan ("courseplan", each in its week of a month) is arranged by a class a month at a time
 * ("arrangements"); a child's family finishes an arranged course ("coursefinishes", with a note and pictures),
 * the teacher reads it and the families comment and like it (comments and likes are the shared ones,
 * ctype 1, cid the finish). Collection: a child's answer to an observation point is a row of "observations"
 * (home-seed.json); a field's points all answered make the child's report of that field's batch
 * ("evalbatches") ready to generate ("fieldreports", status 0); released (status 1) it is copied into
 * FzpgHandlers' "evalreports", which the parent's report screen reads, and may be taken back within ten
 * minutes. A class fully collected in a field gets its class report ("classreports").
 * Content tables come from stubs/server/course-report-seed.json (appended to tables other seeds fill); what
 * the app posts is kept.
 */
package com.garrelor.evtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import static com.garrelor.evtenix.stub.BackendServer.str;
import static com.garrelor.evtenix.stub.HomeHandlers.day;
import static com.garrelor.evtenix.stub.HomeHandlers.now;
import static com.garrelor.evtenix.stub.HomeHandlers.one;
import static com.garrelor.evtenix.stub.LoginHandlers.contains;

class CourseReportHandlers {
    /** A released report may be taken back this long after its release. */
    static final long REVOKE_WINDOW = 10 * 60 * 1000L;
    static final String[] FIELD_NAMES = {"身体", "认知", "情感"};

    static void register(final BackendServer s) {
        HomeHandlers.addSeed(s, new File(System.getProperty("backend.courseReportSeed", "stubs/server/course-report-seed.json")));

        // ---- courses ----
        // 524100 the months of the course plan, oldest first (type 0 teacher, 1 parent, 2 director: the same plan)
        s.on("mobile/ct/course.do?524100_210", r -> {
            JsonArray out = new JsonArray();
            for (String month : months(s)) {
                JsonObject m = new JsonObject();
                m.addProperty("month", month);
                out.add(m);
            }
            return out;
        });
        // 524101 teacher: a month's courses by week for the class's age range; layout: the class may still arrange them
        s.on("mobile/ct/course.do?524101_210", r -> {
            String month = r.str("time");
            JsonArray courses = monthCourses(s, month, r.str("agerang"));
            JsonObject out = new JsonObject();
            out.addProperty("layout", courses.size() > 0 && arrangement(s, r.head("classcode"), month) == null);
            out.add("coursemxlist", byWeek(courses, c -> plain(c)));
            return one(out);
        });
        // 404001 teacher: arranges a month's courses for the class (once)
        s.on("mobile/common/webserver.do?toserver#404001", r -> {
            String month = month(r.str("year"), r.str("month"));
            String classcode = r.str("classcode");
            if (month == null || s.find("classes", "classcode", classcode) == null) {
                throw new BackendServer.Failure("CT0001", "请选择班级和月份");
            }
            if (monthCourses(s, month, null).size() == 0) {
                throw new BackendServer.Failure("CT0002", "本月没有可布置的课程");
            }
            if (arrangement(s, classcode, month) != null) {
                throw new BackendServer.Failure("CT0003", "本月课程已布置");
            }
            JsonObject a = new JsonObject();
            a.addProperty("schoolcode", r.str("schoolcode"));
            a.addProperty("classcode", classcode);
            a.addProperty("month", month);
            a.addProperty("infotime", now(s));
            s.table("arrangements").add(a);
            for (JsonElement e : s.select("students", "classcode", classcode)) {
                notifyFamily(s, e.getAsJsonObject(), "24_02", str(e.getAsJsonObject(), "studentcode"), "本月课程已布置");
            }
            return new JsonArray();
        });
        // 524106 parent: the child's courses of a month (as the class arranged them), each with whether the child
        // finished it, how many of the class did, and locktype 1 while its week has not begun
        s.on("mobile/ct/course.do?524106_210", r -> {
            JsonObject child = s.find("students", "studentcode", r.str("studentcode"));
            String month = month(r.str("year"), r.str("month"));
            if (child == null) {
                throw new BackendServer.Failure("CT0004", "请先选择孩子");
            }
            if (month == null) {
                List<String> all = months(s);
                month = all.isEmpty() ? day(s).substring(0, 7) : all.get(all.size() - 1);
            }
            String classcode = str(child, "classcode");
            JsonArray courses = arrangement(s, classcode, month) == null ? new JsonArray() : monthCourses(s, month, r.str("agerang"));
            JsonObject out = new JsonObject();
            out.addProperty("year", month.substring(0, 4));
            out.addProperty("month", String.valueOf(Integer.parseInt(month.substring(5))));
            out.add("coursemxlist", byWeek(courses, c -> {
                JsonObject row = plain(c);
                row.addProperty("finishtype", finish(s, str(child, "studentcode"), str(c, "courseid")) == null ? "0" : "1");
                row.addProperty("finishnum", finishes(s, classcode, str(c, "courseid")));
                row.addProperty("locktype", str(c, "sdate").compareTo(day(s)) > 0 ? 1 : 0);
                return row;
            }));
            return one(out);
        });
        // 404002 parent: the child finished a course (duration in minutes); the same course again keeps one record
        s.on("mobile/common/webserver.do?toserver#404002", r -> {
            JsonObject course = s.find("courseplan", "courseid", r.str("courseid"));
            JsonObject child = s.find("students", "studentcode", r.str("studentcode"));
            if (course == null || child == null) {
                throw new BackendServer.Failure("CT0005", "课程不存在");
            }
            JsonObject f = finish(s, str(child, "studentcode"), str(course, "courseid"));
            if (f == null) {
                f = new JsonObject();
                f.addProperty("finishid", Integer.parseInt(s.newId()));
                f.addProperty("courseid", course.get("courseid").getAsInt());
                f.addProperty("studentcode", str(child, "studentcode"));
                f.addProperty("value", "5");
                f.addProperty("looked", "0");
                s.table("coursefinishes").add(f);
                JsonObject points = new JsonObject();
                points.addProperty("studentcode", str(child, "studentcode"));
                points.addProperty("value", "5");
                s.table("weekpoints").add(points);
            }
            f.addProperty("userid", r.str("userid") == null ? r.head("userid") : r.str("userid"));
            f.addProperty("duration", Math.max(1, BackendServer.parse(r.str("duration"), 1)));
            f.addProperty("infotime", now(s));
            for (JsonElement u : s.table("users")) {
                JsonObject teacher = u.getAsJsonObject();
                if ("3001".equals(str(teacher, "usertypecode")) && contains(teacher.getAsJsonArray("classcodes"), str(child, "classcode"))) {
                    JsonObject m = message(s, str(teacher, "userid"), "24_01", str(course, "courseid"), child);
                    m.addProperty("coursethumb", str(course, "thumb"));
                    m.addProperty("content", str(child, "studentname") + "完成了《" + str(course, "title") + "》");
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("finishid", str(f, "finishid"));
            out.addProperty("time", str(f, "duration"));
            out.addProperty("value", str(f, "value"));
            out.addProperty("picpath", str(course, "thumb"));
            out.addProperty("conclusion", conclusion(f.get("duration").getAsInt(), BackendServer.parse(str(course, "duration"), 1)));
            return one(out);
        });
        // 404004 parent: the family's note and pictures on a finished course
        s.on("mobile/common/webserver.do?toserver#404004", r -> {
            JsonObject f = s.find("coursefinishes", "finishid", r.str("finishid"));
            if (f == null) {
                throw new BackendServer.Failure("CT0006", "请先完成课程");
            }
            f.addProperty("experience", r.str("experience"));
            f.addProperty("picpath", r.str("picpath"));
            f.addProperty("infotime", now(s));
            return new JsonArray();
        });
        // 524102 teacher: the class's children and their share of the week's arranged courses finished (time: the
        // week's Monday, else last week); flag 1 those still to finish, flag 2 those who finished one;
        // pushflag 1 reminds the families of those still to finish
        s.on("mobile/ct/course.do?524102_210", r -> {
            LocalDate monday = monday(s, r.str("time"));
            JsonArray list = new JsonArray();
            for (JsonElement e : s.select("students", "classcode", r.head("classcode"))) {
                JsonObject st = e.getAsJsonObject();
                int total = 0;
                int done = 0;
                for (JsonObject course : weekCourses(s, str(st, "classcode"), monday)) {
                    total++;
                    done += finish(s, str(st, "studentcode"), str(course, "courseid")) == null ? 0 : 1;
                }
                if (total == 0 || ("2".equals(r.str("flag")) ? done == 0 : done == total)) {
                    continue;
                }
                if ("1".equals(r.str("pushflag"))) {
                    notifyFamily(s, st, "24_02", str(st, "studentcode"), "本周课程还未完成，快和孩子一起学习吧");
                }
                JsonObject row = new JsonObject();
                row.addProperty("studentcode", Integer.parseInt(str(st, "studentcode")));
                row.addProperty("studentname", str(st, "studentname"));
                row.addProperty("picname", str(st, "picname"));
                row.addProperty("rate", done * 100 / total);
                list.add(row);
            }
            JsonObject out = new JsonObject();
            out.addProperty("sdate", monday.toString());
            out.addProperty("edate", monday.plusDays(6).toString());
            out.add("list", list);
            return one(out);
        });
        // 524103 teacher: one child's courses of a month, each finished or not and whether the teacher read the note
        s.on("mobile/ct/course.do?524103_210", r -> {
            JsonObject child = s.find("students", "studentcode", r.str("studentcode"));
            String month = month(r.str("year"), r.str("month"));
            if (child == null || month == null) {
                throw new BackendServer.Failure("CT0004", "请先选择孩子");
            }
            JsonArray courses = arrangement(s, str(child, "classcode"), month) == null ? new JsonArray() : monthCourses(s, month, null);
            JsonObject out = new JsonObject();
            out.add("coursemxlist", byWeek(courses, c -> {
                JsonObject row = plain(c);
                JsonObject f = finish(s, str(child, "studentcode"), str(c, "courseid"));
                row.addProperty("finishtype", f == null ? "0" : "1");
                row.addProperty("looktype", f != null && "1".equals(str(f, "looked")) ? "0" : "1"); // "0": read
                return row;
            }));
            return one(out);
        });
        // 404003 teacher: read a finished course's note
        s.on("mobile/common/webserver.do?toserver#404003", r -> {
            JsonObject f = s.find("coursefinishes", "finishid", r.str("finishid"));
            if (f == null) {
                throw new BackendServer.Failure("CT0006", "课程记录不存在");
            }
            f.addProperty("looked", "1");
            return new JsonArray();
        });
        // 524105 a course's finishes with their notes, comments and likes: one child's (studentcode), else those of
        // the asking child's class (msgHead.studentcode), else all, newest first
        s.on("mobile/ct/course.do?524105_210", r -> {
            JsonObject course = s.find("courseplan", "courseid", r.str("courseid"));
            if (course == null) {
                throw new BackendServer.Failure("CT0005", "课程不存在");
            }
            JsonObject me = s.find("students", "studentcode", r.head("studentcode"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.select("coursefinishes", "courseid", str(course, "courseid"))) {
                JsonObject f = e.getAsJsonObject();
                JsonObject child = s.find("students", "studentcode", str(f, "studentcode"));
                if (r.str("studentcode") != null ? !r.str("studentcode").equals(str(f, "studentcode"))
                        : me != null && !str(me, "classcode").equals(str(child, "classcode"))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("finishid", f.get("finishid").getAsInt());
                row.addProperty("studentname", str(child, "studentname"));
                row.addProperty("picname", str(child, "picname"));
                row.addProperty("infotime", str(f, "infotime"));
                row.addProperty("finishtitle", "完成了《" + str(course, "title") + "》，用时" + str(f, "duration") + "分钟");
                row.addProperty("experience", str(f, "experience"));
                row.addProperty("gradepicpaths", str(f, "picpath"));
                row.addProperty("conclusion", conclusion(f.get("duration").getAsInt(), BackendServer.parse(str(course, "duration"), 1)));
                row.addProperty("title", str(course, "title"));
                row.addProperty("url", str(course, "link"));
                row.addProperty("rankname", str(course, "rankname"));
                row.addProperty("time", BackendServer.parse(str(course, "duration"), 0));
                row.add("reviewlist", CommentFavouriteHandlers.reviews(s, "1", str(f, "finishid")));
                row.add("usernames", CommentFavouriteHandlers.likes(s, "1", str(f, "finishid")));
                rows.add(row);
            }
            rows.sort((a, b) -> String.valueOf(str(b, "infotime")).compareTo(String.valueOf(str(a, "infotime"))));
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return out;
        });
        // 524104 a month's course tracking: the principal (3002) one row per class of the school (arrangement "0"
        // once arranged), the director one row per school (courserate: share of its classes that arranged);
        // finishrate: share of the arranged courses the children finished
        s.on("mobile/ct/course.do?524104_210", r -> {
            String month = r.str("time");
            JsonArray out = new JsonArray();
            if ("3002".equals(str(r.user(), "usertypecode"))) {
                for (JsonElement e : s.select("classes", "schoolcode", r.head("schoolcode"))) {
                    JsonObject cls = e.getAsJsonObject();
                    int[] rate = finishRate(s, cls, month);
                    JsonObject row = new JsonObject();
                    row.addProperty("classcode", Integer.parseInt(str(cls, "classcode")));
                    row.addProperty("classname", str(cls, "classname"));
                    row.addProperty("arrangement", arrangement(s, str(cls, "classcode"), month) == null ? "1" : "0");
                    row.addProperty("finishrate", String.valueOf(rate[1] == 0 ? 0 : rate[0] * 100 / rate[1]));
                    out.add(row);
                }
            } else {
                for (JsonElement e : s.table("schools")) {
                    JsonObject school = e.getAsJsonObject();
                    int arranged = 0;
                    int[] all = new int[2];
                    JsonArray classes = s.select("classes", "schoolcode", str(school, "schoolcode"));
                    for (JsonElement c : classes) {
                        arranged += arrangement(s, str(c.getAsJsonObject(), "classcode"), month) == null ? 0 : 1;
                        int[] rate = finishRate(s, c.getAsJsonObject(), month);
                        all[0] += rate[0];
                        all[1] += rate[1];
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("schoolcode", Integer.parseInt(str(school, "schoolcode")));
                    row.addProperty("schoolname", str(school, "schoolname"));
                    row.addProperty("courserate", String.valueOf(classes.size() == 0 ? 0 : arranged * 100 / classes.size()));
                    row.addProperty("finishrate", String.valueOf(all[1] == 0 ? 0 : all[0] * 100 / all[1]));
                    out.add(row);
                }
            }
            return out;
        });
        // a course's page (its link, course/1.html): the course's title and content
        s.onPage("course/", r -> CollegeHandlers.page(s.find("courseplan", "courseid", r.str("page")), "title"));

        // ---- observation collection ----
        // 510138 (HomeHandlers) gets each point's share of the class's children that have a record
        final BackendServer.Handler fields = s.handler("mobile/fzpg/developv3.do?510138_210");
        s.on("mobile/fzpg/developv3.do?510138_210", r -> {
            JsonArray out = new JsonArray();
            JsonArray kids = s.select("students", "classcode", r.head("classcode"));
            for (JsonElement e : fields.handle(r).getAsJsonArray()) {
                JsonObject field = e.getAsJsonObject().deepCopy();
                for (JsonElement p : field.getAsJsonArray("obsvpointcodes")) {
                    int n = 0;
                    for (JsonElement k : kids) {
                        n += observation(s, str(k.getAsJsonObject(), "studentcode"), str(p.getAsJsonObject(), "obsvpointcode")) == null ? 0 : 1;
                    }
                    p.getAsJsonObject().addProperty("bfb", String.valueOf(kids.size() == 0 ? 0 : n * 100 / kids.size()));
                }
                out.add(field);
            }
            return out;
        });
        // 510144 teacher: the class's children with their answer to one observation point and their progress
        s.on("mobile/fzpg/developv3.do?510144_210", r -> {
            String point = r.str("obsvpointcode");
            JsonObject field = fieldOf(s, point);
            if (field == null) {
                throw new BackendServer.Failure("PG0201", "观测点不存在");
            }
            JsonArray kids = new JsonArray();
            for (JsonElement e : s.select("students", "classcode", r.head("classcode"))) {
                JsonObject st = e.getAsJsonObject();
                JsonObject o = observation(s, str(st, "studentcode"), point);
                JsonObject row = new JsonObject();
                row.addProperty("studentcode", Integer.parseInt(str(st, "studentcode")));
                row.addProperty("studentname", str(st, "studentname"));
                row.addProperty("picname", str(st, "picname"));
                row.addProperty("answernum", o == null ? null : str(o, "answernum"));
                row.addProperty("bfb", String.valueOf(progress(s, str(st, "studentcode"))));
                kids.add(row);
            }
            JsonObject out = new JsonObject();
            out.addProperty("batchcode", str(batch(s, r.head("schoolcode"), str(field, "obsvtfield")), "batchcode"));
            out.addProperty("helpurl", str(s.find("pointgauges", "obsvpointcode", point), "helpurl"));
            out.addProperty("maxno", "8");
            out.add("studentcodes", kids);
            out.add("gaugelist", tips(s, point));
            return one(out);
        });
        // 510143 teacher: one child's answers to the points of one field
        s.on("mobile/fzpg/developv3.do?510143_210", r -> {
            JsonObject field = s.find("obsvfields", "obsvtfield", r.str("obsvtfield"));
            if (field == null || s.find("students", "studentcode", r.str("studentcode")) == null) {
                throw new BackendServer.Failure("PG0201", "请选择孩子和领域");
            }
            JsonArray points = new JsonArray();
            for (JsonElement p : field.getAsJsonArray("obsvpointcodes")) {
                String code = str(p.getAsJsonObject(), "obsvpointcode");
                JsonObject o = observation(s, r.str("studentcode"), code);
                JsonObject row = new JsonObject();
                row.addProperty("obsvpointcode", code);
                row.addProperty("obsvpointname", str(p.getAsJsonObject(), "obsvpointname"));
                row.addProperty("answernum", o == null ? null : str(o, "answernum"));
                row.addProperty("helpurl", str(s.find("pointgauges", "obsvpointcode", code), "helpurl"));
                row.add("gaugelist", tips(s, code));
                points.add(row);
            }
            JsonObject out = new JsonObject();
            out.addProperty("batchcode", str(batch(s, r.head("schoolcode"), r.str("obsvtfield")), "batchcode"));
            out.addProperty("studentcode", r.str("studentcode"));
            out.addProperty("maxno", 8);
            out.add("obsvpointcodes", points);
            return one(out);
        });
        // 510201 teacher: saves answers; flag 1 new, 2 changed, 3 taken back
        s.on("mobile/common/webserver.do?toserver#510201", r -> {
            JsonArray collect = r.item().has("collect") ? r.item().getAsJsonArray("collect") : new JsonArray();
            if (collect.size() == 0) {
                throw new BackendServer.Failure("PG0202", "没有要提交的数据");
            }
            for (JsonElement e : collect) {
                JsonObject c = e.getAsJsonObject();
                String student = str(c, "studentcode");
                String point = str(c, "obsvpointcode");
                int answer = BackendServer.parse(str(c, "answernum"), 0);
                if (s.find("students", "studentcode", student) == null || fieldOf(s, point) == null) {
                    throw new BackendServer.Failure("PG0201", "观测点不存在");
                }
                JsonObject o = observation(s, student, point);
                if ("3".equals(str(c, "flag"))) {
                    if (o != null) {
                        s.table("observations").remove(o);
                    }
                    continue;
                }
                if (answer < 1 || answer > 8) {
                    throw new BackendServer.Failure("PG0203", "请选择1到8的答案");
                }
                if (o == null) {
                    o = new JsonObject();
                    o.addProperty("studentcode", student);
                    o.addProperty("obsvpointcode", point);
                    s.table("observations").add(o);
                }
                o.addProperty("answernum", String.valueOf(answer));
                o.addProperty("time", s.now());
            }
            return new JsonArray();
        });
        // a point's help page (its gauge row's helpurl, help/11.html): the row's title and content
        s.onPage("help/", r -> CollegeHandlers.page(s.find("pointgauges", "obsvpointcode", r.str("page")), "title"));

        // ---- children's reports ----
        // 510146 teacher: the class's children whose report of a field can be made (every point answered, no
        // report made since the last answer), and how many there are per field
        s.on("mobile/fzpg/developv3.do?510146_210", r -> {
            JsonArray kids = s.select("students", "classcode", r.head("classcode"));
            JsonObject out = new JsonObject();
            String[] counts = {"stobsvtnum", "rzobsvtnum", "qgobsvtnum"};
            JsonArray list = new JsonArray();
            for (int f = 0; f < 3; f++) {
                JsonObject batch = batch(s, r.head("schoolcode"), String.valueOf(f));
                int n = 0;
                for (JsonElement k : kids) {
                    JsonObject st = k.getAsJsonObject();
                    if (batch == null || !canGenerate(s, str(st, "studentcode"), batch)) {
                        continue;
                    }
                    n++;
                    if (String.valueOf(f).equals(r.str("obsvtfield"))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("studentcode", Integer.parseInt(str(st, "studentcode")));
                        row.addProperty("studentname", str(st, "studentname"));
                        row.addProperty("picname", str(st, "picname"));
                        row.addProperty("batchcode", batch.get("batchcode").getAsInt());
                        list.add(row);
                    }
                }
                out.addProperty(counts[f], n);
            }
            out.add("obsvtlist", list);
            return one(out);
        });
        // 510147 teacher: makes the reports of a batch, for one child or for every child of the class that is ready
        s.on("mobile/fzpg/developv3.do?510147_210", r -> {
            JsonObject batch = s.find("evalbatches", "batchcode", r.str("batchcode"));
            if (batch == null) {
                throw new BackendServer.Failure("PG0301", "批次不存在");
            }
            JsonArray made = new JsonArray();
            JsonArray kids = r.str("studentcode") == null ? s.select("students", "classcode", r.head("classcode"))
                    : s.select("students", "studentcode", r.str("studentcode"));
            for (JsonElement k : kids) {
                String student = str(k.getAsJsonObject(), "studentcode");
                if (!canGenerate(s, student, batch)) {
                    continue;
                }
                JsonObject rp = new JsonObject();
                rp.addProperty("rptid", Integer.parseInt(s.newId()));
                rp.addProperty("studentcode", student);
                rp.addProperty("batchcode", batch.get("batchcode").getAsInt());
                rp.addProperty("obsvtfield", str(batch, "obsvtfield"));
                rp.addProperty("date", day(s));
                rp.addProperty("made", s.now());
                rp.addProperty("status", "0");
                JsonArray points = new JsonArray();
                for (JsonElement p : s.find("obsvfields", "obsvtfield", str(batch, "obsvtfield")).getAsJsonArray("obsvpointcodes")) {
                    JsonObject point = p.getAsJsonObject().deepCopy();
                    point.addProperty("answernum", Integer.parseInt(str(observation(s, student, str(point, "obsvpointcode")), "answernum")));
                    points.add(point);
                }
                rp.add("points", points);
                s.table("fieldreports").add(rp);
                JsonObject id = new JsonObject();
                id.addProperty("rptid", rp.get("rptid").getAsInt());
                made.add(id);
            }
            if (made.size() == 0) {
                throw new BackendServer.Failure("PG0302", "没有可以生成报告的幼儿");
            }
            return made;
        });
        // 510148 teacher: the class's children that have reports of a field: their report ids (oldest first),
        // released and unreleased counts, and the newest one's status (0 unreleased, 1 released and still to be
        // taken back for time seconds, 2 released); counts per field of children with an unreleased report
        s.on("mobile/fzpg/developv3.do?510148_210", r -> {
            JsonArray kids = s.select("students", "classcode", r.head("classcode"));
            JsonObject out = new JsonObject();
            String[] counts = {"stobsvtnum", "rzobsvtnum", "qgobsvtnum"};
            JsonArray list = new JsonArray();
            for (int f = 0; f < 3; f++) {
                JsonObject batch = batch(s, r.head("schoolcode"), String.valueOf(f));
                int n = 0;
                for (JsonElement k : kids) {
                    JsonObject st = k.getAsJsonObject();
                    List<JsonObject> reports = reports(s, str(st, "studentcode"), batch);
                    if (reports.isEmpty()) {
                        continue;
                    }
                    List<String> ids = new ArrayList<>();
                    int published = 0;
                    for (JsonObject rp : reports) {
                        ids.add(str(rp, "rptid"));
                        published += "0".equals(str(rp, "status")) ? 0 : 1;
                    }
                    n += published < reports.size() ? 1 : 0;
                    if (String.valueOf(f).equals(r.str("obsvtfield"))) {
                        JsonObject last = reports.get(reports.size() - 1);
                        JsonObject row = new JsonObject();
                        row.addProperty("studentcode", Integer.parseInt(str(st, "studentcode")));
                        row.addProperty("studentname", str(st, "studentname"));
                        row.addProperty("picname", str(st, "picname"));
                        row.addProperty("batchcode", batch.get("batchcode").getAsInt());
                        row.addProperty("rptid", String.join(",", ids));
                        row.addProperty("published", published);
                        row.addProperty("unpublished", reports.size() - published);
                        row.addProperty("mark", reports.size());
                        row.addProperty("status", status(s, last));
                        if ("1".equals(status(s, last))) {
                            row.addProperty("time", (last.get("released").getAsLong() + REVOKE_WINDOW - s.now()) / 1000);
                        }
                        list.add(row);
                    }
                }
                out.addProperty(counts[f], n);
            }
            out.addProperty("timenum", REVOKE_WINDOW / 1000);
            out.add("obsvtlist", list);
            return one(out);
        });
        // 510202 teacher: flag 1 releases a report (rptid) or every unreleased report of the batch in the class, to
        // the parents; flag 2 takes a report back, within ten minutes of its release
        s.on("mobile/common/webserver.do?toserver#510202", r -> {
            String flag = r.str("flag");
            List<JsonObject> chosen = new ArrayList<>();
            if (r.str("rptid") != null && !r.str("rptid").isEmpty()) {
                JsonObject rp = s.find("fieldreports", "rptid", r.str("rptid"));
                if (rp == null) {
                    throw new BackendServer.Failure("PG0303", "报告不存在");
                }
                chosen.add(rp);
            } else {
                JsonObject batch = s.find("evalbatches", "batchcode", r.str("batchcode"));
                for (JsonElement k : s.select("students", "classcode", r.head("classcode"))) {
                    for (JsonObject rp : reports(s, str(k.getAsJsonObject(), "studentcode"), batch)) {
                        if ("0".equals(str(rp, "status"))) {
                            chosen.add(rp);
                        }
                    }
                }
            }
            for (JsonObject rp : chosen) {
                if ("1".equals(flag)) {
                    if (!"0".equals(str(rp, "status"))) {
                        throw new BackendServer.Failure("PG0304", "报告已发布");
                    }
                    release(s, rp);
                } else if ("2".equals(flag)) {
                    if (!"1".equals(status(s, rp))) {
                        throw new BackendServer.Failure("PG0305", "报告发布已超过10分钟，不能撤销");
                    }
                    rp.addProperty("status", "0");
                    rp.remove("released");
                    JsonArray copies = s.select("evalreports", "rptid", str(rp, "rptid"));
                    for (JsonElement c : copies) {
                        s.table("evalreports").remove(c);
                    }
                } else {
                    throw new BackendServer.Failure("PG0306", "请选择发布或撤销");
                }
            }
            if (chosen.isEmpty()) {
                throw new BackendServer.Failure("PG0307", "没有未发布的报告");
            }
            return new JsonArray();
        });
        // 510149 a child's report (the report page's content): its field, date and each point's answer and level
        s.on("mobile/fzpg/developv3.do?510149_210", r -> {
            JsonObject rp = s.find("fieldreports", "rptid", r.str("rptid"));
            JsonArray points = new JsonArray();
            JsonObject out = new JsonObject();
            if (rp != null) {
                out.addProperty("studentcode", str(rp, "studentcode"));
                out.addProperty("obsvtfield", str(rp, "obsvtfield"));
                out.addProperty("date", str(rp, "date"));
                for (JsonElement p : rp.getAsJsonArray("points")) {
                    points.add(level(s, p.getAsJsonObject().deepCopy()));
                }
            } else {
                for (JsonElement e : s.select("evalreports", "rptid", r.str("rptid"))) {
                    JsonObject row = e.getAsJsonObject();
                    out.addProperty("studentcode", str(row, "studentcode"));
                    out.addProperty("obsvtfield", str(row, "obsvtfield"));
                    out.addProperty("date", str(row, "date"));
                    JsonObject p = new JsonObject();
                    p.addProperty("obsvpointcode", str(row, "obsvpointcode"));
                    p.addProperty("obsvpointname", str(row, "obsvpointname"));
                    p.addProperty("answernum", row.get("answernum").getAsInt());
                    points.add(level(s, p));
                }
                if (points.size() == 0) {
                    throw new BackendServer.Failure("PG0303", "报告不存在");
                }
            }
            out.addProperty("rptid", r.str("rptid"));
            out.addProperty("studentname", str(s.find("students", "studentcode", str(out, "studentcode")), "studentname"));
            out.addProperty("obsvtfieldname", FIELD_NAMES[Integer.parseInt(str(out, "obsvtfield"))]);
            out.add("points", points);
            return one(out);
        });
        // 510170 the children of a class with their newest released report of a field
        s.on("mobile/fzpg/developv3.do?510170_210", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement k : s.select("students", "classcode", r.str("classcode"))) {
                JsonObject st = k.getAsJsonObject();
                JsonObject newest = null;
                for (JsonElement e : s.select("evalreports", "studentcode", str(st, "studentcode"))) {
                    JsonObject rp = e.getAsJsonObject();
                    if (str(rp, "obsvtfield").equals(r.str("obsvtfield")) && (newest == null || str(rp, "date").compareTo(str(newest, "date")) >= 0)) {
                        newest = rp;
                    }
                }
                if (newest != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("studentcode", str(st, "studentcode"));
                    row.addProperty("studentname", str(st, "studentname"));
                    row.addProperty("picname", str(st, "picname"));
                    row.addProperty("rptid", str(newest, "rptid"));
                    out.add(row);
                }
            }
            return out;
        });

        // ---- class and school reports ----
        // 510151 teacher: the class's collection per field (mark 0: fully collected, its class report can be made)
        // and its class reports' average answer to one observation point
        s.on("mobile/fzpg/developv3.do?510151_210", r -> {
            String classcode = r.str("classcode");
            JsonArray kids = s.select("students", "classcode", classcode);
            JsonArray data = new JsonArray();
            boolean all = true;
            for (int f = 0; f < 3; f++) {
                int bfb = classProgress(s, kids, String.valueOf(f));
                all &= bfb == 100;
                JsonObject d = new JsonObject();
                d.addProperty("obsvtfield", String.valueOf(f));
                d.addProperty("bfb", String.valueOf(bfb));
                d.addProperty("mark", bfb == 100 ? "0" : "1");
                data.add(d);
            }
            JsonArray x = new JsonArray();
            for (JsonElement e : s.select("classreports", "classcode", classcode)) {
                JsonObject rp = e.getAsJsonObject();
                for (JsonElement p : rp.getAsJsonArray("points")) {
                    if (str(p.getAsJsonObject(), "obsvpointcode").equals(r.str("obsvpointcode"))) {
                        JsonObject point = new JsonObject();
                        point.addProperty("answernum", p.getAsJsonObject().get("answernum").getAsInt());
                        point.addProperty("rptid", rp.get("rptid").getAsInt());
                        point.addProperty("date", str(rp, "dpevlttime"));
                        x.add(point);
                    }
                }
            }
            JsonObject gauge = s.find("pointgauges", "obsvpointcode", r.str("obsvpointcode"));
            JsonObject chart = new JsonObject();
            chart.addProperty("ymaxnum", 8);
            chart.addProperty("mingauge1", BackendServer.parse(str(gauge, "mingauge1"), 2));
            chart.addProperty("maxgauge3", BackendServer.parse(str(gauge, "maxgauge3"), 6));
            chart.addProperty("studsolutionurl", str(gauge, "helpurl"));
            chart.add("x", x);
            JsonArray charts = new JsonArray();
            charts.add(chart);
            JsonObject out = new JsonObject();
            out.addProperty("studentnum", kids.size());
            out.addProperty("mark", all ? "0" : "1");
            out.add("data", data);
            out.add("rptidlist", charts);
            return one(out);
        });
        // 510168 teacher: makes the class report of a field (or of every field), once the class is fully collected in it
        s.on("mobile/fzpg/developv3.do?510168_210", r -> {
            String classcode = r.str("classcode");
            JsonArray kids = s.select("students", "classcode", classcode);
            JsonArray made = new JsonArray();
            for (int f = 0; f < 3; f++) {
                String field = String.valueOf(f);
                if (r.str("obsvtfield") != null && !r.str("obsvtfield").equals(field)) {
                    continue;
                }
                if (kids.size() == 0 || classProgress(s, kids, field) < 100) {
                    throw new BackendServer.Failure("PG0401", FIELD_NAMES[f] + "领域还未采集完成");
                }
                JsonArray points = new JsonArray();
                for (JsonElement p : s.find("obsvfields", "obsvtfield", field).getAsJsonArray("obsvpointcodes")) {
                    JsonObject point = p.getAsJsonObject().deepCopy();
                    int sum = 0;
                    for (JsonElement k : kids) {
                        sum += Integer.parseInt(str(observation(s, str(k.getAsJsonObject(), "studentcode"), str(point, "obsvpointcode")), "answernum"));
                    }
                    point.addProperty("answernum", Math.round((float) sum / kids.size()));
                    points.add(point);
                }
                JsonObject rp = new JsonObject();
                rp.addProperty("rptid", Integer.parseInt(s.newId()));
                rp.addProperty("classcode", classcode);
                rp.addProperty("year", day(s).substring(0, 4));
                rp.addProperty("obsvtfield", field);
                rp.addProperty("name", FIELD_NAMES[f] + "发展班级报告");
                rp.addProperty("dpevlttime", day(s));
                rp.add("points", points);
                s.table("classreports").add(rp);
                made.add(rp);
            }
            return made;
        });
        // 510153 a class's reports by year, newest year first
        s.on("mobile/fzpg/developv3.do?510153_210", r -> {
            Map<String, JsonArray> years = new TreeMap<>(java.util.Collections.reverseOrder());
            for (JsonElement e : s.select("classreports", "classcode", r.str("classcode"))) {
                JsonObject rp = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("rptid", rp.get("rptid").getAsInt());
                row.addProperty("name", str(rp, "name"));
                row.addProperty("dpevlttime", str(rp, "dpevlttime"));
                years.computeIfAbsent(str(rp, "year"), y -> new JsonArray()).add(row);
            }
            return EvaluationHandlers.byYear(years);
        });
        // 510152 a class report's content: each point's class average and level
        s.on("mobile/fzpg/developv3.do?510152_210", r -> {
            JsonObject rp = s.find("classreports", "rptid", r.str("rptid"));
            if (rp == null) {
                throw new BackendServer.Failure("PG0303", "报告不存在");
            }
            JsonObject out = new JsonObject();
            for (String k : new String[]{"rptid", "classcode", "name", "dpevlttime", "obsvtfield"}) {
                out.addProperty(k, str(rp, k));
            }
            out.addProperty("classname", str(s.find("classes", "classcode", str(rp, "classcode")), "classname"));
            JsonArray points = new JsonArray();
            for (JsonElement p : rp.getAsJsonArray("points")) {
                points.add(level(s, p.getAsJsonObject().deepCopy()));
            }
            out.add("points", points);
            return one(out);
        });
        // 510164 a school report's content (FzpgHandlers' "schoolreports") with the school's collection per field
        s.on("mobile/fzpg/developv3.do?510164_210", r -> {
            JsonObject rp = s.find("schoolreports", "rptid", r.str("rptid"));
            if (rp == null) {
                throw new BackendServer.Failure("PG0303", "报告不存在");
            }
            JsonObject out = rp.deepCopy();
            JsonArray kids = new JsonArray();
            for (JsonElement c : s.select("classes", "schoolcode", str(rp, "schoolcode"))) {
                kids.addAll(s.select("students", "classcode", str(c.getAsJsonObject(), "classcode")));
            }
            JsonArray data = new JsonArray();
            for (int f = 0; f < 3; f++) {
                JsonObject d = new JsonObject();
                d.addProperty("obsvtfieldname", FIELD_NAMES[f]);
                d.addProperty("bfb", String.valueOf(classProgress(s, kids, String.valueOf(f))));
                data.add(d);
            }
            out.addProperty("schoolname", str(s.find("schools", "schoolcode", str(rp, "schoolcode")), "schoolname"));
            out.add("data", data);
            return one(out);
        });
    }

    // ---- courses ----

    /** The months of the course plan, oldest first. */
    private static List<String> months(BackendServer s) {
        TreeSet<String> months = new TreeSet<>();
        for (JsonElement e : s.table("courseplan")) {
            months.add(str(e.getAsJsonObject(), "month"));
        }
        return new ArrayList<>(months);
    }

    /** "yyyy-MM" of a year and a month without its leading zero, or null. */
    private static String month(String year, String month) {
        if (year == null || month == null) {
            return null;
        }
        return String.format("%s-%02d", year, BackendServer.parse(month, 0));
    }

    /** A month's courses, in week order, for an age range (null: any). */
    private static JsonArray monthCourses(BackendServer s, String month, String agerang) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.select("courseplan", "month", month)) {
            JsonObject c = e.getAsJsonObject();
            if (agerang == null || str(c, "agerang") == null || agerang.equals(str(c, "agerang"))) {
                rows.add(c);
            }
        }
        rows.sort((a, b) -> str(a, "sdate").compareTo(str(b, "sdate")));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    static JsonObject arrangement(BackendServer s, String classcode, String month) {
        for (JsonElement e : s.select("arrangements", "classcode", classcode)) {
            if (str(e.getAsJsonObject(), "month").equals(month)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject finish(BackendServer s, String studentcode, String courseid) {
        for (JsonElement e : s.select("coursefinishes", "studentcode", studentcode)) {
            if (str(e.getAsJsonObject(), "courseid").equals(courseid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** How many of the class's children finished the course. */
    static int finishes(BackendServer s, String classcode, String courseid) {
        int n = 0;
        for (JsonElement st : s.select("students", "classcode", classcode)) {
            n += finish(s, str(st.getAsJsonObject(), "studentcode"), courseid) == null ? 0 : 1;
        }
        return n;
    }

    /** The Monday of the week of a day (yyyy-MM-dd), else of last week. */
    static LocalDate monday(BackendServer s, String time) {
        LocalDate d = time == null ? LocalDate.parse(day(s)).minusDays(7) : LocalDate.parse(time);
        return d.minusDays(d.getDayOfWeek().getValue() - 1);
    }

    /** The courses of the week from that Monday that the class arranged (in their month's arrangement). */
    static List<JsonObject> weekCourses(BackendServer s, String classcode, LocalDate monday) {
        String sdate = monday.toString();
        String edate = monday.plusDays(6).toString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : s.table("courseplan")) {
            JsonObject course = c.getAsJsonObject();
            if (str(course, "sdate").compareTo(sdate) >= 0 && str(course, "sdate").compareTo(edate) <= 0
                    && arrangement(s, classcode, str(course, "month")) != null) {
                out.add(course);
            }
        }
        return out;
    }

    /** [finished, due] over a class's children and the courses it arranged in a month. */
    private static int[] finishRate(BackendServer s, JsonObject cls, String month) {
        int[] rate = new int[2];
        if (arrangement(s, str(cls, "classcode"), month) == null) {
            return rate;
        }
        for (JsonElement c : s.select("courseplan", "month", month)) {
            for (JsonElement k : s.select("students", "classcode", str(cls, "classcode"))) {
                rate[1]++;
                rate[0] += finish(s, str(k.getAsJsonObject(), "studentcode"), str(c.getAsJsonObject(), "courseid")) == null ? 0 : 1;
            }
        }
        return rate;
    }

    /** A course row as the lists show it. */
    private static JsonObject plain(JsonObject c) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"thumb", "title", "duration", "link", "sdate", "edate"}) {
            row.addProperty(k, str(c, k));
        }
        row.addProperty("courseid", c.get("courseid").getAsInt());
        row.addProperty("type", c.get("type").getAsInt());
        return row;
    }

    /** Courses grouped under their week's heading, each made into a row by the function. */
    private static JsonArray byWeek(JsonArray courses, java.util.function.Function<JsonObject, JsonObject> row) {
        Map<String, JsonArray> weeks = new LinkedHashMap<>();
        for (JsonElement e : courses) {
            weeks.computeIfAbsent(str(e.getAsJsonObject(), "weeks"), w -> new JsonArray()).add(row.apply(e.getAsJsonObject()));
        }
        return EvaluationHandlers.groups(weeks, "weeks", "data");
    }

    private static String conclusion(int minutes, int planned) {
        return minutes >= planned ? "认真完成了全部内容" : "完成了部分内容，下次可以多陪孩子一会儿";
    }

    /** Adds a message for each family member of a child. */
    private static void notifyFamily(BackendServer s, JsonObject child, String module, String dataid, String content) {
        for (JsonElement f : s.select("family", "studentcode", str(child, "studentcode"))) {
            message(s, str(f.getAsJsonObject(), "userid"), module, dataid, child).addProperty("content", content);
        }
    }

    private static JsonObject message(BackendServer s, String userid, String module, String dataid, JsonObject child) {
        JsonObject m = new JsonObject();
        m.addProperty("msgid", s.newId());
        m.addProperty("userid", userid);
        m.addProperty("modulecode", module);
        m.addProperty("dataid", dataid);
        m.addProperty("studentcode", str(child, "studentcode"));
        m.addProperty("studentname", str(child, "studentname"));
        m.addProperty("time", now(s));
        m.addProperty("read", "0");
        s.table("usermsgs").add(m);
        return m;
    }

    // ---- collection ----

    private static JsonObject observation(BackendServer s, String studentcode, String point) {
        for (JsonElement e : s.select("observations", "studentcode", studentcode)) {
            if (str(e.getAsJsonObject(), "obsvpointcode").equals(point)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The evaluation field that holds an observation point, or null. */
    private static JsonObject fieldOf(BackendServer s, String point) {
        for (JsonElement f : s.table("obsvfields")) {
            for (JsonElement p : f.getAsJsonObject().getAsJsonArray("obsvpointcodes")) {
                if (str(p.getAsJsonObject(), "obsvpointcode").equals(point)) {
                    return f.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The school's collection batch of a field, or null. */
    static JsonObject batch(BackendServer s, String schoolcode, String field) {
        for (JsonElement e : s.select("evalbatches", "schoolcode", schoolcode)) {
            if (str(e.getAsJsonObject(), "obsvtfield").equals(field)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray tips(BackendServer s, String point) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.select("collectgauges", "obsvpointcode", point)) {
            JsonObject t = new JsonObject();
            t.addProperty("no", e.getAsJsonObject().get("no").getAsInt());
            t.addProperty("content", str(e.getAsJsonObject(), "content"));
            out.add(t);
        }
        return out;
    }

    /** Share of all observation points that have a record for the child, in percent. */
    private static int progress(BackendServer s, String studentcode) {
        int points = 0;
        int done = 0;
        for (JsonElement f : s.table("obsvfields")) {
            for (JsonElement p : f.getAsJsonObject().getAsJsonArray("obsvpointcodes")) {
                points++;
                done += observation(s, studentcode, str(p.getAsJsonObject(), "obsvpointcode")) == null ? 0 : 1;
            }
        }
        return points == 0 ? 0 : done * 100 / points;
    }

    /** Share of the children times a field's points that have a record, in percent. */
    private static int classProgress(BackendServer s, JsonArray kids, String field) {
        JsonObject f = s.find("obsvfields", "obsvtfield", field);
        if (f == null || kids.size() == 0) {
            return 0;
        }
        JsonArray points = f.getAsJsonArray("obsvpointcodes");
        int done = 0;
        for (JsonElement k : kids) {
            for (JsonElement p : points) {
                done += observation(s, str(k.getAsJsonObject(), "studentcode"), str(p.getAsJsonObject(), "obsvpointcode")) == null ? 0 : 1;
            }
        }
        return points.size() == 0 ? 0 : done * 100 / (kids.size() * points.size());
    }

    // ---- reports ----

    /** Every point of the batch's field answered, and no report made since the last answer. */
    static boolean canGenerate(BackendServer s, String studentcode, JsonObject batch) {
        JsonObject field = s.find("obsvfields", "obsvtfield", str(batch, "obsvtfield"));
        if (field == null) {
            return false;
        }
        long last = 0;
        for (JsonElement p : field.getAsJsonArray("obsvpointcodes")) {
            JsonObject o = observation(s, studentcode, str(p.getAsJsonObject(), "obsvpointcode"));
            if (o == null) {
                return false;
            }
            last = Math.max(last, o.has("time") ? o.get("time").getAsLong() : 0);
        }
        for (JsonObject rp : reports(s, studentcode, batch)) {
            if (rp.get("made").getAsLong() >= last) {
                return false;
            }
        }
        return true;
    }

    /** A child's reports of a batch, oldest first. */
    static List<JsonObject> reports(BackendServer s, String studentcode, JsonObject batch) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.select("fieldreports", "studentcode", studentcode)) {
            if (batch != null && str(e.getAsJsonObject(), "batchcode").equals(str(batch, "batchcode"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** 0 unreleased, 1 released less than ten minutes ago (may be taken back), 2 released. */
    private static String status(BackendServer s, JsonObject rp) {
        if ("0".equals(str(rp, "status"))) {
            return "0";
        }
        return s.now() - rp.get("released").getAsLong() < REVOKE_WINDOW ? "1" : "2";
    }

    /** Releases a report: its points join the child's reports the parent reads, and the family is told. */
    private static void release(BackendServer s, JsonObject rp) {
        rp.addProperty("status", "1");
        rp.addProperty("released", s.now());
        for (JsonElement p : rp.getAsJsonArray("points")) {
            JsonObject point = p.getAsJsonObject();
            JsonObject gauge = s.find("pointgauges", "obsvpointcode", str(point, "obsvpointcode"));
            JsonObject row = new JsonObject();
            row.addProperty("rptid", rp.get("rptid").getAsInt());
            row.addProperty("studentcode", str(rp, "studentcode"));
            row.addProperty("date", str(rp, "date"));
            row.addProperty("obsvtfield", str(rp, "obsvtfield"));
            row.addProperty("obsvpointcode", str(point, "obsvpointcode"));
            row.addProperty("obsvpointname", str(point, "obsvpointname"));
            row.addProperty("answernum", point.get("answernum").getAsInt());
            row.addProperty("mingauge1", str(gauge, "mingauge1"));
            row.addProperty("maxgauge3", str(gauge, "maxgauge3"));
            s.table("evalreports").add(row);
        }
        notifyFamily(s, s.find("students", "studentcode", str(rp, "studentcode")), "10_02", str(rp, "rptid"), "评估报告已发布");
    }

    /** Adds a point's level to it: 0 below its lower gauge, 2 above its upper one, else 1. */
    private static JsonObject level(BackendServer s, JsonObject point) {
        JsonObject gauge = s.find("pointgauges", "obsvpointcode", str(point, "obsvpointcode"));
        int n = point.get("answernum").getAsInt();
        point.addProperty("umark", n < BackendServer.parse(str(gauge, "mingauge1"), 2) ? "0"
                : n > BackendServer.parse(str(gauge, "maxgauge3"), 6) ? "2" : "1");
        return point;
    }
}
