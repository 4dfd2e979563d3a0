/*
 * Part of the stand-in backend (see BackendServer): comments, likes and favourites shared by many screens.
 * A comment or like is on a thing named by ctype and cid, as the screens send them: 1 a finished course
 * (finishid), 6 an anecdote book (footprints.atid), 8 an info article by infocode (the director's news in
 * "dynamics" and the evaluation theory in "theories": their infocodes must not overlap), 10 a
 * kindergarten news item ("news"). Table "reviews" (reviewid, ctype, cid, the writer's userid,
 * username, usertypecode, rolecode, picname, content, infotime, and for a reply rplreviewid and the
 * replied writer's rpluserid, rplusername, rplusertypecode) and table "praises" (ctype, cid, userid,
 * username, usertypecode, picname). Lists of other areas read them through reviews(), likes() and
 * liked(). A favourite (table "favorites": colid, userid, modulecode, contentcode, dataid, title,
 * picpath, infotime, sharetime) is a user's mark on content by modulecode and contentcode: 20/01..03
 * college articles ("articles", "mengsay", "smallcourses"), 20/07 news (the director's or the
 * kindergarten's), 19/01-02 circle posts. Seed: stubs/server/comment-favourite-seed.json.
 */
package com.garrelor.evtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import static com.garrelor.evtenix.stub.BackendServer.str;

class CommentFavouriteHandlers {

    /** Where each ctype's things live: ctype, table, id field (counts are kept on rows that carry them). */
    private static final String[][] THINGS = {
            {"6", "footprints", "atid"}, {"8", "dynamics", "infocode"}, {"8", "theories", "infocode"}, {"10", "news", "infocode"}};

    /** Where favourited content lives: modulecode, contentcode (as a number), table, id field, page address. */
    private static final String[][] KINDS = {
            {"20", "1", "articles", "infocode", null}, {"20", "2", "mengsay", "infocode", null},
            {"20", "3", "smallcourses", "infocode", null},
            {"20", "7", "dynamics", "infocode", "mobile/fzpg/developv3.do?510160_210&infocode="},
            {"20", "7", "news", "infocode", "mobile/news.do?506115&infocode="},
            {"19", "1", "posts", "contentid", null}, {"19", "2", "posts", "contentid", null}};

