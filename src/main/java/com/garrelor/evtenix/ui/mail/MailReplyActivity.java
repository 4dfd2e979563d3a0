/*
 * A fragment shows one received mail and lets the user send a reply with up to six attached
 * pictures. When the view is created it binds the views, creates the HTTP helper, then loads the
 * mail named by the "mailid" argument and fills in its sender, time, text and picture strip. On
 * submit it checks that the text is not empty, then either sends at once or first shows
 * MailDialog, depending on whether a stored flag matches the user id. Sending with no pictures
 * posts the reply straight away. Sending with pictures first fetches storage credentials, uploads
 * the chosen files one at a time from the head of path while collecting their keys in pathList,
 * and then posts the reply with those keys joined by "|".
 */
package com.garrelor.evtenix.ui.mail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.mail.Adapter;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.global.AppStatusConstant;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.mail.MailDetailRequestBean;
import com.garrelor.evtenix.net.bean.jyq.mail.MailDetailRespinseBean;
import com.garrelor.evtenix.net.bean.jyq.mail.MailReplyRequestBean;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.quanzi.ossbean;
import com.garrelor.evtenix.ui.fzpg.interfaces.ViewOnClickListener;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.BaseWithTitleFragement;
import com.garrelor.evtenix.ui.jyq.mrsp.ImgGalleryActivity;
import com.garrelor.evtenix.utils.KeyboardUtils;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.SharedPreferencesUtil;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MailDialog;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.SwitchView;
import com.garrelor.evtenix.view.recyclerview.MyRecyclerPicView;
import com.garrelor.evtenix.view.recyclerview.SpaceItem;
import com.garrelor.evtenix.view.recyclerview.bean.MyRecyclerItemBean;

import imageselector.ImageConfig;
import imageselector.ImageSelector;
import imageselector.gallery.GlideLoader;
import imageselector.utils.SpaceItemDecoration;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 邮箱回复
 */
public class MailReplyActivity extends BaseWithTitleFragement implements View.OnClickListener, Adapter.OnRecyclerViewItemClickListener, ViewOnClickListener {

    /**
     * Set in findViews from getContext(), so it is null until the view has been created.
     */
    public Context mContext = null;
    protected View parentView;
    /**
     * Created in init, which onFragmentViewCreate runs before operationUI; every request in this
     * class goes through this helper, including the first one, made by getMailDetail.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    private MyRecyclerPicView sendRecyclerView;
    private TextView sendContentView;
    private TextView addresserView;
    private TextView sendTimeView;
    private TextView replyHintView;
    private EditText contentEdit;
    private TextView numView;
    private SwitchView switchView;
    private Button submitBtn;
    private int num = 500;      //邮件内容限制的字数
    private RecyclerView myRecyclerView;
    private Adapter adapter;
    private ImageView galleryImg;

    /**
     * Image URLs of the received mail, split from its picture field; the gallery click listener
     * joins them again with commas.
     */
    private String[] sendList;
    /**
     * Read from the arguments as a string: getMailDetail parses it to an int, while replyMail
     * sends it unchanged as a string.
     */
    private String mailid;
    private MailDialog mailDialog = null;
    /**
     * Read in operationUI; its user id is the key and the expected value of the stored dialog flag
     * checked on submit.
     */
    private LoginDeal loginDeal = null;
    /**
     * The latest text passed to onTextChanged, compared against num in afterTextChanged.
     */
    private CharSequence temp;
    /**
     * Caret bounds captured after each edit; they give the range to delete when the length limit
     * is exceeded.
     */
    private int selectionStart, selectionEnd;

