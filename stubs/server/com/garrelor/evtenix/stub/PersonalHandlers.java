/*
 * Part of the stand-in backend (see BackendServer): the personal centre, messages and the principal's mailbox.
 * Content tables come from stubs/server/personal-seed.json (its rows are added to tables other seeds already
 * fill, e.g. "usermsgs" and "docs"); what the app posts is kept.
 * - messages: "usermsgs" (userid, modulecode, dataid, read, and for the list fromuserid, depict, time,
 *   contentcode, title, url, studentcode); listing a module's messages marks them read;
 * - level: the experience is the user's points ("credits"), placed in the "levels" steps (gradename,
 *   pointgrade lower bound, nextgrade upper bound, privilege, getinfo);
 * - feedback ("feedbacks"), the about texts ("about"), the invitation and agreement pages and the pages the
 *   app loads from a doc's url, doc/NAME.html ("docs": name, title, content, url), person-to-person
 *   messages ("p2pmessages");
 * - attendance cards ("cards": rfid, studentcode for a child's or userid for a staff member's own card;
 *   "cardsettings": rfidnum cards a holder may have, backpic);
 * - child info (the "students" the user is linked to by "family"), the login password check;
 * - the mailbox: the parents' "mails" (KindHandlers' sendMail) listed per school for its heads, with the
 *   reader's follows ("mailfollows"), the group director's per-school counts, a mail's details and the reply.
 */
package com.garrelor.evtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static com.garrelor.evtenix.stub.BackendServer.str;

class PersonalHandlers {

    static void register(final BackendServer s) {
        HomeHandlers.addSeed(s, new File(System.getProperty("backend.personalSeed", "stubs/server/personal-seed.json")));
        registerMessages(s);
        registerAccount(s);
        registerCards(s);
        registerMailbox(s);
    }

