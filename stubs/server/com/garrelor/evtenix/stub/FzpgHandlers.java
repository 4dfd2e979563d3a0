/*
 * Part of the stand-in backend (see BackendServer): registration rates and the screens the
 * evaluation tab opens. A child counts as registered once a family member's account follows it (a
 * "family" link); parentnum is the number of such links, bfb the registered share of the class in
 * percent. Content tables come from stubs/server/fzpg-seed.json; what the app posts is kept.
 */
package com.garrelor.evtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;

import static com.garrelor.evtenix.stub.BackendServer.str;

class FzpgHandlers {
    /** Points a user's first check-in of a day earns (as the seed's 每日签到 rows hold). */
    static final int SIGN_POINTS = 20;

    static void register(final BackendServer s) {
        HomeHandlers.loadSeed(s, new File(System.getProperty("backend.fzpgSeed", "stubs/server/fzpg-seed.json")));

        // 510167 parent: the child's class ranked by this week's experience points, the child first
        s.on("mobile/fzpg/developv3.do?510167_210", r -> {
            JsonObject child = s.find("students", "studentcode", r.head("studentcode"));
            if (child == null) {
                throw new BackendServer.Failure("PG0001", "请先选择孩子");
            }
            java.util.List<JsonObject> rank = new java.util.ArrayList<>();
            for (JsonElement e : s.select("students", "classcode", str(child, "classcode"))) {
                JsonObject st = e.getAsJsonObject();
                int value = 0;
                for (JsonElement p : s.select("weekpoints", "studentcode", str(st, "studentcode"))) {
                    value += BackendServer.parse(str(p.getAsJsonObject(), "value"), 0);
                }
                JsonObject row = new JsonObject();
                row.addProperty("userid", BackendServer.parse(str(st, "studentcode"), 0));
                row.addProperty("username", str(st, "studentname"));
                row.addProperty("picname", str(st, "picname"));
                row.addProperty("value", String.valueOf(value));
                rank.add(row);
            }
            rank.sort((a, b) -> Integer.parseInt(str(b, "value")) - Integer.parseInt(str(a, "value")));
            JsonArray list = new JsonArray();
            JsonObject me = new JsonObject();
            for (int i = 0; i < rank.size(); i++) {
                rank.get(i).addProperty("no", i + 1);
                list.add(rank.get(i));
                if (str(rank.get(i), "userid").equals(str(child, "studentcode"))) {
                    me = rank.get(i).deepCopy();
                }
            }
            me.add("list", list);
            return one(me);
        });
        // 510156 parent: the child's observation points of one field (0 body, 1 cognition, 2 emotion), as pointChart
        s.on("mobile/fzpg/developv3.do?510156_210", r -> pointChart(s, r.head("studentcode"), r.str("obsvtfield")));
        // 510150 parent: the child's reports on one observation point, oldest first, and the point's help page
        s.on("mobile/fzpg/developv3.do?510150_210", r -> {
            JsonArray x = new JsonArray();
            JsonObject chart = new JsonObject();
            for (JsonElement e : s.select("evalreports", "studentcode", r.str("studentcode"))) {
                JsonObject rp = e.getAsJsonObject();
                if (str(rp, "obsvpointcode").equals(r.str("obsvpointcode"))) {
                    JsonObject p = new JsonObject();
                    p.addProperty("rptid", rp.get("rptid").getAsInt());
                    p.addProperty("date", str(rp, "date"));
                    p.addProperty("answernum", rp.get("answernum").getAsInt());
                    x.add(p);
                    chart.addProperty("mingauge1", str(rp, "mingauge1"));
                    chart.addProperty("maxgauge3", str(rp, "maxgauge3"));
                }
            }
            chart.addProperty("studsolutionurl", str(s.find("pointgauges", "obsvpointcode", r.str("obsvpointcode")), "helpurl"));
            chart.add("x", x);
            return one(chart);
        });
        // 514139 the child's anecdote books (type 1 for the parent, 0 for the teacher): its footprints (MediaHandlers), newest
        // term first, each with its pages out of the most the footprint editor allows (its behaviours' maxpages), its first
        // page's picture, the likes (usernames) and comments on the book (its atid, ctype 6)
        s.on("mobile/zj/zjmanagerv4.do?514139_210", r -> {
            java.util.List<JsonObject> books = new java.util.ArrayList<>();
            for (JsonElement e : s.select("footprints", "studentcode", r.str("studentcode"))) {
                books.add(e.getAsJsonObject());
            }
            books.sort((a, b) -> (str(b, "year") + str(b, "semestercon")).compareTo(str(a, "year") + str(a, "semestercon")));
            int most = 0;
            for (JsonElement e : s.table("pagebehaviours")) {
                most += BackendServer.parse(str(e.getAsJsonObject(), "maxpages"), 0);
            }
            JsonArray out = new JsonArray();
            for (JsonObject f : books) {
                JsonArray pages = f.getAsJsonArray("details");
                JsonObject book = new JsonObject();
                book.addProperty("year", Integer.parseInt(str(f, "year")));
                book.addProperty("semestercode", str(f, "semestercon"));
                book.addProperty("semestername", "1".equals(str(f, "semestercon")) ? "上学期" : "下学期");
                book.addProperty("cid", Integer.parseInt(str(f, "atid")));
                book.addProperty("zjpagesize", pages.size());
                book.addProperty("zjmaxpagesize", most);
                if (pages.size() > 0) {
                    book.addProperty("infotime", str(pages.get(pages.size() - 1).getAsJsonObject(), "infotime"));
                    book.addProperty("picpath", str(pages.get(0).getAsJsonObject(), "autopicpath"));
                }
                JsonArray likes = CommentFavouriteHandlers.likes(s, "6", str(f, "atid"));
                book.addProperty("praisenum", likes.size());
                book.add("usernames", likes);
                book.add("reviewlist", CommentFavouriteHandlers.reviews(s, "6", str(f, "atid")));
                out.add(book);
            }
            return out;
        });
        // 514138 teacher: praises and rewards that families gave to the anecdote books of the teacher's class
        s.on("mobile/zj/zjmanagerv4.do?514138_210", r -> {
            JsonArray rewards = new JsonArray();
            int praises = 0;
            for (JsonElement e : s.table("footprints")) {
                JsonObject book = e.getAsJsonObject();
                JsonObject child = s.find("students", "studentcode", str(book, "studentcode"));
                if (child != null && str(child, "classcode").equals(r.head("classcode"))) {
                    praises += CommentFavouriteHandlers.likes(s, "6", str(book, "atid")).size();
                    for (String cid : MediaHandlers.ids(book)) {
                        rewards.addAll(s.select("storyrewards", "cid", cid));
                    }
                }
            }
            JsonObject chat = new JsonObject();
            chat.addProperty("praisenum", praises);
            chat.addProperty("rewardnum", rewards.size());
            chat.add("rewardlist", rewards);
            return one(chat);
        });
        // 403005 ctype 6: the teacher thanks a family for a reward (cid is the reward)
        s.on("mobile/common/webserver.do?toserver#403005", r -> {
            JsonObject reward = s.find("storyrewards", "rewardid", r.str("cid"));
            if (reward == null) {
                throw new BackendServer.Failure("ZJ0001", "打赏不存在");
            }
            reward.addProperty("tks", "1");
            return new JsonArray();
        });
        // 801003 parent: today's check-in for the chosen child, one point a day; the user's first check-in of the
        // day (whichever child) credits his points (WalletOrderHandlers' "credits")
        s.on("mobile/common/webserver.do?toserver#801003", r -> {
            String day = HomeHandlers.day(s);
            String key = r.head("studentcode") + "_" + day;
            if (s.find("signs", "key", key) != null) {
                throw new BackendServer.Failure("QD0001", "今天已签到");
            }
            boolean first = true;
            for (JsonElement e : s.select("signs", "userid", r.head("userid"))) {
                first &= !day.equals(str(e.getAsJsonObject(), "day"));
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("key", key);
            sign.addProperty("studentcode", r.head("studentcode"));
            sign.addProperty("userid", r.head("userid"));
            sign.addProperty("day", day);
            sign.addProperty("value", 1);
            s.table("signs").add(sign);
            if (first) {
                WalletOrderHandlers.credit(s, r.head("userid"), SIGN_POINTS, "每日签到");
            }
            JsonObject score = new JsonObject();
            score.addProperty("growcode_v", 1);
            return one(score);
        });
        // 509106 parent: the chosen child's check-ins of this month, the points rule page and the reminder line
        s.on("mobile/member/parent.do?509106_210", r -> {
            String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date(s.now()));
            JsonArray days = new JsonArray();
            for (JsonElement e : s.select("signs", "studentcode", r.head("studentcode"))) {
                JsonObject sign = e.getAsJsonObject();
                if (str(sign, "day").startsWith(month)) {
                    JsonObject u = new JsonObject();
                    u.addProperty("day", Integer.parseInt(str(sign, "day").substring(8)));
                    u.addProperty("value", sign.get("value").getAsInt());
                    days.add(u);
                }
            }
            JsonObject list = new JsonObject();
            list.add("days", days);
            list.addProperty("signedinfo", "本月已签到" + days.size() + "天");
            list.addProperty("url", str(s.find("docs", "name", "integralrule"), "url"));
            list.addProperty("info", "开启提醒后，每天到点提醒你来签到");
            return one(list);
        });
        // 510166 parent: time the family spent with the child per day (type 0), week (1) or month (2), newest
        // first, older than sdate when given; each period with its family members' share
        s.on("mobile/fzpg/developv3.do?510166_210", r -> {
            String type = r.str("type");
            java.util.TreeMap<String, JsonArray> periods = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            int total = 0;
            for (JsonElement e : s.select("companions", "studentcode", r.str("studentcode"))) {
                JsonObject c = e.getAsJsonObject();
                total += c.get("minutes").getAsInt();
                String day = str(c, "date");
                String key = "2".equals(type) ? day.substring(0, 7) : "1".equals(type) ? monday(day) : day;
                if (r.str("sdate") == null || key.compareTo(r.str("sdate")) < 0) {
                    periods.computeIfAbsent(key, k -> new JsonArray()).add(c);
                }
            }
            JsonArray out = new JsonArray();
            for (java.util.Map.Entry<String, JsonArray> p : periods.entrySet()) {
                java.util.Map<String, int[]> byMember = new java.util.LinkedHashMap<>();
                int sum = 0;
                for (JsonElement e : p.getValue()) {
                    int m = e.getAsJsonObject().get("minutes").getAsInt();
                    sum += m;
                    int[] t = byMember.computeIfAbsent(str(e.getAsJsonObject(), "userid"), k -> new int[2]);
                    t[0] += m;
                    t[1]++;
                }
                JsonArray parents = new JsonArray();
                for (java.util.Map.Entry<String, int[]> m : byMember.entrySet()) {
                    JsonObject link = null;
                    for (JsonElement f : s.select("family", "userid", m.getKey())) {
                        if (str(f.getAsJsonObject(), "studentcode").equals(r.str("studentcode"))) {
                            link = f.getAsJsonObject();
                        }
                    }
                    JsonObject member = new JsonObject();
                    member.addProperty("childreltname", str(s.find("childrelations", "childrelt", str(link, "childrelt")), "childreltname"));
                    member.addProperty("totaltime", String.valueOf(m.getValue()[0]));
                    member.addProperty("averagetime", String.valueOf(m.getValue()[0] / m.getValue()[1]));
                    parents.add(member);
                }
                JsonObject period = new JsonObject();
                period.addProperty("time", p.getKey());
                period.addProperty("sdate", p.getKey());
                period.addProperty("value", sum);
                period.addProperty("totaltime", String.valueOf(sum));
                period.addProperty("averagetime", String.valueOf(sum / p.getValue().size()));
                period.addProperty("longtime", String.valueOf(total));
                period.add("parentlist", parents);
                out.add(period);
            }
            return out;
        });
        // 510161 the reports by year and each field's collection progress: type 0 (the principal's kindergarten
        // report) the school's, type 1 a class's (classcode), type 2 a school's (schoolcode); a field can get its
        // report (umark 0) once fully collected, the whole school once every field is
        s.on("mobile/fzpg/developv3.do?510161_210", r -> {
            boolean ofClass = "1".equals(r.str("type"));
            String school = "2".equals(r.str("type")) ? r.str("schoolcode") : r.head("schoolcode");
            JsonArray rpts = byYear(ofClass ? s.select("classreports", "classcode", r.str("classcode")) : s.select("schoolreports", "schoolcode", school));
            JsonArray progress = fieldProgress(s, ofClass ? s.select("students", "classcode", r.str("classcode")) : schoolKids(s, school));
            boolean all = true;
            for (JsonElement p : progress) {
                all &= "0".equals(str(p.getAsJsonObject(), "umark"));
            }
            JsonObject report = new JsonObject();
            report.addProperty("umark", all ? "0" : "1");
            report.add("rpts", rpts);
            report.add("progress", progress);
            return one(report);
        });
        // 522103 one class's registration detail: summary, registered and unregistered children
        s.on("mobile/regrate.do?522103", r -> {
            String classcode = r.str("classcode");
            JsonArray registered = new JsonArray();
            JsonArray unregistered = new JsonArray();
            int parents = 0;
            for (JsonElement e : s.select("students", "classcode", classcode)) {
                JsonObject st = e.getAsJsonObject();
                int links = s.select("family", "studentcode", str(st, "studentcode")).size();
                JsonObject row = new JsonObject();
                row.addProperty("studentcode", str(st, "studentcode"));
                row.addProperty("studentname", str(st, "studentname"));
                row.addProperty("picname", str(st, "picname"));
                if (links > 0) {
                    row.addProperty("parentnum", links);
                    registered.add(row);
                    parents += links;
                } else {
                    unregistered.add(row);
                }
            }
            int total = registered.size() + unregistered.size();
            JsonObject detail = new JsonObject();
            detail.addProperty("totalstunum", String.valueOf(total));
            detail.addProperty("studentnum", String.valueOf(registered.size()));
            detail.addProperty("parentinfonum", String.valueOf(parents));
            detail.addProperty("bfb", String.valueOf(total == 0 ? 0 : registered.size() * 100 / total));
            detail.add("registeredinfo", registered);
            detail.add("unregisteredinfo", unregistered);
            JsonArray out = new JsonArray();
            out.add(detail);
            return out;
        });
    }

