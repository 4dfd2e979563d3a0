/*
 * Part of the stand-in backend (see BackendServer): the photo library, growth images, circle pages and the college's
 * article page. The photo library files a child's photos ("actionpics": studentcode, obsvtfield, actionid, picid, picpath,
 * picfrom) under the behaviours of GrowthContentHandlers ("behaviours", per domain; the footprint editor's photo pool reads
 * the same); a deleted photo goes to the bin ("photobins", obsvtfield 8, picfrom 1) and a photo deleted from the bin is
 * gone; uploads must have landed in the object store (FootprintEditorHandlers.oss()). Growth images: a book's cover
 * ("footprints"), a story page's template ("growthstories"), the class cloud album ("cloudphotos"). Circle pages read the
 * feed's "posts"; the article page reads the college's "articles", "mengsay" and "smallcourses" by platecode, with its
 * comments and likes in CommentFavouriteHandlers' tables "reviews" and "praises" (ctype "20-" + platecode) and its
 * favourites there too. Content tables come from stubs/server/photo-circle-seed.json, whose "_append" rows are added to
 * tables seeded elsewhere; what the app posts is kept.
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
import java.util.List;
import java.util.Map;

import static com.garrelor.evtenix.stub.BackendServer.str;
import static com.garrelor.evtenix.stub.HomeHandlers.one;
import static com.garrelor.evtenix.stub.HomeHandlers.same;

class PhotoCircleHandlers {
    /** The domain a deleted photo is kept under until it is deleted for good or moved back. */
    static final String BIN = "8";

    static void register(final BackendServer s) {
        File seed = new File(System.getProperty("backend.photoCircleSeed", "stubs/server/photo-circle-seed.json"));
        HomeHandlers.loadSeed(s, seed);
        append(s, seed);
        for (JsonElement e : s.table("actionpics")) {
            if (str(e.getAsJsonObject(), "picid") == null) {
                e.getAsJsonObject().addProperty("picid", s.newId());
            }
        }

        // ---- photo library ----
        // 515001 the children of a class, with how many photos each has filed (the bin left out)
        s.on("mobile/piclib.do?515001", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.select("students", "classcode", r.str("classcode"))) {
                JsonObject st = e.getAsJsonObject();
                JsonObject c = new JsonObject();
                c.addProperty("studentcode", str(st, "studentcode"));
                c.addProperty("studentname", str(st, "studentname"));
                c.addProperty("picname", str(st, "picname"));
                c.addProperty("picnum", String.valueOf(photos(s, str(st, "studentcode"), null, null).size() - photos(s, str(st, "studentcode"), BIN, null).size()));
                out.add(c);
            }
            return out;
        });
        // 515003 (and the footprint editor's pool, 514028) per domain (the pool 9, the three domains, the bin 8) the child's photo count and its behaviours
        BackendServer.Handler domains = r -> {
            JsonArray out = new JsonArray();
            for (JsonObject domain : domains(s)) {
                JsonObject d = new JsonObject();
                d.addProperty("studentcode", r.str("studentcode"));
                d.addProperty("obsvtfield", str(domain, "obsvtfield"));
                d.addProperty("obsvtfieldname", str(domain, "obsvtfieldname"));
                d.addProperty("picnum", String.valueOf(photos(s, r.str("studentcode"), str(domain, "obsvtfield"), null).size()));
                d.add("actionlist", actions(s, domain, r.str("studentcode"), false));
                out.add(d);
            }
            return out;
        };
        s.on("mobile/piclib.do?515003", domains);
        s.on("mobile/zjmanagerv3.do?514028", domains);
        // 515004 (and the footprint editor's pool, 514029) the behaviours of one domain with the child's photos of each
        BackendServer.Handler photos = r -> {
            for (JsonObject domain : domains(s)) {
                if (same(str(domain, "obsvtfield"), r.str("obsvtfield"))) {
                    return actions(s, domain, r.str("studentcode"), true);
                }
            }
            throw new BackendServer.Failure("ZP0001", "领域不存在");
        };
        s.on("mobile/piclib.do?515004", photos);
        s.on("mobile/zjmanagerv3.do?514029", photos);
        // 514202 photos moved to a behaviour (out of the bin too)
        s.on("mobile/piclib.do?514202", r -> {
            for (JsonElement e : r.deal.getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject pic = picture(s, str(in, "picid"));
                JsonObject[] target = action(s, str(in, "actionid"));
                if (target == null) {
                    throw new BackendServer.Failure("ZP0003", "行为不存在");
                }
                pic.addProperty("obsvtfield", str(target[0], "obsvtfield"));
                pic.addProperty("actionid", str(target[1], "actionid"));
                pic.addProperty("picfrom", BIN.equals(str(target[0], "obsvtfield")) ? "1" : "0");
            }
            return new JsonArray();
        });
        // 514203 photos deleted: flag 1 puts them in the bin, no flag (a photo in the bin) deletes it for good
        s.on("mobile/piclib.do?514203", r -> {
            JsonObject bin = s.table("photobins").get(0).getAsJsonObject();
            for (JsonElement e : r.deal.getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject pic = picture(s, str(in, "picid"));
                if ("1".equals(str(in, "flag"))) {
                    pic.addProperty("obsvtfield", BIN);
                    pic.addProperty("actionid", str(bin.getAsJsonArray("baselist").get(0).getAsJsonObject(), "actionid"));
                    pic.addProperty("picfrom", "1");
                } else {
                    s.table("actionpics").remove(pic);
                }
            }
            return new JsonArray();
        });
        // 514201 a photo uploaded to the object store is filed under a behaviour of the child
        s.on("mobile/piclib.do?514201", r -> {
            JsonObject in = r.item();
            JsonObject[] target = action(s, str(in, "actionid"));
            if (target == null) {
                throw new BackendServer.Failure("ZP0003", "行为不存在");
            }
            if (FootprintEditorHandlers.oss().get(FootprintEditorHandlers.BUCKET, FootprintEditorHandlers.PRODUCT + str(in, "picpath")) == null) {
                throw new BackendServer.Failure("ZP0004", "照片未上传");
            }
            if (photos(s, str(in, "studentcode"), null, str(in, "actionid")).size() >= BackendServer.parse(str(target[1], "picmaxnum"), 0)) {
                throw new BackendServer.Failure("1001", "照片已达上限");
            }
            JsonObject pic = new JsonObject();
            pic.addProperty("picid", s.newId());
            pic.addProperty("studentcode", str(in, "studentcode"));
            pic.addProperty("obsvtfield", str(target[0], "obsvtfield"));
            pic.addProperty("actionid", str(in, "actionid"));
            pic.addProperty("picpath", str(in, "picpath"));
            pic.addProperty("createtime", str(in, "createtime"));
            pic.addProperty("picfrom", "0");
            s.table("actionpics").add(pic);
            return one(pic);
        });
        // 514038 the child's classmates, umark 0 for those whose behaviour still has room for the photos
        s.on("mobile/piclib.do?514038", r -> {
            JsonObject child = s.find("students", "studentcode", r.str("studentcode"));
            JsonObject[] target = action(s, r.str("actionid"));
            int max = target == null ? 0 : BackendServer.parse(str(target[1], "picmaxnum"), 0);
            int adding = BackendServer.parse(r.str("picchangenum"), 0);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.select("students", "classcode", str(child, "classcode"))) {
                JsonObject st = e.getAsJsonObject();
                if (same(str(st, "studentcode"), r.str("studentcode"))) {
                    continue;
                }
                JsonObject c = new JsonObject();
                c.addProperty("studentcode", str(st, "studentcode"));
                c.addProperty("studentname", str(st, "studentname"));
                c.addProperty("picname", str(st, "picname"));
                boolean room = photos(s, str(st, "studentcode"), null, r.str("actionid")).size() + adding <= max;
                c.addProperty("umark", room ? "0" : "1");
                out.add(c);
            }
            return out;
        });
        // 514208 photos copied to other children under a behaviour
        s.on("mobile/piclib.do?514208", r -> {
            JsonObject[] target = action(s, r.str("actionid"));
            if (target == null) {
                throw new BackendServer.Failure("ZP0003", "行为不存在");
            }
            List<JsonObject> pics = new ArrayList<>();
            for (String id : split(r.str("picids"))) {
                pics.add(picture(s, id));
            }
            for (String code : split(r.str("studentcodes"))) {
                if (photos(s, code, null, r.str("actionid")).size() + pics.size() > BackendServer.parse(str(target[1], "picmaxnum"), 0)) {
                    throw new BackendServer.Failure("ZP0005", "该行为照片已满");
                }
                for (JsonObject p : pics) {
                    JsonObject copy = new JsonObject();
                    copy.addProperty("picid", s.newId());
                    copy.addProperty("studentcode", code);
                    copy.addProperty("obsvtfield", str(target[0], "obsvtfield"));
                    copy.addProperty("actionid", r.str("actionid"));
                    copy.addProperty("picpath", str(p, "picpath"));
                    copy.addProperty("picfrom", "0");
                    s.table("actionpics").add(copy);
                }
            }
            return new JsonArray();
        });
        // 514001 the growth book of the term gets a page for each behaviour of the three domains that has photos and no page yet
        s.on("mobile/piclib.do?514001", r -> {
            JsonObject term = s.table("semesters").get(0).getAsJsonObject();
            JsonObject book = null;
            for (JsonElement e : s.select("footprints", "studentcode", r.str("studentcode"))) {
                JsonObject f = e.getAsJsonObject();
                if (same(str(f, "year"), str(term, "year")) && same(str(f, "semestercon"), str(term, "semestercon"))) {
                    book = f;
                }
            }
            if (book == null) {
                book = new JsonObject();
                book.addProperty("studentcode", r.str("studentcode"));
                book.addProperty("year", str(term, "year"));
                book.addProperty("semestercon", str(term, "semestercon"));
                book.addProperty("atid", s.newId());
                book.addProperty("ascid", s.newId());
                book.add("details", new JsonArray());
                s.table("footprints").add(book);
            }
            JsonArray details = book.getAsJsonArray("details");
            for (JsonElement e : s.table("behaviours")) {
                JsonObject domain = e.getAsJsonObject();
                for (JsonElement a : domain.getAsJsonArray("baselist")) {
                    String actionid = str(a.getAsJsonObject(), "actionid");
                    JsonArray pics = photos(s, r.str("studentcode"), str(domain, "obsvtfield"), actionid);
                    if ("9".equals(str(domain, "obsvtfield")) || pics.size() == 0 || hasPage(details, actionid)) {
                        continue;
                    }
                    JsonObject page = new JsonObject();
                    page.addProperty("id", s.newId());
                    page.addProperty("no", String.valueOf(details.size() + 1));
                    page.addProperty("obsvtfield", str(domain, "obsvtfield"));
                    page.addProperty("actionid", actionid);
                    page.addProperty("autopicpath", str(pics.get(0).getAsJsonObject(), "picpath"));
                    details.add(page);
                }
            }
            return new JsonArray();
        });

        // ---- growth images ----
        // 514206 a growth book's cover: a picture uploaded to the object store
        s.on("mobile/zjmanagerv3.do?514206", r -> {
            if (FootprintEditorHandlers.oss().get(FootprintEditorHandlers.BUCKET, FootprintEditorHandlers.PRODUCT + r.str("picpath")) == null) {
                throw new BackendServer.Failure("ZP0004", "照片未上传");
            }
            JsonObject book = null;
            for (JsonElement e : s.select("footprints", "studentcode", r.str("studentcode"))) {
                JsonObject f = e.getAsJsonObject();
                if (same(r.str("atid"), str(f, "atid")) || (same(r.str("year"), str(f, "year")) && same(r.str("semester"), str(f, "semestercon")))) {
                    book = f;
                }
            }
            if (book == null) {
                throw new BackendServer.Failure("ZJ2053", "成长册不存在");
            }
            book.addProperty("coverpic", r.str("picpath"));
            return new JsonArray();
        });
        // 514016 (at 514015) a growth story page takes another template
        s.on("mobile/zjmanagerv2.do?514015", r -> {
            JsonObject story = s.find("growthstories", "id", r.str("temptypeid"));
            if (story == null || !same(str(story, "studentcode"), r.str("studentcode"))) {
                throw new BackendServer.Failure("ZJ0404", "成长故事不存在");
            }
            story.addProperty("temptype", r.str("id"));
            return one(story);
        });
        // 514004 photos deleted from the class cloud album (type 1, by dataid)
        s.on("mobile/common.do?514004", r -> {
            for (JsonElement e : r.deal.getAsJsonArray()) {
                JsonObject photo = s.find("cloudphotos", "ccpmxid", str(e.getAsJsonObject(), "dataid"));
                if (photo == null) {
                    throw new BackendServer.Failure("ZJ0404", "云相册照片不存在");
                }
                s.table("cloudphotos").remove(photo);
            }
            return new JsonArray();
        });
        // 520112 the comments on a class lesson (courses' infocode), newest first, a page at a time
        s.on("mobile/rmcolgreg.do?520112", r -> {
            JsonArray all = CommentFavouriteHandlers.reviews(s, "20-lesson", r.str("infocode"));
            JsonArray out = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                out.add(all.get(i));
            }
            return r.page(out);
        });

        // ---- circle pages ----
        // 519104 a user's circle page: name, picture, sign and post count, with their posts (newest first) a page at a time
        s.on("mobile/circle.do?519104", r -> {
            JsonObject u = s.user(r.str("userid"));
            if (u == null) {
                throw new BackendServer.Failure("US0100", "用户不存在");
            }
            JsonArray posts = new JsonArray();
            JsonArray all = s.table("posts");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject p = all.get(i).getAsJsonObject();
                if (same(str(p, "userid"), str(u, "userid"))) {
                    JsonObject c = new JsonObject();
                    for (String k : new String[]{"contentid", "infotime", "content", "title", "videopath"}) {
                        c.addProperty(k, str(p, k));
                    }
                    c.add("picpath", p.has("picpath") ? p.get("picpath") : new JsonArray());
                    c.addProperty("browsenum", String.valueOf(BackendServer.parse(str(p, "browsenum"), 0)));
                    c.addProperty("type", String.valueOf(type(p)));
                    posts.add(c);
                }
            }
            JsonObject h = new JsonObject();
            for (String k : new String[]{"userid", "username", "picname", "rolecode", "usertypecode", "sign", "backpic"}) {
                h.addProperty(k, str(u, k));
            }
            h.addProperty("contentnum", String.valueOf(posts.size()));
            h.add("contents", r.page(posts));
            return one(h);
        });
        // 519102 one post with its pictures, praises and comments, whether the reader keeps it and has praised it; plus 1 counts a view
        s.on("mobile/circle.do?519102", r -> {
            JsonObject post = s.find("posts", "contentid", r.str("contentid"));
            if (post == null) {
                throw new BackendServer.Failure("QZ0001", "内容不存在");
            }
            if ("1".equals(r.str("plus"))) {
                post.addProperty("browsenum", BackendServer.parse(str(post, "browsenum"), 0) + 1);
            }
            JsonObject d = post.deepCopy();
            JsonObject writer = s.user(str(post, "userid"));
            for (String k : new String[]{"picname", "rolecode", "usertypecode"}) {
                d.addProperty(k, str(writer, k));
            }
            d.addProperty("browsenum", String.valueOf(BackendServer.parse(str(post, "browsenum"), 0)));
            d.addProperty("type", type(post));
            String contentcode = type(post) == 0 ? "02" : "01";
            d.addProperty("isfavor", CommentFavouriteHandlers.favourite(s, r.head("userid"), "19", contentcode, str(post, "contentid")) == null ? "0" : "1");
            boolean praised = false;
            for (JsonElement e : post.has("praiselist") ? post.getAsJsonArray("praiselist") : new JsonArray()) {
                praised |= same(str(e.getAsJsonObject(), "userid"), r.head("userid"));
            }
            d.addProperty("ispraise", praised ? "0" : "1");
            return one(d);
        });

        // ---- the college's article page: a plate's article (platecode 1 and 12 encyclopedia, 2 talks, 3 micro-courses) ----
        // 520013 whether the reader keeps the article (flag is the content code with 2 and 3 swapped)
        s.on("mobile/rminforeg.do?520013", r -> {
            String flag = r.str("flag");
            String contentcode = "2".equals(flag) ? "3" : "3".equals(flag) ? "2" : flag;
            JsonObject c = new JsonObject();
            c.addProperty("infocode", r.str("infocode"));
            c.addProperty("collect", CommentFavouriteHandlers.favourite(s, r.head("userid"), "20", contentcode, r.str("infocode")) == null ? "0" : "1");
            return one(c);
        });
        // 420116 the reader's like on the article, if any
        s.on("mobile/rmcomment.do?420116", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : CommentFavouriteHandlers.likes(s, thing(r), r.str("infocode"))) {
                if (same(str(e.getAsJsonObject(), "userid"), r.head("userid"))) {
                    out.add(e);
                }
            }
            return out;
        });
        // 420062 flag 1: the reader likes the article (once), one more on the article's count
        s.on("mobile/rmcomment.do?420062", r -> {
            JsonObject article = article(s, r);
            if (CommentFavouriteHandlers.liked(s, thing(r), r.str("infocode"), r.head("userid"))) {
                throw new BackendServer.Failure("PL0002", "已点过赞");
            }
            JsonObject u = r.user();
            JsonObject like = new JsonObject();
            like.addProperty("ctype", thing(r));
            like.addProperty("cid", r.str("infocode"));
            for (String k : new String[]{"userid", "username", "usertypecode", "rolecode", "picname"}) {
                like.addProperty(k, str(u, k));
            }
            like.addProperty("infotime", time(s));
            s.table("praises").add(like);
            article.addProperty("lnum", BackendServer.parse(str(article, "lnum"), 0) + 1);
            return new JsonArray();
        });
        // 420114 the article's comments, newest first, a page at a time
        s.on("mobile/rmcomment.do?420114", r -> {
            JsonArray all = CommentFavouriteHandlers.reviews(s, thing(r), r.str("infocode"));
            JsonArray out = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                out.add(all.get(i));
            }
            return r.page(out);
        });
        // 420061 a comment on the article (recmid: the comment it answers)
        s.on("mobile/rmcomment.do?420061", r -> {
            JsonObject article = article(s, r);
            if (r.str("content") == null || r.str("content").trim().isEmpty()) {
                throw new BackendServer.Failure("PL0001", "评论内容不能为空");
            }
            JsonObject u = r.user();
            JsonObject c = new JsonObject();
            int id = Integer.parseInt(s.newId());
            c.addProperty("reviewid", id);
            c.addProperty("cmid", id);
            c.addProperty("ctype", thing(r));
            c.addProperty("cid", r.str("infocode"));
            for (String k : new String[]{"userid", "username", "usertypecode", "rolecode", "picname"}) {
                c.addProperty(k, str(u, k));
            }
            c.addProperty("content", r.str("content"));
            c.addProperty("infotime", time(s));
            JsonObject replied = s.find("reviews", "reviewid", r.str("recmid"));
            if (r.str("recmid") != null && replied != null) {
                c.addProperty("rplreviewid", str(replied, "reviewid"));
                c.addProperty("rpluserid", str(replied, "userid"));
                c.addProperty("rplusername", str(replied, "username"));
                c.addProperty("rplusertypecode", str(replied, "usertypecode"));
            }
            s.table("reviews").add(c);
            article.addProperty("cnum", String.valueOf(BackendServer.parse(str(article, "cnum"), 0) + 1));
            return new JsonArray();
        });
        // 420060 the reader viewed the article: its view count goes up
        s.on("mobile/common/webserver.do?toserver#420060", r -> {
            JsonObject article = article(s, r);
            article.addProperty("pv", String.valueOf(BackendServer.parse(str(article, "pv"), 0) + 1));
            return new JsonArray();
        });
        // 520115 the rewards given to the article: how many, and the givers' pictures
        s.on("mobile/college/rmcomment2.do?520115_210", r -> {
            JsonArray grants = new JsonArray();
            for (JsonElement e : s.select("articlegrants", "infocode", r.str("infocode"))) {
                if (same(str(e.getAsJsonObject(), "platecode"), r.str("platecode"))) {
                    JsonObject g = new JsonObject();
                    g.addProperty("picname", str(s.user(str(e.getAsJsonObject(), "userid")), "picname"));
                    grants.add(g);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("num", grants.size());
            o.add("grants", grants);
            return one(o);
        });
    }

    /** The table of a plate's articles. */
    private static final String[][] PLATES = {{"1", "articles"}, {"12", "articles"}, {"2", "mengsay"}, {"3", "smallcourses"}};

    /** The article a request names by platecode and infocode. */
    private static JsonObject article(BackendServer s, BackendServer.Request r) {
        for (String[] p : PLATES) {
            JsonObject a = p[0].equals(r.str("platecode")) ? s.find(p[1], "infocode", r.str("infocode")) : null;
            if (a != null) {
                return a;
            }
        }
        throw new BackendServer.Failure("PL0404", "文章不存在");
    }

    /** The comments' and likes' ctype of a plate's articles. */
    private static String thing(BackendServer.Request r) {
        return "20-" + r.str("platecode");
    }

    /** A post's type: 1 a video, 0 text and pictures (or as kept). */
    private static int type(JsonObject post) {
        if (str(post, "type") != null) {
            return BackendServer.parse(str(post, "type"), 0);
        }
        return str(post, "videopath") == null || str(post, "videopath").isEmpty() ? 0 : 1;
    }

    private static String time(BackendServer s) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(s.now()));
    }

    /** The behaviours' domains (the pool first, as seeded) and then the bin. */
    private static List<JsonObject> domains(BackendServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("behaviours")) {
            out.add(e.getAsJsonObject());
        }
        for (JsonElement e : s.table("photobins")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A domain's behaviours with the child's photo count of each, and the photos when asked. */
    private static JsonArray actions(BackendServer s, JsonObject domain, String studentcode, boolean withPhotos) {
        JsonArray out = new JsonArray();
        for (JsonElement e : domain.getAsJsonArray("baselist")) {
            JsonObject a = e.getAsJsonObject();
            JsonArray pics = photos(s, studentcode, str(domain, "obsvtfield"), str(a, "actionid"));
            JsonObject o = new JsonObject();
            o.addProperty("actionid", str(a, "actionid"));
            o.addProperty("actionname", str(a, "actionname"));
            o.addProperty("picmaxnum", str(a, "picmaxnum"));
            o.addProperty("picnum", String.valueOf(pics.size()));
            if (withPhotos) {
                JsonArray list = new JsonArray();
                for (JsonElement p : pics) {
                    JsonObject pic = p.getAsJsonObject();
                    JsonObject v = new JsonObject();
                    v.addProperty("picid", str(pic, "picid"));
                    v.addProperty("actionid", str(pic, "actionid"));
                    v.addProperty("picpath", str(pic, "picpath"));
                    v.addProperty("picpath_thumb", str(pic, "picpath"));
                    v.addProperty("picpath_zl", str(pic, "picpath"));
                    v.addProperty("picfrom", str(pic, "picfrom"));
                    list.add(v);
                }
                o.add("piclist", list);
            }
            out.add(o);
        }
        return out;
    }

    /** The child's photos, of a domain and a behaviour where given. */
    private static JsonArray photos(BackendServer s, String studentcode, String obsvtfield, String actionid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.select("actionpics", "studentcode", studentcode)) {
            JsonObject p = e.getAsJsonObject();
            if ((obsvtfield == null || same(obsvtfield, str(p, "obsvtfield"))) && (actionid == null || same(actionid, str(p, "actionid")))) {
                out.add(p);
            }
        }
        return out;
    }

    private static JsonObject picture(BackendServer s, String picid) {
        JsonObject pic = s.find("actionpics", "picid", picid);
        if (pic == null) {
            throw new BackendServer.Failure("ZP0002", "照片不存在");
        }
        return pic;
    }

    /** The domain and behaviour of an action id, or null. */
    private static JsonObject[] action(BackendServer s, String actionid) {
        for (JsonObject domain : domains(s)) {
            for (JsonElement a : domain.getAsJsonArray("baselist")) {
                if (same(actionid, str(a.getAsJsonObject(), "actionid"))) {
                    return new JsonObject[]{domain, a.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private static boolean hasPage(JsonArray details, String actionid) {
        for (JsonElement d : details) {
            if (same(actionid, str(d.getAsJsonObject(), "actionid"))) {
                return true;
            }
        }
        return false;
    }

    /** The parts of a comma-joined list; none for null or "". */
    private static List<String> split(String joined) {
        List<String> out = new ArrayList<>();
        if (joined != null) {
            for (String p : joined.split(",")) {
                if (!p.trim().isEmpty()) {
                    out.add(p.trim());
                }
            }
        }
        return out;
    }

    /** Adds the seed's "_append" rows to tables another area has seeded. */
    private static void append(BackendServer s, File seed) {
        try {
            JsonObject rows = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            if (rows.has("_append")) {
                for (Map.Entry<String, JsonElement> t : rows.getAsJsonObject("_append").entrySet()) {
                    s.table(t.getKey()).addAll(t.getValue().getAsJsonArray());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("photo circle seed " + seed.getAbsolutePath(), e);
        }
    }
}
