package com.zalderen.sdk.util;

/**
 * Screen size of the live view and the addresses of the camera cloud's REST service and images.
 */
public class Global {

    public static int screenWidth;
    public static int screenHeight;

    private static final String SERVER = "http://camera-cloud.example/";

    public static String getRestServerPath() {
        return SERVER + "RestService/";
    }

    public static String getImagePath() {
        return SERVER + "Images/";
    }
}
