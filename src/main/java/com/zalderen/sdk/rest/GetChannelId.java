/*
 * Asks the REST server for the channel id of a numbered channel on a device and stores the reply's
 * Code, Message and ChannelId on this object.
 */
package com.zalderen.sdk.rest;

import com.zalderen.sdk.util.Global;

import org.json.JSONException;
import org.json.JSONObject;

public class GetChannelId {
    private int Code = -1;
    private String Message = "failed";
    private int ChannelId = -1;


    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Returns -1 when the post fails or when the reply lacks Code, Message or ChannelId. In the
     * second case the fields parsed before the missing key keep their new values, so Code may
     * change even though -1 is returned. On success, the returned value equals the stored
     * ChannelId.
     */
    public int getChannelId(String DeviceSn, int ChannelNum) {
        JSONObject param = new JSONObject();

        try {
            param.put("DeviceSn", DeviceSn);
            param.put("ChannelNum", ChannelNum);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!RestServer.getInstance().postMethod(Global.getRestServerPath() + "Channel.svc/GetChannelId" , param.toString())) {
            //post fail
            return -1;
        } else {
            String response = RestServer.getInstance().getResponse();
            JSONObject retJson;
            try {
                retJson = new JSONObject(response);

                this.setCode(retJson.getInt("Code"));
                this.setMessage(retJson.getString("Message"));
                this.setChannelId(retJson.getInt("ChannelId"));
                return this.getChannelId();

            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }
        }
    }


}
