/*
 * Shows a screen for posting a text-only community entry with a visibility scope. The intent's
 * "type" extra picks the page code and analytics events, and operationUI sets the default scope
 * from the cached user type code. Only teachers can change the scope, using the two selectable
 * rows. Tapping the title bar menu checks the text length and calls publishCircle, which posts one
 * circlebean; on a success code it broadcasts an Event, sets result 10001 and finishes.
 * isPublishing blocks a second submit while one is pending, and the back key asks for confirmation
 * before leaving.
 */
package com.garrelor.evtenix.ui.community;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_new.content.picbean;
import com.garrelor.evtenix.net.bean.quanzi.circlebean;
import com.garrelor.evtenix.ui.mxy.callback.Event;
import com.garrelor.evtenix.view.CommentInput.BiaoqingInputBar;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import evtenix.analysis.manager.EvtenixAnalysis;

/**
 * 纯文字 发布社区
 */
@ContentView(R.layout.quanzi_punlish_txt_activity)
public class PublishTxtCirCleActivity extends TempTitleBarActivity implements View.OnLayoutChangeListener,View.OnClickListener {
    @ViewInject(R.id.comment_bar)
    BiaoqingInputBar comment_bar;
    @ViewInject(R.id.container_ll)
    LinearLayout container_ll;
    @ViewInject(R.id.tv_size)
    TextView tv_size;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.radio_group_lin)
    LinearLayout radio_group_lin;


    @ViewInject(R.id.all_school_see_lin)
    LinearLayout all_school_see_lin;
    @ViewInject(R.id.all_class_see_lin)
    LinearLayout all_class_see_lin;

    @ViewInject(R.id.all_class_see_iv)
    ImageView all_class_see_iv;
    @ViewInject(R.id.all_school_see_iv)
    ImageView all_school_see_iv;

    @ViewInject(R.id.all_school_see_tv)
    TextView all_school_see_tv;
    @ViewInject(R.id.all_class_see_tv)
    TextView all_class_see_tv;


    /**
     * HTTP helper bound to this activity, created in init before any request can be made.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    ArrayList<picbean> pathList = new ArrayList<>();
    /**
     * Copy of the "type" intent extra, also sent as the post type; "0" and "1" select page codes
     * and analytics events, other values (including null) get neither.
     */
    private String mType;


    /**
     * Scope sent as publishscope: 1 for 全园可见, 2 for 全班可见, 0 for user type 1001; -1 makes
     * publishCircle refuse to post, and it stays -1 when the cached user type code is empty.
     */
    private int user_visible_range = -1;


    /**
     * Set when a submit starts and cleared on short text, refused scope, a server response or a
     * network error, so repeated menu taps while a request is pending send nothing.
     */
    private boolean isPublishing = false;
    private String contentTxt = "";
    /**
     * A drop in container height larger than this is read as the soft keyboard opening.
     */
    private int keyHeight = 0;
    /**
     * Written by the focus listener and read by onLayoutChange to decide whether the emoji bar
     * should appear with the keyboard.
     */
    private boolean content_isfocuse = false; //是否获得焦点

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // One third of the screen height, for example 640 px on a 1920 px tall screen.
        keyHeight = DeviceUtil.getScreenHeight(this) / 3;
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().getTitleView().setText("发布");

        getTitlebar().getMenuView().setText("完成");
    }


    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
        // Ignores the tap while a previous submit is still in progress.
        if (!isPublishing) {
            isPublishing = true;
            contentTxt = et_content.getText().toString();
            // Length counts characters of the raw text: "ab" (2) is rejected, "abc" (3) goes on to
            // publish.
            if (contentTxt.length() < 3) {
                isPublishing = false;
                MyToast.makeMyText(this, "内容最少2个字以上");
            } else {
                //发布
                publishCircle();
                // Recorded right after publishCircle returns, before any server response arrives.
                if ("0".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312121006");
                } else if ("1".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312121003");
                }


            }
        }

    }

    @Override
    protected void setLayoutView() {


    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        //输入框监听
        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 控制输入更新
                if (!TextUtils.isEmpty(s.toString())) {
                    // Shows the current length against 500, highlighted when there is text and
                    // grey when the field is empty.
                    tv_size.setText(Html
                            .fromHtml("<font color=\"#F5C255\">"
                                    + (s.length())
                                    + "</font><font color=\"#AAAAAA\">/500</font>"));
                } else {
                    tv_size.setText(Html
                            .fromHtml("<font color=\"#999999\">"
                                    + (s.length())
                                    + "</font><font color=\"#AAAAAA\">/500</font>"));
                }
            }
        });

        //输入框焦点监听

        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Stored so that later layout changes know whether the keyboard belongs to this
                // field.
                content_isfocuse = hasFocus;
                if (hasFocus) {
                    comment_bar.setVisibility(View.VISIBLE);
                } else {
                    comment_bar.setVisibility(View.GONE);
                }
            }
        });

        //监听 软键盘出现的监听
        container_ll.addOnLayoutChangeListener(this);


        //输入框 + 表情 和输入法的监听
        comment_bar.setOnSendClick(new BiaoqingInputBar.OnSendClick() {
            @Override
            public void onSendMessage(String message, int bbspos, int reviewpos) {
                // The bar's send action only hides the bar; its text already lands in et_content,
                // bound in operationUI, and is sent from the title bar menu.
                comment_bar.setVisibility(View.GONE);
            }
        });

        // Both rows go to onClick, which passes the row's label text to changRadioButtonStatus.
        all_school_see_lin.setOnClickListener(this);
        all_class_see_lin.setOnClickListener(this);


    }

    @Override
    protected void operationUI() {
        comment_bar.setComment_et(et_content);
        // Runs after view injection, because it sets icons and radio_group_lin visibility as well
        // as user_visible_range.
        setUserDefaultRadioButtonStatus();

    }

    @Override
    protected void findExtras() {
        // Read before the page code is chosen; a missing extra leaves mType null.
        mType = getIntent().getStringExtra("type");
        if ("0".equals(mType)) {
            setFragmentPageCode("31211015");
        } else if ("1".equals(mType)) {
            setFragmentPageCode("31211012");
        }
    }

    @Override
    protected void clearMemory() {

    }


    /**
     * 监听软键盘的高度
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // Requiring both bottoms to be nonzero skips the first layout pass. With keyHeight 640, a
        // bottom moving from 1800 to 1000 (drop 800) counts as the keyboard opening, and the bar
        // shows only if et_content has focus; a rise of more than keyHeight falls into the empty
        // branch and changes nothing.
        if ((oldBottom != 0 && bottom != 0)
                && (oldBottom - bottom > keyHeight)) {
            if (content_isfocuse) {
                //软键盘显示
                comment_bar.setVisibility(View.VISIBLE);
            } else {
                comment_bar.setVisibility(View.GONE);
            }
        } else if ((oldBottom != 0 && bottom != 0)
                && (bottom - oldBottom > keyHeight)) {
        }

    }

    /**
     * 发布社区
     */
    private void publishCircle() {
        // -1 comes from user type 2002, any unmatched type code, or an empty type code that left
        // the initial value.
        if (user_visible_range == -1) {
            isPublishing = false;
            MyToast.makeMyText(this, getResources().getString(R.string.can_not_publish));
        } else {
            showWaitProgressDialog(true);
            // The request body is a one-element list holding the post.
            List<circlebean> dealList = new ArrayList<>();
            circlebean mcirclebean = new circlebean();
            mcirclebean.setFlag("0");
            mcirclebean.setContent(contentTxt);
            mcirclebean.setType(mType);
            // String concatenation sends the scope as "1", "2" or "0".
            mcirclebean.setPublishscope("" + user_visible_range);
            dealList.add(mcirclebean);
            // Inherited helper that builds the request map from the list, the fixed codes "519001"
            // and "06", and nulls for every remaining argument.
            Map<String, String> params = getRequestMessage(
                            dealList,
                            "519001",
                            null,
                            "06",
                            null, null, null,
                            null, null,
                            null, null, null);

            // getType below tells the manager to parse the reply as
            // ResponseMessage<List<circlebean>> before onSuccess is called.
            mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.shequ_publish_519001, params, "社区发帖接口:", new AsyncHttpManagerMiddle.ResultProgressCallback<List<circlebean>>() {
                @Override
                public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<circlebean> circlebean) {
                    isPublishing = false;
                    dismissWaitDialog();
                    // Success is decided only by matching rspcode against R.string.success_code;
                    // any other code shows the server's message and keeps the screen open so the
                    // user can submit again.
                    if (responseHeader.getRspcode().equals(getString(R.string.success_code))) {
                        Event item = new Event();
                        // The Event posted on the default EventBus carries position 8222, and
                        // result code 10001 is returned to the calling activity before the screen
                        // closes.
                        item.setPosition(8222);
                        EventBus.getDefault().post(item);
                        setResult(10001);
                        finish();
                    } else {
                        MyToast.makeMyText(PublishTxtCirCleActivity.this,responseHeader.getRspmsg());
                    }

                }

                @Override
                public void onError(Throwable ex) {
                    isPublishing = false;
                    dismissWaitDialog();
                    MyToast.makeMyText(PublishTxtCirCleActivity.this, getResources().getString(R.string.connect_error_warnning));
                }

                @Override
                public void onCancelled(String ex) {

                }

                @Override
                public Type getType() {
                    return new TypeToken<ResponseMessage<List<circlebean>>>() {

                    }.getType();
                }

                @Override
                public void onWaiting() {

                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {

                }
            });
        }


    }


    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so the screen closes only through the dialog's
        // confirm button.
        showTipsDialog(this);
    }


    public void showTipsDialog(Context context) {
        // Touching outside the dialog does not dismiss it (set below), so the user must choose one
        // of the two buttons.
        final TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(this, "确认放弃发布？", false);
        twoButtonOneWarnDialog.setBtText("确定", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
                // Both known types record the same event code; any other type records nothing
                // before finishing.
                if ("0".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312122022");
                } else if ("1".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312122022");
                }
                finish();
            }

            @Override
            public void OnCancle() {
                // Cancelling only records an event and leaves the user on the screen.
                if ("0".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312122021");
                } else if ("1".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312122021");
                }

            }
        });
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }

    @Override
    public void onClick(View v) {
        // The row's label text, not its id, decides the scope, so the label strings must match the
        // cases in changRadioButtonStatus exactly.
        switch (v.getId()) {
            case R.id.all_school_see_lin:
                //全园可见
                changRadioButtonStatus(all_school_see_tv.getText().toString());
                break;
            case R.id.all_class_see_lin:
                changRadioButtonStatus(all_class_see_tv.getText().toString());
                break;
        }
    }

    private void changRadioButtonStatus(String v) {
        // Any other label leaves the scope and both icons unchanged.
        switch (v) {
            case "全园可见":
                user_visible_range = 1;
                all_school_see_iv.setImageResource(R.mipmap.agreem_ok);
                all_class_see_iv.setImageResource(R.mipmap.agreem_no);

                break;
            case "全班可见":
                user_visible_range = 2;
                all_school_see_iv.setImageResource(R.mipmap.agreem_no);
                all_class_see_iv.setImageResource(R.mipmap.agreem_ok);
                break;
        }
    }

    /**
     * 设置默认的可见范围单选按钮
     */
    private void setUserDefaultRadioButtonStatus() {
        // Read from a static cache; when it is empty nothing below runs, so the scope keeps its
        // initial -1 and radio_group_lin keeps its layout visibility.
        String userType = UserInfoStatic.usertypecode;
        if (!TextUtils.isEmpty(userType)) {
            switch (userType) {
                // Only this type gets the visible selector, starting on 全班可见; every other known
                // type gets a fixed scope with the selector hidden.
                case "3001":
                    //老师
                    user_visible_range = 2;
                    changRadioButtonStatus("全班可见");
                    radio_group_lin.setVisibility(View.VISIBLE);
                    break;
                case "3002":
                    // 园 / 部门长
                case "3003":
                    //总园长
                    user_visible_range = 1;
                    radio_group_lin.setVisibility(View.GONE);
                    break;
                case "2001":
                    //家长
                    user_visible_range = 2;
                    radio_group_lin.setVisibility(View.GONE);
                    break;
                case "1001":
                    //孩子
                    user_visible_range = 0;
                    radio_group_lin.setVisibility(View.GONE);
                    break;
                case "2002":
                    //游客
                    user_visible_range = -1;
                    radio_group_lin.setVisibility(View.GONE);
                    break;
                // Unknown type codes are handled like 2002, so these users cannot publish.
                default:
                    //游客
                    user_visible_range = -1;
                    radio_group_lin.setVisibility(View.GONE);

                    break;
            }
        }


    }

}
