/*
 * Part of the stand-in backend (see BackendServer): accounts, sign-in, verification codes,
 * password reset and registration, on the addresses of NetConstants.URL_CONFIG. A mobile may hold several
 * identities, one "users" row each (one password for all); sign-in lists them by their "usertypes" names.
 */
package com.garrelor.evtenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import static com.garrelor.evtenix.stub.BackendServer.str;

class LoginHandlers {

    static void register(final BackendServer s) {
        // checkLogin: username (mobile or login name) and the salted MD5 of the password; a usertypecode (the
        // identity switch) signs in as that identity of the mobile
        s.onOpen("mobile/userreg.do?checkLogin", r -> {
            JsonObject u = account(s, r.str("username"), r.str("passwd"));
            for (JsonElement e : s.select("users", "mobile", str(u, "mobile"))) {
                if (str(e.getAsJsonObject(), "usertypecode").equals(r.str("usertypecode"))) {
                    u = e.getAsJsonObject();
                }
            }
            return list(signIn(s, u));
        });
        // checkGetLogin (503100): identity check on a first login, then signs in
        s.onOpen("mobile/userreg.do?503100", r -> {
            JsonObject u = account(s, r.str("username"), r.str("passwd"));
            s.checkCode(r.str("mobile"), r.str("identkind"), r.str("identcode"));
            u.addProperty("type", "0");
            return list(signIn(s, u));
        });
        // getCode: identkind 0 = registration (mobile must be new), others need a known mobile
        s.onOpen("mobile/userreg.do?codeByTel", r -> {
            String mobile = r.str("mobile");
            String kind = r.str("identkind");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new BackendServer.Failure("US0102", "手机号码格式错误");
            }
            if ("0".equals(kind) && s.userByMobile(mobile) != null) {
                throw new BackendServer.Failure("US0200", "该手机号已注册");
            }
            if (!"0".equals(kind) && s.userByMobile(mobile) == null) {
                throw new BackendServer.Failure("US0100", "该手机号未注册");
            }
            JsonObject sent = new JsonObject();
            sent.addProperty("identcode", "");
            sent.addProperty("sendtime", 60);
            s.newCode(mobile, kind);
            return list(sent);
        });
        // checkCode
        s.onOpen("mobile/userreg.do?codeValid", r -> {
            s.checkCode(r.str("mobile"), r.str("identkind"), r.str("identcode"));
            return new JsonArray();
        });
        // forgetPassword: after the mobile's code was checked, or by the signed-in user (first-login change)
        s.onOpen("mobile/userreg.do?forgetPassword", r -> {
            JsonObject u = s.userByMobile(r.str("mobile"));
            if (u == null) {
                throw new BackendServer.Failure("US0100", "该手机号未注册");
            }
            String token = str(r.head, "token");
            boolean signedIn = token != null && token.equals(str(u, "token"));
            if (!signedIn && !s.takeCheckedCode(r.str("mobile"))) {
                throw new BackendServer.Failure("US0300", "请先校验验证码");
            }
            if (r.str("passwd") == null || r.str("passwd").isEmpty()) {
                throw new BackendServer.Failure("US0103", "请输入新密码");
            }
            setPassword(s, u, r.str("passwd"));
            u.addProperty("passflag", "1");
            if (!signedIn) {
                u.remove("token");
            }
            return new JsonArray();
        });
        // uptPassword (601005): the signed-in user's new password, given the current one
        s.on("mobile/userreg.do?uptPassword", r -> {
            JsonObject u = r.user();
            if (u == null) {
                throw new BackendServer.Failure("US0100", "用户不存在");
            }
            if (r.str("oldpasswd") == null || !r.str("oldpasswd").equalsIgnoreCase(str(u, "passwd"))) {
                throw new BackendServer.Failure("US0101", "原密码错误");
            }
            if (r.str("newpasswd") == null || r.str("newpasswd").isEmpty()) {
                throw new BackendServer.Failure("US0103", "请输入新密码");
            }
            setPassword(s, u, r.str("newpasswd"));
            return new JsonArray();
        });
        // register: a public user (2002) with a new role code
        s.onOpen("mobile/userreg.do?register", r -> {
            String mobile = r.str("mobile");
            if (s.userByMobile(mobile) != null) {
                throw new BackendServer.Failure("US0200", "该手机号已注册");
            }
            JsonObject u = new JsonObject();
            u.addProperty("userid", s.newId());
            u.addProperty("mobile", mobile);
            u.addProperty("username", mobile);
            u.addProperty("nickname", mobile);
            u.addProperty("passwd", r.str("passwd"));
            u.addProperty("usertypecode", r.str("usertypecode") == null ? "2002" : r.str("usertypecode"));
            u.addProperty("rolecode", "U" + str(u, "userid"));
            u.addProperty("usersource", r.str("usersource"));
            s.table("users").add(u);
            JsonObject out = new JsonObject();
            out.addProperty("rolecode", str(u, "rolecode"));
            return list(out);
        });
        // child relations to choose from when linking a child
        s.on("mobile/active.do?517003", r -> s.table("childrelations"));
        // link a child (508001): by its code or a family's invitation code (MineHandlers' 517004 makes them);
        // a public user becomes a parent
        s.on("mobile/userreg.do?508001", r -> {
            JsonObject u = s.find("users", "rolecode", r.str("parentcode"));
            JsonObject st = s.find("students", "studentcode", r.str("code"));
            if (st == null) {
                st = s.find("students", "studentcode", str(s.find("invitations", "invitationcode", r.str("code")), "studentcode"));
            }
            if (u == null) {
                throw new BackendServer.Failure("US0100", "用户不存在");
            }
            if (st == null) {
                throw new BackendServer.Failure("US0400", "孩子编码或邀请码不存在");
            }
            for (JsonElement e : s.select("family", "userid", str(u, "userid"))) {
                if (str(st, "studentcode").equals(str(e.getAsJsonObject(), "studentcode"))) {
                    throw new BackendServer.Failure("US0401", "已关联该孩子");
                }
            }
            JsonObject link = new JsonObject();
            link.addProperty("userid", str(u, "userid"));
            link.addProperty("studentcode", str(st, "studentcode"));
            link.addProperty("childrelt", r.str("childrelt"));
            s.table("family").add(link);
            u.addProperty("usertypecode", "2001");
            if (r.str("username") != null && !r.str("username").isEmpty()) {
                u.addProperty("username", r.str("username"));
            }
            return list(student(s, str(st, "studentcode")));
        });
        // startupLog: stores the device record of a sign-in
        s.on("mobile/service.do?startupLog", r -> {
            JsonObject log = r.item().deepCopy();
            log.addProperty("userid", r.head("userid"));
            log.addProperty("time", s.now());
            s.table("startupLogs").add(log);
            return new JsonArray();
        });
    }

    /** The account for a username (mobile or login name) whose password hash matches. */
    private static JsonObject account(BackendServer s, String username, String passwd) {
        JsonObject u = s.userByMobile(username);
        if (u == null) {
            u = s.find("users", "loginname", username);
        }
        if (u == null) {
            throw new BackendServer.Failure("US0100", "用户不存在");
        }
        if (passwd == null || !passwd.equalsIgnoreCase(str(u, "passwd"))) {
            throw new BackendServer.Failure("US0101", "密码错误");
        }
        return u;
    }

    /** Builds the LoginDeal of a user; a user still to verify (type "1") gets no session yet. */
    private static JsonObject signIn(BackendServer s, JsonObject u) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"userid", "mobile", "loginname", "passwd", "username", "nickname",
                "usertypecode", "rolecode", "picname", "sexflag", "idno", "age", "passflag"}) {
            if (u.has(k)) {
                d.add(k, u.get(k));
            }
        }
        // the name the personal page edits (its save sets both): the nickname as last kept
        d.add("nicknamereal", u.get("nickname"));
        // the identities of the mobile, one users row each, named as the identity switch lists them
        JsonArray identities = new JsonArray();
        for (JsonElement e : s.select("users", "mobile", str(u, "mobile"))) {
            identities.add(s.find("usertypes", "usertypecode", str(e.getAsJsonObject(), "usertypecode")));
        }
        d.add("usertypecodes", identities);
        String type = str(u, "type") == null ? "0" : str(u, "type");
        d.addProperty("type", type);
        if ("1".equals(type)) {
            return d;
        }
        String token = UUID.randomUUID().toString();
        u.addProperty("token", token);
        u.addProperty("loginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(s.now())));
        d.addProperty("token", token);
        String usertype = str(u, "usertypecode");
        if ("2001".equals(usertype)) {
            JsonArray students = new JsonArray();
            for (JsonElement e : s.select("family", "userid", str(u, "userid"))) {
                // each parent-child link has its id (the attendance card of the child is bound through it)
                JsonObject link = e.getAsJsonObject();
                if (!link.has("linkid")) {
                    link.addProperty("linkid", Integer.parseInt(s.newId()));
                }
                JsonObject st = student(s, str(link, "studentcode"));
                st.add("linkid", link.get("linkid"));
                students.add(st);
            }
            d.add("studentlist", students);
            // the first child's school decides the kindergarten tab, as the app's studentIndex starts at 0
            d.addProperty("hasschmodule", students.size() == 0 ? 0 : students.get(0).getAsJsonObject().get("hasschmodule").getAsInt());
        } else if (usertype != null && usertype.startsWith("300")) {
            JsonObject school = s.find("schools", "schoolcode", str(u, "schoolcode"));
            JsonArray classes = new JsonArray();
            for (JsonElement e : s.select("classes", "schoolcode", str(u, "schoolcode"))) {
                // a teacher has the classes named in her record; principal and director all of the school
                if (!"3001".equals(usertype) || contains(u.getAsJsonArray("classcodes"), str(e.getAsJsonObject(), "classcode"))) {
                    classes.add(e);
                }
            }
            if (school != null) {
                school = school.deepCopy();
                school.add("classlist", classes);
            }
            d.add("schoollist", list(school));
            d.add("classlist", classes);
            d.addProperty("hasschmodule", hasModule(s, str(u, "schoolcode")));
        }
        return d;
    }

    /** Sets the password of every identity of the user's mobile: they sign in with one password. */
    private static void setPassword(BackendServer s, JsonObject u, String passwd) {
        for (JsonElement e : s.select("users", "mobile", str(u, "mobile"))) {
            e.getAsJsonObject().addProperty("passwd", passwd);
        }
    }

    /** A student with the class and school lists the app reads. */
    private static JsonObject student(BackendServer s, String studentcode) {
        JsonObject st = s.find("students", "studentcode", studentcode).deepCopy();
        JsonObject cls = s.find("classes", "classcode", str(st, "classcode"));
        st.add("classlist", list(cls));
        st.add("schoollist", list(s.find("schools", "schoolcode", str(cls, "schoolcode"))));
        st.addProperty("hasschmodule", hasModule(s, str(cls, "schoolcode")));
        return st;
    }

    /** 1 when the school has the kindergarten module (its modules are on record), else 0. */
    private static int hasModule(BackendServer s, String schoolcode) {
        return s.find("schoolmodules", "schoolcode", schoolcode) == null ? 0 : 1;
    }

    static boolean contains(JsonArray a, String v) {
        if (a != null) {
            for (JsonElement e : a) {
                if (e.getAsString().equals(v)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonArray list(JsonObject o) {
        JsonArray a = new JsonArray();
        if (o != null) {
            a.add(o);
        }
        return a;
    }
}
