package com.prisano.lixamchatlib.chat;

/**
 * Progress and end of a message or file transfer.
 */
public interface EMCallBack {

    void onSuccess();

    void onProgress(int progress, String status);
}
