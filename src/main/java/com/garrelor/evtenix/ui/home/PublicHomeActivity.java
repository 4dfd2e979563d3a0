/*
 * Hosts the app's home screen, where a radio group switches between two fragments held by a
 * FragmentController. The activity also handles the exit gesture, deep links from push messages
 * and the red dots on the tabs. init starts the update check, creates the HTTP manager and shows
 * fragment 0. operationUI then follows any push payload in the launch Intent and may prompt a
 * password change, and every onResume asks the server for red-dot flags. Photo and video results
 * return here and are forwarded to the publish screens, whose own result is passed on to fragment
 * 1.
 */
package com.garrelor.evtenix.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jpush.Jpushdeal;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.quanzi.ShoucangRequistBean;
import com.garrelor.evtenix.net.bean.quanzi.circledesc;
import com.garrelor.evtenix.net.bean.quanzi.home.redpointbean;
import com.garrelor.evtenix.ui.community.PublishPhototCirCleActivity;
import com.garrelor.evtenix.ui.community.PublishVedioCirCleActivity;
import com.garrelor.evtenix.ui.mxy.BaseWebViewActivity;
import com.garrelor.evtenix.ui.mxy.FirstLoginPasswdChangeController;
import com.garrelor.evtenix.ui.mxy.FragmentController;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.SoftwareUpdateUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import evtenix.analysis.manager.EvtenixAnalysis;

/**
 * 首页_
 *
 */
