/*
 * Shows one leave request, fetched by its leaveCode, and lets a permitted reviewer answer it.
 * getContent loads the request, fills the fields and then picks which review controls to show from
 * the request status, the lock holder and the user type. A button tap writes the leave code, reply
 * text and chosen status into the shared deal field and sends it through teacherRetrun. It then
 * asks lock to release the lock through clear, and 500 ms later reloads the page through mHandler.
 * Going back also releases the lock before returning result code 1.
 */
package com.garrelor.evtenix.ui.dzqj;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.GlideCircleTransformUtil;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.dzqj.AskForLeaveDetailClearRequestDeal;
import com.garrelor.evtenix.net.bean.dzqj.AskForLeaveDetailRequestDeal;
import com.garrelor.evtenix.net.bean.dzqj.AskForLeaveDetailResponseDeal;
import com.garrelor.evtenix.net.bean.dzqj.AskForLeaveDetailTeacherRetrunRequestDeal;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.view.MyToast;
import com.yixia.camera.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 电子请假详情界面
 */
@ContentView(R.layout.ask_for_leave_detail_activity)
public class AskForLeaveDetailActivity extends TempTitleBarActivity implements View.OnClickListener {
    /**
     * One HTTP helper, built in init and used by the load, reply and unlock requests.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * The first item of the last successful load. It stays null until then, and lock does nothing
     * while it is null.
     */
    private AskForLeaveDetailResponseDeal data;
    private final int RESULT = 12121212;
    /**
     * Stays -1 until findExtras reads the extra. getContent, the reply deal and clear all send
     * this value.
     */
    private int leaveCode = -1;
    /**
     * A reply request reused across taps: onClick overwrites its leave code, text and status
     * before each send, and teacherRetrun sends whatever it holds at that moment.
     */
    private AskForLeaveDetailTeacherRetrunRequestDeal deal;
    @ViewInject(R.id.detail_head)
    ImageView image_head;
    @ViewInject(R.id.text_datailName)
    TextView text_datailName;
    @ViewInject(R.id.text_detailEge)
    TextView text_detailEge;
    @ViewInject(R.id.image_detail_status)
    ImageView image_detail_status;
    @ViewInject(R.id.text_cause)
    TextView text_cause;//设置类型
    @ViewInject(R.id.text_begain_time)
    TextView text_begain_time;
    @ViewInject(R.id.text_end_time)
    TextView text_end_time;
    @ViewInject(R.id.text_holidy_time)
    TextView text_holidy_time;//设置周期
    @ViewInject(R.id.text_parent_word)
    TextView text_parent_word;
    @ViewInject(R.id.editText_teacher_word)
    EditText editText_teacher_word;
    @ViewInject(R.id.button_refuse)
    Button button_refuse;
    @ViewInject(R.id.button_agree)
    TextView button_agree;

    @ViewInject(R.id.text_detail_commit_time)
    TextView text_detail_commit_time;
    @ViewInject(R.id.text_teacher_word)
    TextView text_teacher_word;

    @ViewInject(R.id.button_layout)//审核按钮布局
            LinearLayout button_layout;

