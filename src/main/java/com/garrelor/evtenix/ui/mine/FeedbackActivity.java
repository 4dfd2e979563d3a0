/*
 * Collects free-text feedback, shows a live character counter, and submits the text through
 * AsyncHttpManagerMiddle. The text watcher rewrites the counter on every edit. The submit click
 * cleans the input, rejects it with a toast when nothing is left, and otherwise stores it in
 * content before calling getContent. getContent builds a one-item request with the cached mobile
 * number and sends it. A success response code closes the screen; any other code shows the
 * server's message and leaves the screen open.
 */
package com.garrelor.evtenix.ui.mine;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.mine.MineFeedBackRequestDeal;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.feed_back_activity)
public class FeedbackActivity extends TempTitleBarActivity {


    /**
     * Holds the last accepted input; getContent reads this field rather than taking a parameter,
     * so the click handler must assign it first.
     */
    private String content = null;
    @ViewInject(R.id.tv_lenght)
    TextView tv_lenght;
    @ViewInject(R.id.et_input_feed)
    EditText et_input_feed;
    @ViewInject(R.id.btn_submit)
    Button btn_submit;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;


    @Override
    protected void init() {
        btn_submit.setText("提交");
        // getContent sends every request through this instance.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(FeedbackActivity.this);
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        et_input_feed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty field shows the length in a highlight color over a grey "/500", for
                // example 12 characters gives "12/500"; the 500 is only displayed text.
                if (s.length() > 0) {
                    tv_lenght.setText(Html.fromHtml("<font color=\"#F5C255\">" + s.length() + "</font><font color=\"#AAAAAA\">" + "/500" + "</font>"));
                } else {
                    // With an empty field the counter falls back to a plain "0/500" in a fixed
                    // grey.
                    tv_lenght.setTextColor(Color.parseColor("#999999"));
                    tv_lenght.setText(Html.fromHtml("0" + "/500"));
                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, "  hi\n there " is trimmed to "hi\n there" and then becomes "hi
                // there"; input made only of spaces and newlines ends up empty and is rejected
                // below.
                String mString = et_input_feed.getText().toString().trim().replace("\n", "");
                if (TextUtils.isEmpty(mString)) {
                    MyToast.makeMyText(FeedbackActivity.this, "请输入反馈内容");
                } else {
                    FeedbackActivity.this.content = mString;
                    getContent();
                }
            }
        });
    }

    @Override
    protected void operationUI() {

    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().getTitleView().setText("意见反馈");
    }

    /**
     * 提交反馈内容
     */
    private void getContent() {
        List<MineFeedBackRequestDeal> dealList = new ArrayList<>();
        MineFeedBackRequestDeal mRequestDeal = new MineFeedBackRequestDeal();
        mRequestDeal.setContent(content);
        // The mobile number is set only when the cached value exists; otherwise the bean keeps
        // whatever default it has.
        if (UserInfoStatic.mobile != null) {
            mRequestDeal.setMobile(UserInfoStatic.mobile);
        }
        // The request is wrapped as a single-element list, which is the form getRequestMessage
        // takes here.
        mRequestDeal.setOpiniontype("1");
        dealList.add(mRequestDeal);
        Map<String, String> mmap = getRequestMessage(dealList, "509008", "", "09", "", "", "", "", "", "", "", "");
        // The dialog is shown before the request; onSuccess and onError both dismiss it.
        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.feedback, mmap, "我的，关于，意见反馈页面:", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseBusinessHeader, List<String> strResponses) {
                // The response code is compared with the success code from string resources. On a
                // match the activity closes; otherwise the server's message is shown, so the user
                // can edit and resend.
                if (responseBusinessHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    finish();
                } else {
                    MyToast.makeMyText(FeedbackActivity.this, responseBusinessHeader.getRspmsg());
                }
                dismissWaitDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
            }

            @Override
            public void onCancelled(String str) {

            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson can parse
                // the body into ResponseMessage of List<String>; that list is not read in
                // onSuccess.
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }
        });
    }
}