    /**
     * A child's chart of observation points (of one field, or of all when field is null), each at the level of its
     * latest report: umark 0 below the lower gauge, 2 above the upper one, else 1; the chart takes the gauges of its
     * points' reports. Empty when the child has no report there.
     */
    static JsonArray pointChart(BackendServer s, String studentcode, String field) {
        java.util.Map<String, JsonObject> latest = new java.util.LinkedHashMap<>();
        for (JsonElement e : s.select("evalreports", "studentcode", studentcode)) {
            JsonObject rp = e.getAsJsonObject();
            JsonObject seen = latest.get(str(rp, "obsvpointcode"));
            if ((field == null || str(rp, "obsvtfield").equals(field))
                    && (seen == null || str(rp, "date").compareTo(str(seen, "date")) >= 0)) {
                latest.put(str(rp, "obsvpointcode"), rp);
            }
        }
        if (latest.isEmpty()) {
            return new JsonArray();
        }
        JsonArray x = new JsonArray();
        JsonObject chart = new JsonObject();
        for (JsonObject rp : latest.values()) {
            int n = rp.get("answernum").getAsInt();
            JsonObject bar = new JsonObject();
            bar.addProperty("obsvpointcode", str(rp, "obsvpointcode"));
            bar.addProperty("obsvpointname", str(rp, "obsvpointname"));
            bar.addProperty("answernum", n);
            bar.addProperty("rptid", str(rp, "rptid"));
            bar.addProperty("umark", n < Double.parseDouble(str(rp, "mingauge1")) ? "0"
                    : n > Double.parseDouble(str(rp, "maxgauge3")) ? "2" : "1");
            x.add(bar);
            chart.addProperty("mingauge1", str(rp, "mingauge1"));
            chart.addProperty("maxgauge3", str(rp, "maxgauge3"));
        }
        chart.addProperty("ymaxnum", "8");
        chart.add("x", x);
        return one(chart);
    }

