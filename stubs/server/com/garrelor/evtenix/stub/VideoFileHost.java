/*
 * Small working replacement of the video file host the upload service (PostFileServer) sends a
 * class video to before it posts the video's details to the backend; the host can't be had. Runs
 * only from tests. A multipart POST's file part "fileName" is stored in memory under a new id, and
 * the answer is {"videoID": id}, which the app keeps as the video's path. The app names the host by
 * a fixed address (MyUploadActivity), so route(host) sends that host's traffic here through the
 * JVM's default proxy selector (no lookup of the name happens); stop() puts the selector back.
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
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoFileHost {
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(9000);
    private ProxySelector previous;

    private VideoFileHost() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static VideoFileHost start() throws IOException {
        return new VideoFileHost();
    }

    /** Sends every request for the named host to this stand-in. */
    public VideoFileHost route(final String host) {
        previous = ProxySelector.getDefault();
        final Proxy here = new Proxy(Proxy.Type.HTTP, server.getAddress());
        final ProxySelector other = previous;
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (host.equalsIgnoreCase(uri.getHost())) {
                    return Collections.singletonList(here);
                }
                return other != null ? other.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        return this;
    }

    /** The bytes stored under an id the host answered with, or null. */
    public byte[] get(String videoId) {
        return files.get(videoId);
    }

    public void stop() {
        if (previous != null) {
            ProxySelector.setDefault(previous);
        }
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] file = type == null || !type.contains("boundary=") ? null
                : filePart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        if (file == null) {
            ex.sendResponseHeaders(400, -1);
            ex.close();
            return;
        }
        String id = "VID" + nextId.incrementAndGet();
        files.put(id, file);
        byte[] answer = ("{\"videoID\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The content of the part named "fileName" that carries a file, or null. */
    private static byte[] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            if (head.contains("name=\"fileName\"") && head.contains("filename=")) {
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