    static void register(final BackendServer s) {
        HomeHandlers.loadSeed(s, new File(System.getProperty("backend.commentFavouriteSeed", "stubs/server/comment-favourite-seed.json")));

        // 403001 a comment on a thing (ctype, cid), or with rplreviewid a reply to one of its comments
        s.on("mobile/common/webserver.do?toserver#403001", r -> {
            String content = r.str("content");
            if (content == null || content.trim().isEmpty()) {
                throw new BackendServer.Failure("PL0001", "评论内容不能为空");
            }
            JsonObject c = writer(s, r);
            c.addProperty("reviewid", Integer.parseInt(s.newId()));
            c.addProperty("ctype", r.str("ctype"));
            c.addProperty("cid", r.str("cid"));
            c.addProperty("content", content);
            c.addProperty("infotime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(s.now())));
            String rpl = r.str("rplreviewid");
            if (rpl != null && !rpl.isEmpty()) {
                JsonObject replied = null;
                for (JsonElement e : reviews(s, r.str("ctype"), r.str("cid"))) {
                    if (rpl.equals(str(e.getAsJsonObject(), "reviewid"))) {
                        replied = e.getAsJsonObject();
                    }
                }
                if (replied == null) {
                    throw new BackendServer.Failure("PL0002", "回复的评论不存在");
                }
                c.addProperty("rplreviewid", replied.get("reviewid").getAsInt());
                c.addProperty("rpluserid", replied.get("userid").getAsInt());
                c.addProperty("rplusername", str(replied, "username"));
                c.addProperty("rplusertypecode", str(replied, "usertypecode"));
            }
            s.table("reviews").add(c);
            count(s, r.str("ctype"), r.str("cid"));
            return new JsonArray();
        });
        // 403002 the user's like on a thing (ctype, cid): a second one takes it back
        s.on("mobile/common/webserver.do?toserver#403002", r -> {
            JsonObject mine = null;
            for (JsonElement e : likes(s, r.str("ctype"), r.str("cid"))) {
                if (same(str(e.getAsJsonObject(), "userid"), r.head("userid"))) {
                    mine = e.getAsJsonObject();
                }
            }
            if (mine != null) {
                s.table("praises").remove(mine);
            } else {
                JsonObject like = writer(s, r);
                like.addProperty("ctype", r.str("ctype"));
                like.addProperty("cid", r.str("cid"));
                s.table("praises").add(like);
            }
            count(s, r.str("ctype"), r.str("cid"));
            return new JsonArray();
        });
        // 510142 an article's share fields, likes and the reader's like and favourite, and its comments
        // (newest first): platecode 10 a kindergarten news item, 14 the director's news, none a theory article
        s.on("mobile/fzpg/developv3.do?510142_210", r -> {
            String plate = r.str("platecode");
            String ctype = "10".equals(plate) ? "10" : "8";
            String table = "10".equals(plate) ? "news" : "14".equals(plate) ? "dynamics" : "theories";
            String infocode = r.str("infocode");
            JsonObject row = s.find(table, "infocode", infocode);
            JsonObject d = new JsonObject();
            d.addProperty("infocode", BackendServer.parse(infocode, 0));
            d.addProperty("title", str(row, "title"));
            d.addProperty("infotime", str(row, "infotime") != null ? str(row, "infotime") : str(row, "time"));
            d.addProperty("shareurl", str(row, "shareurl"));
            d.addProperty("sharepic", str(row, "sharepic") != null ? str(row, "sharepic") : str(row, "thumb"));
            d.addProperty("looknum", BackendServer.parse(str(row, "looknum"), 0));
            d.addProperty("praisenum", likes(s, ctype, infocode).size());
            d.addProperty("praise", liked(s, ctype, infocode, r.head("userid")) ? "1" : "0");
            d.addProperty("collect", favourite(s, r.head("userid"), "20", "07", infocode) != null ? "1" : "0");
            JsonArray newest = new JsonArray();
            JsonArray all = reviews(s, ctype, infocode);
            for (int i = all.size() - 1; i >= 0; i--) {
                newest.add(all.get(i));
            }
            d.add("reviewlist", newest);
            JsonArray out = new JsonArray();
            out.add(d);
            return out;
        });

        // 509003 the user keeps content among the favourites
        s.on("mobile/favorite.do?509003", r -> {
            if (favourite(s, r.head("userid"), r.str("modulecode"), r.str("contentcode"), r.str("dataid")) != null) {
                throw new BackendServer.Failure("SC0001", "已收藏");
            }
            JsonObject f = new JsonObject();
            f.addProperty("colid", Integer.parseInt(s.newId()));
            f.addProperty("userid", r.head("userid"));
            for (String k : new String[]{"modulecode", "contentcode", "dataid", "title", "picpath", "infotime"}) {
                f.addProperty(k, r.str(k));
            }
            f.addProperty("sharetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(s.now())));
            s.table("favorites").add(f);
            return new JsonArray();
        });
        // 509004 a favourite leaves the user's list: by colid, or by the content's codes and dataid
        s.on("mobile/favorite.do?509004", r -> {
            JsonObject f = s.find("favorites", "colid", r.str("colid"));
            if (f == null || !same(str(f, "userid"), r.head("userid"))) {
                f = favourite(s, r.head("userid"), r.str("modulecode"), r.str("contentcode"), r.str("dataid"));
            }
            if (f == null) {
                throw new BackendServer.Failure("SC0002", "收藏不存在");
            }
            s.table("favorites").remove(f);
            return new JsonArray();
        });
        // 509106 the user's favourites, newest first, each with its content's page and umark "1" once
        // the content is gone
        s.on("mobile/favorite.do?509106", r -> {
            JsonArray out = new JsonArray();
            JsonArray mine = s.select("favorites", "userid", r.head("userid"));
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject f = mine.get(i).getAsJsonObject().deepCopy();
                boolean known = false;
                JsonObject row = null;
                String page = null;
                for (String[] k : KINDS) {
                    if (k[0].equals(str(f, "modulecode")) && k[1].equals(String.valueOf(BackendServer.parse(str(f, "contentcode"), -1)))) {
                        known = true;
                        if (row == null) {
                            row = s.find(k[2], k[3], str(f, "dataid"));
                            page = k[4];
                        }
                    }
                }
                f.addProperty("umark", known && row == null ? "1" : "0");
                if (row != null) {
                    String url = str(row, "shareurl");
                    f.addProperty("url", url != null || page == null ? url : s.baseUrl() + page + str(f, "dataid"));
                    for (String k : new String[]{"brief", "sharepic", "sharemark", "content"}) {
                        if (str(row, k) != null) {
                            f.addProperty(k, str(row, k));
                        }
                    }
                    f.addProperty("lnum", BackendServer.parse(str(row, "lnum"), 0));
                }
                out.add(f);
            }
            return r.page(out);
        });
    }

    /** The comments on a thing, oldest first, with the fields the screens' review beans read. */
    static JsonArray reviews(BackendServer s, String ctype, String cid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.select("reviews", "cid", cid)) {
            if (same(str(e.getAsJsonObject(), "ctype"), ctype)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The likes on a thing, in the order given: userid, username, usertypecode, picname. */
    static JsonArray likes(BackendServer s, String ctype, String cid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.select("praises", "cid", cid)) {
            if (same(str(e.getAsJsonObject(), "ctype"), ctype)) {
                out.add(e);
            }
        }
        return out;
    }

    static boolean liked(BackendServer s, String ctype, String cid, String userid) {
        for (JsonElement e : likes(s, ctype, cid)) {
            if (same(str(e.getAsJsonObject(), "userid"), userid)) {
                return true;
            }
        }
        return false;
    }

    /** The user's favourite of that content, or null; contentcodes compare as numbers ("07" is 7). */
    static JsonObject favourite(BackendServer s, String userid, String modulecode, String contentcode, String dataid) {
        for (JsonElement e : s.select("favorites", "userid", userid)) {
            JsonObject f = e.getAsJsonObject();
            if (same(str(f, "modulecode"), modulecode) && same(str(f, "dataid"), dataid)
                    && BackendServer.parse(str(f, "contentcode"), -1) == BackendServer.parse(contentcode, -1)) {
                return f;
            }
        }
        return null;
    }

    /** The acting user as a comment or like names them. */
    private static JsonObject writer(BackendServer s, BackendServer.Request r) {
        JsonObject u = r.user();
        if (u == null) {
            throw new BackendServer.Failure("US0100", "用户不存在");
        }
        JsonObject w = new JsonObject();
        w.addProperty("userid", BackendServer.parse(str(u, "userid"), 0));
        w.addProperty("username", str(u, "username"));
        w.addProperty("usertypecode", str(u, "usertypecode"));
        w.addProperty("rolecode", BackendServer.parse(str(u, "rolecode"), 0));
        w.addProperty("picname", str(u, "picname"));
        return w;
    }

    /** Keeps the comment and like counts on the thing's row, where the row carries them. */
    private static void count(BackendServer s, String ctype, String cid) {
        for (String[] t : THINGS) {
            JsonObject row = t[0].equals(ctype) ? s.find(t[1], t[2], cid) : null;
            if (row != null && row.has("reviewnum")) {
                row.addProperty("reviewnum", reviews(s, ctype, cid).size());
            }
            if (row != null && row.has("praisenum")) {
                row.addProperty("praisenum", likes(s, ctype, cid).size());
            }
        }
    }

    private static boolean same(String a, String b) {
        return a != null && a.equals(b);
    }
}
