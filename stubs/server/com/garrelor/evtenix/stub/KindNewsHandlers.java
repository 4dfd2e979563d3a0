/*
 * Part of the stand-in backend (see BackendServer): the kindergarten's news, school page and the
 * director's overviews. News and notices are the rows of table "news" (shared with KindHandlers and
 * NoticesAttendanceHandlers: infocode, infokind 1 notice / 2 news, title, content, thumb (upload paths
 * joined by "|"), status 4 published, classcodes (none: the whole school), schoolcode, time, pv views,
 * readers: per child, the parent who read it first). A parent sees what is sent to the child's class;
 * the director (3003) the news of the schools in table "directorschools" (userid, schoolcode). The
 * detail is a page (506115) that marks the parent as a reader. The school page: the teachers of the
 * school with their introductions (table "teacherprofiles": userid, content) and the school's
 * introduction (table "schoolintros": schoolcode, content to share, intro). The director's overviews
 * count, per school, the days of the current term that have a recipe (NoticesAttendanceHandlers) or a
 * weekly plan (KindHandlers) in one of its classes, and its cameras and the parents who paid for live
 * viewing (VideoCommunityHandlers' "cameras" and "liveorders"). Seed rows come from
 * stubs/server/kind-news-seed.json; everything posted is kept.
 */
package com.garrelor.evtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static com.garrelor.evtenix.stub.BackendServer.str;
import static com.garrelor.evtenix.stub.KindHandlers.same;

class KindNewsHandlers {

    static void register(final BackendServer s) {
        HomeHandlers.loadSeed(s, new File(System.getProperty("backend.kindNewsSeed", "stubs/server/kind-news-seed.json")));
        registerNews(s);
        registerSchoolPage(s);
        registerOverviews(s);
    }

    static void registerNews(final BackendServer s) {
        // 525106 the published news and notices of a school (the one asked, else the user's), newest
        // first; without one asked the director gets those of all the schools he oversees
        s.on("mobile/school/schoolinfo2.do?525106_210", r -> {
            List<String> schools = new ArrayList<>();
            String asked = r.str("schoolcode");
            if (asked != null && !asked.isEmpty()) {
                schools.add(asked);
            } else {
                schools.addAll(schoolsOf(s, r));
            }
            boolean parent = "2001".equals(r.head("usertypecode"));
            String kind = r.str("infokind");
            JsonArray out = new JsonArray();
            for (int i = s.table("news").size() - 1; i >= 0; i--) {
                JsonObject n = s.table("news").get(i).getAsJsonObject();
                if ("4".equals(str(n, "status")) && schools.contains(str(n, "schoolcode"))
                        && (kind == null || kind.isEmpty() || kind.equals(str(n, "infokind")))
                        && (!parent || sentTo(n, r.head("classcode")))) {
                    out.add(listed(s, n));
                }
            }
            return r.page(out);
        });
        // 506238 someone opened a news item: one more view
        s.on("mobile/common/webserver.do?toserver#506238", r -> {
            JsonObject n = news(s, r.str("infocode"));
            n.addProperty("pv", BackendServer.parse(str(n, "pv"), 0) + 1);
            return new JsonArray();
        });
        // 506115 the page of a notice or news item (infocode in efData's deal, or in the address when
        // shared); a parent who opens it has read it for his children it was sent to
        s.onPage("mobile/news.do?506115", r -> {
            String infocode = r.str("infocode");
            JsonObject n = s.find("news", "infocode", infocode);
            if (n == null) {
                return page("信息不存在", "<p>信息不存在</p>");
            }
            JsonObject u = r.user();
            if (u != null && "2001".equals(str(u, "usertypecode"))) {
                read(s, n, u);
            }
            StringBuilder body = new StringBuilder();
            body.append("<h1>").append(esc(str(n, "title"))).append("</h1>");
            body.append("<p class=\"time\">").append(esc(str(n, "time"))).append(' ').append(esc(str(n, "username"))).append("</p>");
            for (String p : thumbs(n)) {
                body.append("<img src=\"").append(esc(picUrl(p))).append("\"/>");
            }
            body.append("<div class=\"content\">").append(esc(str(n, "content"))).append("</div>");
            return page(str(n, "title"), body.toString());
        });
        // 506130 who of the parents the item was sent to have read it (readflag 1) or not (2), one row
        // per child; classcode narrows to one class
        s.on("mobile/news.do?506130", r -> {
            JsonObject n = news(s, r.str("infocode"));
            String only = r.str("classcode");
            boolean read = "1".equals(r.str("readflag"));
            JsonArray out = new JsonArray();
            for (String classcode : classesOf(s, n)) {
                if (only != null && !only.isEmpty() && !only.equals(classcode)) {
                    continue;
                }
                for (JsonElement st : s.select("students", "classcode", classcode)) {
                    JsonObject child = st.getAsJsonObject();
                    JsonObject reader = reader(n, str(child, "studentcode"));
                    if (read && reader != null) {
                        out.add(record(s, str(reader, "userid"), child));
                    } else if (!read && reader == null) {
                        for (JsonElement f : s.select("family", "studentcode", str(child, "studentcode"))) {
                            out.add(record(s, str(f.getAsJsonObject(), "userid"), child));
                        }
                    }
                }
            }
            return r.page(out);
        });
    }

