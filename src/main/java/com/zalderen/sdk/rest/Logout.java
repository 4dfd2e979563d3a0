/*
 * Posts an empty JSON object to User.svc/Logout and keeps the integer Code of the answer; Code
 * stays -1 if the post fails or the answer cannot be parsed.
 */
package com.zalderen.sdk.rest;

import com.zalderen.sdk.util.Global;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ends the camera cloud session.
 */
public class Logout {
    private int Code = -1;

    public int getCode() {
        return Code;
    }

    public void getLogoutResult() {
        if (RestServer.getInstance().postMethod(Global.getRestServerPath() + "User.svc/Logout", "{}")) {
            try {
                Code = new JSONObject(RestServer.getInstance().getResponse()).getInt("Code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
