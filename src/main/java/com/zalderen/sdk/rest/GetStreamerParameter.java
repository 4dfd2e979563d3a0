/*
 * get posts {"ChannelId": id} as JSON to Channel.svc/GetStreamerParameter under Global's REST path
 * through the shared RestServer, then reads Code, RestServIp and RestServPort from the response
 * text. Failures of the post or the parsing are not thrown: the caller always gets a result, whose
 * Code stays -1 unless parsing got that far. get uses no instance state.
 */
package com.zalderen.sdk.rest;

import com.zalderen.sdk.util.Global;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the camera cloud which streaming server serves a channel.
 */
public class GetStreamerParameter {

    /**
     * The channel and the address of its streaming server's REST service; Code -1 when the
     * lookup failed.
     */
    public static class StreamerParamResult {
        /**
         * Code -1, an empty IP and port 0 remain until the response is parsed.
         */
        private int Code = -1;
        private int ChannelId;
        private String RestServIp = "";
        private int RestServPort;

        public int getCode() {
            return Code;
        }

        public int getChannelId() {
            return ChannelId;
        }

        public String getRestServIp() {
            return RestServIp;
        }

        public int getRestServPort() {
            return RestServPort;
        }
    }

    public StreamerParamResult get(int ChannelId) {
        StreamerParamResult result = new StreamerParamResult();
        result.ChannelId = ChannelId;
        JSONObject param = new JSONObject();
        try {
            param.put("ChannelId", ChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only when postMethod returns true is the response read, from the same shared RestServer
        // instance.
        if (RestServer.getInstance().postMethod(Global.getRestServerPath() + "Channel.svc/GetStreamerParameter", param.toString())) {
            try {
                JSONObject retJson = new JSONObject(RestServer.getInstance().getResponse());
                // Fields are set one at a time, so parsing stops at the first missing key: with
                // Code present but no RestServIp, Code is set and the IP stays empty.
                result.Code = retJson.getInt("Code");
                result.RestServIp = retJson.getString("RestServIp");
                result.RestServPort = retJson.getInt("RestServPort");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
