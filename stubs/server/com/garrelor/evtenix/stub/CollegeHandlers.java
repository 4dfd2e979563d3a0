/*
 * Part of the stand-in backend (see BackendServer): the college's parenting encyclopedia (categories
 * in the user's own order, article search), the class lessons (class types, courses per kind and
 * class type, views, quizzes and the answers given), growth talks and the resource-pack music, and the
 * pages the rows' shareurl names (a/ m/ s/ c/ g/, made from the row's title and content).
 * Content tables come from stubs/server/college-seed.json (categories and articles from
 * home-seed.json); what the app posts (category order, course views, quiz answers) is kept.
 */
package com.garrelor.evtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import static com.garrelor.evtenix.stub.BackendServer.str;

class CollegeHandlers {

    static void register(final BackendServer s) {
        loadSeed(s, new File(System.getProperty("backend.collegeSeed", "stubs/server/college-seed.json")));

        // 520107 encyclopedia categories, in the order the user saved (others after, as seeded)
        s.on("mobile/rminforeg.do?520107", r -> {
            JsonObject order = s.find("kindorders", "userid", r.head("userid"));
            if (order == null) {
                return s.table("kinds");
            }
            JsonArray out = new JsonArray();
            for (JsonElement code : order.getAsJsonArray("kindcodes")) {
                JsonObject kind = s.find("kinds", "kindcode", code.getAsString());
                if (kind != null) {
                    out.add(kind);
                }
            }
            for (JsonElement kind : s.table("kinds")) {
                if (!out.contains(kind)) {
                    out.add(kind);
                }
            }
            return out;
        });
        // 520201 saves the user's category order: deal is the kind codes in the new order
        s.on("mobile/rminforeg.do?520201", r -> {
            JsonArray codes = new JsonArray();
            for (JsonElement e : r.deal.getAsJsonArray()) {
                codes.add(str(e.getAsJsonObject(), "kindcode"));
            }
            JsonObject order = s.find("kindorders", "userid", r.head("userid"));
            if (order == null) {
                order = new JsonObject();
                order.addProperty("userid", r.head("userid"));
                s.table("kindorders").add(order);
            }
            order.add("kindcodes", codes);
            return new JsonArray();
        });
        // 520104 articles of a category (kindcode; none or -1, as 精选 and the encyclopedia's own list ask: all)
        // whose title holds the search text (sent as searchtext or title), a page at a time
        s.on("mobile/rminforeg.do?520104", r -> {
            String text = r.str("searchtext") != null ? r.str("searchtext") : r.str("title");
            String kind = r.str("kindcode");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("articles")) {
                String title = str(e.getAsJsonObject(), "title");
                if ((kind == null || "-1".equals(kind) || kind.equals(str(e.getAsJsonObject(), "kindcode")))
                        && (text == null || text.isEmpty() || (title != null && title.contains(text)))) {
                    out.add(e);
                }
            }
            return r.page(out);
        });

