/*
 * Holds shared constants for the chat library: intent extra keys and chat type codes under CHAT,
 * and cache folder paths on external storage under CACHEURL_CONFIG.
 */
package com.prisano.lixamchatlib.global;

import android.os.Environment;

public class ChatConstants {
    public static class CHAT {
        /**
         * Keys for passing the chat type and user id as extras; CHATTYPE values below are the int
         * codes stored in MessageTable.chatType.
         */
        public static final String EXTRA_CHAT_TYPE = "chatType";
        public static final String EXTRA_USER_ID = "userId";
        /**
         * 单聊
         */
        public static final int CHATTYPE_SINGLE = 1;
        /**
         * 群聊
         */
        public static final int CHATTYPE_GROUP = 2;
        /**
         * 聊天室
         */
        public static final int CHATTYPE_CHATROOM = 3;
    }

    public static class CACHEURL_CONFIG {
        /**
         * Evaluated once, when CACHEURL_CONFIG is first initialized, so later changes to the
         * storage path are not seen.
         */
        public static final String ExternalStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/IxrorelChat";
        /**
         * Each path ends with "/", so a file name can be appended directly, for example
         * FILE_CACHE_PATH + "a.txt".
         */
        public static final String FILE_CACHE_PATH = ExternalStorageDirectory + "/file/";
        public static final String PICTURE_CACHE_PATH = ExternalStorageDirectory + "/picture/";
        public static final String VIDEO_CACHE_PATH = ExternalStorageDirectory + "/video/";
        public static final String VOICE_CACHE_PATH = ExternalStorageDirectory + "/voice/";
        public static final String THUMBNAIL_CACHE_PATH = ExternalStorageDirectory + "/thumbnail/";
    }
}
