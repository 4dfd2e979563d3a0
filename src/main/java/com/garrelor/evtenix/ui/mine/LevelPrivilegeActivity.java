/*
 * Shows a course web page in a WebView with a submit button and a back arrow. The page talks back
 * through the JavaScript object "android". Submit, via getduration, asks the page for the play
 * duration, and the reply arrives at CourseInteface.getduration. There the isThis flag picks the
 * path: posting a course-completion request and opening CompleteCourseActivity, or opening
 * AccompanyDynamicsActivity. Page media is paused on back, Home press, screen off and a successful
 * submit. Fullscreen video is hosted in mFrameLayout, with the window's fullscreen flags following
 * the orientation.
 */
package com.garrelor.evtenix.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.OkCourseRequest;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.FinshCourseRefreshBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.OkCourseResponse;
import com.garrelor.evtenix.net.bean.login.ClassInfo;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.SchoolInfo;
import com.garrelor.evtenix.net.bean.login.StudentInfo;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.AccompanyDynamicsActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ClassReportActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CompleteCourseActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.HomeWatcher;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ScreenListener;
import com.garrelor.evtenix.ui.mine.action.biz.MyWebView;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.ui.mxy.callback.WebViewUtils;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LevelPrivilegeActivity extends AppCompatActivity implements View.OnClickListener {


    private MyWebView myWebView;
    private RelativeLayout rl_button;
    /**
     * Exposed to page script under the name "android", so the page can reach its getduration
     * method; the shared isThis flag decides what that call does.
     */
    CourseInteface intefeace;
    private FrameLayout mFrameLayout;
    private HomeWatcher mHomeWatcher;

    private ScreenListener scrl;

    /**
     * 判断当前点击的是不是提交按钮
     */
    boolean isThis;

    /**
     * Created in onCreate and used only by getMyDataFromService to post the completion request.
     */
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Starts ClassReportActivity, not this class, passing weburl, coursedid and studentcode as
     * String extras.
     */
    public static void startToMe(Context cn, String weburl, String coursedid, String studentcode) {
        Intent intent = new Intent(cn, ClassReportActivity.class);
        intent.putExtra("weburl", weburl);
        intent.putExtra("coursedid", coursedid);
        intent.putExtra("studentcode", studentcode);
        cn.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.level_privilege_layout);

        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);

        mFrameLayout = (FrameLayout) findViewById(R.id.mFrameLayout);

        rl_button = (RelativeLayout) findViewById(R.id.rl_button);
        myWebView = (MyWebView) findViewById(R.id.pgdt_webview);

        // The page address comes from the "weburl" extra; a missing extra gives null here.
        myWebView.loadUrl(getIntent().getStringExtra("weburl"));
        findViewById(R.id.btn_submit).setOnClickListener(this);

        intefeace = new CourseInteface();
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.addJavascriptInterface(intefeace, "android");
        myWebView.setWebChromeClient(new LevelPrivilegeActivity.InsideWebChromeClient());

        findViewById(R.id.tv_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pause();

                finish();
            }
        });


        // Keeps every link inside this WebView and toggles the native controls per page.
        myWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL such as "...?game=game&id=3" hides the submit bar and back arrow for a
                // full-screen game page; any other URL shows them again.
                if (url.contains("game=game")) {

                    rl_button.setVisibility(View.GONE);

                    findViewById(R.id.tv_arrow).setVisibility(View.GONE);
                } else {
                    rl_button.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_arrow).setVisibility(View.VISIBLE);
                }
                view.loadUrl(url);
                // Returning true after loading the URL ourselves stops the system from also
                // handling the navigation.
                return true;
            }
        });

        // Home presses only pause media; watching is started in onResume and stopped in onPause,
        // so it runs only while this screen is in front.
        mHomeWatcher = new HomeWatcher(this);

        // 设置监听
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {

                Log.e("home", "onHomePressed");
                pause();
            }

            @Override
            public void onHomeLongPressed() {

                Log.e("home", "onHomeLongPressed");
            }
        });


        // Begun here and unregistered in onDestroy; only onScreenOff acts, pausing page media so
        // playback doesn't continue behind a locked screen.
        scrl = new ScreenListener(this);

        scrl.begin(new ScreenListener.ScreenStateListener() {

            @Override
            public void onUserPresent() {

                Log.e("onUserPresent", "onUserPresent");
            }

            @Override
            public void onScreenOn() {
                Log.e("onScreenOn", "onScreenOn");
            }

            @Override
            public void onScreenOff() {
                pause();
                Log.e("onScreenOff", "onScreenOff");

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        mHomeWatcher.startWatch();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHomeWatcher.stopWatch();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Replaces the page with empty HTML and releases WebViewUtils callbacks before the view
        // itself is destroyed.
        myWebView.loadData("", "text/html", "utf-8");
        WebViewUtils.releaseAllWebViewCallback();

        if (myWebView != null) {
            myWebView.destroy();
        }

        scrl.unregisterListener();

    }

    @Override
    public void onClick(View v) {

        // Marks the coming duration reply as a submit, so CourseInteface sends the completion
        // request instead of opening the dynamics screen.
        isThis = true;

        getduration();

    }

    /**
     * Calls the page's own pauseVideo and pauseAudio functions; nothing happens natively if the
     * page lacks them.
     */
    private void pause() {
        if (null != myWebView) {
            myWebView.loadUrl("javascript:pauseVideo()");
            myWebView.loadUrl("javascript:pauseAudio()");
        }
    }


    /**
     * Only triggers the page function; the duration arrives later through
     * CourseInteface.getduration, if the page calls it.
     */
    private void getduration() {
        if (null != myWebView) {
            myWebView.loadUrl("javascript:ongetdurationToApp()");

        }
    }


    /**
     * Bridge for page script, invoked when the page calls android.getduration(n) with a duration
     * in whatever unit the page uses.
     */
    class CourseInteface {

        @JavascriptInterface
        public void getduration(int duration) {
            // getIntExtra yields 0 when no int extra is stored under "coursedid".
            int courseid = getIntent().getIntExtra("coursedid", 0);
            String studentcode = getIntent().getStringExtra("studentcode");

            int studentcode2 = StrUtils.string2Int(studentcode);


            // True only between a submit click and the server's reply, since both completion
            // callbacks reset it; any other call from the page opens the dynamics screen.
            if (isThis) {

                getMyDataFromService(courseid, studentcode2, duration);

            } else {

                AccompanyDynamicsActivity.startToMe(LevelPrivilegeActivity.this, studentcode, "" + courseid);

            }

        }
    }

    /**
     * Resolves the selected student's school code (flag 0) or class code (any other flag) as an
     * int, from the student at UserInfoStatic.studentIndex in the login data. It always reads the
     * first school or first class. It returns 0 when the student list, school list or class list
     * is null or empty.
     */
    private int getLoginPrams(int flag, LoginDeal loginDeal) {

        int schoolid = 0;
        List<StudentInfo> sList = loginDeal.getStudentlist();
        StudentInfo info = null;
        if (sList != null && sList.size() > 0) {
            info = sList.get(UserInfoStatic.studentIndex);
        }
        if (info != null) {
            if (flag == 0) {
                List<SchoolInfo> schoolInfos = info.getSchoollist();
                if (schoolInfos != null && schoolInfos.size() > 0) {
                    String school = schoolInfos.get(0).getSchoolcode();
                    schoolid = StrUtils.string2Int(school);
                }
            } else {
                List<ClassInfo> classInfos = info.getClasslist();
                if (classInfos != null && classInfos.size() > 0) {
                    String classcode = classInfos.get(0).getClasscode();
                    schoolid = StrUtils.string2Int(classcode);
                }
            }
        }
        return schoolid;
    }


    /**
     * Builds a single-item OkCourseRequest list from the login data and posts it. The outcome
     * flows back through the callback, which also clears isThis.
     */
    private void getMyDataFromService(final int couserid, final int studentid, int durtion) {

        // Duration is clamped to at least 1, e.g. 0 or -5 becomes 1, while 30 stays 30.
        if (durtion < 1) {

            durtion = 1;
        }
        // Final copy so the anonymous callback can use the clamped value.
        final int mDurtion = durtion;

        LoginDeal loginDeal = LoginHelperUtil.getLoginData();

        List<OkCourseRequest> dealList = new ArrayList<OkCourseRequest>();

        OkCourseRequest request = new OkCourseRequest();
        request.setDuration(durtion);
        // Integer.parseInt throws NumberFormatException if the stored user id is not numeric.
        request.setUserid(Integer.parseInt(loginDeal.getUserid()));
        request.setUsertypecode(loginDeal.getUsertypecode());
        request.setStudentcode(studentid);
        request.setCourseid(couserid);

        request.setSchoolcode(getLoginPrams(0, loginDeal));
        request.setClasscode(getLoginPrams(1, loginDeal));

        dealList.add(request);

        // The request list is wrapped with the business code "404002"; every remaining optional
        // argument is null.
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList,
                "404002", null, null, null,
                null, null, null, null, null, null, null);


        mAsyncHttpManagerMiddle.postHttp(NetConstants.SERVER.TO_SERVER, params, "提交课程完成参数", new AsyncHttpManagerMiddle.ResultCallback<List<OkCourseResponse>>() {
            @Override
            public void onError(Throwable ex) {

                // Clearing the flag on failure too means a later page call is not treated as a
                // submit.
                isThis = false;
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<OkCourseResponse> list) {

                isThis = false;

                // Success is judged by the response code matching the success_code string
                // resource; any other code shows the server's message instead.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {

                    if (list != null && list.size() > 0) {

                        pause();

                        OkCourseResponse response2 = list.get(0);

                        String time = response2.getTime();
                        // Falls back to the local duration when the server time is missing or
                        // converts to 0, e.g. time "0" with mDurtion 45 becomes "45".
                        if (time == null || StrUtils.string2Int(time) == 0) {
                            response2.setTime("" + mDurtion);

                        }

                        CompleteCourseActivity.startToMe(LevelPrivilegeActivity.this, response2);
                    }
                    // 手动推送 刷新页面
                    EventBus.getDefault().post(new FinshCourseRefreshBean(true));

                } else {

                    MyToast.makeMyText(LevelPrivilegeActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String cex) {

            }

            @Override
            public Type getType() {

                // The anonymous TypeToken subclass keeps the full generic type
                // ResponseMessage<List<OkCourseResponse>>, which erasure would otherwise lose, for
                // deserializing the reply.
                return new TypeToken<ResponseMessage<List<OkCourseResponse>>>() {
                }.getType();
            }
        });
    }

    /**
     * Moves fullscreen video into mFrameLayout, hiding the WebView and forcing landscape, then
     * restores both on exit; mCustomView non-null means fullscreen is active.
     */
    private class InsideWebChromeClient extends WebChromeClient {

        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;

        public InsideWebChromeClient() {
            super();
        }

        // 播放网络视频时全屏会被调用的方法
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            // A second fullscreen request while one is showing is refused by telling its callback
            // it is already hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            mCustomView = view;
            mFrameLayout.addView(mCustomView);
            mCustomViewCallback = callback;
            myWebView.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {

            // 退出全屏的时候，把参数重置，同时，退出全屏的的时候需要屏幕默认竖屏显示

            myWebView.setVisibility(View.VISIBLE);
            // The WebView is shown again even when no custom view exists, so a stray hide call
            // still leaves the page visible.
            if (mCustomView == null) {
                return;
            }
            // Hide the custom view.
            mCustomView.setVisibility(View.GONE);
            // Remove the custom view from its container.
            mFrameLayout.removeView(mCustomView);

            // Tells WebView the fullscreen view is gone, then clears the field so the next
            // onShowCustomView is accepted.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;


            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            super.onHideCustomView();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        // Portrait swaps in FLAG_FORCE_NOT_FULLSCREEN and landscape swaps in FLAG_FULLSCREEN,
        // clearing the other flag each time so the two never stack.
        switch (config.orientation) {

            case Configuration.ORIENTATION_PORTRAIT:

                //竖屏处理
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                break;
            case Configuration.ORIENTATION_LANDSCAPE:

                //横屏处理
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


                break;
        }
    }
}