        // 520110 lesson kinds and class types
        s.on("mobile/rmcolgreg.do?520110", r -> {
            JsonObject c = new JsonObject();
            c.add("kindlist", s.table("kinds"));
            c.add("classlist", s.table("classtypes"));
            JsonArray out = new JsonArray();
            out.add(c);
            return out;
        });
        // 520111 courses of a kind and class type (either may be left out), with whether the user has viewed each
        s.on("mobile/rmcolgreg.do?520111", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("courses")) {
                JsonObject c = e.getAsJsonObject();
                if ((r.str("kindcode") == null || r.str("kindcode").equals(str(c, "kindcode")))
                        && (r.str("classtype") == null || r.str("classtype").equals(str(c, "classtype")))) {
                    JsonObject row = c.deepCopy();
                    row.addProperty("isread", viewed(s, r.head("userid"), str(c, "infocode")) ? "1" : "0");
                    out.add(row);
                }
            }
            return r.page(out);
        });
        // 520114 the user has viewed a course
        s.on("mobile/rmcolgreg.do?520114", r -> {
            if (!viewed(s, r.head("userid"), r.str("infocode"))) {
                JsonObject v = new JsonObject();
                v.addProperty("userid", r.head("userid"));
                v.addProperty("infocode", r.str("infocode"));
                s.table("courseviews").add(v);
            }
            return new JsonArray();
        });
        // 520113 a course's quiz: its sounds and questions
        s.on("mobile/rmcolgreg.do?520113", r -> {
            JsonObject quiz = s.find("quizzes", "infocode", r.str("infocode"));
            if (quiz == null) {
                throw new BackendServer.Failure("9999", "此课程没有题目");
            }
            JsonObject q = quiz.deepCopy();
            q.addProperty("num", quiz.getAsJsonArray("detail").size());
            JsonArray out = new JsonArray();
            out.add(q);
            return out;
        });
        // 420056 the user's answers to a quiz: one (infocode, quid, anid) per question; a new answer replaces the old
        s.on("mobile/rmcolgreg.do?420056", r -> {
            for (JsonElement e : r.deal.getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                JsonObject row = null;
                for (JsonElement old : s.select("answers", "userid", r.head("userid"))) {
                    JsonObject o = old.getAsJsonObject();
                    if (str(a, "infocode").equals(str(o, "infocode")) && str(a, "quid").equals(str(o, "quid"))) {
                        row = o;
                    }
                }
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("userid", r.head("userid"));
                    row.addProperty("infocode", str(a, "infocode"));
                    row.addProperty("quid", str(a, "quid"));
                    s.table("answers").add(row);
                }
                row.addProperty("anid", str(a, "anid"));
            }
            return new JsonArray();
        });

        // 520105 growth talks: issues with their contents, a page at a time
        s.on("mobile/rmgrowreg.do?520105", r -> r.page(s.table("growths")));
        // 520101 resource-pack music of an age group, a page at a time
        s.on("mobile/rminforeg.do?520101", r -> r.page(s.select("musics", "age", r.str("age"))));

        // the pages the college's rows name as shareurl (a/901.html): the row's title and content; articles,
        // 萌咖说, 润萌微课, class lessons, growth talks (the contents of an issue)
        s.onPage("a/", r -> page(s.find("articles", "infocode", r.str("page")), "title"));
        s.onPage("m/", r -> page(s.find("mengsay", "infocode", r.str("page")), "title"));
        s.onPage("s/", r -> page(s.find("smallcourses", "infocode", r.str("page")), "title"));
        s.onPage("c/", r -> page(s.find("courses", "infocode", r.str("page")), "title"));
        s.onPage("g/", r -> {
            for (JsonElement issue : s.table("growths")) {
                for (JsonElement talk : issue.getAsJsonObject().getAsJsonArray("contents")) {
                    if (r.str("page").equals(str(talk.getAsJsonObject(), "infocode"))) {
                        return page(talk.getAsJsonObject(), "title");
                    }
                }
            }
            return page(null, null);
        });
    }

    /** The page of a row a WebView loads (KindNewsHandlers' page): its title (the field named) and content, or that there is none. */
    static JsonPrimitive page(JsonObject row, String title) {
        if (row == null) {
            return KindNewsHandlers.page("页面不存在", "<p>页面不存在</p>");
        }
        return KindNewsHandlers.page(str(row, title), "<h1>" + KindNewsHandlers.esc(str(row, title))
                + "</h1><div class=\"content\">" + KindNewsHandlers.esc(str(row, "content")) + "</div>");
    }

    private static boolean viewed(BackendServer s, String userid, String infocode) {
        for (JsonElement e : s.select("courseviews", "userid", userid)) {
            if (infocode != null && infocode.equals(str(e.getAsJsonObject(), "infocode"))) {
                return true;
            }
        }
        return false;
    }

    /** Adds the college seed's tables that the server doesn't have yet. */
    private static void loadSeed(BackendServer s, File seed) {
        try {
            JsonObject college = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (Map.Entry<String, JsonElement> t : college.entrySet()) {
                if (t.getValue().isJsonArray() && s.table(t.getKey()).size() == 0) {
                    s.table(t.getKey()).addAll(t.getValue().getAsJsonArray());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("college seed " + seed.getAbsolutePath(), e);
        }
    }
}
