/*
 * Part of the stand-in backend (see BackendServer): the evaluation screens — who of a school's
 * teachers are evaluators (a user's "subtype" 2005/2006 while an evaluator), a class's evaluation
 * sample (boys' and girls' shares of the class and the sampling proportions the director set),
 * observation points' questions and the children's answers, evaluation dynamics, the school's quality-evaluation projects with their sampled children, and
 * report details. Content tables come from stubs/server/evaluation-seed.json; what the app posts
 * (evaluator changes, sampling proportions, answers) is kept.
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
import java.util.Map;
import java.util.TreeMap;

import static com.garrelor.evtenix.stub.BackendServer.str;

class EvaluationHandlers {

    static void register(final BackendServer s) {
        loadSeed(s, new File(System.getProperty("backend.evaluationSeed", "stubs/server/evaluation-seed.json")));

        // 523100 the school's teachers and principals: evaluators first, then the others
        s.on("mobile/scevaluate.do?523100", r -> {
            JsonArray change = new JsonArray();
            JsonArray unchange = new JsonArray();
            String school = str(r.user(), "schoolcode");
            for (JsonElement e : s.select("users", "schoolcode", school)) {
                JsonObject u = e.getAsJsonObject();
                String type = str(u, "usertypecode");
                if (!"3001".equals(type) && !"3002".equals(type)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("username", str(u, "username"));
                row.addProperty("rolecode", str(u, "rolecode"));
                row.addProperty("usertypecode", type);
                (isEvaluator(u) ? change : unchange).add(row);
            }
            JsonObject out = new JsonObject();
            out.add("changelist", change);
            out.add("unchangelist", unchange);
            return one(out);
        });
        // 601041 makes a teacher (2006) or principal (2005) an evaluator, or takes it back (1003/1001)
        s.on("mobile/scevaluate.do?601041", r -> {
            JsonObject u = s.find("users", "rolecode", r.str("rolecode"));
            String subtype = r.str("subtype");
            if (u == null || subtype == null || !str(r.user(), "schoolcode").equals(str(u, "schoolcode"))) {
                throw new BackendServer.Failure("EV0001", "人员不存在");
            }
            u.addProperty("subtype", subtype);
            return new JsonArray();
        });
        // 523102 a class's sample: boys' and girls' shares and counts, the sample's state and proportions
        s.on("mobile/scevaluate.do?523102", r -> {
            String classcode = r.str("classcode");
            int boys = 0;
            int girls = 0;
            for (JsonElement e : s.select("students", "classcode", classcode)) {
                if ("2".equals(str(e.getAsJsonObject(), "sexflag"))) {
                    girls++;
                } else {
                    boys++;
                }
            }
            int total = boys + girls;
            JsonObject out = new JsonObject();
            out.addProperty("classcode", classcode);
            out.addProperty("totalnum", String.valueOf(total));
            out.addProperty("mnum", String.valueOf(boys));
            out.addProperty("wnum", String.valueOf(girls));
            out.addProperty("mbfb", String.valueOf(total == 0 ? 0 : boys * 100 / total));
            out.addProperty("wbfb", String.valueOf(total == 0 ? 0 : girls * 100 / total));
            JsonObject sample = s.find("samples", "classcode", classcode);
            out.addProperty("status", sample == null ? "0" : "1");
            out.addProperty("samplembfb", sample == null ? null : str(sample, "mpro"));
            out.addProperty("samplewbfb", sample == null ? null : str(sample, "wpro"));
            return one(out);
        });
        // 523001 sets (or sets again) a class's sampling proportions
        s.on("mobile/scevaluate.do?523001", r -> {
            JsonObject sample = s.find("samples", "classcode", r.str("classcode"));
            if (sample == null) {
                sample = new JsonObject();
                s.table("samples").add(sample);
            }
            for (String k : new String[]{"schoolcode", "classcode", "mpro", "wpro"}) {
                sample.addProperty(k, r.str(k));
            }
            return new JsonArray();
        });
        // 510100 evaluation dynamics of a type, newest first, a page at a time
        s.on("mobile/developv2.do?510100", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("evaldynamics")) {
                if (r.str("type") == null || r.str("type").equals(str(e.getAsJsonObject(), "type"))) {
                    rows.add(e);
                }
            }
            return r.page(newestFirst(rows, "infodatetime"));
        });
        // 510025 the school's quality-evaluation projects, one row per year (newest first)
        s.on("mobile/developv2.do?510025", r -> {
            Map<String, JsonArray> years = new TreeMap<>(java.util.Collections.reverseOrder());
            for (JsonElement e : s.select("evalprojects", "schoolcode", str(r.user(), "schoolcode"))) {
                String year = str(e.getAsJsonObject(), "year");
                years.computeIfAbsent(year, y -> new JsonArray()).add(e);
            }
            return byYear(years);
        });
        // 108100 the children sampled for a project (msgHead.itemcode); sexflag "m" or "w"
        s.on("mobile/common.do?108100", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.select("projectsamples", "itemcode", r.head("itemcode"))) {
                JsonObject st = s.find("students", "studentcode", str(e.getAsJsonObject(), "studentcode"));
                if (st == null) {
                    continue;
                }
                JsonObject c = s.find("classes", "classcode", str(st, "classcode"));
                JsonObject row = new JsonObject();
                row.addProperty("studentname", str(st, "studentname"));
                row.addProperty("picname", str(st, "picname"));
                row.addProperty("age", str(st, "age"));
                row.addProperty("classname", str(c, "classname"));
                row.addProperty("sexflag", "2".equals(str(st, "sexflag")) ? "w" : "m");
                out.add(row);
            }
            return out;
        });
        // 110102 an observation point's questions for a child, with the child's answers so far
        s.on("mobile/develop.do?dpevltgaugelist", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.select("evalgauges", "obsvpointcode", r.str("obsvpointcode"))) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                JsonObject a = answer(s, r.str("studentcode"), str(q, "obsvpointcode"), str(q, "no"));
                q.addProperty("answernum", a == null ? null : str(a, "answernum"));
                q.addProperty("dpevltid", a == null ? null : str(a, "dpevltid"));
                out.add(q);
            }
            return out;
        });
        // 110103 a child's answers (one deal item each) to an observation point's questions
        s.on("mobile/develop.do?submitdate", r -> {
            String id = s.newId();
            for (JsonElement e : r.deal.getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject a = answer(s, str(in, "studentcode"), str(in, "obsvpointcode"), str(in, "no"));
                if (a == null) {
                    a = new JsonObject();
                    s.table("evalanswers").add(a);
                }
                for (String k : new String[]{"studentcode", "obsvpointcode", "no", "answernum", "obsvpointtype"}) {
                    a.addProperty(k, str(in, k));
                }
                a.addProperty("dpevltid", str(in, "dpevltid") == null || str(in, "dpevltid").isEmpty() ? id : str(in, "dpevltid"));
            }
            return new JsonArray();
        });
        // 510026 a report's H5 page (reports are FzpgHandlers' "evalreports"; the page is served beside this backend)
        s.on("mobile/developv2.do?510026", r -> {
            JsonObject rpt = s.find("evalreports", "rptid", r.str("rptid"));
            if (rpt == null) {
                throw new BackendServer.Failure("EV0002", "报告不存在");
            }
            JsonObject out = new JsonObject();
            out.addProperty("h5rptname", s.baseUrl() + "report/" + str(rpt, "rptid") + ".html");
            return one(out);
        });
    }

    private static JsonObject answer(BackendServer s, String studentcode, String obsvpointcode, String no) {
        for (JsonElement e : s.select("evalanswers", "studentcode", studentcode)) {
            JsonObject a = e.getAsJsonObject();
            if (String.valueOf(obsvpointcode).equals(str(a, "obsvpointcode")) && String.valueOf(no).equals(str(a, "no"))) {
                return a;
            }
        }
        return null;
    }

    private static boolean isEvaluator(JsonObject u) {
        String subtype = str(u, "subtype");
        return "2005".equals(subtype) || "2006".equals(subtype);
    }

    private static JsonArray newestFirst(JsonArray rows, String field) {
        java.util.List<JsonElement> list = new java.util.ArrayList<>();
        rows.forEach(list::add);
        list.sort((a, b) -> String.valueOf(str(b.getAsJsonObject(), field)).compareTo(String.valueOf(str(a.getAsJsonObject(), field))));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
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
            throw new IllegalStateException("evaluation seed " + seed.getAbsolutePath(), e);
        }
    }

    /** Rows of {year, rpts} from reports grouped by year, in the map's order. */
    static JsonArray byYear(Map<String, JsonArray> years) {
        return groups(years, "year", "rpts");
    }

    /** One row per group, in the map's order: its key under keyField, its rows under listField. */
    static JsonArray groups(Map<String, JsonArray> groups, String keyField, String listField) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty(keyField, g.getKey());
            row.add(listField, g.getValue());
            out.add(row);
        }
        return out;
    }
}
