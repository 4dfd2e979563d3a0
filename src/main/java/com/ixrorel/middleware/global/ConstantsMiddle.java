/*
 * Holds shared constants: a password validation type, cache folder paths under external storage,
 * and string permission codes for each user role.
 */
package com.ixrorel.middleware.global;

import android.os.Environment;

public class ConstantsMiddle {

    /**
     * 设置密码的类型
     */
    public static final String PAY_PASSWORD_VALID_TYPE = "8";

    public static class CACHEURL_CONFIG{
        /**
         * Evaluated once, when CACHEURL_CONFIG is first loaded, from the external storage root;
         * the later entries are relative segments that start and end with a slash.
         */
        public static final String ExternalStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() +"/EvteNix/";
        /**
         * The segments are joined to the base folder to build full cache paths.
         */
        public static final String PICTURE_CACHE_PATH = "/picture/";
        public static final String VIDEO_CACHE_PATH = "/video/";
        public static final String SMO_CACHE_PATH = "/smo/";
        public static final String VOICE_CACHE_PATH = "/voice/";
        public static final String CHATTHUMB_CACHE_PATH = "/chat/thumb/";
        public static final String HEAD_CACHE_PATH = "/head/";
        public static final String APK_CACHE_PATH = "/apk/";
        public static final String GROWTH_PIC_CACHE_PATH="/growthpic/";

    }


    //权限编码
    public static class AuthorityCode{
        /**
         * 系统管理员的权限编码
         */
        public static final String ADMIN_CODE = "1000";
        /**
         * 平台用户的权限编码
         */
        public static final String PLATFORM_USER_CODE = "1001";
        /**
         * 专家的权限编码
         */
        public static final String EXPERT_CODE = "1002";
        /**
         * 家长的权限编码
         */
        public static final String PARENT_USER_CODE = "2001";
        /**
         * 普通用户的权限编码
         */
        public static final String NORMAL_USER_CODE = "2002";
        /**
         * 教师的权限编码
         */
        public static final String TEACHER_USER_CODE = "3001";
        /**
         * 幼儿园负责人的权限编码
         */
        public static final String KINDERGARTEN_LEADER_CODE = "3002";
        /**
         * 所有的幼儿园负责人的权限编码
         */
        public static final String ALL_KINDERGARTEN_LEADER_CODE = "3003";
        /**
         * 教育局用户的权限编码
         */
        public static final String EDUCATION_USER_CODE = "4001";
    }
}
