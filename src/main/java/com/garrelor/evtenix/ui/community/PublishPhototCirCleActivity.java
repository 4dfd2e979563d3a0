/*
 * Lets the user attach up to nine images, write text and pick a visibility scope for a community
 * post, then publishes it. The shared pathList drives the grid: every code path that adds the "+"
 * placeholder puts it at index 0, tapping it opens the image picker, and tapping an image opens
 * the gallery. Both activities hand back lists that rebuild pathList. The title-bar menu validates
 * input, strips the placeholder, fetches STS credentials, uploads the images one at a time to OSS,
 * joins their object paths with "|" and posts them with the content, type and scope. A second
 * route, publishCircle to scalePic to publishPicToServer, compresses local files and sends them as
 * a multipart post instead.
 */
package com.garrelor.evtenix.ui.community;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.BitmapUtils;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.quanzi.Adapter_add;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_new.content.picbean;
import com.garrelor.evtenix.net.bean.quanzi.circlebean;
import com.garrelor.evtenix.net.bean.quanzi.ossbean;
import com.garrelor.evtenix.ui.czzj_new.content.ImgGalleryActivity;
import com.garrelor.evtenix.ui.mxy.callback.Event;
import com.garrelor.evtenix.utils.FileUtils;
import com.garrelor.evtenix.view.CommentInput.BiaoqingInputBar;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.WrappableGridLayoutManager;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;
import com.garrelor.evtenix.view.recyclerview.SpaceItem;
import com.yancy.imageselector.ImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import evtenix.analysis.manager.EvtenixAnalysis;

@ContentView(R.layout.quanzi_punlish_activity)
public class PublishPhototCirCleActivity extends TempTitleBarActivity implements Adapter_add.OnRecyclerViewItemClickListener, View.OnLayoutChangeListener, View.OnClickListener {

    @ViewInject(R.id.type_rv)
    RecyclerView type_rv;
    /**
     * Grid adapter; it receives pathList again whenever the list is rebuilt or an item is deleted.
     */
    Adapter_add adapter;
    /**
     * Grid model: the "+" placeholder (when shown) followed by the selected image paths. The OSS
     * upload consumes it from the front, so after a full upload it is empty.
     */
    ArrayList<picbean> pathList = new ArrayList<picbean>();

    @ViewInject(R.id.all_school_see_lin)
    LinearLayout all_school_see_lin;
    @ViewInject(R.id.all_class_see_lin)
    LinearLayout all_class_see_lin;

    @ViewInject(R.id.radio_group_lin)
    LinearLayout radio_group_lin;// 单选View
    @ViewInject(R.id.all_school_see_iv)
    ImageView all_school_see_iv;
    @ViewInject(R.id.all_school_see_tv)
    TextView all_school_see_tv;
    @ViewInject(R.id.all_class_see_iv)
    ImageView all_class_see_iv;
    @ViewInject(R.id.all_class_see_tv)
    TextView all_class_see_tv;
    /**
     * Sent as publishscope: 0, 1 (whole school) or 2 (whole class); -1 makes both publish methods
     * refuse to post.
     */
    private int user_visible_range = -1;//用户选择的可见范围，默认是-1

