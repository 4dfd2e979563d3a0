/*
 * Small working replacement of the school's backend (NetConstants.BASE_URL), which can't be had.
 * Runs only from tests and the start command. It speaks the app's wire format: a form field (query
 * or body) "efData" holds the RequestMessage JSON (head, msgHead, deal); the answer is the
 * ResponseMessage JSON (head, msgHead with rspcode/rspmsg, deal). State lives in memory, loaded
 * from a seed file (stubs/server/seed.json); files under stubs/server/files are served as they are at
 * /files/NAME, and at /resources/.../NAME for the images the app names on BASE_URL. A page a WebView
 * loads (HTML, not the wire format) is registered with onPage. Each area has a class XxxHandlers with a static
 * register(BackendServer) that maps addresses (as in NetConstants, relative to BASE_URL, e.g.
 * "mobile/userreg.do?checkLogin") to handlers, called from the constructor below.
 */
package com.garrelor.evtenix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BackendServer {
    /** The port the app's properties file names for serverUrl. */
    public static final int PORT = 8899;
    public static final String SUCCESS = "0000";
    /** Code the app treats as "logged in elsewhere". */
    public static final String LOGGED_ELSEWHERE = "1005";

    /** Does the work one address names; returns the deal (usually a JsonArray), or throws Failure. */
    public interface Handler {
        JsonElement handle(Request request);
    }

    /** An answer other than success: rspcode and rspmsg as the app shows them. */
    public static class Failure extends RuntimeException {
        public final String code;

        public Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One parsed request: the envelope parts, the first deal item and the acting user. */
    public static class Request {
        public final String address;
        public final JsonObject head;
        public final JsonObject msgHead;
        public final JsonElement deal;
        final BackendServer server;

        Request(BackendServer server, String address, JsonObject envelope) {
            this.server = server;
            this.address = address;
            this.head = obj(envelope, "head");
            this.msgHead = obj(envelope, "msgHead");
            this.deal = envelope.has("deal") ? envelope.get("deal") : new JsonArray();
        }

        /** The first object in deal (the app sends a one-item list), or the deal object itself. */
        public JsonObject item() {
            if (deal.isJsonArray()) {
                JsonArray a = deal.getAsJsonArray();
                return a.size() > 0 && a.get(0).isJsonObject() ? a.get(0).getAsJsonObject() : new JsonObject();
            }
            return deal.isJsonObject() ? deal.getAsJsonObject() : new JsonObject();
        }

        public String str(String key) {
            return BackendServer.str(item(), key);
        }

        public String head(String key) {
            return BackendServer.str(msgHead, key);
        }

        /** The user named by msgHead.userid, or null. */
        public JsonObject user() {
            return server.user(head("userid"));
        }

        /** msgHead's page: perpage is the 1-based page number, pagesize the rows per page. */
        public JsonArray page(JsonArray rows) {
            int size = parse(head("pagesize"), 0);
            if (size <= 0) {
                return rows;
            }
            int page = Math.max(1, parse(head("perpage"), 1));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                out.add(rows.get(i));
            }
            return out;
        }
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Set<String> pages = new HashSet<>();
    private final Map<String, String[]> codes = new HashMap<>();
    /** All state: the seed's tables (schools, classes, students, users, ...) plus what is posted. */
    private final JsonObject data;
    private HttpServer http;
    private long clockOffset;
    private int nextId = 1000;

    public BackendServer() {
        this(new File(System.getProperty("backend.seed", "stubs/server/seed.json")));
    }

    public BackendServer(File seed) {
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed " + seed.getAbsolutePath(), e);
        }
        LoginHandlers.register(this);
        HomeHandlers.register(this);
        MineHandlers.register(this);
        KindHandlers.register(this);
        FzpgHandlers.register(this);
        MediaHandlers.register(this);
        FootprintEditorHandlers.register(this);
        GrowthContentHandlers.register(this);
        CollegeHandlers.register(this);
        VideoCommunityHandlers.register(this);
        EvaluationHandlers.register(this);
        NoticesAttendanceHandlers.register(this);
        HomeExtrasHandlers.register(this);
        CommentFavouriteHandlers.register(this);
        EvaluationTabHandlers.register(this);
        CourseReportHandlers.register(this);
        KindNewsHandlers.register(this);
        AttendanceLiveHandlers.register(this);
        PersonalHandlers.register(this);
        WalletOrderHandlers.register(this);
        PhotoCircleHandlers.register(this);
    }

    /**
     * Registers a handler for an address relative to BASE_URL, e.g. "mobile/userreg.do?checkLogin"; an address
     * shared by several messages takes one handler per msgNo, as "address#msgNo".
     */
    public void on(String address, Handler handler) {
        handlers.put(address, handler);
    }

    /** The handler registered for an address, or null (to wrap it with another). */
    public Handler handler(String address) {
        return handlers.get(address);
    }

    /** As on(), for addresses used before or without a session (no logged-elsewhere check). */
    public void onOpen(String address, Handler handler) {
        on(address, handler);
        open.add(address);
    }

    /**
     * As on(), for a web page the app loads in a WebView: the handler returns the page's HTML as a JSON string,
     * served as text/html. A plain link without efData (e.g. "...?510160_210&infocode=1") gives its form fields
     * as the deal item. An address ending in "/" (e.g. "a/") serves the family of pages under that path
     * ("a/901.html"), the page's name without its ending ("901") given as the deal item's "page".
     */
    public void onPage(String address, Handler handler) {
        on(address, handler);
        pages.add(address);
    }

    /** Listens on 127.0.0.1:port; a port still held (e.g. by another test run) is waited for, up to a minute. */
    public BackendServer start(int port) throws IOException {
        for (int tries = 0; http == null; tries++) {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (java.net.BindException e) {
                if (tries >= 600) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    throw new IOException(ie);
                }
            }
        }
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The BASE_URL the app should use to reach this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---- state shared by handlers ----

    public synchronized JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** First row of a table whose field equals value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : table(table)) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Rows of a table whose field equals value. */
    public synchronized JsonArray select(String table, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table(table)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
                out.add(e);
            }
        }
        return out;
    }

    public JsonObject user(String userid) {
        return find("users", "userid", userid);
    }

    public JsonObject userByMobile(String mobile) {
        return find("users", "mobile", mobile);
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Moves the server's clock forward, e.g. past a verification code's lifetime. */
    public void advanceClock(long millis) {
        clockOffset += millis;
    }

    /** Makes a 6-digit verification code for a mobile and kind, valid for CODE_LIFETIME. */
    public synchronized String newCode(String mobile, String kind) {
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        codes.put(mobile, new String[]{code, kind, String.valueOf(now() + CODE_LIFETIME), ""});
        return code;
    }

    /** The last code made for a mobile (what the SMS would have carried), or null. */
    public synchronized String lastCode(String mobile) {
        String[] c = codes.get(mobile);
        return c == null ? null : c[0];
    }

    public static final long CODE_LIFETIME = 5 * 60 * 1000L;

    /** Checks a code; a wrong, expired or other-kind code throws Failure. */
    public synchronized void checkCode(String mobile, String kind, String code) {
        String[] c = codes.get(mobile);
        if (c == null || !c[0].equals(code) || (kind != null && !kind.equals(c[1]))) {
            throw new Failure("US0300", "验证码错误");
        }
        if (now() > Long.parseLong(c[2])) {
            throw new Failure("US0301", "验证码已过期，请重新获取");
        }
        c[3] = "checked";
    }

    /** Whether the mobile's code has been checked; the check is used up. */
    public synchronized boolean takeCheckedCode(String mobile) {
        String[] c = codes.get(mobile);
        if (c == null || !"checked".equals(c[3])) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().startsWith("/files/") || ex.getRequestURI().getPath().startsWith("/resources/")) {
            serveFile(ex, new File(ex.getRequestURI().getPath()).getName());
            return;
        }
        String answer;
        try {
            String query = ex.getRequestURI().getRawQuery();
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> form = new HashMap<>();
            String name = parseForm(query, form);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), form);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
            String address = name == null ? path : path + "?" + name;
            String family = path.substring(0, path.lastIndexOf('/') + 1);
            if (!pages.contains(address) && pages.contains(family)) {
                String page = path.substring(family.length());
                form.put("page", page.contains(".") ? page.substring(0, page.lastIndexOf('.')) : page);
                address = family;
            }
            if (pages.contains(address)) {
                servePage(ex, address, form);
                return;
            }
            answer = dispatch(address, form.get("efData"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        if (answer == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Answers a page address with the HTML its handler made, or the failure's message as a page. */
    private void servePage(HttpExchange ex, String address, Map<String, String> form) throws IOException {
        String efData = form.get("efData");
        if (efData == null) {
            JsonObject envelope = new JsonObject();
            JsonArray deal = new JsonArray();
            deal.add(new Gson().toJsonTree(form));
            envelope.add("deal", deal);
            efData = envelope.toString();
        }
        JsonObject answer = JsonParser.parseString(dispatch(address, efData)).getAsJsonObject();
        JsonElement deal = answer.get("deal");
        String html = deal.isJsonPrimitive() ? deal.getAsString()
                : "<html><body><p>" + str(obj(answer, "msgHead"), "rspmsg") + "</p></body></html>";
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Sends the bytes of a file the server offers for download (e.g. a release named in "versions"). */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        File file = new File(System.getProperty("backend.files", "stubs/server/files"), name);
        if (!file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the handler for an address on an efData JSON; null when no handler has the address. */
    public synchronized String dispatch(String address, String efData) {
        JsonObject envelope = efData == null ? new JsonObject() : JsonParser.parseString(efData).getAsJsonObject();
        Request request = new Request(this, address, envelope);
        // an address that carries several messages (e.g. webserver.do?toserver) is registered per msgNo: "address#msgNo"
        Handler handler = handlers.containsKey(address) ? handlers.get(address) : handlers.get(address + "#" + str(request.head, "msgNo"));
        if (handler == null) {
            System.err.println("BackendServer: no handler for " + address + " msgNo " + str(request.head, "msgNo"));
            return null;
        }
        JsonObject msgHead = new JsonObject();
        JsonObject response = new JsonObject();
        response.add("head", request.head);
        response.add("msgHead", msgHead);
        try {
            if (!open.contains(address)) {
                checkSession(request);
            }
            JsonElement deal = handler.handle(request);
            msgHead.addProperty("rspcode", SUCCESS);
            msgHead.addProperty("rspmsg", "成功");
            response.add("deal", deal == null ? new JsonArray() : deal);
        } catch (Failure f) {
            msgHead.addProperty("rspcode", f.code);
            msgHead.addProperty("rspmsg", f.getMessage());
            response.add("deal", new JsonArray());
            if (LOGGED_ELSEWHERE.equals(f.code)) {
                JsonObject u = request.user();
                msgHead.addProperty("type", "0");
                msgHead.addProperty("src", "520");
                msgHead.addProperty("loginTime", str(u, "loginTime"));
            }
        }
        return new Gson().toJson(response);
    }

    /** A token that isn't the user's current one means the account logged in elsewhere since. */
    private void checkSession(Request request) {
        String token = str(request.head, "token");
        JsonObject u = request.user();
        if (token != null && !token.isEmpty() && u != null && u.has("token") && !token.equals(str(u, "token"))) {
            throw new Failure(LOGGED_ELSEWHERE, "账号已在其他设备登录");
        }
    }

    /** Parses a urlencoded form into map; returns a leading bare name (the address's "?name"), if any. */
    private static String parseForm(String s, Map<String, String> form) {
        String name = null;
        if (s == null || s.isEmpty()) {
            return null;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                if (name == null) {
                    name = decode(pair);
                }
            } else {
                form.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return name;
    }

    /** Keeps the text parts of a multipart body (file uploads carry efData as one of them). */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary.replace("\"", "")))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !m.find() || part.substring(0, split).contains("filename=")) {
                continue;
            }
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            form.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    public static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** Start command: serves on PORT (or the first argument) until killed. */
    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("backend on " + s.baseUrl());
    }
}