    /**
     * Made visible only for status "6" when the lock holder is not the current teacher.
     */
    @ViewInject(R.id.askforLeave_takeUp)
    TextView askforLeave_takeUp;


    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        deal = new AskForLeaveDetailTeacherRetrunRequestDeal();
        Log.e("laoshicode",UserInfoStatic.teachcode+"");
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        // Both buttons route to onClick, which tells them apart by view id.
        button_refuse.setOnClickListener(this);
        button_agree.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
        // The wait dialog shown here is closed by getContent's error and success callbacks.
        showWaitProgressDialog(false);
        getContent();
    }

    @Override
    protected void findExtras() {
        // getExtras throws NullPointerException when the intent carries no extras, and a missing
        // key yields 0 rather than -1.
        leaveCode = getIntent().getExtras().getInt("leaveCode");
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().getTitleView().setText("假条详情");
    }

    /**
     * Loads the detail for leaveCode and rebuilds the screen from the reply. mHandler calls it
     * again after a reply to reload.
     */
    private void getContent() {
        List<AskForLeaveDetailRequestDeal> dealList = new ArrayList<>();
        // This local deal shadows the reply field of the same name. The request list always holds
        // just this one item.
        AskForLeaveDetailRequestDeal deal = new AskForLeaveDetailRequestDeal();
        deal.setLeavecode(leaveCode);
        dealList.add(deal);
        Map<String, String> params = getRequestMessage(dealList, "505103", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.askforleave_detail,
                params, "请假详情页面数据加载:", new AsyncHttpManagerMiddle.ResultCallback<List<AskForLeaveDetailResponseDeal>>() {
                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<AskForLeaveDetailResponseDeal> list) {
                        dismissWaitDialog();
                        // An empty or null list, or a null first item, leaves the screen as it
                        // was, with only the wait dialog closed.
                        if (list != null && list.size() > 0) {
                            if (list.get(0) != null) {
                                data = list.get(0);
                                /**
                                 * 头像显示
                                 */
                                Glide.with(AskForLeaveDetailActivity.this).load(data.getStudentpic()).transform(new GlideCircleTransformUtil(AskForLeaveDetailActivity.this))
                                        .error(R.mipmap.head_image_default)
                                        .into(image_head);
                                //姓名
                                if (data.getStudentname() != null) {
                                    text_datailName.setText(data.getStudentname());
                                }
                                //年龄
                                text_detailEge.setText(data.getAge() + "岁");
                                //类型
                                if (data.getReason() != null) {
                                    // Reason codes other than "0", "1" and "2" leave text_cause
                                    // with its layout text.
                                    switch (data.getReason()) {
                                        case "0":
                                            text_cause.setText("病假");
                                            break;
                                        case "1":
                                            text_cause.setText("事假");
                                            break;
                                        case "2":
                                            text_cause.setText("其他");
                                            break;
                                    }
                                }
/**
 * 周期
 */
                                //开始时间
                                if (data.getStartleave()!=null){
                                    // changeTime keeps only the first 10 characters of each
                                    // timestamp. The null checks here guard it from a
                                    // NullPointerException.
                                    text_begain_time.setText(changeTime(data.getStartleave()));
                                }

                                //结束时间
                                if (data.getEndleave()!=null){
                                    text_end_time.setText(changeTime(data.getEndleave()));
                                }
                                //天数
                                text_holidy_time.setText(data.getLeaveday()+"天");
                                //家长留言
                                if (data.getContent1() != null) {
                                    text_parent_word.setText(data.getContent1());
                                }
                                /**
                                 * 提交申请
                                 */
                                if (data.getApplytime() != null) {
                                    text_detail_commit_time.setText(changeTime(data.getApplytime()) + "提交申请");
                                }
                                /**
                                 * 审核结果给出则显示老师留言
                                 */
                                if ("1".equals(data.getStatus()) || "2".equals(data.getStatus())) {
                                    text_teacher_word.setVisibility(View.VISIBLE);
                                    editText_teacher_word.setVisibility(View.GONE);
                                    button_layout.setVisibility(View.GONE);
                                    text_teacher_word.setText(data.getContent2());
                                } else {
                                    text_teacher_word.setVisibility(View.GONE);
                                    editText_teacher_word.setVisibility(View.VISIBLE);
                                    if ("3003".equals(LoginHelperUtil.getLoginData().getUsertypecode())) {
                                        button_layout.setVisibility(View.GONE);
                                        findViewById(R.id.ll_teacher_talk).setVisibility(View.GONE);
                                    } else {
                                        button_layout.setVisibility(View.VISIBLE);
                                        findViewById(R.id.ll_teacher_talk).setVisibility(View.VISIBLE);
                                    }
                                }
                                /**
                                 * 判断状态
                                 */
                                if (data.getStatus() != null) {
                                    getBaseContext().getResources();
                                    // This switch runs after the block above and can override its
                                    // button_layout choice. For status "0" and lock-holder status
                                    // "6", visibility is decided again from
                                    // UserInfoStatic.usertypecode. Statuses not listed here leave
                                    // the status image and the controls as the block above set
                                    // them.
                                    switch (data.getStatus()) {
                                        case "0":
                                            /**
                                             * 这些用户类型只显示待审核，不能审核
                                             */
                                            if ("2001".equals(UserInfoStatic.usertypecode)||"3002".equals(UserInfoStatic.usertypecode)|| "3003".equals(UserInfoStatic.usertypecode)) {
                                                Glide.with(AskForLeaveDetailActivity.this).load(R.mipmap.daishenhe).transform(new GlideCircleTransformUtil(AskForLeaveDetailActivity.this))
                                                        .error(R.mipmap.head_image_default)
                                                        .into(image_detail_status);
                                                button_layout.setVisibility(View.GONE);
                                                askforLeave_takeUp.setVisibility(View.GONE);
                                                editText_teacher_word.setEnabled(false);
                                            } else {
                                                Glide.with(AskForLeaveDetailActivity.this).load(R.mipmap.daishenhe).transform(new GlideCircleTransformUtil(AskForLeaveDetailActivity.this))
                                                        .error(R.mipmap.head_image_default)
                                                        .into(image_detail_status);
                                                editText_teacher_word.setEnabled(true);
                                                button_layout.setVisibility(View.VISIBLE);
                                                askforLeave_takeUp.setVisibility(View.GONE);
                                            }
                                            break;
                                        case "1":
                                            // Both decided statuses hide the buttons and the
                                            // take-up label and show the stored reply text.
                                            Glide.with(AskForLeaveDetailActivity.this).load(R.mipmap.tongyi).transform(new GlideCircleTransformUtil(AskForLeaveDetailActivity.this))
                                                    .error(R.mipmap.head_image_default)
                                                    .into(image_detail_status);
                                            button_layout.setVisibility(View.GONE);
                                            askforLeave_takeUp.setVisibility(View.GONE);
                                            text_teacher_word.setVisibility(View.VISIBLE);
                                            break;
                                        case "2":
                                            Glide.with(AskForLeaveDetailActivity.this).load(R.mipmap.jujue).transform(new GlideCircleTransformUtil(AskForLeaveDetailActivity.this))
                                                    .error(R.mipmap.head_image_default)
                                                    .into(image_detail_status);
                                            button_layout.setVisibility(View.GONE);
                                            askforLeave_takeUp.setVisibility(View.GONE);
                                            text_teacher_word.setVisibility(View.VISIBLE);
                                            break;
                                        case "3":
                                            // Status "3" hides both controls. text_teacher_word
                                            // stays hidden, as the else branch above left it.
                                            Glide.with(AskForLeaveDetailActivity.this).load(R.mipmap.yiguoqi).transform(new GlideCircleTransformUtil(AskForLeaveDetailActivity.this))
                                                    .error(R.mipmap.head_image_default)
                                                    .into(image_detail_status);
                                            button_layout.setVisibility(View.GONE);
                                            askforLeave_takeUp.setVisibility(View.GONE);
                                            break;
                                        case "6":
                                            /**
                                             * 锁定人是当前老师时，这些用户类型仍不显示审核按钮
                                             */
                                            if (data.getLockman() == Integer.valueOf(UserInfoStatic.teachcode)) {
                                                if ("2001".equals(UserInfoStatic.usertypecode)||"3003".equals(UserInfoStatic.usertypecode)||"3002".equals(UserInfoStatic.usertypecode)) {
                                                    Glide.with(AskForLeaveDetailActivity.this).load(R.mipmap.daishenhe).transform(new GlideCircleTransformUtil(AskForLeaveDetailActivity.this))
                                                            .error(R.mipmap.head_image_default)
                                                            .into(image_detail_status);
                                                    button_layout.setVisibility(View.GONE);
                                                    askforLeave_takeUp.setVisibility(View.GONE);
                                                    editText_teacher_word.setEnabled(false);
                                                } else{

                                                    Glide.with(AskForLeaveDetailActivity.this).load(R.mipmap.daishenhe).transform(new GlideCircleTransformUtil(AskForLeaveDetailActivity.this))
                                                            .error(R.mipmap.head_image_default)
                                                            .into(image_detail_status);
                                                    editText_teacher_word.setEnabled(true);
                                                    button_layout.setVisibility(View.VISIBLE);
                                                    askforLeave_takeUp.setVisibility(View.GONE);
                                                }
                                            } else {
                                                button_layout.setVisibility(View.GONE);
                                                askforLeave_takeUp.setVisibility(View.VISIBLE);
                                                editText_teacher_word.setEnabled(false);
                                                Glide.with(AskForLeaveDetailActivity.this).load(R.mipmap.yisuoding).transform(new GlideCircleTransformUtil(AskForLeaveDetailActivity.this))
                                                        .error(R.mipmap.head_image_default)
                                                        .into(image_detail_status);
                                            }

                                            break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        // Gson's TypeToken subclass keeps the generic arguments that erasure would
                        // drop. The reported type is therefore ResponseMessage of a list of detail
                        // items, not a raw class.
                        return new TypeToken<ResponseMessage<List<AskForLeaveDetailResponseDeal>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * 老师回复接口
     */
    private void teacherRetrun() {
        // Sends the reply held in the deal field as the only list item. On success, the server's
        // response message is shown as a toast whatever its code.
        List<AskForLeaveDetailTeacherRetrunRequestDeal> dealList = new ArrayList<>();
        dealList.add(deal);
        Map<String, String> params = getRequestMessage(dealList, "505008", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.askforleave_reply,
                params, "老师回复接口:", new AsyncHttpManagerMiddle.ResultCallback<List<AskForLeaveDetailTeacherRetrunRequestDeal>>() {
                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<AskForLeaveDetailTeacherRetrunRequestDeal> list) {
                        dismissWaitDialog();
                        if (responseHeader != null) {
                            MyToast.makeMyText(AskForLeaveDetailActivity.this, responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<AskForLeaveDetailTeacherRetrunRequestDeal>>>() {
                        }.getType();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // A fresh message for each tap, tagged REFRESH. mHandler reloads for any message without
        // checking what.
        Message msg = new Message();
        msg.what = REFRESH;
        switch (v.getId()) {
            case R.id.button_refuse:
                // If deal is null, this tap only creates a new one and sends nothing, so a second
                // tap is needed to send.
                if (deal != null) {
                    deal.setLeavecode(leaveCode);
                    // Refusing needs non-empty reply text. Empty text shows a prompt and sends
                    // neither the reply nor the unlock.
                    if (editText_teacher_word.getText().toString() != null && !editText_teacher_word.getText().toString().equals("")) {
                        deal.setContent2(editText_teacher_word.getText().toString());
                        deal.setStatus("2");
                        teacherRetrun();
                        // lock then releases the lock for this teacher. It does nothing when data
                        // is null or another teacher holds the lock.
                        lock();
                        final Handler handler = new Handler();
                        // The reload is posted 500 ms later on the handler of the calling thread.
                        // The delay is fixed and does not wait for the reply or unlock callbacks.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                mHandler.sendMessage(msg);
                            }
                        }, 500);

                    } else {
                        MyToast.makeMyText(this, "请填写留言");
                    }
                } else {
                    deal = new AskForLeaveDetailTeacherRetrunRequestDeal();
                }
                break;
            case R.id.button_agree:

                // Agreeing sends status "1" even with empty text. In that case content2 keeps
                // whatever an earlier tap set, or its initial value.
                if (deal != null) {
                    deal.setLeavecode(leaveCode);
                    if (editText_teacher_word.getText().toString() != null && !editText_teacher_word.getText().toString().equals("")) {
                        deal.setContent2(editText_teacher_word.getText().toString());
                    }
                    deal.setStatus("1");
                    // Unlike refusing, agreeing shows the wait dialog, which teacherRetrun's
                    // callbacks close.
                    showWaitProgressDialog(false);
                    teacherRetrun();
                    lock();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            mHandler.sendMessage(msg);
                        }
                    }, 500);

                } else {
                    deal = new AskForLeaveDetailTeacherRetrunRequestDeal();
                }
                break;
        }
    }

    private final int buttonX = 1121212;
    private final int clockX = 1232123;
    private final int REFRESH = 1000001;
    /**
     * Every message triggers a full reload through getContent. Returning false passes the message
     * on to Handler.handleMessage as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            getContent();
            return false;
        }
    });

    //解锁
    private void clear() {

        // Sends the unlock request with leaveCode and the current teacher code as lock holder, and
        // closes the wait dialog on error, success or cancel.
        List<AskForLeaveDetailClearRequestDeal> dealList = new ArrayList<>();
        // This local deal shadows the reply field and exists only for this request.
        AskForLeaveDetailClearRequestDeal deal = new AskForLeaveDetailClearRequestDeal();
        deal.setLeavecode(leaveCode);
        deal.setLockman(Integer.valueOf(UserInfoStatic.teachcode)); //加入老师编号
        dealList.add(deal);
        Map<String, String> params = getRequestMessage(dealList, "505019", null, "05", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.askforleave_lock,
                params, "电子请假解锁服务接口:", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> strings) {
                        dismissWaitDialog();
                        if (responseHeader != null) {
                            if (responseHeader.getRspcode() != null) {
                                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                                }
                            }

                        }
                    }

                    @Override
                    public void onCancelled(String ex) {
                        dismissWaitDialog();
                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<String>>>() {
                        }.getType();
                    }
                }
        );
    }

    //解锁
    private void lock() {
        // Releases the lock only when nobody holds it (lockman 0) or when the holder's number, as
        // text, equals the current teacher code. For example, lockman 15 with teachcode "15" calls
        // clear, while 15 with "16" does nothing.
        if (data != null) {
            if (data.getLockman() == 0) {
                clear();
            } else if (String.valueOf(data.getLockman()).equals(UserInfoStatic.teachcode)) {
                clear();
            }
        }
    }

    /**
     * Returns characters 0 to 9, so a 19-character timestamp loses its last 9. Input shorter than
     * 10 characters throws StringIndexOutOfBoundsException.
     */
    private String changeTime(String str){

        String s=str.substring(0,10);

        return s ;
    }

    @Override
    public void onBackPressed() {
        // Releases the lock first, then returns result code 1 for the calling screen. The screen
        // closes through finish without calling super.onBackPressed.
        lock();
        setResult(1);//让上个页面接收
        finish();
    }

}
