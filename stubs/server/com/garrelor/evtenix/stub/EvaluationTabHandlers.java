/*
 * Part of the stand-in backend (see BackendServer): the evaluation tab's theory articles ("theories") and the
 * pages of them and of the director's news ("dynamics", home-seed.json), the director's charts of one
 * observation point or field (bars() and level(), used by HomeHandlers' 510157 and 510158) and their trends
 * over the class's or school's reports ("classreports", "schoolreports"), generating a school report,
 * the anecdote terms and how far each class has written them (the children's footprints, MediaHandlers), the family's side
 * of a child's anecdotes with comments and likes (CommentFavouriteHandlers' tables) and the gifts the family
 * gave on them ("storyrewards"), and a child's medals ("medaltypes", earned as "medals" rows with the icon).
 * A child's level on a point comes from its latest evaluation reports ("evalreports": answernum against the
 * lower and upper gauges). Content tables come from stubs/server/evaluation-tab-seed.json; what the app
 * posts is kept.
 */
package com.garrelor.evtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.garrelor.evtenix.stub.BackendServer.str;
import static com.garrelor.evtenix.stub.HomeHandlers.one;

class EvaluationTabHandlers {

    static void register(final BackendServer s) {
        HomeHandlers.loadSeed(s, new File(System.getProperty("backend.evaluationTabSeed", "stubs/server/evaluation-tab-seed.json")));

        // ---- evaluation theory and the director's news ----
        // 510140 the theory articles, newest first, a page at a time, with their comment and like counts
        s.on("mobile/fzpg/developv3.do?510140_210", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("theories")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.remove("content");
                t.addProperty("reviewnum", CommentFavouriteHandlers.reviews(s, "8", str(t, "infocode")).size());
                t.addProperty("praisenum", CommentFavouriteHandlers.likes(s, "8", str(t, "infocode")).size());
                rows.add(t);
            }
            rows.sort((a, b) -> str(b, "infotime").compareTo(str(a, "infotime")));
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return r.page(out);
        });
        // 510141 a theory article's page; reading it counts
        s.onPage("mobile/fzpg/developv3.do?510141_210", r -> read(s.find("theories", "infocode", r.str("infocode"))));
        // 510160 a news item's page (the director's news); reading it counts
        s.onPage("mobile/fzpg/developv3.do?510160_210", r -> read(s.find("dynamics", "infocode", r.str("infocode"))));

        // ---- the director's charts ----
        // 510163 a class's (type 0, 1: classcode) or school's (type 2, 3: schoolcode) reports by year (types 0
        // and 2 only) and the trend of one observation point over them, oldest first
        s.on("mobile/fzpg/developv3.do?510163_210", r -> {
            String type = r.str("type");
            boolean ofClass = "0".equals(type) || "1".equals(type);
            String school = r.str("schoolcode") != null ? r.str("schoolcode") : r.head("schoolcode");
            JsonArray reports = ofClass ? s.select("classreports", "classcode", r.str("classcode")) : s.select("schoolreports", "schoolcode", school);
            JsonArray kids = ofClass ? s.select("students", "classcode", r.str("classcode")) : FzpgHandlers.schoolKids(s, school);
            List<JsonObject> byDate = new ArrayList<>();
            reports.forEach(e -> byDate.add(e.getAsJsonObject()));
            byDate.sort((a, b) -> str(a, "dpevlttime").compareTo(str(b, "dpevlttime")));
            JsonArray x = new JsonArray();
            for (JsonObject rp : byDate) {
                String mark = reportLevel(s, rp, kids, r.str("obsvpointcode"));
                if (!"3".equals(mark)) {
                    JsonObject p = new JsonObject();
                    p.addProperty("rptid", rp.get("rptid").getAsInt());
                    p.addProperty("date", str(rp, "dpevlttime"));
                    p.addProperty("umark", mark);
                    x.add(p);
                }
            }
            JsonObject average = new JsonObject();
            average.addProperty("ymaxnum", "8");
            average.add("x", x);
            JsonObject trend = new JsonObject();
            trend.add("average", one(average));
            if ("0".equals(type) || "2".equals(type)) {
                trend.add("rpts", FzpgHandlers.byYear(reports));
            }
            return one(trend);
        });
        // 510162 the principal has the school's report made: of one field (obsvtfield) once it is fully
        // collected, or the whole school's once every field is (as 510161 tells)
        s.on("mobile/fzpg/developv3.do?510162_210", r -> {
            String field = r.str("obsvtfield");
            String school = r.head("schoolcode");
            JsonArray progress = FzpgHandlers.fieldProgress(s, FzpgHandlers.schoolKids(s, school));
            boolean ready = progress.size() > 0;
            String name = "园所整体报告";
            boolean known = field == null;
            for (JsonElement e : progress) {
                JsonObject p = e.getAsJsonObject();
                if (field == null || field.equals(str(p, "obsvtfield"))) {
                    ready &= "0".equals(str(p, "umark"));
                }
                if (field != null && field.equals(str(p, "obsvtfield"))) {
                    known = true;
                    name = str(p, "name") + "领域报告";
                }
            }
            if (!known) {
                throw new BackendServer.Failure("PG0102", "没有这个观察领域");
            }
            if (!ready) {
                throw new BackendServer.Failure("PG0101", "数据采集尚未完成，不能生成报告");
            }
            JsonObject term = terms(s).get(0).getAsJsonObject();
            JsonObject rp = new JsonObject();
            rp.addProperty("schoolcode", school);
            rp.addProperty("rptid", Integer.parseInt(s.newId()));
            rp.addProperty("year", term.get("year").getAsInt());
            rp.addProperty("name", str(term, "semestername") + name);
            rp.addProperty("obsvtfield", field);
            rp.addProperty("dpevlttime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(s.now())));
            s.table("schoolreports").add(rp);
            return new JsonArray();
        });

        // ---- anecdotes ----
        // 514144 the terms anecdotes are written in (the current one and those with anecdotes), newest first
        s.on("mobile/zj/zjmanagerv4.do?514144_210", r -> terms(s));
        // 514145 how far the anecdotes of a term (year, semester) are written: per class of the school (type 0,
        // principal) or per school (type 1, director); number is the children with an anecdote in the term
        s.on("mobile/zj/zjmanagerv4.do?514145_210", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject bar : bars(s, r, false)) {
                JsonArray kids = bar.remove("kids").getAsJsonArray();
                int written = 0;
                for (JsonElement k : kids) {
                    if (!termStories(s, str(k.getAsJsonObject(), "studentcode"), r.str("year"), r.str("semester")).isEmpty()) {
                        written++;
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("schoolcode", str(bar, "schoolcode"));
                row.addProperty("schoolname", str(s.find("schools", "schoolcode", str(bar, "schoolcode")), "schoolname"));
                row.addProperty("classcode", str(bar, "classcode"));
                row.addProperty("classname", bar.has("classcode") ? str(bar, "name") : null);
                row.addProperty("studentnum", String.valueOf(kids.size()));
                row.addProperty("number", String.valueOf(written));
                row.addProperty("bfb", String.valueOf(kids.size() == 0 ? 0 : written * 100 / kids.size()));
                out.add(row);
            }
            return out;
        });
        // 514141 parent: the child's anecdotes of a term (year, semestercon) as the class teacher wrote them,
        // with the likes (ispraise "0": the reader's own), comments and gifts on them
        s.on("mobile/zj/zjmanagerv4.do?514141_210", r -> {
            List<JsonObject> pages = termStories(s, r.str("studentcode"), r.str("year"), r.str("semestercon"));
            JsonArray out = new JsonArray();
            if (pages.isEmpty()) {
                return out;
            }
            String cid = str(MediaHandlers.book(s, r.str("studentcode"), r.str("year"), r.str("semestercon")), "atid");
            JsonObject child = s.find("students", "studentcode", r.str("studentcode"));
            JsonObject teacher = teacherOf(s, str(child, "classcode"));
            JsonObject row = new JsonObject();
            row.addProperty("cid", cid);
            row.addProperty("teachname", str(teacher, "username"));
            row.addProperty("teauserid", BackendServer.parse(str(teacher, "userid"), 0));
            row.addProperty("tearolecode", str(teacher, "rolecode"));
            row.addProperty("teausertypecode", str(teacher, "usertypecode"));
            row.addProperty("picname", str(teacher, "picname"));
            row.addProperty("zjpagesize", pages.size());
            row.addProperty("praisenum", CommentFavouriteHandlers.likes(s, "6", cid).size());
            row.addProperty("ispraise", CommentFavouriteHandlers.liked(s, "6", cid, r.head("userid")) ? "0" : "1");
            row.add("reviewlist", CommentFavouriteHandlers.reviews(s, "6", cid));
            JsonArray gifts = new JsonArray();
            for (JsonElement e : s.select("storyrewards", "cid", cid)) {
                JsonObject g = new JsonObject();
                g.addProperty("rolecode", BackendServer.parse(str(e.getAsJsonObject(), "rolecode"), 0));
                g.addProperty("growname", str(e.getAsJsonObject(), "content"));
                gifts.add(g);
            }
            row.add("rewardlist", gifts);
            out.add(row);
            return out;
        });
        // 514140 the gifts the family gave on a child's anecdotes of a term (year, semestercon)
        s.on("mobile/zj/zjmanagerv4.do?514140_210", r -> {
            JsonArray gifts = new JsonArray();
            JsonObject book = MediaHandlers.book(s, r.str("studentcode"), r.str("year"), r.str("semestercon"));
            for (String cid : book == null ? new java.util.HashSet<String>() : MediaHandlers.ids(book)) {
                for (JsonElement e : s.select("storyrewards", "cid", cid)) {
                    JsonObject g = new JsonObject();
                    for (String k : new String[]{"username", "picname", "usertypecode", "content", "infotime"}) {
                        g.addProperty(k, str(e.getAsJsonObject(), k));
                    }
                    g.addProperty("userid", BackendServer.parse(str(e.getAsJsonObject(), "userid"), 0));
                    gifts.add(g);
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("growsnum", gifts.size());
            d.add("growslist", gifts);
            return one(d);
        });

        // ---- medals ----
        // 801011 a child's growth track: the medals earned (growcodes), every medal with flag "0" once earned
        // (growcodes1), and the counts of medals and honours
        s.on("mobile/common/webserver.do?toserver#801011", r -> {
            String child = r.str("studentcode");
            if (s.find("students", "studentcode", child) == null) {
                throw new BackendServer.Failure("PG0001", "请先选择孩子");
            }
            JsonArray earned = new JsonArray();
            JsonArray all = new JsonArray();
            for (JsonElement e : s.table("medaltypes")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject got = null;
                for (JsonElement g : s.select("medals", "studentcode", child)) {
                    if (str(m, "icon").equals(str(g.getAsJsonObject(), "icon"))) {
                        got = g.getAsJsonObject();
                    }
                }
                JsonObject medal = new JsonObject();
                medal.addProperty("growname", str(m, "growname"));
                medal.addProperty("picpath", str(m, "icon"));
                medal.addProperty("picpath1", str(m, "greyicon"));
                medal.addProperty("flag", got != null ? "0" : "1");
                medal.addProperty("memo", str(m, "memo"));
                all.add(medal);
                if (got != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("growname", str(m, "growname"));
                    item.addProperty("picpath", str(m, "icon"));
                    item.addProperty("date", str(got, "date"));
                    earned.add(item);
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("count1", String.valueOf(earned.size()));
            d.addProperty("count2", String.valueOf(s.select("honors", "studentcode", child).size()));
            d.add("growcodes", earned);
            d.add("growcodes1", all);
            return one(d);
        });
    }

    /**
     * The director's chart bars: a principal (3002) gets one per class of the school (name, classcode,
     * schoolcode) and, with average, the school's ("本园平均"); a director gets one per school of theirs (name,
     * schoolcode). Each carries its children in "kids", for the caller to take off.
     */
    static List<JsonObject> bars(BackendServer s, BackendServer.Request r, boolean average) {
        List<JsonObject> bars = new ArrayList<>();
        if ("3002".equals(r.head("usertypecode"))) {
            String school = r.head("schoolcode");
            for (JsonElement e : s.select("classes", "schoolcode", school)) {
                JsonObject cls = e.getAsJsonObject();
                JsonObject bar = bar(str(cls, "classname"), school, s.select("students", "classcode", str(cls, "classcode")));
                bar.addProperty("classcode", BackendServer.parse(str(cls, "classcode"), 0));
                bars.add(bar);
            }
            if (average) {
                bars.add(bar("本园平均", school, FzpgHandlers.schoolKids(s, school)));
            }
        } else {
            for (JsonElement e : s.select("schools", "schoolcode", str(r.user(), "schoolcode"))) {
                String school = str(e.getAsJsonObject(), "schoolcode");
                bars.add(bar(str(e.getAsJsonObject(), "schoolname"), school, FzpgHandlers.schoolKids(s, school)));
            }
        }
        return bars;
    }

    private static JsonObject bar(String name, String schoolcode, JsonArray kids) {
        JsonObject bar = new JsonObject();
        bar.addProperty("name", name);
        bar.addProperty("schoolcode", schoolcode);
        bar.addProperty("type", "1");
        bar.add("kids", kids);
        return bar;
    }

    /**
     * How children do on an observation point: the answernum of each child's latest report on it (up to that
     * day, when given), averaged, against the reports' gauges: umark "0" below the lower gauge, "2" above the
     * upper one, else "1"; "3" while none of them has a report on it.
     */
    static String level(BackendServer s, JsonArray kids, String point, String upTo) {
        double sum = 0;
        int n = 0;
        JsonObject gauges = null;
        for (JsonElement k : kids) {
            JsonObject latest = null;
            for (JsonElement e : s.select("evalreports", "studentcode", str(k.getAsJsonObject(), "studentcode"))) {
                JsonObject rp = e.getAsJsonObject();
                if (String.valueOf(point).equals(str(rp, "obsvpointcode")) && (upTo == null || str(rp, "date").compareTo(upTo) <= 0)
                        && (latest == null || str(rp, "date").compareTo(str(latest, "date")) >= 0)) {
                    latest = rp;
                }
            }
            if (latest != null) {
                sum += latest.get("answernum").getAsDouble();
                n++;
                gauges = latest;
            }
        }
        return n == 0 ? "3" : mark(sum / n, gauges);
    }

    /** A report's level on a point: its own answernum for the point when it carries one, else its children's. */
    private static String reportLevel(BackendServer s, JsonObject rp, JsonArray kids, String point) {
        if (rp.has("points")) {
            for (JsonElement e : rp.getAsJsonArray("points")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject gauges = gauges(s, point);
                if (String.valueOf(point).equals(str(p, "obsvpointcode")) && gauges != null) {
                    return mark(p.get("answernum").getAsDouble(), gauges);
                }
            }
        }
        return level(s, kids, point, str(rp, "dpevlttime"));
    }

    /** A point's lower and upper gauges (mingauge1, maxgauge3): its own row in "pointgauges", else its reports'. */
    private static JsonObject gauges(BackendServer s, String point) {
        JsonObject g = s.find("pointgauges", "obsvpointcode", point);
        return g != null ? g : s.find("evalreports", "obsvpointcode", point);
    }

    private static String mark(double value, JsonObject gauges) {
        return value < Double.parseDouble(str(gauges, "mingauge1")) ? "0" : value > Double.parseDouble(str(gauges, "maxgauge3")) ? "2" : "1";
    }

    /** The terms (year, semestercode, semestername): the current ones ("semesters") and those of anecdotes, newest first. */
    private static JsonArray terms(BackendServer s) {
        Map<String, JsonObject> terms = new TreeMap<>(java.util.Collections.reverseOrder());
        for (JsonElement e : s.table("semesters")) {
            JsonObject t = e.getAsJsonObject();
            terms.put(str(t, "year") + "_" + str(t, "semestercon"), term(str(t, "year"), str(t, "semestercon")));
        }
        for (JsonElement e : s.table("footprints")) {
            JsonObject st = e.getAsJsonObject();
            terms.put(str(st, "year") + "_" + str(st, "semestercon"), term(str(st, "year"), str(st, "semestercon")));
        }
        JsonArray out = new JsonArray();
        terms.values().forEach(out::add);
        return out;
    }

    private static JsonObject term(String year, String semester) {
        JsonObject t = new JsonObject();
        t.addProperty("year", Integer.parseInt(year));
        t.addProperty("semestercode", semester);
        t.addProperty("semestername", "1".equals(semester) ? "上学期" : "下学期");
        return t;
    }

    /** A child's anecdote pages of a term: the pages of its footprint of that term (MediaHandlers.book). */
    private static List<JsonObject> termStories(BackendServer s, String studentcode, String year, String semester) {
        List<JsonObject> pages = new ArrayList<>();
        JsonObject book = MediaHandlers.book(s, studentcode, year, semester);
        if (book != null) {
            for (JsonElement e : book.getAsJsonArray("details")) {
                pages.add(e.getAsJsonObject());
            }
        }
        return pages;
    }

    /** The class's teacher (a verified teacher account that has the class), or null. */
    private static JsonObject teacherOf(BackendServer s, String classcode) {
        for (JsonElement e : s.select("users", "usertypecode", "3001")) {
            JsonObject u = e.getAsJsonObject();
            if (!"1".equals(str(u, "type")) && u.has("classcodes")) {
                for (JsonElement c : u.getAsJsonArray("classcodes")) {
                    if (c.getAsString().equals(classcode)) {
                        return u;
                    }
                }
            }
        }
        return null;
    }

    /** An article's page (title, time and text); opening it adds one to its looknum. */
    private static JsonElement read(JsonObject article) {
        if (article == null) {
            throw new BackendServer.Failure("PG0103", "文章不存在");
        }
        article.addProperty("looknum", BackendServer.parse(str(article, "looknum"), 0) + 1);
        return new com.google.gson.JsonPrimitive("<html><head><meta charset=\"utf-8\"><title>" + html(str(article, "title"))
                + "</title></head><body><h3>" + html(str(article, "title")) + "</h3><p>" + html(str(article, "infotime"))
                + "</p><p>" + html(str(article, "content")) + "</p></body></html>");
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
