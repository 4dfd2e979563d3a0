/*
 * Part of the stand-in backend (see BackendServer): the growth book editor. Behaviours a page can
 * be about ("behaviours": obsvtfield, actionid, actionname, maxpages), page styles ("styles":
 * phototype = number of photos, numcode, background picpath, width x height and the boxes of the
 * photos, the text and the title) and the comment library ("comments": type 0 public, type 1 a
 * teacher's own, by userid) come from stubs/server/footprint-editor-seed.json. Saving a page
 * (add, edit, delete) and the page order go into the child's book in the
 * "footprints" table (studentcode, year, semestercon, atid, ascid, details), which the footprint
 * preview (MediaHandlers) shows. The upload grant (503101) hands out the address of a small object
 * store (OssStore) that this backend starts on first use, with fresh temporary keys.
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
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.garrelor.evtenix.stub.BackendServer.str;

public class FootprintEditorHandlers {
    public static final String BUCKET = "evtenix";
    public static final String PRODUCT = "evtenix/";
    private static OssStore oss;

    /** The object store the upload grant points at (started on first use). */
    public static synchronized OssStore oss() {
        if (oss == null) {
            try {
                oss = OssStore.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return oss;
    }

    static void register(final BackendServer s) {
        loadSeed(s, new File(System.getProperty("backend.footprintEditorSeed", "stubs/server/footprint-editor-seed.json")));

        // 503101 upload grant: where to put pictures, with temporary keys
        s.on("mobile/common.do?503101", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("accesskey", "STS." + UUID.randomUUID());
            o.addProperty("accesskeysecret", UUID.randomUUID().toString());
            o.addProperty("securitytoken", UUID.randomUUID().toString());
            o.addProperty("bucketname", BUCKET);
            o.addProperty("endpoint", oss().endpoint());
            o.addProperty("productname", PRODUCT);
            JsonArray out = new JsonArray();
            out.add(o);
            return out;
        });

        // 514027 the behaviours by dimension, with the child's pages of each; umark 1 when a
        // behaviour has its most pages
        s.on("mobile/zjmanagerv3.do?514027", r -> {
            JsonArray out = new JsonArray();
            Map<String, JsonObject> fields = new java.util.LinkedHashMap<>();
            for (JsonElement e : s.table("behaviours")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject field = fields.computeIfAbsent(str(b, "obsvtfield"), k -> {
                    JsonObject f = new JsonObject();
                    f.addProperty("obsvtfield", k);
                    f.addProperty("pagenum", "0");
                    f.add("actionlist", new JsonArray());
                    out.add(f);
                    return f;
                });
                int pages = 0;
                for (JsonElement book : s.select("footprints", "studentcode", r.str("studentcode"))) {
                    for (JsonElement d : book.getAsJsonObject().getAsJsonArray("details")) {
                        pages += str(b, "actionid").equals(str(d.getAsJsonObject(), "actionid")) ? 1 : 0;
                    }
                }
                JsonObject a = new JsonObject();
                a.addProperty("actionid", str(b, "actionid"));
                a.addProperty("actionname", str(b, "actionname"));
                a.addProperty("pagenum", String.valueOf(pages));
                a.addProperty("umark", pages >= BackendServer.parse(str(b, "maxpages"), 1) ? "1" : "0");
                field.getAsJsonArray("actionlist").add(a);
                field.addProperty("pagenum", String.valueOf(BackendServer.parse(str(field, "pagenum"), 0) + pages));
            }
            return out;
        });

        // 514032 the page styles for a number of photos, a page of them
        s.on("mobile/zjmanagerv3.do?514032", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.select("styles", "phototype", r.str("phototype"))) {
                out.add(e.getAsJsonObject().deepCopy());
            }
            return r.page(out);
        });

        // 514030 the comment library: public comments of the dimension and behaviour (type 0) or
        // the teacher's own (type 1); content filters by a search text
        s.on("mobile/zjmanagerv3.do?514030", r -> {
            JsonArray out = new JsonArray();
            String type = r.str("type");
            for (JsonElement e : s.select("comments", "type", type)) {
                JsonObject c = e.getAsJsonObject();
                boolean mine = "1".equals(type);
                if (mine ? !str(c, "userid").equals(r.head("userid"))
                        : !matches(c, "obsvtfield", r.str("obsvtfield")) || !matches(c, "actionid", r.str("actionid"))) {
                    continue;
                }
                if (r.str("content") != null && !str(c, "content").contains(r.str("content"))) {
                    continue;
                }
                out.add(c);
            }
            return r.page(out);
        });

        // 514002 flag 1: delete one of my comments
        s.on("mobile/zjmanagerv3.do?514002", r -> {
            JsonObject c = s.find("comments", "id", r.str("commentid"));
            if (c == null || !str(c, "userid").equals(r.head("userid"))) {
                throw new BackendServer.Failure("ZJ2002", "评语不存在");
            }
            s.table("comments").remove(c);
            return null;
        });

        // 514003 the default comment of a behaviour: its first public comment
        s.on("mobile/zjmanagerv3.do?514003", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.select("comments", "actionid", r.str("actionid"))) {
                if ("0".equals(str(e.getAsJsonObject(), "type"))) {
                    out.add(e);
                    break;
                }
            }
            return out;
        });

        // 514205 save a page of the book: flag 1 add (after page no - 1), 2 edit, 3 delete
        s.on("mobile/zjmanagerv3.do?514205", r -> {
            JsonObject in = r.item();
            String flag = str(in, "flag");
            JsonObject book = book(s, in);
            JsonArray details = book.getAsJsonArray("details");
            JsonObject page;
            if ("1".equals(flag)) {
                page = new JsonObject();
                page.addProperty("id", s.newId());
                int at = Math.max(0, Math.min(details.size(), BackendServer.parse(str(in, "no"), details.size() + 1) - 1));
                List<JsonElement> list = asList(details);
                list.add(at, page);
                setAll(details, list);
            } else {
                page = detail(details, str(in, "dtailid"));
                if (page == null) {
                    throw new BackendServer.Failure("ZJ2051", "该页已被删除");
                }
                if ("3".equals(flag)) {
                    details.remove(page);
                    number(details);
                    return null;
                }
            }
            for (String key : Arrays.asList("title", "content", "actionid", "obsvtfield", "obsvtbehvcode", "contentflag")) {
                if (str(in, key) != null) {
                    page.addProperty(key, str(in, key));
                }
            }
            if (str(in, "numcode") != null && !str(in, "numcode").equals(str(page, "numcode"))) {
                JsonObject style = s.find("styles", "numcode", str(in, "numcode"));
                if (style == null) {
                    throw new BackendServer.Failure("ZJ2052", "样式不存在");
                }
                for (String key : Arrays.asList("numcode", "width", "height", "titlecolor", "titlesize", "contentcolor",
                        "contentsize", "phototype", "picparam", "contentparam", "obsvtbehvsparam")) {
                    if (style.has(key)) {
                        page.add(key, style.get(key).deepCopy());
                    }
                }
                page.addProperty("stylepicpath", str(style, "picpath"));
            }
            if (str(in, "picpaths") != null) {
                String[] paths = str(in, "picpaths").split("\\|", -1);
                String[] ids = str(in, "picids") == null ? new String[0] : str(in, "picids").split(",", -1);
                JsonArray boxes = page.has("picparam") ? page.getAsJsonArray("picparam") : new JsonArray();
                for (int i = 0; i < boxes.size() && i < paths.length; i++) {
                    JsonObject box = boxes.get(i).getAsJsonObject();
                    box.addProperty("picpath", paths[i]);
                    box.addProperty("picid", i < ids.length ? ids[i] : "0");
                }
                page.addProperty("picpaths", str(in, "picpaths"));
            }
            number(details);
            JsonObject saved = in.deepCopy();
            saved.addProperty("no", str(page, "no"));
            saved.addProperty("dtailid", str(page, "id"));
            JsonArray out = new JsonArray();
            out.add(saved);
            return out;
        });

        // 514035 the pages of a book (ascid) of one behaviour, in order, for the page order screen
        s.on("mobile/zjmanagerv3.do?514035", r -> {
            JsonArray out = new JsonArray();
            JsonObject book = s.find("footprints", "ascid", r.str("ascid"));
            if (book != null) {
                for (JsonElement e : book.getAsJsonArray("details")) {
                    JsonObject d = e.getAsJsonObject();
                    if (matches(d, "actionid", r.str("actionid"))) {
                        JsonObject p = new JsonObject();
                        p.addProperty("id", str(d, "id"));
                        p.addProperty("no", str(d, "no"));
                        p.addProperty("pagepic", str(d, "autopicpath") != null ? str(d, "autopicpath") : str(d, "stylepicpath"));
                        out.add(p);
                    }
                }
            }
            return out;
        });

        // 514204 a new order of those pages: they take the places they held, in the order of ids
        s.on("mobile/zjmanagerv3.do?514204", r -> {
            JsonObject book = s.find("footprints", "ascid", r.str("id"));
            if (book == null) {
                throw new BackendServer.Failure("ZJ2053", "成长册不存在");
            }
            JsonArray details = book.getAsJsonArray("details");
            List<JsonElement> list = asList(details);
            String[] ids = r.str("ids") == null || r.str("ids").isEmpty() ? new String[0] : r.str("ids").split(",");
            int k = 0;
            for (int i = 0; i < list.size() && k < ids.length; i++) {
                if (Arrays.asList(ids).contains(str(list.get(i).getAsJsonObject(), "id"))) {
                    JsonObject moved = detail(details, ids[k++]);
                    if (moved == null) {
                        throw new BackendServer.Failure("ZJ2051", "该页已被删除");
                    }
                    list.set(i, moved);
                }
            }
            setAll(details, list);
            number(details);
            return null;
        });
    }

    /** The child's book of the request's atid, or of its student, year and term (made when new). */
    private static JsonObject book(BackendServer s, JsonObject in) {
        String semester = str(in, "semester") != null ? str(in, "semester") : str(in, "semestercon");
        for (JsonElement e : s.select("footprints", "studentcode", str(in, "studentcode"))) {
            JsonObject f = e.getAsJsonObject();
            if (str(in, "atid") != null && !str(in, "atid").isEmpty() ? str(in, "atid").equals(str(f, "atid"))
                    : str(in, "year") != null && str(in, "year").equals(str(f, "year")) && semester != null && semester.equals(str(f, "semestercon"))) {
                return f;
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("studentcode", str(in, "studentcode"));
        f.addProperty("year", str(in, "year"));
        f.addProperty("semestercon", semester);
        f.addProperty("atid", str(in, "atid") != null && !str(in, "atid").isEmpty() ? str(in, "atid") : s.newId());
        f.addProperty("ascid", s.newId());
        f.add("details", new JsonArray());
        s.table("footprints").add(f);
        return f;
    }

    private static JsonObject detail(JsonArray details, String id) {
        for (JsonElement e : details) {
            if (id != null && id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void number(JsonArray details) {
        for (int i = 0; i < details.size(); i++) {
            details.get(i).getAsJsonObject().addProperty("no", String.valueOf(i + 1));
        }
    }

    private static boolean matches(JsonObject row, String key, String value) {
        return value == null || value.isEmpty() || str(row, key) == null || value.equals(str(row, key));
    }

    private static List<JsonElement> asList(JsonArray a) {
        List<JsonElement> list = new java.util.ArrayList<>();
        a.forEach(list::add);
        return list;
    }

    private static void setAll(JsonArray a, List<JsonElement> list) {
        while (a.size() > 0) {
            a.remove(0);
        }
        list.forEach(a::add);
    }

    private static void loadSeed(BackendServer s, File seed) {
        try {
            JsonObject tables = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (Map.Entry<String, JsonElement> t : tables.entrySet()) {
                if (t.getValue().isJsonArray() && s.table(t.getKey()).size() == 0) {
                    s.table(t.getKey()).addAll(t.getValue().getAsJsonArray());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("footprint editor seed " + seed.getAbsolutePath(), e);
        }
    }
}
