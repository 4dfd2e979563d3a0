/*
 * Sends the user name and password as a JSON object to the REST service's User.svc/Login method.
 * It keeps the answer's Code and Message for the getters, which return -1 and failed until a call
 * of getLoginResult gets a parsed answer.
 */
package com.zalderen.sdk.rest;

import com.zalderen.sdk.util.Global;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the account in to the camera cloud. Code stays -1 when the server cannot be reached.
 */
public class Login {
    private int Code = -1;
    private String Message = "failed";

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public void getLoginResult(String UserName, String Password) {
        JSONObject param = new JSONObject();
        try {
            param.put("UserName", UserName);
            param.put("Password", Password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (RestServer.getInstance().postMethod(Global.getRestServerPath() + "User.svc/Login", param.toString())) {
            try {
                // Read straight after the post, since RestServer holds only the latest answer.
                JSONObject retJson = new JSONObject(RestServer.getInstance().getResponse());
                Code = retJson.getInt("Code");
                // If Code parses but Message is missing, Code changes while Message stays failed.
                Message = retJson.getString("Message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
