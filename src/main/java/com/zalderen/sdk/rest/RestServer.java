/*
 * Posts a JSON body to a URL through one shared instance and stores the reply as text, which
 * callers read next with getResponse. Each post first clears the stored reply, so it is null after
 * any failure. postMethod is synchronized, so two posts never run at once on the shared instance.
 */
package com.zalderen.sdk.rest;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts JSON to the camera cloud's REST methods; the body of the last answer is kept for the
 * caller.
 */
public class RestServer {
    private static final String TAG = "RestServer";
    /**
     * Ten seconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 10 * 1000;
    private static RestServer instance;

    private String response;

    public static synchronized RestServer getInstance() {
        if (instance == null) {
            instance = new RestServer();
        }
        return instance;
    }

    /**
     * True when the server answered 200; its body is then in getResponse.
     */
    public synchronized boolean postMethod(String url, String json) {
        response = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            // Needed before getOutputStream, which writes the request body.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes(StandardCharsets.UTF_8));
            out.close();
            // Only 200 counts; any other status, such as 201 or 204, returns false and leaves the
            // reply null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, url + " answered " + conn.getResponseCode());
                return false;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            response = body.toString("UTF-8");
            return true;
        } catch (Exception e) {
            Log.e(TAG, url + " failed: " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public String getResponse() {
        return response;
    }
}