    private ScrollView scrollView;

    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
    }
    /**
     * Local file paths of the chosen pictures. The adapter displays this same list, and
     * uploadPicToOSS consumes it from the head, so it is empty once every upload has succeeded.
     */
    private ArrayList<String> path = new ArrayList<String>();
    /**
     * Storage keys of the uploaded pictures, in upload order; getOSSkey clears it at the start of
     * each send.
     */
    private List<String> pathList = new ArrayList<String>();
    /**
     * Credentials from the last successful getOSSkey call, reused for every later upload in the
     * same chain.
     */
    private ossbean mossbean;

    @Override
    protected int setLayout() {
        return R.layout.activity_mailbox_mail_detail_send_layout;
    }

    /**
     * Binds the views and click listeners. It must run before init and operationUI, because both
     * use the fields it sets.
     */
    protected void findViews(View view) {
        mContext = getContext();
        sendRecyclerView  = (MyRecyclerPicView) view.findViewById(R.id.mailbox_mail_detail_img1);
        sendContentView = (TextView) view.findViewById(R.id.mailbox_mail_detail_content_view);
        addresserView = (TextView) view.findViewById(R.id.mailbox_mail_detail_name_view);
        sendTimeView = (TextView) view.findViewById(R.id.mailbox_mail_detail_time_view);
        replyHintView = (TextView) view.findViewById(R.id.mailbox_mail_detail_reply_hint_view);
        contentEdit = (EditText) view.findViewById(R.id.mailbox_mail_send_content_edit);
        numView = (TextView) view.findViewById(R.id.mailbox_mail_send_num_view);
        switchView = (SwitchView) view.findViewById(R.id.mailbox_mail_switchview);
        submitBtn = (Button) view.findViewById(R.id.mailbox_mail_submit_btn);
        myRecyclerView = (RecyclerView) view.findViewById(R.id.mailbox_mail_detail_img2);
        galleryImg = (ImageView) view.findViewById(R.id.btn_open_gallery);
        parentView = view.findViewById(R.id.mailbox_mail_send_layout);
        scrollView = (ScrollView) view.findViewById(R.id.reply_scrollView);

        submitBtn.setOnClickListener(this);
        galleryImg.setOnClickListener(this);
        setTtlebarVisiable(false);

        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false still lets the EditText handle the touch itself, so text editing
                // and its own scrolling keep working.
                v.getParent().requestDisallowInterceptTouchEvent(true);//请求父scrollView不要拦截事件，scrollView拦截了，就会使得scrollView滚动了
                return false;
            }
        });

        // equals is called on the cached user type code, so that code must be non-null here. For
        // "3003" the submit button and both reply rows are hidden, which leaves only the read-only
        // mail; any other code shows them.
        if (UserInfoStatic.usertypecode.equals("3003")){
            submitBtn.setVisibility(View.GONE);
            view.findViewById(R.id.ll_hf_view).setVisibility(View.GONE);
            view.findViewById(R.id.tableRow6).setVisibility(View.GONE);
        }else {
            submitBtn.setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_hf_view).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tableRow6).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFragmentViewCreate(View view, Bundle savedInstanceState) {
        findViews(view);
        init();
        operationUI();
    }

    protected void operationUI() {
        // For user type "3002" only the hint label changes; every other step below runs for all
        // types.
        if (UserInfoStatic.usertypecode.equals("3002")){
            replyHintView.setText("已收信息");
        }

        loginDeal = LoginHelperUtil.getLoginData();
        // A horizontal list that shows thumbnails of the pictures chosen for the reply.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity());
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myRecyclerView.setLayoutManager(gridLayoutManager);
        myRecyclerView.addItemDecoration(new SpaceItemDecoration(5));
        sendRecyclerView.setOnItemClickLitener(onSendItemClickLitener);
        sendRecyclerView.setHasFixedSize(true);
        sendRecyclerView.addItemDecoration(new SpaceItem(5, 0));

        mailid = getArguments().getString("mailid");
        getMailDetail();
        changeEdit();
        // The adapter is given the same path list object, so clearing and refilling path in place,
        // followed by notifyDataSetChanged, updates it.
        adapter = new Adapter(getActivity(),path);
        adapter.setOnItemClickListener(this);
        myRecyclerView.setAdapter(adapter);

        // Hides the soft keyboard 200 ms later on the main thread, not inline during view setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideSoftInput(getActivity());
            }
        },200);
    }

    /**
     * Requests the mail's details under code "506118" and fills the header views from the first
     * element only. An empty or null list just dismisses the wait dialog and leaves the views as
     * they were. parseInt throws if mailid is not numeric.
     */
    private void getMailDetail() {
        showWaitProgressDialog(false);
        List<MailDetailRequestBean> dealList = new ArrayList<>();
        MailDetailRequestBean requestBean = new MailDetailRequestBean();
        requestBean.setMailid(Integer.parseInt(mailid));
        dealList.add(requestBean);
        Map<String, String> params = getRequestMessage(dealList, "506118", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.MailUrl.getMailDetails, params,"园长信箱详情接口：", new AsyncHttpManagerMiddle.ResultCallback<List<MailDetailRespinseBean>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MailDetailRespinseBean> mclBeanList) {
                dismissWaitDialog();
                if (mclBeanList != null && mclBeanList.size() > 0) {
                    String snedImgUrl = mclBeanList.get(0).getSndmsgpic();
                    // A null or empty picture field hides the strip instead of showing an empty
                    // list.
                    if (snedImgUrl == null || "".equals(snedImgUrl)) {
                        sendRecyclerView.setVisibility(View.GONE);
                    } else {
                        sendRecyclerView.setVisibility(View.VISIBLE);
                        // The pipe is escaped because split takes a regex; "a.jpg|b.jpg" gives
                        // ["a.jpg", "b.jpg"], and each becomes one thumbnail item.
                        sendList = snedImgUrl.split("\\|");
                        List<MyRecyclerItemBean> thumbList = new ArrayList<>();
                        for (int i = 0;i<sendList.length;i++) {
                            MyRecyclerItemBean itemBean = new MyRecyclerItemBean();
                            itemBean.setImgurl(sendList[i]);
                            thumbList.add(itemBean);
                        }
                        sendRecyclerView.setList(thumbList);
                    }
                    sendContentView.setText(mclBeanList.get(0).getSndcontent());
                    // A missing or empty user name is shown as "匿名".
                    if(!TextUtils.isEmpty(mclBeanList.get(0).getUsername())){
                        addresserView.setText(mclBeanList.get(0).getUsername());
                    }else{
                        addresserView.setText("匿名");
                    }
                    sendTimeView.setText(TimeUtil.formatDateTime(mclBeanList.get(0).getSndtime()));
                }
            }
            @Override
            public void onCancelled(String ex) {
            }
            @Override
            public void onError(Throwable ex)
            {
                MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                dismissWaitDialog();
            }
            @Override
            public Type getType() {
                // The TypeToken keeps the full generic type so the response body can be parsed
                // into a list of beans.
                return new TypeToken<ResponseMessage<List<MailDetailRespinseBean>>>() {}.getType();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mailbox_mail_submit_btn:
                // The text is trimmed, so input made only of whitespace counts as empty and
                // nothing is sent.
                if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    MyToast.makeMyText(getActivity(), "您还没输入任何信息哦");
                    return;
                }
                String replyFlag = SharedPreferencesUtil.getMailDialog(getActivity(), String.valueOf(loginDeal.getUserid()));
                // The send runs directly only when the flag stored under the user id equals that
                // user id; a missing flag or a different value shows the dialog instead.
                if (replyFlag != null && String.valueOf(replyFlag).equals(String.valueOf(loginDeal.getUserid()))) {

                    showWaitProgressDialog(false);
                    // With no pictures the reply goes out with a null picture name; otherwise the
                    // credential fetch starts the upload chain, and that chain sends the reply
                    // once it finishes.
                    if(path == null || path.size() == 0){
                        replyMail(null);
                    }else{
                        getOSSkey();
                    }
                    return;
                }
                mailDialog = new MailDialog(getActivity(), this, loginDeal, 1);
                mailDialog.show();
                break;
            case R.id.btn_open_gallery:
                openXT();
                break;
        }

    }
    /**
     * Fetches temporary storage credentials under code "519001" with an empty body list. Only a
     * success code together with a non-empty list starts an upload, and it uses the first element.
     */
    private void getOSSkey(){
        // Cleared first, so that keys from an earlier, partly finished send are not joined into
        // this reply.
        pathList.clear();
        Map<String, String> params = NetParamtProvider.getRequestMessage(new ArrayList(), "519001", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_oss_auth,params,"阿里云oss参数获取接口:",new AsyncHttpManagerMiddle.ResultCallback<List<ossbean>>() {

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ossbean> deal) {
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code)) && deal!=null && deal.size()>0) {
                    mossbean = deal.get(0);
                    if (mossbean != null) {
                        uploadPicToOSS(mossbean);
                    }
                }
            }
            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
            }
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ossbean>>>() {
                }.getType();
            }

        });
    }

    /**
     * Uploads only path.get(0) per call and then calls itself for the next file, so uploads run
     * strictly one after another. The object key is productname + SENDMAIL + the date as yyyyMMdd
     * + separator + a random UUID + ".jpg", while pathList stores the key without the productname
     * prefix.
     */
    private void uploadPicToOSS(final ossbean mossbean){

        // All six credential fields must be non-empty; if any is missing, a toast is shown and
        // nothing is uploaded.
        if (TextUtils.isEmpty(mossbean.getAccesskey()) || TextUtils.isEmpty(mossbean.getAccesskeysecret()) || TextUtils.isEmpty(mossbean.getBucketname()) || TextUtils.isEmpty(mossbean.getEndpoint())
                || TextUtils.isEmpty(mossbean.getSecuritytoken()) || TextUtils.isEmpty(mossbean.getProductname())){
            MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(),"数据返回异常");
            return;
        }
        // Builds an STS credential from the access key, the secret and the security token returned
        // by the server.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mossbean.getAccesskey(), mossbean.getAccesskeysecret(), mossbean.getSecuritytoken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(30 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        // The guard means a call made with an empty path does nothing.
        if(path!=null && path.size()>0){
            final String paths =  AppStatusConstant.SENDMAIL + StringUtils.formatDate(new Date(),"yyyyMMdd")+ File.separator+java.util.UUID.randomUUID().toString()+".jpg";
            String objectName =  mossbean.getProductname() + paths;
            OSSClient oss = new OSSClient(getActivity(), mossbean.getEndpoint(), credentialProvider,conf);
            PutObjectRequest put = new PutObjectRequest(mossbean.getBucketname(), objectName, path.get(0));
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    pathList.add(paths);
                    // Removing the head moves the chain forward. For example, three pictures give
                    // three uploads, pathList ends as [k1, k2, k3], and the reply is sent with
                    // "k1|k2|k3".
                    path.remove(0);
                    if(path == null || path.size() == 0){
                        String urls="";
                        if(pathList != null && pathList.size() > 0){
                            // The keys are joined with "|" and no trailing separator, so one
                            // picture gives just its key.
                            for(int i= 0;i<pathList.size();i++){
                                urls =  urls +pathList.get(i);
                                if (i != pathList.size() - 1) {
                                    urls += "|";
                                }
                            }
                        }
                        replyMail(urls);

                    }else{
                        // Passes the field, which holds the same credentials that getOSSkey
                        // stored.
                        uploadPicToOSS(MailReplyActivity.this.mossbean);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // A failure ends the chain with a toast; the pictures not yet uploaded stay in
                    // path, and the keys already uploaded stay in pathList until the next
                    // getOSSkey call clears them.
                    MyToast.makeMyText(getActivity(),"数据异常");
                }
            });
        }
    }

    /**
     * Posts the trimmed reply text, the mail id and the joined picture keys (null if there are
     * none) under code "506038". On a success code it shows a toast and closes the host activity;
     * on any other code it shows the server's message.
     */
    private void replyMail(String picname) {
        List<MailReplyRequestBean> dealList = new ArrayList<>();
        MailReplyRequestBean requestBean = new MailReplyRequestBean();
        requestBean.setRepcontent(contentEdit.getText().toString().trim());
        requestBean.setMailid(mailid);
        requestBean.setPicname(picname);
        dealList.add(requestBean);
        Map<String, String> params = getRequestMessage(dealList, "506038", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.MailUrl.replyMail,params,"邮件回复接口:",new AsyncHttpManagerMiddle.ResultCallback<List<MailDetailRespinseBean>>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                dismissWaitDialog();
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MailDetailRespinseBean> deal) {
                dismissWaitDialog();
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    MyToast.makeMyText(getActivity(), "回复成功");
                    getActivity().finish();
                } else {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<MailDetailRespinseBean>>>() {
                }.getType();
            }
        });
    }
    /**
     * Joins sendList with commas, so ["a", "b"] becomes "a,b", and opens the gallery at the tapped
     * position. An empty sendList gives an empty string.
     */
    MyRecyclerPicView.OnItemClickLitener onSendItemClickLitener = new MyRecyclerPicView.OnItemClickLitener() {
        @Override
        public void onItemClick(View view, int itemPosition, int totalPosition) {
            String urls = "";
            if (sendList != null && sendList.length > 0) {
                for (int i = 0; i < sendList.length; i++) {

                    if (i == sendList.length - 1) {
                        urls = urls + sendList[i];
                    } else {
                        urls = urls + sendList[i] + ",";
                    }
                }
            }
            Intent intent = new Intent(getActivity(), ImgGalleryActivity.class);
            intent.putExtra("IMG_GALLERY_URL", urls);
            intent.putExtra("IMG_GALLERY_POSITION", itemPosition);
            intent.putExtra("TALK_CONTENT_KEY","");
            startActivity(intent);
        }
    };
    /**
     * Opens the picture picker with at most 6 picks, camera capture, and the current path list
     * preselected; the chosen files are read back in onActivityResult under request code 1002.
     */
    private void openXT() {
        ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.blue))
                .titleBgColor(getResources().getColor(R.color.blue))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                // 多选时的最大数量
                .mutiSelectMaxSize(6)
                // 已选择的图片路径
                .pathList(path)
                // 拍照后存放的图片路径
                .filePath("/ImageSelector/1baby")
                // 开启拍照功能
                .showCamera()
                .build();

        ImageSelector.open(getActivity(), imageConfig);

    }

    /**
     * Keeps the counter label as "length/500" and limits the text to num characters.
     */
    private void changeEdit() {
        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                temp = arg0;
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                numView.setText(arg0.length() + "/500");
                selectionStart = contentEdit.getSelectionStart();
                selectionEnd = contentEdit.getSelectionEnd();
                // When the text goes over num, the characters from one before the caret up to the
                // selection end are removed, and the text and caret are set again. For example,
                // typing a 501st character at the end deletes the range 500 to 501, which brings
                // the length back to 500, so the watcher stops there.
                if (temp.length() > num) {
                    arg0.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    contentEdit.setText(arg0);
                    contentEdit.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            if (resultCode == getActivity().RESULT_OK && data != null) {
                //返回图片数据
                List<String> pathList = data.getStringArrayListExtra("select_result");
                // The list is replaced in place, not swapped for a new one, so the adapter keeps
                // working on it; a null or empty result keeps the previous selection.
                if (pathList != null && pathList.size() > 0) {
                    path.clear();
                    path.addAll(pathList);
                }
                // At six or more pictures the gallery button is hidden, because six is the
                // picker's limit; below that it stays visible.
                if (path.size() >= 6) {
                    myRecyclerView.setVisibility(View.VISIBLE);
                    galleryImg.setVisibility(View.GONE);
                } else {
                    myRecyclerView.setVisibility(View.VISIBLE);
                    galleryImg.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void transmitView(View view, Object object) {

    }

    @Override
    public void onViewClicked(int widgetId, Object object, boolean flag) {
        if(widgetId == R.id.mailbox_check_sure_view){
            showWaitProgressDialog(false);
            if(path == null || path.size() == 0){
                replyMail(null);
            }else{
                getOSSkey();
            }
        }
    }

    @Override
    public void onViewClicked(int widgetId, Object object, int itemPosition) {

        //删除item
        if(widgetId == R.id.delete_imageview){
            path = (ArrayList<String>) object;
            adapter = null;
            // A new adapter is built because path now points to a different list object, and the
            // old adapter still holds the previous one.
            adapter = new Adapter(getActivity(),path);
            adapter.setOnItemClickListener(this);
            myRecyclerView.setAdapter(adapter);
            // Applies the same rule as after picking: the gallery button is hidden at six or more
            // pictures.
            if (path.size() >= 6) {
                myRecyclerView.setVisibility(View.VISIBLE);
                galleryImg.setVisibility(View.GONE);
            } else {
                myRecyclerView.setVisibility(View.VISIBLE);
                galleryImg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewClicked(int widgetId, Object object, View childView) {

    }

    @Override
    public void onItemClick() {
        if (path.size() == 6) {
            openXT();
        }
    }

}
