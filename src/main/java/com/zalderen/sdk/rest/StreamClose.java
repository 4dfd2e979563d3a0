package com.zalderen.sdk.rest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the streaming server that the stream of request UID is no longer watched.
 */
public class StreamClose {

    public boolean get(String RestServIp, int RestServPort, String UID) {
        JSONObject param = new JSONObject();
        try {
            param.put("UID", UID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RestServer.getInstance().postMethod("http://" + RestServIp + ":" + RestServPort + "/Stream.svc/StreamClose", param.toString());
    }
}
