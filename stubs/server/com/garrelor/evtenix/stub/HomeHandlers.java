/*
 * Part of the stand-in backend (see BackendServer): what the home screens load — campaigns, public
 * parameters, messages and red points, the update check, push registration, the four tabs' data
 * (evaluation homes, kindergarten modules, circle feed with new posts, praise/comment/delete, college articles,
 * personal centre, points). Content tables come from stubs/server/home-seed.json; what the app
 * posts (praises, comments, reads, push registrations) is kept.
 */
package com.garrelor.evtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.garrelor.evtenix.stub.BackendServer.str;

/**
 * Registers the home screens' request handlers on the given BackendServer; register calls loadSeed
 * first, which fills only tables that are still empty, while addSeed appends rows whatever the
 * table holds. Handlers take the caller's ids from the request head, look rows up with s.table,
 * s.select and s.find, and wrap a single object with one. Reads, push registrations, posts,
 * praises and comments change the shared rows in place, so later requests see them. Dates come
 * from s.now() through day and now, and refused requests throw BackendServer.Failure with a code
 * and message.
 */
class HomeHandlers {

    static void register(final BackendServer s) {
        loadSeed(s, new File(System.getProperty("backend.homeSeed", "stubs/server/home-seed.json")));

        // 721100 campaigns running today, of the requested type
        s.on("mobile/active.do?721100", r -> {
            String today = day(s);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("actions")) {
                JsonObject a = e.getAsJsonObject();
                if ((r.str("type") == null || r.str("type").equals(str(a, "type")))
                        && str(a, "begdate").compareTo(today) <= 0 && str(a, "enddate").compareTo(today) >= 0) {
                    out.add(a);
                }
            }
            return out;
        });
        // a campaign's page (its url, action/1.html): the campaign's name and content
        s.onPage("action/", r -> CollegeHandlers.page(s.find("actions", "activityid", r.str("page")), "activityname"));
        // 503103 public parameters: the semesters, newest first
        s.on("mobile/common.do?503103", r -> {
            JsonObject p = new JsonObject();
            p.add("semestercons", s.table("semesters"));
            return one(p);
        });
        // 509201 a message was read
        s.on("mobile/usermsg.do?509201", r -> {
            for (JsonElement e : s.select("usermsgs", "userid", r.head("userid"))) {
                JsonObject m = e.getAsJsonObject();
                if (same(str(m, "msgid"), r.str("msgid")) || same(str(m, "dataid"), r.str("dataid"))) {
                    m.addProperty("read", "1");
                }
            }
            return new JsonArray();
        });
        // 506123 red points: one row per asked module, "1" when the user has unread messages there
        s.on("mobile/common.do?506123", r -> {
            JsonArray out = new JsonArray();
            String modules = r.str("modules") == null ? "" : r.str("modules");
            for (String module : modules.split(",")) {
                JsonObject p = new JsonObject();
                p.addProperty("modules", module);
                p.addProperty("redpoint", unread(s, r.head("userid"), module) > 0 ? "1" : "0");
                out.add(p);
            }
            return out;
        });
        // 509109 message counts per module (the tab's message entry)
        s.on("mobile/member/teacher2.do?509109_210", r -> {
            JsonArray out = new JsonArray();
            String modules = r.str("modules") == null ? "" : r.str("modules");
            for (String module : modules.split(",")) {
                JsonObject p = new JsonObject();
                p.addProperty("modulecode", module);
                p.addProperty("num", String.valueOf(unread(s, r.head("userid"), module)));
                out.add(p);
            }
            return out;
        });
        // current: newest version of the app type
        s.onOpen("mobile/version.do?current", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.select("versions", "appType", r.str("appType"))) {
                out = one(e.getAsJsonObject());
            }
            return out;
        });
        // 503104 this device's push alias and tags
        s.on("mobile/common.do?503104", r -> {
            JsonObject reg = r.item().deepCopy();
            reg.addProperty("userid", r.head("userid"));
            s.table("pushregs").add(reg);
            return new JsonArray();
        });

        // ---- tab 0: evaluation homes ----
        // 510154 parent: the child's courses, honours, messages and check-in
        s.on("mobile/fzpg/developv3.do?510154_210", r -> {
            String student = r.head("studentcode");
            JsonObject h = new JsonObject();
            h.addProperty("msgnum", unread(s, r.head("userid"), null));
            h.add("mycourses", myCourses(s, student));
            h.add("honorlist", s.select("honors", "studentcode", student));
            h.addProperty("sign", s.find("signs", "key", student + "_" + day(s)) == null ? "1" : "0"); // "0": signed today
            h.add("rptidlist", FzpgHandlers.pointChart(s, student, null)); // the point chart of the child's latest reports
            return one(h);
        });
        // 510139 teacher: the class's children and how far their evaluation is, news lines
        s.on("mobile/fzpg/developv3.do?510139_210", r -> {
            JsonObject h = new JsonObject();
            JsonArray children = new JsonArray();
            for (JsonElement e : s.select("students", "classcode", r.head("classcode"))) {
                JsonObject st = e.getAsJsonObject();
                JsonObject c = new JsonObject();
                c.addProperty("studentcode", BackendServer.parse(str(st, "studentcode"), 0));
                c.addProperty("studentname", str(st, "studentname"));
                c.addProperty("picname", str(st, "picname"));
                c.addProperty("bfb", progress(s, str(st, "studentcode")));
                children.add(c);
            }
            h.add("dpevltstlist", children);
            h.addProperty("dpevltstunum", children.size());
            h.add("scrolllist", s.select("dynamics", "schoolcode", r.head("schoolcode")));
            h.addProperty("scrollnum", h.getAsJsonArray("scrolllist").size());
            reportCounters(s, h, r.head("schoolcode"), r.head("classcode"));
            courseCounters(s, h, r.head("classcode"));
            return one(h);
        });
        // 510155 parent: the honour roll of the child's class
        s.on("mobile/fzpg/developv3.do?510155_210", r -> {
            JsonObject student = s.find("students", "studentcode", r.head("studentcode"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("honors")) {
                JsonObject st = s.find("students", "studentcode", str(e.getAsJsonObject(), "studentcode"));
                if (student != null && st != null && same(str(st, "classcode"), str(student, "classcode"))) {
                    out.add(e);
                }
            }
            return r.page(out);
        });
        // 510159 director: the school's news
        s.on("mobile/fzpg/developv3.do?510159_210", r -> r.page(s.select("dynamics", "schoolcode", r.head("schoolcode"))));
        // 510157 director's chart of one observation point: a bar per class of the school and the school's
        // average (principal), or per school (director), each at its children's level (EvaluationTabHandlers.level)
        s.on("mobile/fzpg/developv3.do?510157_210", r -> {
            String point = r.str("obsvpointcode");
            JsonArray x = new JsonArray();
            for (JsonObject bar : EvaluationTabHandlers.bars(s, r, true)) {
                bar.addProperty("umark", EvaluationTabHandlers.level(s, bar.remove("kids").getAsJsonArray(), point, null));
                x.add(bar);
            }
            JsonObject chart = new JsonObject();
            chart.addProperty("ymaxnum", "8");
            chart.add("x", x);
            return one(chart);
        });
        // 510158 director's chart of one field's collection progress (bfb, as FzpgHandlers.fieldProgress), by the
        // same bars; type "0" while nothing is collected
        s.on("mobile/fzpg/developv3.do?510158_210", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject bar : EvaluationTabHandlers.bars(s, r, false)) {
                String bfb = "0";
                for (JsonElement f : FzpgHandlers.fieldProgress(s, bar.remove("kids").getAsJsonArray())) {
                    if (same(str(f.getAsJsonObject(), "obsvtfield"), r.str("obsvtfield"))) {
                        bfb = str(f.getAsJsonObject(), "bfb");
                    }
                }
                bar.addProperty("bfb", bfb);
                bar.addProperty("info", bfb + "%");
                bar.addProperty("type", "0".equals(bfb) ? "0" : "1");
                out.add(bar);
            }
            return out;
        });
        // 510138 the evaluation fields and their observation points
        s.on("mobile/fzpg/developv3.do?510138_210", r -> s.table("obsvfields"));

        // ---- tab 1: kindergarten and circle ----
        // 525100 the school's modules
        s.on("mobile/school/inout2.do?525100_210", r -> {
            JsonObject m = s.find("schoolmodules", "schoolcode", r.head("schoolcode"));
            return m == null ? new JsonArray() : one(m);
        });
        // 509120 kindergarten messages read
        s.on("mobile/member/teacher2.do?509120_210", r -> {
            for (JsonElement e : s.select("usermsgs", "userid", r.head("userid"))) {
                e.getAsJsonObject().addProperty("read", "1");
            }
            return new JsonArray();
        });
        // 525101 the circle feed of the school (newest first), with the reader's praise flag
        s.on("mobile/school/circle2.do?525101_210", r -> {
            JsonArray out = new JsonArray();
            JsonArray posts = s.table("posts");
            for (int i = posts.size() - 1; i >= 0; i--) {
                JsonObject p = posts.get(i).getAsJsonObject();
                String school = str(p, "schoolcode");
                if (school == null || school.equals(r.head("schoolcode")) || r.head("schoolcode") == null) {
                    JsonObject v = p.deepCopy();
                    v.addProperty("ispraise", praised(p, r.head("userid")) ? "0" : "1");
                    out.add(v);
                }
            }
            return r.page(out);
        });
        // 519001 flag 0: the sender's new post in their school, its pictures ("|" between paths) and video at their
        // addresses in the object store; flag 1: delete a post (own only)
        s.on("mobile/circle.do?519001", r -> {
            if ("0".equals(r.str("flag"))) {
                JsonObject post = new JsonObject();
                post.addProperty("contentid", Integer.parseInt(s.newId()));
                post.addProperty("schoolcode", r.head("schoolcode"));
                post.addProperty("userid", BackendServer.parse(r.head("userid"), 0));
                post.addProperty("username", str(r.user(), "username"));
                post.addProperty("picname", str(r.user(), "picname"));
                for (String k : new String[]{"content", "type", "publishscope"}) {
                    post.addProperty(k, r.str(k));
                }
                post.addProperty("infotime", now(s));
                JsonArray pictures = new JsonArray();
                for (String path : (r.str("picpath") == null ? "" : r.str("picpath")).split("\\|")) {
                    if (!path.isEmpty()) {
                        JsonObject p = new JsonObject();
                        p.addProperty("picpath", KindNewsHandlers.picUrl(path));
                        p.addProperty("picpath_big", KindNewsHandlers.picUrl(path));
                        pictures.add(p);
                    }
                }
                post.add("picpath", pictures);
                post.addProperty("videopath", KindNewsHandlers.picUrl(r.str("videopath")));
                post.add("praiselist", new JsonArray());
                post.add("reviews", new JsonArray());
                s.table("posts").add(post);
                return new JsonArray();
            }
            JsonObject post = s.find("posts", "contentid", r.str("contentid"));
            if (post == null) {
                throw new BackendServer.Failure("QZ0001", "内容不存在");
            }
            if (!same(str(post, "userid"), r.head("userid"))) {
                throw new BackendServer.Failure("QZ0002", "只能删除自己的内容");
            }
            s.table("posts").remove(post);
            return new JsonArray();
        });
        // 519002 by flag: 0 praise, 1 take the praise back, 3 comment (or reply to rplreviewid), 4 delete a comment
        s.on("mobile/circle.do?519002", r -> {
            JsonObject post = s.find("posts", "contentid", r.str("contentid"));
            if (post == null) {
                throw new BackendServer.Failure("QZ0001", "内容不存在");
            }
            JsonObject u = r.user();
            if (!post.has("praiselist")) {
                post.add("praiselist", new JsonArray());
            }
            if (!post.has("reviews")) {
                post.add("reviews", new JsonArray());
            }
            String flag = r.str("flag");
            if ("0".equals(flag) || "1".equals(flag)) {
                JsonArray praises = post.getAsJsonArray("praiselist");
                JsonObject mine = null;
                for (JsonElement e : praises) {
                    if (same(str(e.getAsJsonObject(), "userid"), r.head("userid"))) {
                        mine = e.getAsJsonObject();
                    }
                }
                if ("1".equals(flag) && mine != null) {
                    praises.remove(mine);
                } else if ("0".equals(flag) && mine == null) {
                    JsonObject p = new JsonObject();
                    p.addProperty("userid", r.head("userid"));
                    p.addProperty("username", str(u, "username"));
                    praises.add(p);
                }
                JsonObject v = post.deepCopy();
                v.addProperty("ispraise", praised(post, r.head("userid")) ? "0" : "1");
                return one(v);
            }
            if ("4".equals(flag)) {
                JsonArray reviews = post.getAsJsonArray("reviews");
                for (JsonElement e : reviews) {
                    if (same(str(e.getAsJsonObject(), "reviewid"), r.str("reviewid"))) {
                        reviews.remove(e);
                        break;
                    }
                }
                return one(post);
            }
            JsonObject review = new JsonObject();
            review.addProperty("reviewid", Integer.parseInt(s.newId()));
            review.addProperty("userid", BackendServer.parse(r.head("userid"), 0));
            review.addProperty("username", str(u, "username"));
            review.addProperty("content", r.str("content"));
            review.addProperty("infotime", now(s));
            JsonObject replied = null;
            for (JsonElement e : post.getAsJsonArray("reviews")) {
                if (r.str("rplreviewid") != null && same(str(e.getAsJsonObject(), "reviewid"), r.str("rplreviewid"))) {
                    replied = e.getAsJsonObject();
                }
            }
            if (replied != null) {
                review.addProperty("rplusername", str(replied, "username"));
            }
            post.getAsJsonArray("reviews").add(review);
            return post.getAsJsonArray("reviews");
        });

        // ---- tab 2: college ----
        s.on("mobile/college/rmgrowreg2.do?520114_210", r -> r.page(search(s.table("mengsay"), r.str("searchtext"))));
        s.on("mobile/rmclassreg.do?520106", r -> r.page(search(s.table("smallcourses"), r.str("searchtext"))));
        // categories, articles and courses (520107, 520104, 520110, 520111): see CollegeHandlers

        // ---- tab 3: personal centre ----
        // 509108 name, avatar, points, level; a parent's children with their school and medals
        s.on("mobile/member/teacher2.do?509108_210", r -> {
            JsonObject u = r.user();
            if (u == null) {
                throw new BackendServer.Failure("US0100", "用户不存在");
            }
            JsonObject info = new JsonObject();
            info.addProperty("username", str(u, "username"));
            info.addProperty("picname", str(u, "picname"));
            info.addProperty("integral", String.valueOf(points(s, str(u, "userid"))));
            info.addProperty("level", str(u, "level") == null ? "1" : str(u, "level"));
            info.addProperty("md", str(u, "md") == null ? "0" : str(u, "md"));
            info.addProperty("docurl", str(s.find("docs", "name", "help"), "url"));
            JsonArray kids = new JsonArray();
            for (JsonElement e : s.select("family", "userid", str(u, "userid"))) {
                JsonObject st = s.find("students", "studentcode", str(e.getAsJsonObject(), "studentcode"));
                JsonObject k = new JsonObject();
                for (String f : new String[]{"studentcode", "studentname", "birthday", "sexflag", "picname"}) {
                    k.addProperty(f, str(st, f));
                }
                JsonObject cls = s.find("classes", "classcode", str(st, "classcode"));
                k.addProperty("schoolname", str(s.find("schools", "schoolcode", str(cls, "schoolcode")), "schoolname"));
                k.add("medal", s.select("medals", "studentcode", str(st, "studentcode")));
                kids.add(k);
            }
            info.add("students", kids);
            return one(info);
        });
        // 602102 points: total and history
        s.on("mobile/duiba.do?602102", r -> {
            JsonObject p = new JsonObject();
            String total = String.valueOf(points(s, r.head("userid")));
            p.addProperty("credits", total);
            p.addProperty("totalcredits", total);
            p.add("detailed", s.select("credits", "userid", r.head("userid")));
            return one(p);
        });
    }

    /** Adds the home seed's tables that the server doesn't have yet. */
    static void loadSeed(BackendServer s, File seed) {
        try {
            JsonObject home = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (Map.Entry<String, JsonElement> t : home.entrySet()) {
                if (t.getValue().isJsonArray() && s.table(t.getKey()).size() == 0) {
                    s.table(t.getKey()).addAll(t.getValue().getAsJsonArray());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("home seed " + seed.getAbsolutePath(), e);
        }
    }

    /** Adds a seed's rows to their tables, whether another seed filled them already or not. */
    static void addSeed(BackendServer s, File seed) {
        try {
            JsonObject rows = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (Map.Entry<String, JsonElement> t : rows.entrySet()) {
                if (t.getValue().isJsonArray()) {
                    s.table(t.getKey()).addAll(t.getValue().getAsJsonArray());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed " + seed.getAbsolutePath(), e);
        }
    }

    /** This week's arranged courses of the child's class (CourseReportHandlers), with their page and the class's finishes. */
    private static JsonArray myCourses(BackendServer s, String studentcode) {
        String classcode = str(s.find("students", "studentcode", studentcode), "classcode");
        JsonArray out = new JsonArray();
        for (JsonObject c : CourseReportHandlers.weekCourses(s, classcode, CourseReportHandlers.monday(s, day(s)))) {
            JsonObject row = new JsonObject();
            row.addProperty("courseid", c.get("courseid").getAsInt());
            for (String[] k : new String[][]{{"title", "title"}, {"duration", "duration"}, {"url", "link"}, {"picpath", "thumb"},
                    {"rankname", "rankname"}}) {
                row.addProperty(k[0], str(c, k[1]));
            }
            row.addProperty("num", CourseReportHandlers.finishes(s, classcode, str(c, "courseid")));
            out.add(row);
        }
        return out;
    }

    /** The class's children's reports of the school's batches (CourseReportHandlers): how many can be made, how many were. */
    private static void reportCounters(BackendServer s, JsonObject h, String schoolcode, String classcode) {
        int ready = 0;
        int made = 0;
        for (int f = 0; f < CourseReportHandlers.FIELD_NAMES.length; f++) {
            JsonObject batch = CourseReportHandlers.batch(s, schoolcode, String.valueOf(f));
            for (JsonElement k : s.select("students", "classcode", classcode)) {
                String student = str(k.getAsJsonObject(), "studentcode");
                ready += batch != null && CourseReportHandlers.canGenerate(s, student, batch) ? 1 : 0;
                made += CourseReportHandlers.reports(s, student, batch).size();
            }
        }
        h.addProperty("studdpevltrptnum", ready);
        h.addProperty("genstuddpevltrptnum", made);
    }

    /**
     * The class's courses (CourseReportHandlers): iscourse 0 and the day once this month's are arranged, else 1; of
     * last week's arranged courses (the week the follow-up screens open on) the children still to finish one, those
     * who finished one and those whose finish the teacher read.
     */
    private static void courseCounters(BackendServer s, JsonObject h, String classcode) {
        JsonObject arranged = CourseReportHandlers.arrangement(s, classcode, day(s).substring(0, 7));
        h.addProperty("iscourse", arranged == null ? 1 : 0);
        h.addProperty("coursedate", arranged == null ? null : str(arranged, "infotime").substring(0, 10));
        List<JsonObject> courses = CourseReportHandlers.weekCourses(s, classcode, CourseReportHandlers.monday(s, null));
        int toFinish = 0;
        int finished = 0;
        int read = 0;
        for (JsonElement k : s.select("students", "classcode", classcode)) {
            int done = 0;
            int looked = 0;
            for (JsonObject c : courses) {
                JsonObject f = CourseReportHandlers.finish(s, str(k.getAsJsonObject(), "studentcode"), str(c, "courseid"));
                done += f == null ? 0 : 1;
                looked += f != null && "1".equals(str(f, "looked")) ? 1 : 0;
            }
            toFinish += done < courses.size() ? 1 : 0;
            finished += done > 0 ? 1 : 0;
            read += looked > 0 ? 1 : 0;
        }
        h.addProperty("ncoursenum", toFinish);
        h.addProperty("coursenum", finished);
        h.addProperty("courselooknum", read);
    }

    private static int unread(BackendServer s, String userid, String module) {
        int n = 0;
        for (JsonElement e : s.select("usermsgs", "userid", userid)) {
            JsonObject m = e.getAsJsonObject();
            if (!"1".equals(str(m, "read")) && (module == null || module.equals(str(m, "modulecode")))) {
                n++;
            }
        }
        return n;
    }

    /** Share of the evaluation's observation points that have a record for the child, in percent. */
    private static float progress(BackendServer s, String studentcode) {
        int points = 0;
        for (JsonElement f : s.table("obsvfields")) {
            JsonArray p = f.getAsJsonObject().getAsJsonArray("obsvpointcodes");
            points += p == null ? 0 : p.size();
        }
        JsonArray done = s.select("observations", "studentcode", studentcode);
        return points == 0 ? 0 : Math.min(100f, done.size() * 100f / points);
    }

    private static int points(BackendServer s, String userid) {
        int total = 0;
        for (JsonElement e : s.select("credits", "userid", userid)) {
            total += BackendServer.parse(str(e.getAsJsonObject(), "credits"), 0);
        }
        return total;
    }

    private static boolean praised(JsonObject post, String userid) {
        if (post.has("praiselist")) {
            for (JsonElement e : post.getAsJsonArray("praiselist")) {
                if (same(str(e.getAsJsonObject(), "userid"), userid)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonArray search(JsonArray rows, String text) {
        if (text == null || text.isEmpty()) {
            return rows;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            String title = str(e.getAsJsonObject(), "title");
            if (title != null && title.contains(text)) {
                out.add(e);
            }
        }
        return out;
    }

    static boolean same(String a, String b) {
        return a != null && a.equals(b);
    }

    static String day(BackendServer s) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(s.now()));
    }

    static String now(BackendServer s) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(s.now()));
    }

    static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }
}