    static void registerMessages(final BackendServer s) {
        // 509113 the user's messages of the asked modules, newest first, a page at a time; they are read now
        s.on("mobile/member/teacher2.do?509113_210", r -> {
            List<String> modules = Arrays.asList((r.str("modules") == null ? "" : r.str("modules")).split(","));
            JsonArray rows = new JsonArray();
            JsonArray mine = s.select("usermsgs", "userid", r.head("userid"));
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject m = mine.get(i).getAsJsonObject();
                if (!modules.contains(str(m, "modulecode"))) {
                    continue;
                }
                m.addProperty("read", "1");
                JsonObject from = s.user(str(m, "fromuserid"));
                JsonObject row = new JsonObject();
                row.addProperty("username", str(from, "username"));
                row.addProperty("picname", str(from, "picname"));
                row.addProperty("userid", str(from, "userid"));
                row.addProperty("rolecode", str(from, "rolecode"));
                row.addProperty("usertypecode", str(from, "usertypecode"));
                for (String k : new String[]{"depict", "time", "modulecode", "contentcode", "dataid", "title", "content", "url",
                        "thumb", "studentcode"}) {
                    row.addProperty(k, str(m, k));
                }
                row.addProperty("studentname", str(s.find("students", "studentcode", str(m, "studentcode")), "studentname"));
                rows.add(row);
            }
            return r.page(rows);
        });
        // 509114 my level: the experience (points) and the step it falls in
        s.on("mobile/member/teacher2.do?509114_210", r -> {
            int exp = 0;
            for (JsonElement e : s.select("credits", "userid", r.head("userid"))) {
                exp += BackendServer.parse(str(e.getAsJsonObject(), "credits"), 0);
            }
            JsonArray levels = s.table("levels");
            int at = 0;
            while (at < levels.size() - 1 && exp >= levels.get(at).getAsJsonObject().get("nextgrade").getAsInt()) {
                at++;
            }
            JsonObject level = levels.get(at).getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("grade", exp);
            for (String k : new String[]{"gradename", "pointgrade", "nextgrade", "privilege", "getinfo"}) {
                out.add(k, level.get(k));
            }
            out.addProperty("nextgradename", at + 1 < levels.size() ? str(levels.get(at + 1).getAsJsonObject(), "gradename") : null);
            out.addProperty("privilegeurl", str(s.find("docs", "name", "levelprivilege"), "url"));
            out.addProperty("gradeurl", str(s.find("docs", "name", "levelrule"), "url"));
            return one(out);
        });
        // p2pSave a message from the user to another user
        s.on("mobile/message.do?p2pSave", r -> {
            JsonObject m = r.item().deepCopy();
            m.addProperty("fromuserid", r.head("userid"));
            m.addProperty("time", KindHandlers.time(s));
            s.table("p2pmessages").add(m);
            return new JsonArray();
        });
    }

    static void registerAccount(final BackendServer s) {
        // 509008 feedback: the text is required
        s.on("mobile/feedback.do?add", r -> {
            if (r.str("content") == null || r.str("content").trim().isEmpty()) {
                throw new BackendServer.Failure("FB0001", "请输入反馈内容");
            }
            JsonObject f = r.item().deepCopy();
            f.addProperty("userid", r.head("userid"));
            f.addProperty("time", KindHandlers.time(s));
            s.table("feedbacks").add(f);
            return new JsonArray();
        });
        // 503106 the about texts: hours, phone, feature introduction, disclaimer
        s.onOpen("mobile/common.do?about", r -> s.table("about"));
        // 517007 about the invitation code, 517008 the user agreement: pages the app shows in its web view
        s.on("mobile/active.do?517007", r -> one(s.find("docs", "name", "invitecode")));
        s.onOpen("mobile/active.do?517008", r -> one(s.find("docs", "name", "agreement")));
        // the pages of the docs that name one as url (doc/help.html: help, level and rule pages): title and content
        s.onPage("doc/", r -> CollegeHandlers.page(s.find("docs", "name", r.str("page")), "title"));
        // 508002 a parent edits a child linked to them: name, birthday, sex, picture
        s.on("mobile/userreg.do?508002", r -> {
            JsonObject st = s.find("students", "studentcode", r.str("studentcode"));
            boolean linked = false;
            for (JsonElement e : s.select("family", "userid", r.head("userid"))) {
                linked |= KindHandlers.same(str(e.getAsJsonObject(), "studentcode"), r.str("studentcode"));
            }
            if (st == null || !linked) {
                throw new BackendServer.Failure("US0402", "没有关联该孩子");
            }
            for (String k : new String[]{"studentname", "birthday", "sexflag", "picname"}) {
                if (r.str(k) != null && !r.str(k).isEmpty()) {
                    st.addProperty(k, r.str(k));
                }
            }
            return new JsonArray();
        });
        // 601014 the signed-in user's login password, checked before a change of mobile
        s.on("mobile/userreg.do?601014", r -> {
            JsonObject u = r.user();
            if (u == null || !KindHandlers.same(str(u, "mobile"), r.str("mobile"))) {
                throw new BackendServer.Failure("US0100", "用户不存在");
            }
            if (r.str("passwd") == null || !r.str("passwd").equalsIgnoreCase(str(u, "passwd"))) {
                throw new BackendServer.Failure("US0101", "密码错误");
            }
            return new JsonArray();
        });
    }

    static void registerCards(final BackendServer s) {
        // 507103 the cards of the holder: a parent's current child, else the staff member
        s.on("mobile/userreg.do?507103", r -> {
            JsonObject settings = s.table("cardsettings").get(0).getAsJsonObject();
            JsonArray rfids = new JsonArray();
            for (JsonElement e : s.table("cards")) {
                if (holds(r, e.getAsJsonObject())) {
                    JsonObject c = new JsonObject();
                    c.addProperty("rfid", str(e.getAsJsonObject(), "rfid"));
                    rfids.add(c);
                }
            }
            JsonObject out = new JsonObject();
            out.add("rfidnum", settings.get("rfidnum"));
            out.addProperty("backpic", str(settings, "backpic"));
            out.add("rfids", rfids);
            return one(out);
        });
        // 507204 binds a card to the holder: a card number is bound once, a holder has at most rfidnum
        s.on("mobile/userreg.do?507204", r -> {
            String rfid = r.str("rfid");
            if (rfid == null || rfid.trim().isEmpty()) {
                throw new BackendServer.Failure("CD0001", "请输入卡号");
            }
            if (s.find("cards", "rfid", rfid) != null) {
                throw new BackendServer.Failure("CD0002", "该卡已被绑定");
            }
            int held = 0;
            for (JsonElement e : s.table("cards")) {
                held += holds(r, e.getAsJsonObject()) ? 1 : 0;
            }
            int max = s.table("cardsettings").get(0).getAsJsonObject().get("rfidnum").getAsInt();
            if (held >= max) {
                throw new BackendServer.Failure("CD0003", "最多只能绑定" + max + "张卡");
            }
            JsonObject c = new JsonObject();
            c.addProperty("rfid", rfid);
            if ("2001".equals(r.head("usertypecode"))) {
                c.addProperty("studentcode", r.head("studentcode"));
            } else {
                c.addProperty("userid", r.head("userid"));
            }
            c.addProperty("roletype", r.str("roletype"));
            c.addProperty("schoolcode", r.str("schoolcode"));
            s.table("cards").add(c);
            return new JsonArray();
        });
        // 507206 unbinds one of the holder's cards
        s.on("mobile/userreg.do?507206", r -> {
            JsonObject c = s.find("cards", "rfid", r.str("rfid"));
            if (c == null || !holds(r, c)) {
                throw new BackendServer.Failure("CD0004", "卡号不存在");
            }
            s.table("cards").remove(c);
            return new JsonArray();
        });
    }

    /** Whether a card belongs to the asker: a parent's current child, or the staff member. */
    private static boolean holds(BackendServer.Request r, JsonObject card) {
        return "2001".equals(r.head("usertypecode"))
                ? KindHandlers.same(str(card, "studentcode"), r.head("studentcode"))
                : KindHandlers.same(str(card, "userid"), r.head("userid"));
    }

    static void registerMailbox(final BackendServer s) {
        // 509116 a school's mails for its heads (the principal's own school, the director's chosen one), newest
        // first; status 0 unreplied, 1 replied, none all; attention "1" when the reader follows the mail
        s.on("mobile/member/leader2.do?509116_210", r -> {
            String school = "3003".equals(r.head("usertypecode")) && r.str("schoolcode") != null
                    ? r.str("schoolcode") : str(r.user(), "schoolcode");
            JsonArray out = new JsonArray();
            JsonArray mails = s.select("mails", "schoolcode", school);
            for (int i = mails.size() - 1; i >= 0; i--) {
                JsonObject m = mails.get(i).getAsJsonObject();
                if (r.str("status") != null && !r.str("status").equals(str(m, "status"))) {
                    continue;
                }
                boolean anonymous = "1".equals(str(m, "anonyflag"));
                JsonObject row = new JsonObject();
                row.add("mailid", m.get("mailid"));
                row.addProperty("sndusername", anonymous ? "匿名" : str(m, "username"));
                row.addProperty("picname", anonymous ? null : str(s.user(str(m, "userid")), "picname"));
                row.addProperty("sndcontent", str(m, "sndcontent"));
                row.addProperty("sndtime", str(m, "sndtime"));
                row.addProperty("status", BackendServer.parse(str(m, "status"), 0));
                row.addProperty("attention", follow(s, r.head("userid"), str(m, "mailid")) == null ? "0" : "1");
                out.add(row);
            }
            return r.page(out);
        });
        // 509010 follow a mail, 509011 stop following it
        s.on("mobile/common/webserver.do?toserver#509010", r -> {
            mail(s, r.str("dataid"));
            if (follow(s, r.head("userid"), r.str("dataid")) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("userid", r.head("userid"));
                f.addProperty("mailid", r.str("dataid"));
                s.table("mailfollows").add(f);
            }
            return new JsonArray();
        });
        s.on("mobile/common/webserver.do?toserver#509011", r -> {
            s.table("mailfollows").remove(follow(s, r.head("userid"), r.str("dataid")));
            return new JsonArray();
        });
        // 509115 the group director: per school its mails, replied and unreplied, the replied share and its principals
        s.on("mobile/member/leader2.do?509115_210", r -> {
            if (!"3003".equals(r.head("usertypecode"))) {
                throw new BackendServer.Failure("9999", "无权查看");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("schools")) {
                JsonObject school = e.getAsJsonObject();
                int replied = 0;
                JsonArray mails = s.select("mails", "schoolcode", str(school, "schoolcode"));
                for (JsonElement m : mails) {
                    replied += "1".equals(str(m.getAsJsonObject(), "status")) ? 1 : 0;
                }
                JsonArray leaders = new JsonArray();
                for (JsonElement u : s.select("users", "schoolcode", str(school, "schoolcode"))) {
                    if ("3002".equals(str(u.getAsJsonObject(), "usertypecode"))) {
                        JsonObject l = new JsonObject();
                        for (String k : new String[]{"picname", "nickname", "mobile"}) {
                            l.addProperty(k, str(u.getAsJsonObject(), k));
                        }
                        leaders.add(l);
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("schoolcode", str(school, "schoolcode"));
                row.addProperty("schoolname", str(school, "schoolname"));
                row.addProperty("mailnum", mails.size());
                row.addProperty("rplreviewnum", replied);
                row.addProperty("unrplreviewnum", mails.size() - replied);
                row.addProperty("pb", String.valueOf(mails.size() == 0 ? 0f : replied / (float) mails.size()));
                row.add("leaders", leaders);
                out.add(row);
            }
            return out;
        });
        // 506118 a mail and its reply, for its writer or the school's heads
        s.on("mobile/news.do?getMailDetails", r -> {
            JsonObject m = mail(s, r.str("mailid"));
            boolean head = "3003".equals(r.head("usertypecode"))
                    || "3002".equals(r.head("usertypecode")) && KindHandlers.same(str(r.user(), "schoolcode"), str(m, "schoolcode"));
            if (!head && !KindHandlers.same(str(m, "userid"), r.head("userid"))) {
                throw new BackendServer.Failure("ML0002", "无权查看该邮件");
            }
            JsonObject out = new JsonObject();
            out.add("mailid", m.get("mailid"));
            out.addProperty("userid", BackendServer.parse(str(m, "userid"), 0));
            out.addProperty("username", str(m, "username"));
            out.addProperty("sndtime", str(m, "sndtime"));
            out.addProperty("sndcontent", str(m, "sndcontent"));
            out.addProperty("sndmsgpic", str(m, "picname"));
            out.addProperty("status", str(m, "status"));
            for (String k : new String[]{"reptime", "repmsgpic", "repusername", "repcontent"}) {
                out.addProperty(k, str(m, k));
            }
            return one(out);
        });
        // 506038 the school's principal answers an unreplied mail
        s.on("mobile/news.do?replyMail", r -> {
            JsonObject m = mail(s, r.str("mailid"));
            JsonObject u = r.user();
            if (!"3002".equals(str(u, "usertypecode")) || !KindHandlers.same(str(u, "schoolcode"), str(m, "schoolcode"))) {
                throw new BackendServer.Failure("ML0003", "只有本园园长可以回复");
            }
            if ("1".equals(str(m, "status"))) {
                throw new BackendServer.Failure("ML0004", "该邮件已回复");
            }
            if (r.str("repcontent") == null || r.str("repcontent").trim().isEmpty()) {
                throw new BackendServer.Failure("ML0005", "请输入回复内容");
            }
            m.addProperty("status", "1");
            m.addProperty("repcontent", r.str("repcontent"));
            m.addProperty("repmsgpic", r.str("picname"));
            m.addProperty("repusername", str(u, "username"));
            m.addProperty("repuserid", str(u, "userid"));
            m.addProperty("reptime", KindHandlers.time(s));
            return new JsonArray();
        });
    }

    private static JsonObject mail(BackendServer s, String mailid) {
        JsonObject m = s.find("mails", "mailid", mailid);
        if (m == null) {
            throw new BackendServer.Failure("ML0001", "邮件不存在");
        }
        return m;
    }

    private static JsonObject follow(BackendServer s, String userid, String mailid) {
        for (JsonElement e : s.select("mailfollows", "userid", userid)) {
            if (KindHandlers.same(str(e.getAsJsonObject(), "mailid"), mailid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        if (o != null) {
            a.add(o);
        }
        return a;
    }
}
