/*
 * Part of the stand-in backend (see BackendServer): growth stories and what they are made of. A story
 * (成长故事/精彩瞬间) is one page of a child's growth record of a year and term, kept in the "growthstories"
 * table as the app sends it; its pictures are the kept ones, the newly uploaded ones and those picked
 * from the class cloud album ("cloudphotos"). Also the dimensions and ready-made titles a story offers,
 * the terms of a school, the per-class page counts the director sees, and the behaviours a child's
 * photos are filed under ("behaviours", with the filed photos in "actionpics"). Seed rows come from
 * stubs/server/growth-content-seed.json.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.garrelor.evtenix.stub.BackendServer.str;

class GrowthContentHandlers {
    /** Pages a growth record of one term may hold. */
    static final int MAX_PAGES = 20;

    static void register(final BackendServer s) {
        loadSeed(s, new File(System.getProperty("backend.growthContentSeed", "stubs/server/growth-content-seed.json")));

        // 503102 the dimensions a story can be filed under
        s.on("mobile/common.do?503102", r -> s.table("storydimensions"));
        // 514009 ready-made story titles
        s.on("mobile/zjmanagerv2.do?514009", r -> s.table("storytitles"));
        // 514002 the class cloud album, one entry per day (newest first), paged by days
        s.on("mobile/zjmanagerv2.do?514002", r -> {
            Map<String, JsonArray> days = new TreeMap<>((a, b) -> b.compareTo(a));
            for (JsonElement e : s.select("cloudphotos", "classcode", r.head("classcode"))) {
                JsonObject p = e.getAsJsonObject();
                days.computeIfAbsent(str(p, "storagedate"), d -> new JsonArray()).add(p);
            }
            return r.page(EvaluationHandlers.groups(days, "storagedate", "picmx"));
        });
        // 514017 how many pages the child's record of the term has; isedit "2" once it is full
        s.on("mobile/zjmanagerv2.do?514017", r -> {
            int pages = 0;
            for (JsonElement e : s.table("growthstories")) {
                JsonObject st = e.getAsJsonObject();
                if (codes(str(st, "studentcode")).contains(r.str("studentcode")) && same(r.str("year"), str(st, "year"))
                        && same(r.str("semestercon"), str(st, "semester"))) {
                    pages++;
                }
            }
            JsonObject p = new JsonObject();
            p.addProperty("totalpage", String.valueOf(pages));
            p.addProperty("isedit", pages < MAX_PAGES ? "1" : "2");
            return one(p);
        });
        // 514027 a story added (no id) or edited (its id)
        s.on("mobile/zjmanagerv2.do?514027", r -> {
            JsonObject in = r.item();
            JsonObject story = s.find("growthstories", "id", str(in, "id"));
            if (story == null) {
                story = new JsonObject();
                story.addProperty("id", s.newId());
                story.addProperty("userid", r.head("userid"));
                story.addProperty("classcode", r.head("classcode"));
                s.table("growthstories").add(story);
            }
            for (String f : new String[]{"title", "content", "studentcode", "year", "semester", "temptype", "obsvtfield"}) {
                if (in.has(f) && !in.get(f).isJsonNull()) {
                    story.add(f, in.get(f));
                }
            }
            JsonObject dimension = s.find("storydimensions", "id", str(story, "obsvtfield"));
            story.addProperty("obsvtfieldname", dimension == null ? null : str(dimension, "name"));
            List<String> pictures = new ArrayList<>(codes(str(in, "picpathold")));
            for (String id : codes(str(in, "cloudpopath"))) {
                JsonObject photo = s.find("cloudphotos", "ccpmxid", id);
                if (photo == null) {
                    throw new BackendServer.Failure("ZJ0404", "云相册照片不存在");
                }
                pictures.add(str(photo, "picpath"));
            }
            pictures.addAll(codes(str(in, "picpath")));
            story.addProperty("picpath", String.join("|", pictures));
            return one(story);
        });
        // 514019 one story
        s.on("mobile/zjmanagerv2.do?514019", r -> {
            JsonObject story = s.find("growthstories", "id", r.str("id"));
            return story == null ? new JsonArray() : one(story);
        });
        // 503111 the terms of a school, newest first
        s.on("mobile/common.do?503111", r -> s.select("schoolterms", "schoolcode", r.str("schoolcode")));
        // 514021 director: per class of the school, its children and the pages made in the term, and per teacher
        s.on("mobile/zjmanagerv2.do?514021", r -> {
            JsonObject term = null;
            for (JsonElement e : s.select("schoolterms", "schoolcode", r.head("schoolcode"))) {
                JsonObject t = e.getAsJsonObject();
                if (same(r.str("year"), str(t, "schoolyear"))
                        && (same(r.str("semestercon"), str(t, "termname")) || same(r.str("semestercon"), str(t, "term")))) {
                    term = t;
                }
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : s.select("classes", "schoolcode", r.head("schoolcode"))) {
                String classcode = str(e.getAsJsonObject(), "classcode");
                JsonArray students = s.select("students", "classcode", classcode);
                List<String> codes = new ArrayList<>();
                for (JsonElement st : students) {
                    codes.add(str(st.getAsJsonObject(), "studentcode"));
                }
                Map<String, Integer> byTeacher = new TreeMap<>();
                int total = 0;
                for (JsonElement se : s.table("growthstories")) {
                    JsonObject story = se.getAsJsonObject();
                    boolean inTerm = term != null && same(str(story, "year"), str(term, "schoolyear"))
                            && (same(str(story, "semester"), str(term, "term")) || same(str(story, "semester"), str(term, "termname")));
                    for (String code : codes(str(story, "studentcode"))) {
                        if (inTerm && codes.contains(code)) {
                            total++;
                            byTeacher.merge(str(story, "userid"), 1, Integer::sum);
                        }
                    }
                }
                JsonArray teachers = new JsonArray();
                for (JsonElement ue : s.table("users")) {
                    JsonObject u = ue.getAsJsonObject();
                    if (u.has("classcodes") && u.getAsJsonArray("classcodes").toString().contains("\"" + classcode + "\"")) {
                        JsonObject t = new JsonObject();
                        t.addProperty("teachcode", str(u, "userid"));
                        t.addProperty("teachname", str(u, "username"));
                        t.addProperty("pagesize", String.valueOf(byTeacher.getOrDefault(str(u, "userid"), 0)));
                        teachers.add(t);
                    }
                }
                JsonObject c = new JsonObject();
                c.addProperty("classcode", classcode);
                c.addProperty("classname", str(e.getAsJsonObject(), "classname"));
                c.addProperty("studentnum", String.valueOf(students.size()));
                c.addProperty("totalpage", String.valueOf(total));
                c.add("teachers", teachers);
                out.add(c);
            }
            return out;
        });
        // 515002 the behaviours photos are filed under, per domain, with the child's photos counted
        s.on("mobile/piclib.do?515002", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("behaviours")) {
                JsonObject domain = e.getAsJsonObject();
                Map<String, Integer> counts = new TreeMap<>();
                int pictures = 0;
                for (JsonElement p : s.select("actionpics", "studentcode", r.str("studentcode"))) {
                    JsonObject pic = p.getAsJsonObject();
                    if (same(str(pic, "obsvtfield"), str(domain, "obsvtfield"))) {
                        counts.merge(str(pic, "actionid"), 1, Integer::sum);
                        pictures++;
                    }
                }
                JsonArray actions = new JsonArray();
                for (Map.Entry<String, Integer> c : counts.entrySet()) {
                    JsonObject a = new JsonObject();
                    a.addProperty("actionid", c.getKey());
                    a.addProperty("picnum", String.valueOf(c.getValue()));
                    actions.add(a);
                }
                JsonObject g = new JsonObject();
                g.addProperty("obsvtfield", str(domain, "obsvtfield"));
                g.addProperty("obsvtfieldname", str(domain, "obsvtfieldname"));
                g.addProperty("picnum", String.valueOf(pictures));
                g.add("actionlist", actions);
                g.add("baselist", domain.get("baselist"));
                out.add(g);
            }
            return out;
        });
    }

    /** The parts of a '|'-joined list (student codes, picture paths, cloud picture ids); none for null or "". */
    private static List<String> codes(String joined) {
        return joined == null || joined.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.split("\\|")));
    }

    private static boolean same(String a, String b) {
        return a != null && a.equals(b);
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
            throw new IllegalStateException("growth content seed " + seed.getAbsolutePath(), e);
        }
    }
}