    static void registerSchoolPage(final BackendServer s) {
        // 506124 the teachers of a school with their introductions
        s.on("mobile/news.do?506124", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.select("users", "schoolcode", r.head("schoolcode"))) {
                JsonObject u = e.getAsJsonObject();
                if ("3001".equals(str(u, "usertypecode"))) {
                    JsonObject t = new JsonObject();
                    t.addProperty("teachcode", str(u, "userid"));
                    t.addProperty("teachname", str(u, "username"));
                    t.addProperty("picname", str(u, "picname"));
                    t.addProperty("content", str(s.find("teacherprofiles", "userid", str(u, "userid")), "content"));
                    t.addProperty("shareurl", s.baseUrl() + "mobile/news.do?teacherpage&userid=" + str(u, "userid"));
                    out.add(t);
                }
            }
            return r.page(out);
        });
        s.onPage("mobile/news.do?teacherpage", r -> {
            JsonObject u = s.user(r.str("userid"));
            if (u == null) {
                return page("老师不存在", "<p>老师不存在</p>");
            }
            return page(str(u, "username"), "<h1>" + esc(str(u, "username")) + "</h1><div class=\"content\">"
                    + esc(str(s.find("teacherprofiles", "userid", str(u, "userid")), "content")) + "</div>");
        });
        // 506125 the school's introduction: the page's address and the text to share it with
        s.on("mobile/news.do?506125", r -> {
            JsonObject intro = s.find("schoolintros", "schoolcode", r.head("schoolcode"));
            JsonArray out = new JsonArray();
            if (intro != null) {
                JsonObject o = new JsonObject();
                o.addProperty("url", s.baseUrl() + "mobile/news.do?schoolpage&schoolcode=" + str(intro, "schoolcode"));
                o.addProperty("content", str(intro, "content"));
                out.add(o);
            }
            return out;
        });
        s.onPage("mobile/news.do?schoolpage", r -> {
            JsonObject school = s.find("schools", "schoolcode", r.str("schoolcode"));
            JsonObject intro = s.find("schoolintros", "schoolcode", r.str("schoolcode"));
            if (school == null || intro == null) {
                return page("园所不存在", "<p>园所不存在</p>");
            }
            return page(str(school, "schoolname"), "<img src=\"" + s.baseUrl() + "resources/images/ef_logo.png?v=1\"/><h1>"
                    + esc(str(school, "schoolname")) + "</h1><div class=\"content\">" + esc(str(intro, "intro")) + "</div>");
        });
    }

    static void registerOverviews(final BackendServer s) {
        // 517031 per school the director oversees, the share of the term's school days with a recipe
        s.on("mobile/common/webserver.do?toserver#517031", r -> rates(s, r, "recipes"));
        // 517041 the same for the weekly plans
        s.on("mobile/common/webserver.do?toserver#517041", r -> rates(s, r, "weekplans"));
        // 517013 per school its live cameras and the share of its children whose parents paid for live viewing
        s.on("mobile/common/webserver.do?toserver#517013", r -> {
            JsonArray out = new JsonArray();
            for (String schoolcode : schoolsOf(s, r)) {
                Set<String> paid = new HashSet<>();
                int children = 0;
                for (JsonElement c : s.select("classes", "schoolcode", schoolcode)) {
                    for (JsonElement st : s.select("students", "classcode", str(c.getAsJsonObject(), "classcode"))) {
                        children++;
                        for (JsonElement f : s.select("family", "studentcode", str(st.getAsJsonObject(), "studentcode"))) {
                            String parent = str(f.getAsJsonObject(), "userid");
                            if (s.find("liveorders", "userid", parent) != null) {
                                paid.add(parent);
                            }
                        }
                    }
                }
                JsonObject o = school(s, schoolcode);
                o.addProperty("cmnum", String.valueOf(s.select("cameras", "schoolcode", schoolcode).size()));
                o.addProperty("paytatio", percent(paid.size(), children));
                out.add(o);
            }
            return out;
        });
    }

    /** Per school: the days of its current term (Monday to Friday) that a class of it has rows on. */
    private static JsonArray rates(BackendServer s, BackendServer.Request r, String table) {
        JsonArray out = new JsonArray();
        for (String schoolcode : schoolsOf(s, r)) {
            JsonObject term = KindHandlers.term(s, null, null, KindHandlers.today(s));
            int weeks = term.get("totalWeeks").getAsInt();
            Set<String> schoolDays = new HashSet<>();
            for (int w = 1; w <= weeks; w++) {
                schoolDays.addAll(KindHandlers.weekDates(term, w).subList(0, 5));
            }
            Set<String> done = new HashSet<>();
            for (JsonElement c : s.select("classes", "schoolcode", schoolcode)) {
                for (JsonElement e : s.select(table, "classcode", str(c.getAsJsonObject(), "classcode"))) {
                    String day = str(e.getAsJsonObject(), "recipes".equals(table) ? "recipesdate" : "actvdate");
                    if (schoolDays.contains(day)) {
                        done.add(day);
                    }
                }
            }
            JsonObject o = school(s, schoolcode);
            o.addProperty("rate", percent(done.size(), schoolDays.size()));
            out.add(o);
        }
        return out;
    }

    /** The schools a request is about: the director's (table "directorschools"), else the user's. */
    static List<String> schoolsOf(BackendServer s, BackendServer.Request r) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : s.select("directorschools", "userid", r.head("userid"))) {
            out.add(str(e.getAsJsonObject(), "schoolcode"));
        }
        if (out.isEmpty()) {
            out.add(r.head("schoolcode"));
        }
        return out;
    }

    private static JsonObject school(BackendServer s, String schoolcode) {
        JsonObject o = new JsonObject();
        o.addProperty("schoolcode", schoolcode);
        o.addProperty("schoolname", str(s.find("schools", "schoolcode", schoolcode), "schoolname"));
        return o;
    }

    static String percent(int part, int whole) {
        return String.format(Locale.ROOT, "%.1f", whole == 0 ? 0f : 100f * part / whole);
    }

    /** A news row as the lists read it. */
    private static JsonObject listed(BackendServer s, JsonObject n) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"infocode", "infokind", "infotype", "infotypecode", "title", "content", "time", "schoolcode"}) {
            o.addProperty(k, str(n, k));
        }
        o.addProperty("type", str(n, "infokind"));
        o.addProperty("infodatetime", str(n, "time"));
        o.addProperty("schoolname", str(s.find("schools", "schoolcode", str(n, "schoolcode")), "schoolname"));
        o.addProperty("pv", String.valueOf(BackendServer.parse(str(n, "pv"), 0)));
        o.addProperty("cn", String.valueOf(CommentFavouriteHandlers.reviews(s, "10", str(n, "infocode")).size()));
        o.addProperty("shareurl", s.baseUrl() + "mobile/news.do?506115&infocode=" + str(n, "infocode"));
        o.addProperty("thumb", picUrls(n));
        return o;
    }

    /** An item's pictures as the app reads them: their addresses joined by "|" (null when it has none). */
    static String picUrls(JsonObject n) {
        List<String> urls = new ArrayList<>();
        for (String p : thumbs(n)) {
            urls.add(picUrl(p));
        }
        return urls.isEmpty() ? null : String.join("|", urls);
    }

    private static List<String> thumbs(JsonObject n) {
        List<String> out = new ArrayList<>();
        String thumb = str(n, "thumb");
        for (String p : thumb == null ? new String[0] : thumb.split("\\|")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    /** Whether an item reaches a class: sent to it, or to the whole school. */
    private static boolean sentTo(JsonObject n, String classcode) {
        return !n.has("classcodes") || n.getAsJsonArray("classcodes").size() == 0
                || n.getAsJsonArray("classcodes").toString().contains("\"" + classcode + "\"");
    }

    /** The classes an item was sent to (all the school's when none is named). */
    static List<String> classesOf(BackendServer s, JsonObject n) {
        List<String> out = new ArrayList<>();
        for (JsonElement c : s.select("classes", "schoolcode", str(n, "schoolcode"))) {
            if (sentTo(n, str(c.getAsJsonObject(), "classcode"))) {
                out.add(str(c.getAsJsonObject(), "classcode"));
            }
        }
        return out;
    }

    /** The parent's children the item was sent to, whose reader he becomes unless another parent was first. */
    private static void read(BackendServer s, JsonObject n, JsonObject parent) {
        if (!n.has("readers")) {
            n.add("readers", new JsonArray());
        }
        for (JsonElement f : s.select("family", "userid", str(parent, "userid"))) {
            JsonObject child = s.find("students", "studentcode", str(f.getAsJsonObject(), "studentcode"));
            if (child != null && classesOf(s, n).contains(str(child, "classcode")) && reader(n, str(child, "studentcode")) == null) {
                JsonObject reader = new JsonObject();
                reader.addProperty("userid", str(parent, "userid"));
                reader.addProperty("studentcode", str(child, "studentcode"));
                reader.addProperty("classcode", str(child, "classcode"));
                reader.addProperty("time", KindHandlers.time(s));
                n.getAsJsonArray("readers").add(reader);
            }
        }
    }

    private static JsonObject reader(JsonObject n, String studentcode) {
        for (JsonElement e : n.has("readers") ? n.getAsJsonArray("readers") : new JsonArray()) {
            if (same(str(e.getAsJsonObject(), "studentcode"), studentcode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject record(BackendServer s, String userid, JsonObject child) {
        JsonObject u = s.user(userid);
        JsonObject o = new JsonObject();
        o.addProperty("username", str(u, "username"));
        o.addProperty("picname", str(u, "picname"));
        o.addProperty("studentname", str(child, "studentname"));
        return o;
    }

    private static JsonObject news(BackendServer s, String infocode) {
        JsonObject n = s.find("news", "infocode", infocode);
        if (n == null) {
            throw new BackendServer.Failure("NW0001", "信息不存在");
        }
        return n;
    }

    /** The address of an uploaded picture (its path in the object store the upload grant names); an address stays. */
    static String picUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path;
        }
        return FootprintEditorHandlers.oss().endpoint() + "/" + FootprintEditorHandlers.BUCKET + "/"
                + FootprintEditorHandlers.PRODUCT + path;
    }

    static JsonPrimitive page(String title, String body) {
        return new JsonPrimitive("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>");
    }

    static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