    /** Reports (class or school ones) grouped by their year, newest year first: year, rptsdeal. */
    static JsonArray byYear(JsonArray reports) {
        java.util.Map<String, JsonObject> years = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (JsonElement e : reports) {
            JsonObject rp = e.getAsJsonObject();
            JsonObject year = years.computeIfAbsent(str(rp, "year"), y -> {
                JsonObject o = new JsonObject();
                o.addProperty("year", Integer.parseInt(y));
                o.add("rptsdeal", new JsonArray());
                return o;
            });
            year.getAsJsonArray("rptsdeal").add(rp);
        }
        JsonArray rpts = new JsonArray();
        years.values().forEach(rpts::add);
        return rpts;
    }

    /** The children of a school's classes. */
    static JsonArray schoolKids(BackendServer s, String schoolcode) {
        JsonArray kids = new JsonArray();
        for (JsonElement c : s.select("classes", "schoolcode", schoolcode)) {
            kids.addAll(s.select("students", "classcode", str(c.getAsJsonObject(), "classcode")));
        }
        return kids;
    }

    /**
     * Each evaluation field's collection progress among the children: bfb is the share of children times the
     * field's points that have a record, umark "0" once all have one.
     */
    static JsonArray fieldProgress(BackendServer s, JsonArray kids) {
        JsonArray progress = new JsonArray();
        for (JsonElement f : s.table("obsvfields")) {
            JsonObject field = f.getAsJsonObject();
            JsonArray points = field.getAsJsonArray("obsvpointcodes");
            int done = 0;
            for (JsonElement k : kids) {
                java.util.Set<String> recorded = new java.util.HashSet<>();
                for (JsonElement o : s.select("observations", "studentcode", str(k.getAsJsonObject(), "studentcode"))) {
                    recorded.add(str(o.getAsJsonObject(), "obsvpointcode"));
                }
                for (JsonElement p : points) {
                    if (recorded.contains(str(p.getAsJsonObject(), "obsvpointcode"))) {
                        done++;
                    }
                }
            }
            int bfb = kids.size() * points.size() == 0 ? 0 : done * 100 / (kids.size() * points.size());
            JsonObject p = new JsonObject();
            p.addProperty("name", str(field, "obsvtfieldname"));
            p.addProperty("obsvtfield", str(field, "obsvtfield"));
            p.addProperty("bfb", String.valueOf(bfb));
            p.addProperty("umark", bfb == 100 ? "0" : "1");
            progress.add(p);
        }
        return progress;
    }

    /** The Monday (yyyy-MM-dd) of the week a yyyy-MM-dd day is in. */
    private static String monday(String day) {
        java.time.LocalDate d = java.time.LocalDate.parse(day);
        return d.minusDays(d.getDayOfWeek().getValue() - 1).toString();
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }
}
