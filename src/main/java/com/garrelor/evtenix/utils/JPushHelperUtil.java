/*
 * Builds the JPush alias and tag set from the cached login data, registers them, and reports each
 * result to the backend. registerJPush reads LoginDeal through LoginHelperUtil, collects school,
 * class and role tags into a set, and takes the alias from UserInfoStatic.userid, so the static
 * user cache must be filled first. The registration callback logs the result, counts failures in
 * the shared static count and posts the code, alias and tags through sumbmitJpushInfo.
 * unregisterPush clears the alias and tags, and its callback calls unregisterPush again after each
 * failure.
 */
package com.garrelor.evtenix.utils;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jpush.JpushInfoDeal;
import com.garrelor.evtenix.net.bean.login.ClassInfo;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.SchoolInfo;
import com.garrelor.evtenix.net.bean.login.StudentInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Describb: 极光注册工具类  <br>
 */
public class JPushHelperUtil {
    /**
     * 学校前缀
     */
    public static String SCHOOL_PUSH_TAG = "";
    /**
     * 班级前缀
     */
    public static String CLASS_PUSH_TAG = "";
    /**
     * 用户前缀
     */
    public static String USER_PUSH_TAG = "";



    /**
     * 平台秘书
     */
    public static String PLATFORM_SECRETARY = "";

    /**
     * Static failure counter for the whole process; the shown code never resets it, so once three
     * failures have been reported, later failures are no longer reported even after a success.
     */
    static int count = 0;

    /**
     * 注册极光
     */
    public static void registerJPush() {

        LoginDeal mLoginDeal = LoginHelperUtil.getLoginData();

        // A set drops duplicates, so two students in the same class add one class tag.
        Set<String> tags = new HashSet<>();

        // Only the first class of each student adds tags: one for its school and one combining
        // school and class codes.
        if (mLoginDeal != null && mLoginDeal.getStudentlist() != null && mLoginDeal.getStudentlist().size() > 0) {
            for (StudentInfo entity : mLoginDeal.getStudentlist()) {
                if (entity.getClasslist() != null && entity.getClasslist().size() > 0) {
                    //学校标签
                    tags.add(SCHOOL_PUSH_TAG + entity.getClasslist().get(0).getSchoolcode());
                    //班级标签
                    tags.add(CLASS_PUSH_TAG + entity.getClasslist().get(0).getSchoolcode() + "_" + entity.getClasslist().get(0).getClasscode());
                }
            }
        }

        // Each school adds a tag for its own code, plus one for each of its classes.
        if (mLoginDeal != null && mLoginDeal.getSchoollist() != null && mLoginDeal.getSchoollist().size() > 0) {
            for (SchoolInfo schoolInfo : mLoginDeal.getSchoollist()) {
                tags.add(CLASS_PUSH_TAG + schoolInfo.getSchoolcode());
                if (schoolInfo.getClasslist() != null && schoolInfo.getClasslist().size() > 0) {
                    for (ClassInfo classInfo : schoolInfo.getClasslist()) {
                        // A class listed under a school but carrying another school code adds no
                        // tag.
                        if (classInfo.getSchoolcode().equals(schoolInfo.getSchoolcode())) {
                            tags.add(CLASS_PUSH_TAG + schoolInfo.getSchoolcode() + "_" + classInfo.getClasscode());
                        }
                    }
                }
            }
        }

        // 用户标签
        if (mLoginDeal != null) {
            String rolecode = mLoginDeal.getRolecode();
            String usertypecode = mLoginDeal.getUsertypecode();
            // The role tag joins the user type and role codes with an underscore.
            tags.add(CLASS_PUSH_TAG + usertypecode + "_" + rolecode);
            //平台秘书
            tags.add(PLATFORM_SECRETARY);
        }

        /**
         * 以用户id为极光别名
         */
        String alias = USER_PUSH_TAG + UserInfoStatic.userid;
        // The call is asynchronous; the outcome arrives later in mTagAliasCallback.
        JPushInterface.setAliasAndTags(AppFrameApplication.getInstance().getApplicationContext(), alias, tags, mTagAliasCallback);
    }




    /**
     * 极光 设置别名和标签回调
     */
    static TagAliasCallback mTagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            // Code 0 means success, and success is always reported; any other code is a failure.
            switch (code) {
                case 0:
                    logs = "极光注册成功：" + "alias=" + alias + "tags" + tags;
                    Log.i("JPushUtil", logs);
                    break;

                default:
                    logs = "极光注册失败：" + "alias=" + alias + "tags" + tags;
                    Log.i("JPushUtil", logs);
                    // 最多重试三次后不再上传
                    if (count == 3) {
                        return;
                    }
                    count++;
                    break;
            }
            //上传极光注册信息
            sumbmitJpushInfo(code, alias, tags);
        }
    };
    /**
     * 注销极光标签
     */
    static TagAliasCallback mUnregisterTagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "极光注销成功：" + "alias=" + alias + "tags" + tags;
                    Log.i("JPushUtil", logs);
                    break;
                default:
                    logs = "极光注销失败：" + "alias=" + alias + "tags" + tags;
                    Log.i("JPushUtil", logs);
                    //注销失败 递归注销
                    unregisterPush();
                    break;
            }
        }
    };

    /**
     * 解绑极光标签
     */
    public static void unregisterPush() {
        Set<String> tags = new HashSet<>();
        // An empty alias and an empty tag set clear what was set by registerJPush.
        JPushInterface.setAliasAndTags(AppFrameApplication.getInstance().getApplicationContext(), "", tags, mUnregisterTagAliasCallback);
    }

    /**
     * 上传极光注册信息
     * @param code
     * @param alias
     * @param tags
     */
    private static void sumbmitJpushInfo(int code, String alias, Set<String> tags) {
        AsyncHttpManagerMiddle mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(AppFrameApplication.getInstance());
        List<JpushInfoDeal> listRequest = new ArrayList<>();
        JpushInfoDeal jpushInfoDeal = new JpushInfoDeal();
        jpushInfoDeal.setAlias(alias);
        // Tags are joined with "|" in the set's iteration order, e.g. {a, b, c} becomes "a|b|c"; a
        // null or empty set sends "".
        String tagString = "";
        if (tags != null) {
            // This local count hides the static failure counter; it only marks the last tag, which
            // gets no trailing separator.
            int count = 0;
            for (Object tag : tags) {
                if (count == tags.size() - 1) {
                    tagString = tagString + tag.toString();
                } else {
                    tagString = tagString + tag.toString() + "|";
                }
                count++;
            }
        }
        jpushInfoDeal.setTags(tagString);
        jpushInfoDeal.setType("Android");
        jpushInfoDeal.setReturninfo(code + "");
        listRequest.add(jpushInfoDeal);
        Map<String, String> mapRequest = NetParamtProvider.getRequestMessage(listRequest, "503104", null, "05", null, null, null, null, null, null, null, null);
        // All response callbacks are empty, so the outcome of this upload is never checked or
        // retried.
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.jpushInfo, mapRequest, "上传极光注册信息接口:", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {

            @Override
            public Type getType() {
                // The TypeToken gives the response parser the full generic type, which erasure
                // would otherwise hide.
                Type type = new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
                return type;
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader mResponseBusinessHeader, List<String> data) {

            }

            @Override
            public void onCancelled(String responeString) {

            }

            @Override
            public void onError(Throwable ex) {
            }

        });
    }
}