    private String add_path = "file:///android_asset/circle_add_pic.png";//默认显示的+图片
    private boolean isPublishing = false;

    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.tv_size)
    TextView tv_size;
    private String contentTxt = "";
    @ViewInject(R.id.comment_bar)
    BiaoqingInputBar comment_bar;//底部表情栏
    /**
     * Minimum height drop, a third of the screen, that onLayoutChange treats as the soft keyboard
     * opening.
     */
    private int keyHeight = 0;
    /**
     * Mirrors the focus state of et_content so that onLayoutChange knows whether to show the emoji
     * bar.
     */
    private boolean content_isfocuse = false;
    @ViewInject(R.id.container_ll)//键盘监听
    LinearLayout container_ll;
    /**
     * Paths filled by scalePic, either a compressed copy or the original, and read by
     * publishPicToServer.
     */
    ArrayList<String> mWaitPicList = new ArrayList<String>();// 臨時存儲壓縮過後的圖片
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * The "type" extra; "0" and "1" choose page codes and analytics ids and are sent as the post
     * type.
     */
    private String mType;

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        Intent intent = getIntent();
        // Paths preselected by the launching screen, if any.
        ArrayList<String> paths = intent.getStringArrayListExtra("select_result");
        picbean mPicbean_first = new picbean();
        mPicbean_first.path = add_path;
        pathList.add(mPicbean_first);
        if (paths != null && paths.size() > 0) {
            for (String path : paths) {
                picbean mPicbean = new picbean();
                mPicbean.path = path;
                pathList.add(mPicbean);
            }
        }
        // Nine preselected images plus the placeholder give 10 entries, so the placeholder is
        // dropped. For example, 9 paths become 10 entries, and removing index 0 leaves 9 images
        // with no add tile, which keeps the grid at nine tiles.
        if (pathList.size() > 9) {
            pathList.remove(0);
        }
        initRecycleView();
        // Example: on a 1920 px tall screen, keyHeight is 640.
        keyHeight = DeviceUtil.getScreenHeight(this) / 3;
    }

    private void initRecycleView() {
        // Four columns; the wrappable manager lets the grid size itself to its content.
        GridLayoutManager gridLayoutManager = new WrappableGridLayoutManager(this, 4);
        type_rv.setLayoutManager(gridLayoutManager);
        type_rv.addItemDecoration(new SpaceItem(5, 5));
        adapter = new Adapter_add(this);
        adapter.setData(pathList);
        type_rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().getTitleView().setText("发布");
        getTitlebar().getMenuView().setText("完成");
    }

    /**
     * The "完成" menu starts publishing: it needs at least one image and content of at least 3
     * characters before it shows the wait dialog and fetches OSS credentials.
     */
    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
        // A size of 1 or less means only the placeholder is present, because one chosen image
        // already makes 2 entries.
        if (pathList.size() <= 1) {
            MyToast.makeMyText(this, "请选择图片后再发布");
        } else {
            contentTxt = et_content.getText().toString();
            if (contentTxt.length() < 3) {
                MyToast.makeMyText(this, "内容最少2个字以上");
                isPublishing = false;
            } else {
                // The dialog stays up across the credential fetch and the uploads; it is dismissed
                // on the credential-field failure path in uploadVideoToOSS.
                showWaitProgressDialog(false);
                for (int i = 0; i < pathList.size(); i++) {
                    if (pathList.get(i).path.contains("file://")) {
                        pathList.remove(i);
                        i--;
                    }
                }
                // Starts the chain getOSSkey, then uploadVideoToOSS repeatedly, then
                // uploadPathAndContent.
                getOSSkey();
                if ("0".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312121004");
                } else if ("1".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312121001");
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
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows "count/500", with the count in a highlight colour once any text exists and
                // in grey when empty.
                if (!TextUtils.isEmpty(s.toString())) {
                    tv_size.setText(Html.fromHtml("<font color=\"#F5C255\">" + s.length() + "</font><font color=\"#AAAAAA\">/500</font>"));
                } else {
                    tv_size.setText(Html.fromHtml("<font color=\"#999999\">" + s.length() + "</font><font color=\"#AAAAAA\">/500</font>"));
                }
            }
        });

        // The emoji bar is visible only while the text field holds focus.
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                content_isfocuse = hasFocus;
                if (hasFocus) {
                    comment_bar.setVisibility(View.VISIBLE);
                } else {
                    comment_bar.setVisibility(View.GONE);
                }
            }
        });
        container_ll.addOnLayoutChangeListener(this);
        // Pressing send on the emoji bar just hides it; the text stays in et_content for the
        // publish step.
        comment_bar.setOnSendClick(new BiaoqingInputBar.OnSendClick() {
            @Override
            public void onSendMessage(String message, int bbspos, int reviewpos) {
                comment_bar.setVisibility(View.GONE);
            }
        });

        all_school_see_lin.setOnClickListener(this);
        all_class_see_lin.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
        // Binds the emoji bar to the content field so its input lands there.
        comment_bar.setComment_et(et_content);
        // This sets the starting value of user_visible_range; the radio group can change it
        // afterwards only for type 3001.
        setUserDefaultRadioButtonStatus();//设置可见范围默认checked状态
    }

    @Override
    protected void findExtras() {
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        // Chooses the page code for analytics from the type extra; other values set none.
        if ("0".equals(mType)) {
            setFragmentPageCode("31211013");
        } else if ("1".equals(mType)) {
            setFragmentPageCode("31211010");
        }
    }

    @Override
    protected void clearMemory() {

    }

    /**
     * Treats the root container's bottom edge rising by more than keyHeight as the keyboard
     * opening. Example: with keyHeight 640, a bottom going from 1920 to 1100 is a drop of 820, so
     * the bar is shown if the content field is focused and hidden otherwise.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A zero bottom on either side means the view was not yet laid out, so the change is
        // ignored.
        if (!(oldBottom == 0 || bottom == 0)) {//键盘弹出
            if (oldBottom - bottom > keyHeight) {
                if (content_isfocuse)
                    comment_bar.setVisibility(View.VISIBLE);
                else comment_bar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @functional 发布图片到服务器
     */
    private void publishPicToServer() {
        if (user_visible_range == -1) {
            MyToast.makeMyText(this, getResources().getString(R.string.can_not_publish));
        } else {
            // Builds a single circlebean with flag "0", the text, the type and the scope; the
            // images travel as files instead of in picpath.
            List<circlebean> dealList = new ArrayList<circlebean>();
            circlebean mcirclebean = new circlebean();
            mcirclebean.setFlag("0");
            mcirclebean.setContent(contentTxt);
            mcirclebean.setType(mType);
            mcirclebean.setPublishscope("" + user_visible_range);

            dealList.add(mcirclebean);
            List<File> mList = new ArrayList<File>();
            // Skips empty entries and files that no longer exist on disk.
            for (int i = 0; i < mWaitPicList.size(); i++) {
                if (!TextUtils.isEmpty(mWaitPicList.get(i))) {
                    File mFile = new File(mWaitPicList.get(i));
                    if (mFile.exists()) {
                        mList.add(mFile);
                    }
                }
            }
            Map<String, List<File>> map = new HashMap<String, List<File>>();
            // The "picpath" file part is added only when at least one file survived.
            if (mList != null && mList.size() > 0) {
                map.put("picpath", mList);
            }
            // Request code "519001" with "06"; the remaining slots are passed as null to the
            // inherited getRequestMessage.
            Map<String, String> params = getRequestMessage(dealList, "519001", null,
                    "06", null, null, null, null, null, null, null, null);
            // Multipart upload of the files with the request parameters; only the success code
            // closes the screen.
            mAsyncHttpManagerMiddle.postFileList(NetConstants.URL_CONFIG.shequ_publish_519001, params, map, "社区发帖接口:", new AsyncHttpManagerMiddle.ResultProgressCallback<List<circlebean>>() {
                @Override
                public void onError(Throwable ex) {
                    isPublishing = false;
                    dismissWaitDialog();
                    MyToast.makeMyText(PublishPhototCirCleActivity.this, PublishPhototCirCleActivity.this.getResources().getString(R.string.connect_error_warnning));
                }

                @Override
                public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<circlebean> circlebean) {
                    if (responseHeader.getRspcode().equals(PublishPhototCirCleActivity.this.getString(R.string.success_code))) {
                        isPublishing = false;
                        dismissWaitDialog();
                        // Result 10001 tells the caller that a post was published.
                        PublishPhototCirCleActivity.this.setResult(10001);
                        PublishPhototCirCleActivity.this.finish();
                    } else {
                        isPublishing = false;
                        dismissWaitDialog();
                        MyToast.makeMyText(PublishPhototCirCleActivity.this, responseHeader.getRspmsg());
                    }

                }

                @Override
                public void onCancelled(String ex) {

                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {

                }

                @Override
                public Type getType() {
                    // Anonymous TypeToken subclass so that Gson keeps the generic response type.
                    return new TypeToken<ResponseMessage<List<circlebean>>>() {
                    }.getType();
                }

                @Override
                public void onWaiting() {

                }
            });
        }
    }

    //调用阿里云oss参数获取接口。
    private void getOSSkey() {
        // The request body carries an empty bean list; only the request code "503101" selects the
        // service.
        List<circlebean> dealList = new ArrayList<circlebean>();
        Map<String, String> params = getRequestMessage(dealList, "503101", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_oss_auth, params, "阿里云oss参数获取接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ossbean>>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(PublishPhototCirCleActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ossbean> ossbeens) {
                // Only the first ossbean of a successful response is used, and an empty list or a
                // null first entry starts no upload.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (ossbeens != null && ossbeens.size() > 0) {
                        ossbean mossbeen = ossbeens.get(0);
                        if (mossbeen != null) {
                            uploadVideoToOSS(mossbeen);
                        }
                    }
                } else {
                    MyToast.makeMyText(PublishPhototCirCleActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ossbean>>>() {
                }.getType();
            }
        });
    }

    /**
     * Object paths of completed uploads, without the product-name prefix, in upload order.
     */
    private List<String> aliyList = new ArrayList<String>();

    /**
     * Uploads pathList[0] with STS credentials and, on success, removes it and calls itself with
     * the same ossbean, so images go up one at a time in list order. When the list empties, the
     * stored paths are joined and handed to uploadPathAndContent.
     */
    private void uploadVideoToOSS(final ossbean mossbeen) {
        // All six credential and bucket fields must be non-empty; otherwise the wait dialog is
        // closed and an error toast is shown.
        if (mossbeen != null && !TextUtils.isEmpty(mossbeen.getAccesskey()) && !TextUtils.isEmpty(mossbeen.getAccesskeysecret())
                && !TextUtils.isEmpty(mossbeen.getBucketname()) && !TextUtils.isEmpty(mossbeen.getEndpoint())
                && !TextUtils.isEmpty(mossbeen.getSecuritytoken()) && !TextUtils.isEmpty(mossbeen.getProductname())
                ) {
            // Temporary STS key, secret and token from the server are wrapped in a provider for
            // the OSS SDK.
            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mossbeen.getAccesskey(), mossbeen.getAccesskeysecret(), mossbeen.getSecuritytoken());
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(60 * 1000); // 连接超时
            conf.setSocketTimeout(60 * 1000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            OSSLog.enableLog();
            // 上传文件
            //获取文件名,文件后拉后缀.jpg
            final String filekey = UUID.randomUUID().toString();
            // Each image gets a fresh random UUID name under the user's folder, for example
            // uploads/community/<userid>/pic/<uuid>.jpg.
            final String path = "uploads/community" + "/" + UserInfoStatic.userid + "/" + "pic" + "/" + filekey + ".jpg";
            // The bucket key is the product name prefixed to the path, while only the unprefixed
            // path is reported to the server.
            String objectName = mossbeen.getProductname() + path;
            OSSClient oss = new OSSClient(getApplicationContext(), mossbeen.getEndpoint(), credentialProvider, conf);
            if (pathList != null && pathList.size() > 0) {
                // Always sends the head of the list; the success callback advances the queue.
                PutObjectRequest put = new PutObjectRequest(mossbeen.getBucketname(), objectName, pathList.get(0).path);
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        aliyList.add(path);
                        // Removing the head is what moves the recursion forward; the next call
                        // sends the new index 0.
                        pathList.remove(0);
                        if (pathList != null && pathList.size() != 0) {
                            uploadVideoToOSS(mossbeen);
                        } else {
                            // Joins with "|" and no trailing separator. Example: paths a and b
                            // become "a|b".
                            String urls = "";
                            if (aliyList != null && aliyList.size() > 0) {
                                for (int i = 0; i < aliyList.size(); i++) {
                                    urls += aliyList.get(i);
                                    if (i != aliyList.size() - 1) {
                                        urls += "|";
                                    }
                                }
                            }
                            uploadPathAndContent(urls);
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        MyToast.makeMyText(PublishPhototCirCleActivity.this, "数据上传异常");
                    }
                });
            }
        } else {
            dismissWaitDialog();
            MyToast.makeMyText(PublishPhototCirCleActivity.this, "数据返回异常");
        }
    }

    /**
     * Runs on a new thread so that file reads and compression stay off the UI thread. It fills
     * mWaitPicList and then calls publishPicToServer from that same thread.
     */
    private void scalePic() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < pathList.size(); i++) {
                    if (!pathList.get(i).path.contains("file://")) {
                        float size = 0;
                        try {
                            // If reading the size throws, size stays 0 and the original file is
                            // used.
                            size = FileUtils.getFileSizeFloat(pathList.get(i).path, 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A millisecond timestamp names the compressed copy in the picture cache
                        // directory.
                        String tofileName = System.currentTimeMillis() + ".jpg";
                        String smallurl1 = "";
                        // Files above 500 in the unit getFileSizeFloat returns with argument 2 are
                        // shrunk through big2Small with 500, 500; smaller ones are sent as they
                        // are.
                        if (size > 500) {
                            smallurl1 = BitmapUtils.big2Small(pathList.get(i).path, Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH, tofileName, 500, 500);
                            mWaitPicList.add(smallurl1);
                        } else {
                            mWaitPicList.add(pathList.get(i).path);
                        }
                    }
                }
                publishPicToServer();
            }
        }).start();
    }

    /***
     * 发帖
     */
    private void publishCircle() {
        showWaitProgressDialog(true);
        scalePic();
    }

    /**
     * Sends the post with the OSS object paths in picpath instead of files; it is the last step of
     * the upload chain.
     */
    private void uploadPathAndContent(String alipath) {
        // Rechecked here because the scope could still be -1 for users whose type maps to it.
        if (user_visible_range == -1) {
            MyToast.makeMyText(this, getResources().getString(R.string.can_not_publish));
        } else {
            List<circlebean> dealList = new ArrayList<circlebean>();
            circlebean mcirclebean = new circlebean();
            mcirclebean.setFlag("0");
            mcirclebean.setContent(contentTxt);
            mcirclebean.setType(mType);
            mcirclebean.setPublishscope("" + user_visible_range);
            mcirclebean.setPicpath(alipath);
            dealList.add(mcirclebean);

            Map<String, String> params = getRequestMessage(dealList, "519001", null,
                    "06", null, null, null, null, null, null, null, null);
            mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.shequ_publish_519001, params, "社区发帖接口:", new AsyncHttpManagerMiddle.ResultProgressCallback<List<circlebean>>() {
                @Override
                public void onError(Throwable ex) {
                }

                @Override
                public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<circlebean> circlebean) {
                    // Only a success code ends the screen.
                    if (responseHeader.getRspcode().equals(PublishPhototCirCleActivity.this.getString(R.string.success_code))) {
                        isPublishing = false;
                        dismissWaitDialog();
                        // Posts an Event with position 8222 on the default EventBus for
                        // subscribers, then returns 10001 to the caller like publishPicToServer
                        // does.
                        Event item = new Event();
                        item.setPosition(8222);
                        EventBus.getDefault().post(item);
                        PublishPhototCirCleActivity.this.setResult(10001);
                        PublishPhototCirCleActivity.this.finish();
                    }
                }

                @Override
                public void onCancelled(String ex) {
                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {

                }

                @Override
                public Type getType() {
                    return new TypeToken<ResponseMessage<List<circlebean>>>() {
                    }.getType();
                }

                @Override
                public void onWaiting() {

                }
            });
        }
    }

    /**
     * Position 0 opens the picker only while the placeholder exists, because then index 0 is the
     * add tile; any other tap previews images.
     */
    @Override
    public void onItemClick(int position) {
        boolean isHave = false;
        for (picbean mpicbean : pathList) {
            // Scans the whole list for the placeholder by equality of its sentinel path.
            if (mpicbean.path.equals(add_path)) {
                isHave = true;
                break;
            }
        }
        if (position == 0) {
            if (isHave) {
                // 选择图片
                imgChoose(true);

                if ("0".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312122008");
                } else if ("1".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312122008");
                }

            } else {
                jump2zoom(position, isHave);
            }
        } else {
            jump2zoom(position, isHave);
        }
    }

    /**
     * Opens the gallery on the images without the placeholder, so a tapped grid position shifts
     * down by one when the placeholder is shown. Example: with the placeholder present, tapping
     * position 3 opens gallery index 2.
     */
    private void jump2zoom(int position, boolean isHave) {
        Intent intent = new Intent(this, ImgGalleryActivity.class);
        ArrayList<picbean> pathList_new = new ArrayList<picbean>();
        for (picbean mpicbean : pathList) {
            if (!mpicbean.path.equals(add_path)) {
                pathList_new.add(mpicbean);
            }
        }

        // With no real images, nothing is launched.
        if (pathList_new != null && pathList_new.size() > 0) {
            if (isHave) {
                intent.putExtra("IMG_GALLERY_POSITION", position - 1);
            } else {
                intent.putExtra("IMG_GALLERY_POSITION", position);
            }
            intent.putExtra("IMG_GALLERY_URL", pathList_new);
            // Flag 3 and request 10003 pair with the 10003 branch of onActivityResult, which takes
            // back the edited list.
            intent.putExtra("flag", 3);
            startActivityForResult(intent, 10003);
        }

    }


    @Override
    public void onItemDelete(int position) {
        // Out-of-range positions are ignored rather than throwing.
        if (position < pathList.size())
            pathList.remove(position);
        boolean isHave = false;
        for (int i = 0; i < pathList.size(); i++) {
            picbean item = pathList.get(i);
            if (item != null && item.path.equals(add_path)) {
                isHave = true;
            }
        }
        // After a deletion there are at most 8 images, so the add tile comes back at index 0 if it
        // was hidden because the list was full.
        if (!isHave) {
            picbean mPicbean_first = new picbean();
            mPicbean_first.path = add_path;
            pathList.add(0, mPicbean_first);
        }
        adapter.setData(pathList);
        adapter.notifyDataSetChanged();

        if ("0".equals(mType)) {
            EvtenixAnalysis.recordFunction("312122007");
        } else if ("1".equals(mType)) {
            EvtenixAnalysis.recordFunction("312122007");
        }
    }

    /**
     * Passes the currently selected paths to the picker so they appear preselected. Index 0 is
     * skipped because this is called only while the placeholder exists, and the placeholder sits
     * at index 0.
     */
    private void imgChoose(boolean issingle) {
        ArrayList<String> localpathList_temp = new ArrayList<String>();
        for (int i = 0; i < pathList.size(); i++) {
            if (i != 0) {
                picbean mpicbean = pathList.get(i);
                localpathList_temp.add(mpicbean.path);
            }
        }
        MyImageConfig myImageConfig = new MyImageConfig();
        myImageConfig.setSteepToolBarColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleBgColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleSubmitTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleText(getResources().getString(R.string.upload_photo_growth));
        myImageConfig.setPathList(localpathList_temp);
        // Sets the same list on the static cachepathList as well as on the config instance.
        MyImageConfig.cachepathList = localpathList_temp;
        myImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        myImageConfig.setMutiSelect(true);
        // Multi-select capped at 9, matching the grid limit.
        myImageConfig.setMaxSize(9);
        MyImageConfig.saveImageConfig(this, myImageConfig);
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        intent.putExtra("isShowBig", true);
        startActivityForResult(intent, 10002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code: RESULT_OK carries the picker's "select_result", and 10003
        // is the code that carries the gallery's edited list.
        switch (resultCode) {
            case RESULT_OK:
                if (data != null) {
                    ArrayList<String> select_resultList = data.getStringArrayListExtra("select_result");
                    // Rebuilds the list from scratch with the placeholder first, so the picker's
                    // selection replaces the old one.
                    pathList.clear();
                    picbean mPicbean_first = new picbean();
                    mPicbean_first.path = add_path;
                    pathList.add(mPicbean_first);
                    for (String path : select_resultList) {
                        picbean mPicbean = new picbean();
                        mPicbean.path = path;
                        pathList.add(mPicbean);
                    }
                    // Same rule as in init: a full selection of 9 images plus the placeholder
                    // drops the add tile.
                    if (pathList.size() >= 10) {
                        pathList.remove(0);
                    }
                    adapter.setData(pathList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 10003:
                // Replaces pathList with the gallery's list, which holds no placeholder, then puts
                // the add tile back at the front.
                pathList = (ArrayList<picbean>) data.getSerializableExtra("IMG_GALLERY_URL");
                picbean mPicbean_first = new picbean();
                mPicbean_first.path = add_path;
                if (pathList.size() == 0) {
                    pathList.add(mPicbean_first);
                } else {
                    pathList.add(0, mPicbean_first);
                }
                adapter.setData(pathList);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Back asks for confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        showTipsDialog(this);
    }

    public void showTipsDialog(Context context) {
        // The dialog cannot be dismissed by touching outside it; only its two buttons respond.
        TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(this, "确认放弃发布？", false);
        twoButtonOneWarnDialog.setBtText("确定", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {

                if ("0".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312122010");
                } else if ("1".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312122010");
                }

                // Confirming closes the screen without setting a result.
                PublishPhototCirCleActivity.this.finish();
            }

            @Override
            public void OnCancle() {

                if ("0".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312122009");
                } else if ("1".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312122009");
                }
            }
        });

        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_school_see_lin:// 全园范围
                // Passes the label text, not the view id, so the layout labels must match the
                // literals in changRadioButtonStatus.
                changRadioButtonStatus(all_school_see_tv.getText().toString());
                break;
            case R.id.all_class_see_lin:// 全班范围
                changRadioButtonStatus(all_class_see_tv.getText().toString());
                break;
        }
    }

    /**
     * Sets the scope from the label text: "全园可见" gives 1 and "全班可见" gives 2, with the matching
     * check icons. Any other text changes nothing.
     */
    private void changRadioButtonStatus(String v) {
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
     * Maps UserInfoStatic.usertypecode to a starting scope. Only 3001 sees the radio group, preset
     * to class scope. 2001 is fixed to 2, 3002 and 3003 to 1, and 1001 to 0. 2002 and unknown
     * codes get -1, which blocks publishing.
     */
    private void setUserDefaultRadioButtonStatus() {
        String userType = UserInfoStatic.usertypecode;
        switch (userType) {
            case "2001":
                user_visible_range = 2;
                radio_group_lin.setVisibility(View.GONE);
                break;
            case "3001":
                user_visible_range = 2;
                // This also updates the two check icons to show class scope selected.
                changRadioButtonStatus("全班可见");
                radio_group_lin.setVisibility(View.VISIBLE);
                break;
            case "3002":
                user_visible_range = 1;
                radio_group_lin.setVisibility(View.GONE);
                break;
            case "3003":
                user_visible_range = 1;
                radio_group_lin.setVisibility(View.GONE);
                break;
            case "1001":
                user_visible_range = 0;
                radio_group_lin.setVisibility(View.GONE);
                break;
            case "2002":
                user_visible_range = -1;
                radio_group_lin.setVisibility(View.GONE);
                break;
            default:
                user_visible_range = -1;
                radio_group_lin.setVisibility(View.GONE);
                break;
        }
    }
}
