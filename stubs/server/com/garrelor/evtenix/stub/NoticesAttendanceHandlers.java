/*
 * Part of the stand-in backend (see BackendServer): the kindergarten notices (table "news", shared
 * with KindHandlers: infocode, infokind "1", infotypecode/infotype from table "noticetypes",
 * title, content, status 3 waiting for review / 4 published / 5 sent back, classcodes, schoolcode,
 * userid, time; a teacher's notice waits for review, a head's is published at once), the school's
 * classes, the old school news (table "schoolnews": status 0 draft / 3 waiting / 4 published /
 * 5 refused, infotype 2 school / 3 class, scope, classcode, the writer) and a class's daily recipe
 * (table "recipes": one row per class, school year, term, week, date and meal, with its foods; the
 * meals of a day from table "mealtimes"; a week shows its meals or one picture, table "recipeweeks"),
 * edited a meal or a picture at a time or copied from another week.
 * Seed rows come from stubs/server/notices-attendance-seed.json; everything posted is kept.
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
import java.util.List;
import java.util.Map;

import static com.garrelor.evtenix.stub.BackendServer.str;
import static com.garrelor.evtenix.stub.KindHandlers.same;
import static com.garrelor.evtenix.stub.KindHandlers.time;

class NoticesAttendanceHandlers {

    static void register(final BackendServer s) {
        loadSeed(s, new File(System.getProperty("backend.noticesSeed", "stubs/server/notices-attendance-seed.json")));
        registerNotices(s);
        registerSchoolNews(s);
        registerRecipes(s);
        // classlist (503104, type 1) the classes of the user's school; type 2 those of the school it names
        s.on("mobile/common.do?classlist", r -> s.select("classes", "schoolcode",
                "2".equals(r.str("type")) ? r.str("schoolcode") : r.head("schoolcode")));
    }

    static void registerNotices(final BackendServer s) {
        // 506123 the notice categories of a kind
        s.on("mobile/news.do?506123", r -> s.select("noticetypes", "infokind", r.str("infokind")));
        // 506100 the school's notices of a kind (none asked: of both) and status, newest first, with their pictures'
        // addresses; a category narrows, mytype "1" keeps the user's own, a parent sees those sent to the child's class
        s.on("mobile/news.do?506100", r -> {
            boolean parent = "2001".equals(r.head("usertypecode"));
            String type = r.str("infotypecode");
            JsonArray out = new JsonArray();
            for (int i = s.table("news").size() - 1; i >= 0; i--) {
                JsonObject n = s.table("news").get(i).getAsJsonObject();
                String kind = r.str("infokind");
                if (same(str(n, "schoolcode"), r.head("schoolcode")) && (kind == null || kind.equals(str(n, "infokind")))
                        && same(str(n, "status"), r.str("status"))
                        && (type == null || type.isEmpty() || type.equals(str(n, "infotypecode")))
                        && (!"1".equals(r.str("mytype")) || same(str(n, "userid"), r.head("userid")))
                        && (!parent || n.has("classcodes") && n.getAsJsonArray("classcodes").toString()
                        .contains("\"" + r.head("classcode") + "\""))) {
                    JsonObject o = n.deepCopy();
                    o.addProperty("thumb", KindNewsHandlers.picUrls(n));
                    out.add(o);
                }
            }
            return r.page(out);
        });
        // 506231 a new notice to the chosen classes
        s.on("mobile/news.do?506231", r -> {
            JsonObject n = new JsonObject();
            n.addProperty("infocode", s.newId());
            n.addProperty("schoolcode", r.head("schoolcode"));
            n.addProperty("userid", r.head("userid"));
            n.addProperty("username", r.head("username"));
            boolean head = "3002".equals(r.head("usertypecode")) || "3003".equals(r.head("usertypecode"));
            n.addProperty("status", head ? "4" : "3");
            s.table("news").add(fill(s, n, r.item()));
            return new JsonArray();
        });
        // 506114 a notice as saved, with its classes and its pictures' addresses
        s.on("mobile/news.do?506114", r -> {
            JsonObject n = notice(s, r).deepCopy();
            n.addProperty("thumb", KindNewsHandlers.picUrls(n));
            JsonArray classes = new JsonArray();
            for (JsonElement c : n.has("classcodes") ? n.getAsJsonArray("classcodes") : new JsonArray()) {
                JsonObject cls = s.find("classes", "classcode", c.getAsString());
                if (cls != null) {
                    classes.add(cls);
                }
            }
            n.add("classlist", classes);
            JsonArray a = new JsonArray();
            a.add(n);
            return a;
        });
        // 506232 the writer changes a notice; a sent-back one waits for review again
        s.on("mobile/news.do?506232", r -> {
            JsonObject n = fill(s, notice(s, r), r.item());
            if ("5".equals(str(n, "status"))) {
                n.addProperty("status", "3");
            }
            return new JsonArray();
        });
    }

    /** Copies the posted notice fields (classcodes "a,b" as a list) and stamps the time. */
    private static JsonObject fill(BackendServer s, JsonObject n, JsonObject item) {
        for (String k : new String[]{"infokind", "infotypecode", "title", "content", "scope", "topflag", "thumb"}) {
            n.addProperty(k, str(item, k));
        }
        JsonObject type = s.find("noticetypes", "infotypecode", str(item, "infotypecode"));
        n.addProperty("infotype", str(type, "infotype"));
        JsonArray classes = new JsonArray();
        String codes = str(item, "classcodes");
        for (String c : codes == null || codes.isEmpty() ? new String[0] : codes.split(",")) {
            classes.add(c);
        }
        n.add("classcodes", classes);
        n.addProperty("time", time(s));
        return n;
    }

    private static JsonObject notice(BackendServer s, BackendServer.Request r) {
        JsonObject n = s.find("news", "infocode", r.str("infocode"));
        if (n == null) {
            throw new BackendServer.Failure("NW0001", "信息不存在");
        }
        return n;
    }

    static void registerSchoolNews(final BackendServer s) {
        // 106100 the school's news of a status, newest first
        s.on("mobile/news.do?list", r -> {
            JsonArray out = new JsonArray();
            for (int i = s.table("schoolnews").size() - 1; i >= 0; i--) {
                JsonObject n = s.table("schoolnews").get(i).getAsJsonObject();
                if (same(str(n, "schoolcode"), r.head("schoolcode")) && same(str(n, "status"), r.str("status"))) {
                    out.add(n);
                }
            }
            return r.page(out);
        });
        // 106113 the user's own news: status "0" the drafts, "" all the others
        s.on("mobile/news.do?mylist", r -> {
            boolean drafts = "0".equals(r.str("status"));
            JsonArray out = new JsonArray();
            for (int i = s.table("schoolnews").size() - 1; i >= 0; i--) {
                JsonObject n = s.table("schoolnews").get(i).getAsJsonObject();
                if (same(str(n, "userid"), r.head("userid")) && drafts == "0".equals(str(n, "status"))) {
                    out.add(n);
                }
            }
            return r.page(out);
        });
        // 106001 a new item (or, with infocode, the writer's change) as posted
        s.on("mobile/news.do?save", r -> {
            JsonObject item = r.item();
            JsonObject n = s.find("schoolnews", "infocode", str(item, "infocode"));
            if (n == null) {
                n = new JsonObject();
                n.addProperty("infocode", s.newId());
                n.addProperty("userid", r.head("userid"));
                n.addProperty("username", r.head("username"));
                n.addProperty("vnum", 0);
                n.addProperty("viewrate", "0");
                s.table("schoolnews").add(n);
            }
            for (String k : new String[]{"schoolcode", "classcode", "title", "content", "status", "infotype", "scope", "topflag"}) {
                n.addProperty(k, str(item, k));
            }
            n.addProperty("classname", str(s.find("classes", "classcode", str(item, "classcode")), "classname"));
            n.addProperty("infodatetime", time(s));
            return new JsonArray();
        });
        // 106114 an item as saved
        s.on("mobile/news.do?detailEdit", r -> {
            JsonArray a = new JsonArray();
            a.add(schoolNews(s, r));
            return a;
        });
        // 106003 the head publishes (4) or refuses (5) an item waiting; 106004 deletes it
        s.on("mobile/news.do?delete", r -> {
            JsonObject n = schoolNews(s, r);
            if ("106004".equals(str(r.head, "msgNo"))) {
                s.table("schoolnews").remove(n);
            } else {
                n.addProperty("status", r.str("status"));
            }
            return new JsonArray();
        });
    }

    private static JsonObject schoolNews(BackendServer s, BackendServer.Request r) {
        JsonObject n = s.find("schoolnews", "infocode", r.str("infocode"));
        if (n == null) {
            throw new BackendServer.Failure("XY0001", "资讯不存在");
        }
        return n;
    }

    static void registerRecipes(final BackendServer s) {
        // 506119 a week of the class's recipe (the current week unless one is asked): per school day
        // its meals (table "mealtimes") with their foods, or the week's picture (showflag 2)
        s.on("mobile/reminder/menu.do?506119", r -> recipeWeek(s, r, false));
        // 506124 the same week to edit as text, whatever it shows
        s.on("mobile/reminder/menu.do?506124", r -> recipeWeek(s, r, true));
        // 506120 one meal of a day of the class's recipe (nothing when none is saved)
        s.on("mobile/reminder/menu.do?506120", r -> {
            JsonObject item = r.item();
            JsonObject meal = meal(s, r.head("classcode"), str(item, "schoolyear"), str(item, "term"),
                    str(item, "weeknum"), str(item, "recipesdate"), str(item, "mealtimecode"));
            JsonArray a = new JsonArray();
            if (meal != null) {
                a.add(shown(meal));
            }
            return a;
        });
        // 506224 the meal's foods as posted (msgHead names the class, year, term and week), or one
        // picture of the whole week (an item without a meal)
        s.on("mobile/reminder/menu.do?506224", r -> {
            JsonArray foods = r.deal.getAsJsonArray();
            if (foods.size() == 0) {
                throw new BackendServer.Failure("MR0001", "至少添加一种食物");
            }
            JsonObject first = foods.get(0).getAsJsonObject();
            JsonObject week = recipeWeekState(s, r.head("classcode1"), r.head("schoolyear"), r.head("term"), r.head("weeknum"));
            if (str(first, "mealtimecode") == null) {
                week.addProperty("showflag", "2");
                week.addProperty("picpath", str(first, "picpath"));
                return new JsonArray();
            }
            week.addProperty("showflag", "3");
            JsonObject meal = meal(s, r.head("classcode1"), r.head("schoolyear"), r.head("term"), r.head("weeknum"),
                    str(first, "recipesdate"), str(first, "mealtimecode"));
            if (meal == null) {
                meal = new JsonObject();
                meal.addProperty("rcpid", s.newId());
                for (String k : new String[]{"classcode1", "schoolyear", "term", "weeknum"}) {
                    meal.addProperty(k.replace("1", ""), r.head(k));
                }
                meal.addProperty("recipesdate", str(first, "recipesdate"));
                meal.addProperty("mealtimecode", str(first, "mealtimecode"));
                s.table("recipes").add(meal);
            }
            meal.addProperty("showflag", r.head("showflag"));
            meal.addProperty("foodcomp", str(first, "foodcomp"));
            meal.addProperty("title", str(first, "title"));
            JsonArray saved = new JsonArray();
            for (JsonElement e : foods) {
                JsonObject f = e.getAsJsonObject();
                JsonObject food = new JsonObject();
                food.addProperty("id", s.newId());
                food.addProperty("foodname", str(f, "foodname"));
                food.addProperty("thumb", str(f, "thumb"));
                food.addProperty("mealtimecode", str(f, "mealtimecode"));
                food.addProperty("foodcomp", str(f, "foodcomp"));
                saved.add(food);
            }
            meal.add("foods", saved);
            return new JsonArray();
        });
        // 506225 the meal is cleared
        s.on("mobile/reminder/menu.do?506225", r -> {
            JsonObject item = r.item();
            JsonObject meal = meal(s, str(item, "classcode"), str(item, "schoolyear"), str(item, "term"),
                    str(item, "weeknum"), str(item, "recipesdate"), str(item, "mealtimecode"));
            if (meal == null) {
                throw new BackendServer.Failure("MR0002", "当前餐次没有食物");
            }
            s.table("recipes").remove(meal);
            return new JsonArray();
        });
        // 506226 a week's recipe copied over another week of the same term (the target's meals are replaced)
        s.on("mobile/reminder/menu.do?506226", r -> {
            JsonObject item = r.item();
            String classcode = str(item, "classcode");
            JsonObject term = KindHandlers.term(s, str(item, "schoolyear"), str(item, "term"), KindHandlers.today(s));
            int from = BackendServer.parse(str(item, "weeknum"), 0);
            int to = BackendServer.parse(str(item, "weeknum1"), 0);
            int total = term.get("totalWeeks").getAsInt();
            if (from < 1 || to < 1 || from > total || to > total || from == to) {
                throw new BackendServer.Failure("MR0004", "周次不正确");
            }
            String year = str(term, "schoolyear");
            String termcode = str(term, "term");
            List<String> source = KindHandlers.weekDates(term, from);
            List<String> target = KindHandlers.weekDates(term, to);
            JsonObject state = recipeWeekState(s, classcode, year, termcode, String.valueOf(from));
            JsonArray copied = new JsonArray();
            for (JsonElement e : s.select("recipes", "classcode", classcode)) {
                JsonObject m = e.getAsJsonObject();
                if (same(str(m, "schoolyear"), year) && same(str(m, "term"), termcode) && same(str(m, "weeknum"), String.valueOf(from))) {
                    JsonObject c = m.deepCopy();
                    c.addProperty("rcpid", s.newId());
                    c.addProperty("weeknum", String.valueOf(to));
                    c.addProperty("recipesdate", target.get(Math.max(0, source.indexOf(str(m, "recipesdate")))));
                    copied.add(c);
                }
            }
            if (copied.size() == 0 && !"2".equals(str(state, "showflag"))) {
                throw new BackendServer.Failure("MR0003", "第" + from + "周还没有食谱");
            }
            for (JsonElement e : s.select("recipes", "classcode", classcode)) {
                JsonObject m = e.getAsJsonObject();
                if (same(str(m, "schoolyear"), year) && same(str(m, "term"), termcode) && same(str(m, "weeknum"), String.valueOf(to))) {
                    s.table("recipes").remove(m);
                }
            }
            s.table("recipes").addAll(copied);
            JsonObject copy = recipeWeekState(s, classcode, year, termcode, String.valueOf(to));
            copy.addProperty("showflag", str(state, "showflag"));
            copy.addProperty("picpath", str(state, "picpath"));
            return new JsonArray();
        });
    }

    /**
     * The answer of 506119 / 506124: the term's base info and the week's school days (Monday to Friday),
     * each with every meal of table "mealtimes" and the foods saved for it. The class is the one msgHead
     * names, unless it is not of the named school (a head looking at another school): then that school's
     * first class.
     */
    private static JsonArray recipeWeek(BackendServer s, BackendServer.Request r, boolean edit) {
        String classcode = r.head("classcode");
        String schoolcode = r.head("schoolcode");
        JsonObject cls = s.find("classes", "classcode", classcode);
        if (schoolcode != null && (cls == null || !schoolcode.equals(str(cls, "schoolcode")))) {
            JsonArray classes = s.select("classes", "schoolcode", schoolcode);
            classcode = classes.size() == 0 ? classcode : str(classes.get(0).getAsJsonObject(), "classcode");
        }
        String today = KindHandlers.today(s);
        JsonObject term = KindHandlers.term(s, r.str("schoolyear"), r.str("term"), today);
        int current = KindHandlers.currentWeek(term, today);
        String week = String.valueOf(BackendServer.parse(r.str("weeknum"), current));
        String year = str(term, "schoolyear");
        String termcode = str(term, "term");
        List<String> dates = KindHandlers.weekDates(term, Integer.parseInt(week)).subList(0, 5);
        String[] names = {"星期一", "星期二", "星期三", "星期四", "星期五"};
        JsonArray days = new JsonArray();
        for (int d = 0; d < dates.size(); d++) {
            JsonArray meals = new JsonArray();
            for (JsonElement e : s.table("mealtimes")) {
                JsonObject kind = e.getAsJsonObject();
                JsonObject saved = meal(s, classcode, year, termcode, week, dates.get(d), str(kind, "mealtimecode"));
                JsonObject m = new JsonObject();
                m.addProperty("mealflag", str(kind, "mealflag"));
                m.addProperty("mealtimecode", str(kind, "mealtimecode"));
                m.addProperty("mealname", str(kind, "mealname"));
                m.addProperty("foodcomp", saved == null ? "" : str(saved, "foodcomp"));
                m.add("foods", saved == null ? new JsonArray() : shown(saved).getAsJsonArray("foods"));
                meals.add(m);
            }
            JsonObject day = new JsonObject();
            day.addProperty("weeks", names[d]);
            day.addProperty("recipesdate", dates.get(d));
            day.add("mealtimereg", meals);
            days.add(day);
        }
        JsonObject state = recipeWeekState(s, classcode, year, termcode, week);
        JsonObject base = new JsonObject();
        base.addProperty("schoolyear", year);
        base.addProperty("term", termcode);
        base.addProperty("weeknum", String.valueOf(current));
        base.addProperty("totalWeeks", String.valueOf(term.get("totalWeeks").getAsInt()));
        base.addProperty("curdate", today);
        JsonObject reg = new JsonObject();
        reg.addProperty("weeknum", week);
        reg.addProperty("rcpid", str(state, "rcpid"));
        reg.addProperty("showflag", edit ? "3" : str(state, "showflag"));
        reg.addProperty("picpathurl", KindNewsHandlers.picUrl(str(state, "picpath")));
        reg.addProperty("begdate", dates.get(0));
        reg.addProperty("enddate", dates.get(dates.size() - 1));
        reg.add("recipesreg", days);
        JsonObject out = new JsonObject();
        out.add("baseInfo", base);
        out.add("rcpregs", reg);
        JsonArray a = new JsonArray();
        a.add(out);
        return a;
    }

    /** A meal as the app reads it: its foods' pictures as addresses. */
    private static JsonObject shown(JsonObject meal) {
        JsonObject m = meal.deepCopy();
        for (JsonElement e : m.has("foods") ? m.getAsJsonArray("foods") : new JsonArray()) {
            JsonObject f = e.getAsJsonObject();
            f.addProperty("thumb", KindNewsHandlers.picUrl(str(f, "thumb")));
        }
        return m;
    }

    /** How a class's recipe week shows (table "recipeweeks": showflag 3 its meals, 2 a picture at picpath), made on first use. */
    private static JsonObject recipeWeekState(BackendServer s, String classcode, String schoolyear, String term, String weeknum) {
        for (JsonElement e : s.select("recipeweeks", "classcode", classcode)) {
            JsonObject w = e.getAsJsonObject();
            if (same(str(w, "schoolyear"), schoolyear) && same(str(w, "term"), term) && same(str(w, "weeknum"), weeknum)) {
                return w;
            }
        }
        JsonObject w = new JsonObject();
        w.addProperty("rcpid", s.newId());
        w.addProperty("classcode", classcode);
        w.addProperty("schoolyear", schoolyear);
        w.addProperty("term", term);
        w.addProperty("weeknum", weeknum);
        w.addProperty("showflag", "3");
        s.table("recipeweeks").add(w);
        return w;
    }

    private static JsonObject meal(BackendServer s, String classcode, String schoolyear, String term, String weeknum,
                                   String date, String mealtimecode) {
        for (JsonElement e : s.select("recipes", "classcode", classcode)) {
            JsonObject m = e.getAsJsonObject();
            if (same(str(m, "schoolyear"), schoolyear) && same(str(m, "term"), term) && same(str(m, "weeknum"), weeknum)
                    && same(str(m, "recipesdate"), date) && same(str(m, "mealtimecode"), mealtimecode)) {
                return m;
            }
        }
        return null;
    }

    private static void loadSeed(BackendServer s, File seed) {
        try {
            JsonObject rows = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (Map.Entry<String, JsonElement> t : rows.entrySet()) {
                if (t.getValue().isJsonArray() && s.table(t.getKey()).size() == 0) {
                    s.table(t.getKey()).addAll(t.getValue().getAsJsonArray());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("notices seed " + seed.getAbsolutePath(), e);
        }
    }
}
