/*
 * Builds the stream request for a channel, posts it to the streaming REST server named by the
 * given streamer parameters, and copies the answer's six fields into a StreamRequestResult. When
 * the post fails the result keeps its defaults: ErrorCode -1, empty Ip, StreamUID and UID, Port 0
 * and HasStream false.
 */
package com.zalderen.sdk.rest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the channel's streaming server for a stream: where to connect (Ip, Port), the stream's id
 * for the frame socket (StreamUID) and the request's id for closing it (UID).
 */
public class StreamRequest {

    public static class StreamRequestResult {
        private int ErrorCode = -1;
        private boolean HasStream;
        private String Ip = "";
        private int Port;
        private String StreamUID = "";
        private String UID = "";

        public int getErrorCode() {
            return ErrorCode;
        }

        public boolean isHasStream() {
            return HasStream;
        }

        public String getIp() {
            return Ip;
        }

        public int getPort() {
            return Port;
        }

        public String getStreamUID() {
            return StreamUID;
        }

        public String getUID() {
            return UID;
        }
    }

    /**
     * Only the streamer's channel id goes into the body; its REST server address and port choose
     * where the request is sent.
     */
    public StreamRequestResult get(GetStreamerParameter.StreamerParamResult streamer) {
        StreamRequestResult result = new StreamRequestResult();
        JSONObject param = new JSONObject();
        try {
            param.put("ChannelId", streamer.getChannelId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://" + streamer.getRestServIp() + ":" + streamer.getRestServPort() + "/Stream.svc/StreamRequest";
        if (RestServer.getInstance().postMethod(url, param.toString())) {
            try {
                JSONObject retJson = new JSONObject(RestServer.getInstance().getResponse());
                // Keys are read in this order. If one is missing or has the wrong type, the
                // exception stops the copy, so the fields before it keep their parsed values and
                // the later ones keep their defaults; ErrorCode still -1 means nothing was parsed.
                result.ErrorCode = retJson.getInt("ErrorCode");
                result.HasStream = retJson.getBoolean("HasStream");
                result.Ip = retJson.getString("Ip");
                result.Port = retJson.getInt("Port");
                result.StreamUID = retJson.getString("StreamUID");
                result.UID = retJson.getString("UID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
