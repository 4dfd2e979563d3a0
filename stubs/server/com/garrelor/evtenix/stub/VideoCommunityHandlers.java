/*
 * Part of the stand-in backend (see BackendServer): class videos, live cameras and the circle's
 * about-me list and reports. Tables (seed rows from stubs/server/video-community-seed.json):
 * "videos" (videoid, userid, username, title, content, crttime, thumb, videopath, videotime,
 * studentCodes, state), "cameras" (a class's live cameras with their stream account), "liveorders"
 * (userid of parents who paid for live viewing; empty: only a test's own call adds one),
 * "reportreasons" (rpttype, rpttypename) and "reports" (what users report on "posts").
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.garrelor.evtenix.stub.BackendServer.str;

class VideoCommunityHandlers {

    static void register(final BackendServer s) {
        loadSeed(s, new File(System.getProperty("backend.videoCommunitySeed", "stubs/server/video-community-seed.json")));

        // ---- class videos ----
        // 503103 the children of the class the screen chose (classcode in the message head) when it is one of the user's
        // classes or of the user's school (a principal has no class of her own); without a choice, of all the user's
        // classes (to tag a video with)
        s.on("mobile/common.do?studentlist", r -> {
            JsonArray out = new JsonArray();
            for (String code : listed(s, r)) {
                for (JsonElement e : s.select("students", "classcode", code)) {
                    JsonObject st = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("studentcode", str(st, "studentcode"));
                    o.addProperty("studentname", str(st, "studentname"));
                    o.addProperty("thumb", str(st, "picname"));
                    out.add(o);
                }
            }
            return r.page(out);
        });
        // 106026 operate 0: a new video (its file already on the file host); 106027 operate 1: new students
        s.on("mobile/video.do?uploadVideo", r -> {
            JsonObject v;
            if ("1".equals(r.str("operate"))) {
                v = own(s, r, r.str("videoid"));
            } else {
                JsonObject u = r.user();
                v = new JsonObject();
                v.addProperty("videoid", s.newId());
                v.addProperty("userid", r.head("userid"));
                v.addProperty("username", str(u, "username"));
                v.addProperty("schoolcode", str(u, "schoolcode"));
                v.addProperty("title", r.str("title"));
                v.addProperty("content", r.str("content"));
                v.addProperty("videopath", r.str("videopath"));
                v.addProperty("videotime", r.str("videotime"));
                v.addProperty("crttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(s.now())));
                v.addProperty("state", "2");
                s.table("videos").add(v);
            }
            v.addProperty("studentCodes", r.str("studentcodes"));
            return one(v);
        });
        // 106102 my uploaded videos, newest first
        s.on("mobile/video.do?mylist", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject v : newestFirst(s.select("videos", "userid", r.head("userid")))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"videoid", "title", "content", "videopath", "state"}) {
                    o.addProperty(f, str(v, f));
                }
                o.addProperty("videoThumb", str(v, "thumb"));
                o.addProperty("videoDuration", str(v, "videotime"));
                o.addProperty("addTime", str(v, "crttime"));
                o.addProperty("flag", 4);
                out.add(o);
            }
            return r.page(out);
        });
        // 106028 delete own videos (comma-separated ids)
        s.on("mobile/video.do?remove", r -> {
            for (String id : r.str("videoids").split(",")) {
                s.table("videos").remove(own(s, r, id));
            }
            return new JsonArray();
        });
        // 106105 the videos a user may watch (a parent: those tagging one of his children; staff:
        // those of the school), uploaded between startdate and enddate, newest first
        s.on("mobile/video.do?list", r -> {
            JsonObject u = r.user();
            List<String> kids = new ArrayList<>();
            for (JsonElement e : s.select("family", "userid", r.head("userid"))) {
                kids.add(str(e.getAsJsonObject(), "studentcode"));
            }
            String from = r.str("startdate");
            String to = r.str("enddate");
            JsonArray out = new JsonArray();
            for (JsonObject v : newestFirst(s.table("videos"))) {
                String day = str(v, "crttime").substring(0, 10);
                boolean mine = "2001".equals(str(u, "usertypecode"))
                        ? !java.util.Collections.disjoint(kids, codes(str(v, "studentCodes")))
                        : str(u, "schoolcode") != null && str(u, "schoolcode").equals(str(v, "schoolcode"));
                if (mine && (empty(from) || day.compareTo(from) >= 0) && (empty(to) || day.compareTo(to) <= 0)) {
                    out.add(v);
                }
            }
            return r.page(out);
        });
        // 106103 one video's details
        s.on("mobile/video.do?detail", r -> {
            JsonObject v = s.find("videos", "videoid", r.str("videoid"));
            return v == null ? new JsonArray() : one(v);
        });

        // ---- live cameras ----
        // 506110 the cameras of the user's classes (a parent: his children's; staff: the school's)
        s.on("mobile/videomonitor.do?list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("cameras")) {
                JsonObject c = e.getAsJsonObject();
                if (canSee(s, r, c)) {
                    JsonObject o = c.deepCopy();
                    o.remove("vaccount");
                    o.remove("vpass");
                    out.add(o);
                }
            }
            return r.page(out);
        });
        // 506111 may the user watch this camera now: staff may, a parent once he paid for live viewing
        // (status 2 asks him to pay; 1 is no right to the camera)
        s.on("mobile/videomonitor.do?isLook", r -> {
            JsonObject u = r.user();
            JsonObject c = s.find("cameras", "videomonid", r.str("videomonid"));
            JsonObject o = new JsonObject();
            if (c == null || !canSee(s, r, c)) {
                o.addProperty("status", "1");
                o.addProperty("mess", "无权观看此直播");
            } else if ("2001".equals(str(u, "usertypecode")) && s.find("liveorders", "userid", r.head("userid")) == null) {
                o.addProperty("status", "2");
                o.addProperty("mess", "请先开通视频直播服务");
            } else {
                o.addProperty("status", "0");
                o.addProperty("vaccount", str(c, "vaccount"));
                o.addProperty("vpass", str(c, "vpass"));
            }
            return one(o);
        });

        // ---- circle: about me, reports ----
        // 519103 what others did on my posts and comments: 0 a comment on my post, 1 a reply to my
        // comment, 2 a praise of my post; newest first
        s.on("mobile/circle.do?519103", r -> {
            String me = r.head("userid");
            String myName = str(r.user(), "username");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("posts")) {
                JsonObject p = e.getAsJsonObject();
                boolean myPost = me != null && me.equals(str(p, "userid"));
                for (JsonElement re : list(p, "reviews")) {
                    JsonObject rv = re.getAsJsonObject();
                    if (me != null && me.equals(str(rv, "userid"))) {
                        continue;
                    }
                    if (myName != null && myName.equals(str(rv, "rplusername"))) {
                        rows.add(aboutMe(s, p, rv, "1"));
                    } else if (myPost && str(rv, "rplusername") == null) {
                        rows.add(aboutMe(s, p, rv, "0"));
                    }
                }
                if (myPost) {
                    for (JsonElement pe : list(p, "praiselist")) {
                        if (!me.equals(str(pe.getAsJsonObject(), "userid"))) {
                            rows.add(aboutMe(s, p, pe.getAsJsonObject(), "2"));
                        }
                    }
                }
            }
            rows.sort((a, b) -> String.valueOf(str(b, "infotime")).compareTo(String.valueOf(str(a, "infotime"))));
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return r.page(out);
        });
        // 519105 the reasons a post can be reported for
        s.on("mobile/circle.do?519105", r -> s.table("reportreasons"));
        // 519002 flag 2 reports a post for a reason; the other flags stay with the circle's handler
        final BackendServer.Handler interact = s.handler("mobile/circle.do?519002");
        s.on("mobile/circle.do?519002", r -> {
            if (!"2".equals(r.str("flag"))) {
                return interact.handle(r);
            }
            JsonObject post = s.find("posts", "contentid", r.str("contentid"));
            JsonObject reason = s.find("reportreasons", "rpttype", r.str("rpttype"));
            if (post == null) {
                throw new BackendServer.Failure("QZ0001", "内容不存在");
            }
            if (reason == null) {
                throw new BackendServer.Failure("QZ0003", "请选择举报原因");
            }
            JsonObject rep = new JsonObject();
            rep.addProperty("reportid", s.newId());
            rep.addProperty("contentid", str(post, "contentid"));
            rep.addProperty("schoolcode", str(post, "schoolcode"));
            rep.addProperty("userid", r.head("userid"));
            rep.addProperty("username", str(r.user(), "username"));
            rep.addProperty("rpttype", str(reason, "rpttype"));
            rep.addProperty("rpttypename", str(reason, "rpttypename"));
            rep.addProperty("infotime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(s.now())));
            rep.addProperty("setflag", "0");
            s.table("reports").add(rep);
            return new JsonArray();
        });
        // 119106 the reports on the school's posts with status setflag (0 pending, 1 deleted, 2 ignored)
        s.on("mobile/circle.do?119106", r -> {
            String school = str(r.user(), "schoolcode");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.select("reports", "setflag", r.str("setflag"))) {
                JsonObject rep = e.getAsJsonObject();
                if (school == null || !school.equals(str(rep, "schoolcode"))) {
                    continue;
                }
                JsonObject o = rep.deepCopy();
                JsonObject post = s.find("posts", "contentid", str(rep, "contentid"));
                if (post == null) {
                    post = rep.has("post") ? rep.getAsJsonObject("post") : new JsonObject();
                }
                o.remove("post");
                o.addProperty("content", str(post, "content"));
                o.addProperty("videopath", str(post, "videopath"));
                o.addProperty("picname", str(s.user(str(post, "userid")), "picname"));
                o.add("picpath", list(post, "picpath"));
                out.add(o);
            }
            return r.page(out);
        });
        // 119004 handle a report: setflag 1 deletes the post, 2 ignores the report
        s.on("mobile/circle.do?119004", r -> {
            JsonObject rep = s.find("reports", "reportid", r.str("reportid"));
            if (rep == null) {
                throw new BackendServer.Failure("QZ0004", "举报不存在");
            }
            if ("1".equals(r.str("setflag"))) {
                JsonObject post = s.find("posts", "contentid", str(rep, "contentid"));
                if (post != null) {
                    s.table("posts").remove(post);
                    for (JsonElement e : s.select("reports", "contentid", str(rep, "contentid"))) {
                        e.getAsJsonObject().add("post", post);
                    }
                }
            }
            rep.addProperty("setflag", r.str("setflag"));
            rep.addProperty("opusername", str(r.user(), "username"));
            rep.addProperty("opusertypecode", str(r.user(), "usertypecode"));
            return new JsonArray();
        });
    }

    private static JsonObject aboutMe(BackendServer s, JsonObject post, JsonObject by, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("userid", str(by, "userid"));
        o.addProperty("username", str(by, "username"));
        o.addProperty("picname", str(s.user(str(by, "userid")), "picname"));
        o.addProperty("infotime", str("2".equals(type) ? post : by, "infotime"));
        if (!"2".equals(type)) {
            o.addProperty("reviews", str(by, "content"));
        }
        o.addProperty("contentid", str(post, "contentid"));
        o.addProperty("content", str(post, "content"));
        o.addProperty("videopath", str(post, "videopath"));
        o.add("picpath", list(post, "picpath"));
        return o;
    }

    /** The classes a child list is of: the chosen class if the user may see it (else none), all the user's own without a choice. */
    private static List<String> listed(BackendServer s, BackendServer.Request r) {
        List<String> own = classcodes(s, r.user());
        String chosen = r.head("classcode");
        if (empty(chosen)) {
            return own;
        }
        JsonObject cls = s.find("classes", "classcode", chosen);
        boolean seen = own.contains(chosen) || cls != null && HomeHandlers.same(str(cls, "schoolcode"), str(r.user(), "schoolcode"));
        return seen ? Arrays.asList(chosen) : new ArrayList<>();
    }

    /** The classes a user's cameras and students belong to: a teacher's own, a parent's children's. */
    private static List<String> classcodes(BackendServer s, JsonObject u) {
        List<String> out = new ArrayList<>();
        if (u != null && u.has("classcodes")) {
            for (JsonElement e : u.getAsJsonArray("classcodes")) {
                out.add(e.getAsString());
            }
        }
        if (u != null) {
            for (JsonElement e : s.select("family", "userid", str(u, "userid"))) {
                out.add(str(s.find("students", "studentcode", str(e.getAsJsonObject(), "studentcode")), "classcode"));
            }
        }
        return out;
    }

    /** A parent or teacher may watch his classes' cameras; a principal or director those of his schools (KindNewsHandlers). */
    private static boolean canSee(BackendServer s, BackendServer.Request r, JsonObject camera) {
        JsonObject u = r.user();
        String type = str(u, "usertypecode");
        if ("3002".equals(type) || "3003".equals(type)) {
            return str(camera, "schoolcode").equals(str(u, "schoolcode"))
                    || KindNewsHandlers.schoolsOf(s, r).contains(str(camera, "schoolcode"));
        }
        return classcodes(s, u).contains(str(camera, "classcode"));
    }

    private static JsonObject own(BackendServer s, BackendServer.Request r, String videoid) {
        JsonObject v = s.find("videos", "videoid", videoid);
        if (v == null || !String.valueOf(r.head("userid")).equals(str(v, "userid"))) {
            throw new BackendServer.Failure("SP0001", "视频不存在");
        }
        return v;
    }

    private static List<JsonObject> newestFirst(JsonArray rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) {
            out.add(e.getAsJsonObject());
        }
        out.sort((a, b) -> str(b, "crttime").compareTo(str(a, "crttime")));
        return out;
    }

    private static List<String> codes(String joined) {
        return joined == null ? new ArrayList<>() : Arrays.asList(joined.split(","));
    }

    private static JsonArray list(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** Adds this part's seed rows to the server's tables. */
    private static void loadSeed(BackendServer s, File seed) {
        try {
            JsonObject rows = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (Map.Entry<String, JsonElement> t : rows.entrySet()) {
                if (t.getValue().isJsonArray()) {
                    s.table(t.getKey()).addAll(t.getValue().getAsJsonArray());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("video-community seed " + seed.getAbsolutePath(), e);
        }
    }
}
