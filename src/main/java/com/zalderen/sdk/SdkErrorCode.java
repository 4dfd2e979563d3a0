/*
 * Outcomes the SDK reports for login and channel playback attempts.
 */
package com.zalderen.sdk;

public class SdkErrorCode {

    public enum ErrorCode {
        Success,
        Failed,
        TimeOut
    }
}
