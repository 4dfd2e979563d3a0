/*
 * Small working replacement of the Aliyun OSS object store the app uploads to (the endpoint in the
 * ossbean the backend hands out), which can't be had. Runs only from tests and the start command.
 * The app talks to it through the real OSS Android SDK: PutObject stores the bytes in memory,
 * GetObject and HeadObject return them, DeleteObject drops them. Both addressings the SDK may use are
 * served: path style (/bucket/key, what it sends for an IP endpoint such as http://127.0.0.1:port)
 * and virtual-host style (Host: bucket.host, path /key). Signatures are not checked.
 */
package com.garrelor.evtenix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OssStore {
    private final HttpServer server;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private OssStore(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the store on 127.0.0.1:port (0 picks a free port; see {@link #endpoint()}). */
    public static OssStore start(int port) throws IOException {
        OssStore store = new OssStore(port);
        store.server.start();
        return store;
    }

    /** The endpoint to hand the app in the ossbean, e.g. http://127.0.0.1:9000. */
    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The bytes stored under bucket/key, or null. */
    public byte[] get(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").substring(1);
            String host = ex.getRequestHeaders().getFirst("Host");
            String hostName = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String id;
            if (hostName.contains(".") && !hostName.matches("[\\d.]+")) {
                // Virtual-host style: the bucket is the first label of the host name.
                id = hostName.substring(0, hostName.indexOf('.')) + "/" + path;
            } else {
                id = path;
            }
            int slash = id.indexOf('/');
            if (slash <= 0 || slash == id.length() - 1) {
                error(ex, 400, "InvalidObjectName", "bucket and key needed");
                return;
            }
            String method = ex.getRequestMethod();
            if ("PUT".equals(method)) {
                byte[] body = readAll(ex.getRequestBody());
                String md5 = ex.getRequestHeaders().getFirst("Content-MD5");
                if (md5 != null && !md5.equals(Base64.getEncoder().encodeToString(md5(body)))) {
                    error(ex, 400, "InvalidDigest", "The Content-MD5 you specified was invalid.");
                    return;
                }
                objects.put(id, body);
                ex.getResponseHeaders().set("ETag", etag(body));
                answer(ex, 200, null);
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                byte[] body = objects.get(id);
                if (body == null) {
                    error(ex, 404, "NoSuchKey", "The specified key does not exist.");
                    return;
                }
                ex.getResponseHeaders().set("ETag", etag(body));
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                if ("HEAD".equals(method)) {
                    ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
                    answer(ex, 200, null);
                } else {
                    answer(ex, 200, body);
                }
            } else if ("DELETE".equals(method)) {
                objects.remove(id);
                answer(ex, 204, null);
            } else {
                error(ex, 405, "MethodNotAllowed", method);
            }
        } finally {
            ex.close();
        }
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String requestId = UUID.randomUUID().toString();
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + message + "</Message><RequestId>" + requestId + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.getResponseHeaders().set("x-oss-request-id", requestId);
        byte[] body = "HEAD".equals(ex.getRequestMethod()) ? null : xml.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            ex.getResponseBody().write(body);
        }
    }

    private static void answer(HttpExchange ex, int status, byte[] body) throws IOException {
        if (!ex.getResponseHeaders().containsKey("x-oss-request-id")) {
            ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        }
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
        }
    }

    private static String etag(byte[] body) {
        StringBuilder sb = new StringBuilder("\"");
        for (byte b : md5(body)) {
            sb.append(String.format("%02X", b));
        }
        return sb.append('"').toString();
    }

    private static byte[] md5(byte[] body) {
        try {
            return MessageDigest.getInstance("MD5").digest(body);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