@ContentView(R.layout.activity_public_home_tab_layout)
public class PublicHomeActivity extends TempFragmentActivity implements
        RadioGroup.OnCheckedChangeListener {
    private RadioGroup hometabRadio;
    private FragmentController controller;
    /**
     * Last tab sent to analytics. It starts at -1, and only the college branch assigns it, to 0.
     */
    int index = -1;
    /**
     * Login data read once in init; operationUI uses its passflag.
     */
    LoginDeal loginDeal;
    @ViewInject(R.id.home_red)
   private ImageView home_red;
    @ViewInject(R.id.home_mine_red)
    ImageView home_mine_red;
    /**
     * Shared manager for the red-dot request. It is created in init, so init must run before the
     * first onResume uses it.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    @Override
    protected void setLayoutView() {
    }

    @Override
    protected void init() {
       /*如果有新版本就会升级 */
        new SoftwareUpdateUtil(this, false);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        controller = new FragmentController(this, R.id.home_tab_context);
        // Fragment 0 is shown at start without a radio event, so its analytics page start is also
        // sent here.
        controller.showFragment(0);
        loginDeal = LoginHelperUtil.getLoginData();
        EvtenixAnalysis.onFragmentStart("31201001");

    }

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long firstTime = 0;
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                // Two back presses within 2000 ms exit. For example, a press at t=10000 ms with
                // firstTime 0 gives 10000 > 2000, so the hint shows and firstTime becomes 10000. A
                // second press at t=11500 gives 1500, so every activity is finished.
                if (secondTime - firstTime > 2000) {
                    MyToast.makeMyText(this, "再按一次退出程序");
                    firstTime = secondTime;// 更新firstTime
                    // Returning true consumes the first press, so the activity does not close.
                    return true;
                } else {
                    AppFrameApplication.getInstance().finishAllActivity();
                    // Resets the forced-update flag and empties the saved video fields (progress,
                    // path, title, content, duration) before the app closes.
                    ACache.get(this).put("isForceUpdate", "0");//清除版本更新
                    ACache.get(this).put("videoprogress", "");
                    ACache.get(this).put("videopath", "");
                    ACache.get(this).put("videotitle", "");
                    ACache.get(this).put("videocontent", "");
                    ACache.get(this).put("videoduration", "");

                    finish();
                }
                break;
        }
        // Reached after the exit branch through break, and for every key other than back.
        return super.onKeyUp(keyCode, event);
    }

    private void signUsed() {

        // Stores true under the isused_key string as a marker that the app has been started.
        ACache.get(this).put(
                getResources().getString(
                        R.string.isused_key), true);//启动app
    }

    @Override
    protected void findViews() {

        signUsed();

        hometabRadio = (RadioGroup) findViewById(R.id.home_tab_radio);
    }

    @Override
    protected void setListeners() {
        hometabRadio.setOnCheckedChangeListener(this);
    }

    @Override
    protected void operationUI() {
        transfer();
        if (loginDeal != null) {
            // A passflag of "2" in the login data opens the change-password dialog.
            if ("2".equals(loginDeal.getPassflag())) {
               new FirstLoginPasswdChangeController(this).hintDialog();
            }
        }
    }

    @Override
    protected void findExtras() {
    }

    @Override
    protected void clearMemory() {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (controller != null) {
            switch (checkedId) {
                case R.id.rb_college:
                    controller.showFragment(0);
                    //埋点，增加停留时间
                    if (index != 0) {
                        // The page-start event is sent only while index is not 0. Since only this
                        // branch sets index, later college selections skip it, while the function
                        // record below is sent on every selection.
                        EvtenixAnalysis.onFragmentStart("31201001");
                    }

                    index = 0;
                    EvtenixAnalysis.recordFunction("312022001");
                    break;
                case R.id.rb_mine:
                    // The mine tab changes no analytics state and leaves index as it was.
                    controller.showFragment(1);
                    break;
            }
        }
    }

    /**
     * Shows or hides the college tab's red dot, using VISIBLE and GONE so a hidden dot takes no
     * layout space.
     */
    public void showRedRing(boolean isshow) {
        if (isshow) {
            home_red.setVisibility(View.VISIBLE);//学院红点显示
        } else {
            home_red.setVisibility(View.GONE);//学院红点不显示
        }
    }

    /*跳转到指定位置*/
    private void transfer() {
        // The push payload arrives as a Serializable extra under the jpush_key string; without it,
        // the method does nothing.
        Jpushdeal item = (Jpushdeal) (getIntent().getSerializableExtra(getString(
                R.string.jpush_key)));
        Intent toIntent = new Intent();
        // CLEAR_TOP removes any activities stacked above an existing BaseWebViewActivity when this
        // Intent starts it.
        toIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        toIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (null != item) {
            // Only message type 9 is handled; other types are ignored.
            switch (item.getMsgtype()) {
                case 9:

                    // A message without a data id opens nothing and does not clear the read count.
                    if (!TextUtils.isEmpty(item.getDataid())) {
                        // getMisid() + "" turns the id into a String for the request bean. The
                        // read-count request is sent before the web page opens, and its callback
                        // only reports problems.
                        clearReadNum(item.getMisid() + "", item.getDataid(), item.getA(), item.getB());
                        toIntent.putExtra("dataid", item.getDataid());
                        //模块番号
                        toIntent.putExtra("modulecode", item.getA());
                        //功能代号
                        toIntent.putExtra("contentcode", item.getB());
                        toIntent.putExtra("url", item.getUrl());
                        toIntent.setClass(this,
                                BaseWebViewActivity.class);
                        startActivity(toIntent);
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched on resultCode, not requestCode, so each case depends on the code the
        // returning screen sets.
        switch (resultCode) {
            case RESULT_OK:
                if (null != data) {
                    ArrayList<String> pathList = data
                            .getStringArrayListExtra("select_result");
                    // A missing or empty selection shows a toast and opens nothing.
                    if (pathList == null || pathList.size() == 0) {
                        MyToast.makeMyText(this, "请选择照片！");
                        break;
                    }
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("select_result", pathList);
                    intent.setClass(this, PublishPhototCirCleActivity.class);
                    // 0x2711 serves as the request code for both publish screens, and a returned
                    // result code of 0x2711 is handled below.
                    startActivityForResult(intent, 0x2711);
                }
                break;
            // A result code of 3 carries the recorded video path under the videocapture_key
            // string.
            case 0x0003: // 视频录制回调
                if (null != data) {
                    String videoPath = data
                            .getStringExtra(getResources().getString(R.string.videocapture_key));
                    Intent intent = new Intent(this,
                            PublishVedioCirCleActivity.class);
                    intent.putExtra(getResources().getString(
                            R.string.videocapture_key), videoPath);

                    this.startActivityForResult(intent, 0x2711);
                }
                break;

            case 0x2711:
                //图片发送成功    或者   视频发为成功
                if (controller != null && controller.getFragment(1) != null) {
                    // Forwards the publish result to fragment 1 when that fragment exists, passing
                    // the codes and data unchanged.
                    controller.getFragment(1).onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }

    private void clearReadNum(String msgid, String dataid, String modulecode, String contentcode) {

        // A local manager is created here instead of using the field, so this call does not depend
        // on init.
        AsyncHttpManagerMiddle mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        final List<ShoucangRequistBean> requestDealList = new ArrayList<ShoucangRequistBean>();
        final ShoucangRequistBean param = new ShoucangRequistBean();
        param.setDataid(dataid);
        param.setModulecode(modulecode);
        param.setContentcode(contentcode);
        param.setMsgid(msgid);
        requestDealList.add(param);
        // Sends a one-element list with message id, data id, module code and content code, under
        // service code 509201 and "19".
        Map<String, String> map1 = getRequestMessage(requestDealList, "509201",
                null, "19", null, null, null, null, null,
                null, null, null);


        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.clear_num_509201, map1, "清除消息阅读数接口:",
                new AsyncHttpManagerMiddle.ResultCallback<List<circledesc>>() {

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<circledesc>>>() {
                        }.getType();
                    }


                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        MyToast.makeMyText(PublicHomeActivity.this,
                                getResources().getString(
                                        R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header,
                                          ResponseBusinessHeader responseHeader,
                                          List<circledesc> dealList) {


                        // A success code needs no action; any other code shows the server's
                        // message.
                        if (getResources().getString(R.string.success_code)
                                .equals(responseHeader.getRspcode())) {


                        } else {
                            MyToast.makeMyText(PublicHomeActivity.this,
                                    responseHeader.getRspmsg());
                        }
                    }

                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Modules "22,23" are requested on every resume, so the dot reflects changes made in other
        // screens.
        getDataFromService("22,23");//获取红点

    }

    public void getDataFromService(String modules) {

        List<redpointbean> redpointbeans = new ArrayList<>();
        redpointbean mredpointbean = new redpointbean();
        mredpointbean.setModules(modules);
        redpointbeans.add(mredpointbean);
        // This request builds its map with NetParamtProvider.getRequestMessage, service code
        // 106123 and "03", and is sent by POST, unlike the other two requests here.
        Map<String, String> params11 = NetParamtProvider.getRequestMessage(redpointbeans, "106123",null,"03",null,null,null,null,null,null,null,null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_red_point, params11, "公共红点接口(106123)", new AsyncHttpManagerMiddle.ResultCallback
                <List<redpointbean>>() {
            // Network errors are ignored, and the dot keeps its current state.
            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<redpointbean> redpointbeen) {
                // Only a success code updates the dot; any other code shows the server's message
                // as a toast.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // An empty or null list leaves the dot as it was.
                    if (redpointbeen != null && redpointbeen.size() > 0) {
                        int iscircleAll = 0; //母圈的标志位
                        for (int i = 0; i < redpointbeen.size(); i++) {
                            // The flag becomes 1 if any item's redpoint is "1". For example, items
                            // "0" and "1" give 1, so the mine dot shows; items "0" and "0" leave
                            // 0, so it is hidden.
                            if ("1".equals(redpointbeen.get(i).getRedpoint()) && iscircleAll == 0) {
                                iscircleAll = 1;
                            }
                        }
                        if (iscircleAll == 1) {
                            mineShowRedRing(true);//我的红点显示
                        } else {
                            mineShowRedRing(false);//我的红点不显示
                        }
                    }
                } else {
                    MyToast.makeMyText(PublicHomeActivity.this, responseHeader.getRspmsg());
                }

            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<redpointbean>>>() {
                }.getType();
            }
        });
    }

    /**
     * 首页 【我的 】红点
     */
    public void mineShowRedRing(boolean isshow) {
        // Driven by the red-dot response in getDataFromService; GONE removes the dot from the
        // layout instead of only making it invisible.
        if (isshow) {
            home_mine_red.setVisibility(View.VISIBLE);  //我的红点显示
        } else {
            home_mine_red.setVisibility(View.GONE);   //我的红点不显示
        }
    }
}
