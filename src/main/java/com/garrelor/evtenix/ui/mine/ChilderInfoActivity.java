/*
 * Lets the user edit a child's name, birthday, sex and avatar, with the form pre-filled from a
 * MineBean passed in the launching intent under "bean". Choosing an avatar goes from a bottom
 * dialog to the camera or gallery and then to ClipPicActivity, and the cropped file's path ends up
 * in filepath. On submit, a null filepath sends the form straight away. Otherwise OSS credentials
 * are fetched, the picture is uploaded, and then sendInfo posts the form along with the uploaded
 * path. A successful reply updates the cached login data for the current student, sets a result,
 * finishes, and posts an EventBus event.
 */
package com.garrelor.evtenix.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.global.AppStatusConstant;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.StudentInfo;
import com.garrelor.evtenix.net.bean.mine.MineChangeInfoRequestDeal;
import com.garrelor.evtenix.net.bean.quanzi.ossbean;
import com.garrelor.evtenix.ui.czzj.ClipPicActivity;
import com.garrelor.evtenix.ui.mine.teacher.bean.MedalBean;
import com.garrelor.evtenix.ui.mine.teacher.bean.MineBean;
import com.garrelor.evtenix.ui.mxy.callback.Event;
import com.garrelor.evtenix.utils.CameraManager;
import com.garrelor.evtenix.utils.FileUtils;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.wheel.PopWindowWheelTime;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import evtenix.analysis.manager.EvtenixAnalysis;

/**
 * 孩子信息维护
 */
@ContentView(R.layout.activity_edit_childer)
public class ChilderInfoActivity extends TempTitleBarActivity implements View.OnClickListener {


    /**
     * Container that serves as the anchor for the birthday wheel popup in iniPick.
     */
    @ViewInject(R.id.llt_childerinfo)
    LinearLayout llt_childerinfo;

    /**
     * Name input, read both by the submit checks and by getDeal.
     */
    @ViewInject(R.id.tv_username)
    EditText tv_username;

    /**
     * Despite its name, this label shows the birthday text; initInfo and the picker callback write
     * the date into it.
     */
    @ViewInject(R.id.tv_nickname)
    TextView tv_nickname;

    /**
     * Row that opens the birthday wheel picker when tapped.
     */
    @ViewInject(R.id.layout_nickname)
    LinearLayout layout_nickname;

    /**
     * Avatar preview; loaded from the intent bean's head URL, then from the cropped file after a
     * crop.
     */
    @ViewInject(R.id.iv_header_image)
    private ImageView iv_header_image;

    /**
     * Checked state maps to sexflag "m" in getDeal; rb_nv maps to "w".
     */
    @ViewInject(R.id.rb_nan)
    RadioButton rb_nan;

    @ViewInject(R.id.rb_nv)
    RadioButton rb_nv;

    /**
     * Tapping this opens the bottom dialog for choosing the photo source.
     */
    @ViewInject(R.id.ll_photo_icon)
    RelativeLayout ll_photo_icon;

    /**
     * Disabled for the whole submit flow to block repeated taps, and re-enabled on validation
     * failure or by the sendInfo callbacks.
     */
    @ViewInject(R.id.btn_submit)
    Button btn_submit;

    /**
     * Receives one small icon view per medal in initInfo.
     */
    @ViewInject(R.id.ll_frme)
    private LinearLayout ll_frme;

    @ViewInject(R.id.rg_sex)
    RadioGroup rg_sex;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private final int MY_CAMERA = 1001;
    private final int MY_PICK = 1002;
    private final int PHOTORESOULT = 1003;

    /**
     * Created in init over the picture cache path; it builds the camera intent and later reports
     * where the captured photo was written.
     */
    private CameraManager cameraManager;
    // 图片裁剪后的文件路径
    private String filepath = null;

    /**
     * Network helper bound to this activity and used for both the credential request and the save
     * request.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    /**
     * Keeps the last submitted deal so the success callback can copy its name, birthday and
     * sexflag into the cached student.
     */
    private MineChangeInfoRequestDeal mMineChangeInfoRequestDeal;
    /**
     * Built lazily on the first avatar tap and reused afterwards; its rows share this activity's
     * onClick.
     */
    private Dialog mMenuDialog;
    private LinearLayout ll_cancel;
    private TextView tv_time, tv_call;
    private LinearLayout ll_pai, ll_contact_we;
    /**
     * Sent as-is in getDeal; initInfo sets it from the bean's tag, and the picker replaces it.
     */
    String birthday = "";
    /**
     * Cached login data loaded in init; after a successful save, the student at
     * UserInfoStatic.studentIndex is updated and stored again.
     */
    private LoginDeal loginDeal;


    /**
     * Loads the cached login data and the camera helper that getDeal, sendInfo and takeCamera
     * depend on.
     */
    @Override
    protected void init() {
        loginDeal = LoginHelperUtil.getLoginData();
        cameraManager = CameraManager.getInstance(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {
    }

    /**
     * Only views that exist in the activity layout are wired here; the dialog rows get their
     * listeners in initAboutDialog once the dialog has been built.
     */
    @Override
    protected void setListeners() {
        btn_submit.setOnClickListener(this);
        ll_photo_icon.setOnClickListener(this);
        layout_nickname.setOnClickListener(this);

    }

    /**
     * Fills the form from the intent bean and adds the medal icons.
     */
    @Override
    protected void operationUI() {
        initInfo();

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
        getTitlebar().getTitleView().setText("孩子信息维护");
    }

    /**
     * Handles taps both from the activity views and from the dialog rows; the dialog cases can
     * only fire once mMenuDialog exists, so dismissing it there is valid.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paiyizhang:
                takeCamera();
                mMenuDialog.dismiss();
                break;
            case R.id.ll_contact_we:
                // The chosen image comes back in onActivityResult under MY_PICK.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, MY_PICK);
                mMenuDialog.dismiss();
                break;
            case R.id.ll_cancel:
                mMenuDialog.dismiss();
                break;
            case R.id.btn_submit:
                // The button stays disabled until an early return re-enables it or a sendInfo
                // callback does.
                btn_submit.setClickable(false);
                String name = tv_username.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    MyToast.makeMyText(this, "请输入姓名");
                    btn_submit.setClickable(true);
                    return;
                }
                if (name.startsWith(" ")) {
                    name = name.replaceFirst(" ", "");
                }
                if (name.endsWith(" ")) {
                    int index = name.indexOf(" ");
                    name = name.substring(index, name.length());
                }
                // A second emptiness check after stripping spaces; for example, " " loses its
                // leading space, becomes "", and shows the prompt again.
                if (TextUtils.isEmpty(name)) {
                    MyToast.makeMyText(this, "请输入姓名");
                    btn_submit.setClickable(true);
                    return;
                }
                // Records an analytics event under a fixed function code.
                EvtenixAnalysis.recordFunction("310921003");
                // The wait dialog shown here is dismissed in the sendInfo callbacks.
                showWaitProgressDialog(false);
                // A null filepath means no new picture was cropped, so the save goes out with a
                // null picname; otherwise sendInfo runs only after a successful upload.
                if (filepath == null) {
                    sendInfo(null);
                } else {
                    getOSSkey();
                }
                break;
            case R.id.ll_photo_icon:
                showAboutMenu();
                break;
            case R.id.layout_nickname:
                iniPick();
                break;
        }
    }

    /**
     * Opens the wheel date picker seeded with the current date-time; the dismiss callback copies
     * any non-empty choice into both birthday and the birthday label.
     */
    private void iniPick() {
        String date = StringUtils.getDateTime();
        birthday = StringUtils.getDate();
        PopWindowWheelTime pop_tx = new PopWindowWheelTime(1, this, date);
        pop_tx.setPopWindowDismissListener(new PopWindowWheelTime.PopWindowDismissListener() {
            @Override
            public void onDismissListener(int flag, String dateTime, String dataString) {
                // Sets the activity window alpha back to fully opaque whenever the popup is
                // dismissed.
                android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                if (!TextUtils.isEmpty(dateTime)) {
                    birthday = dateTime;
                    tv_nickname.setText(birthday);
                }
            }
        });
        // The popup drops down below the info container.
        pop_tx.showAsDropDown(llt_childerinfo);
    }


    /**
     * Any exception while building or starting the camera intent is caught and shows the "device
     * not found" toast; the captured photo is picked up in onActivityResult under MY_CAMERA.
     */
    private void takeCamera() {

        try {
            Intent mIntent = cameraManager.camera();
            if (FileUtils.isSDCardEnable()) {
                MyToast.makeMyText(this, R.string.no_sdcard);
            }

            startActivityForResult(mIntent, MY_CAMERA);
        } catch (Exception e) {
            MyToast.makeMyText(this, "没有找到设备");
        }
    }


    /**
     * 图片上传到阿里云
     * 获取accesskeyid和accesskeysecret
     */
    private void getOSSkey() {
        // Requests temporary OSS credentials; the reply is parsed as a list of ossbean, and only
        // the first entry is used.
        Map<String, String> params = NetParamtProvider.getRequestMessage(new ArrayList(), "519001", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_oss_auth, params, "阿里云oss参数获取接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ossbean>>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), getResources().getString (R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header requestHeader, ResponseBusinessHeader responseHeader, List<ossbean> ossbeens) {
                // The upload starts only when the response code matches the success_code resource
                // and the list holds a non-null first element.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (ossbeens != null && ossbeens.size() > 0) {
                        ossbean mossbean = ossbeens.get(0);
                        if (mossbean != null) {
                            uploadPicToOSS(mossbean);
                        }
                    }


                }

            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // Gives the helper the Gson type of the full response envelope so the body parses
                // into List<ossbean>.
                return new TypeToken<ResponseMessage<List<ossbean>>>() {
                }.getType();
            }
        });
    }

    /**
     * 将图片上传到阿里云
     *
     * @param mossbeen
     */
    private void uploadPicToOSS(ossbean mossbeen) {
        // All six credential fields must be non-empty; if any is empty, a toast is shown and
        // nothing is uploaded.
        if (!TextUtils.isEmpty(mossbeen.getAccesskey()) && !TextUtils.isEmpty(mossbeen.getAccesskeysecret()) && !TextUtils.isEmpty(mossbeen.getBucketname())
                && !TextUtils.isEmpty(mossbeen.getEndpoint()) && !TextUtils.isEmpty(mossbeen.getSecuritytoken()) && !TextUtils.isEmpty(mossbeen.getProductname())) {

            // STS credentials combine the key id, the secret and the security token.
            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mossbeen.getAccesskey(), mossbeen.getAccesskeysecret(), mossbeen.getSecuritytoken());

            // The client allows 30-second connection and socket timeouts, five concurrent requests
            // and two retries on error.
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(30 * 1000);
            conf.setSocketTimeout(30 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);

            OSSLog.enableLog();
            // The relative key is AppStatusConstant.REMINDER, then a yyyyMMdd folder for today,
            // then a random UUID with ".jpg", so repeated uploads never reuse a name.
            String path = AppStatusConstant.REMINDER + StringUtils.formatDate(new Date(), "yyyyMMdd") + File.separator + UUID.randomUUID().toString() + ".jpg";
            // Only the bucket object name carries the product-name prefix; the server is sent path
            // without it.
            final String objectName = mossbeen.getProductname() + path;
            OSSClient oss = new OSSClient(getApplicationContext(), mossbeen.getEndpoint(), credentialProvider, conf);
            // Uploads the cropped local file at filepath into the given bucket.
            PutObjectRequest put = new PutObjectRequest(mossbeen.getBucketname(), objectName, filepath);
            oss.asyncPutObject(put,
                    new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // Passes the relative path, not objectName, as the picname of the save
                            // request.
                            sendInfo(path);
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                              ServiceException serviceException) {

                            MyToast.makeMyText(getApplicationContext(), "数据异常");

                        }
                    });
        } else {
            MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), "数据返回异常");
        }
    }


    /**
     * 发送接口
     */
    private void sendInfo(String picname) {
        // Builds one deal from the form, attaches the uploaded picture path or null, and posts it;
        // the callbacks dismiss the wait dialog and re-enable submit.
        List<MineChangeInfoRequestDeal> dealList = new ArrayList<MineChangeInfoRequestDeal>();
        mMineChangeInfoRequestDeal = getDeal();
        mMineChangeInfoRequestDeal.setPicname(picname);
        // A student code from the intent bean replaces the one getDeal took from the cached login
        // data.
        MineBean bean1 = (MineBean) getIntent().getSerializableExtra("bean");
        if (bean1 != null) {
            // Concatenating with an empty string turns the code into a String whatever type the
            // bean returns.
            mMineChangeInfoRequestDeal.setStudentcode(""+bean1.getStudentcode());
        }
        dealList.add(mMineChangeInfoRequestDeal);

        Map<String, String> params = getRequestMessage(dealList, "508002", null, "06", null, "1", null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.childinfo, params, "孩子信息维护上传接口:", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                btn_submit.setClickable(true);
                MyToast.makeMyText(ChilderInfoActivity.this, getResources().getString (R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header requestHeader, ResponseBusinessHeader responseHeader, List<String> deal) {
                dismissWaitDialog();
                btn_submit.setClickable(true);
                // The server's message is shown for every reply, success or not.
                MyToast.makeMyText(ChilderInfoActivity.this, responseHeader.getRspmsg());
                if (getResources().getString (R.string.success_code).equals(responseHeader.getRspcode())) {
                    // The index check keeps UserInfoStatic.studentIndex within the cached list
                    // before the student is updated and saved back through LoginHelperUtil.
                    if (  loginDeal != null && loginDeal.getStudentlist() != null && loginDeal.getStudentlist().size() > UserInfoStatic.studentIndex) {
                        StudentInfo mStudentinfo = loginDeal.getStudentlist().get(UserInfoStatic.studentIndex);
                        mStudentinfo.setBirthday(mMineChangeInfoRequestDeal.getBirthday());
                        mStudentinfo.setStudentname(mMineChangeInfoRequestDeal.getStudentname());
                        mStudentinfo.setSexflag(mMineChangeInfoRequestDeal.getSexflag());
                        LoginHelperUtil.saveLoginData(loginDeal);
                    }
                    Intent in = new Intent();
                    // The result code comes from an integer resource that the launching screen can
                    // match.
                    setResult(getResources().getInteger(R.integer.edit_personinfo_resultCode), in);
                    finish();
                    // Posts an Event with position 10003 on the default EventBus after finishing.
                    Event item = new Event<>();
                    item.setPosition(10003);
                    EventBus.getDefault().post(item);
                }
            }

            @Override
            public void onCancelled(String ex) {
                btn_submit.setClickable(true);

            }

            @Override
            public Type getType() {
                // Parses the envelope with a List<String> body.
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }
        });
    }

    /**
     * 将内容填充到实体对象中
     */
    private MineChangeInfoRequestDeal getDeal() {
        // Collects the trimmed name, the birthday string, and the cached student code when the
        // index lies within the list; sexflag is set only when one of the two buttons is checked.
        MineChangeInfoRequestDeal deal = new MineChangeInfoRequestDeal();
        deal.setStudentname(tv_username.getText().toString().trim());
        deal.setBirthday(birthday);
        if (loginDeal != null ) {
            List<StudentInfo> studentLists = loginDeal.getStudentlist();
            if ( studentLists != null && studentLists.size() > UserInfoStatic.studentIndex) {
                deal.setStudentcode(studentLists.get(UserInfoStatic.studentIndex).getStudentcode());
            }
        }

        if (rb_nan.isChecked()) {
            deal.setSexflag("m");
        } else if (rb_nv.isChecked()) {
            deal.setSexflag("w");
        }
        return deal;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Builds a timestamp file name on every call; only the gallery branch uses it.
        String name = DateFormat.format("yyyyMMdd_hhmmss", Calendar
                .getInstance(Locale.CHINA))
                + ".jpg";

        // RESULT_OK covers the gallery and camera returns, and result code 32 is how
        // ClipPicActivity answers request 33.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case MY_PICK:
                        // Some gallery apps return no Uri, and that case stops here with a toast.
                        if (data == null || data.getData() == null) {
                            MyToast.makeMyText(this, "抱歉，该手机暂不支持从相册获取图片!");
                            return;
                        }
                        Uri selectedImage = data.getData();

                        String picturePath = null;
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        // With no cursor or no rows, the Uri's own path is used as the image path
                        // and sent to the cropper.
                        if (cursor == null || cursor.getCount() == 0) {
                            picturePath = selectedImage.getPath();
                            // filepath is preset to a cache file name here, but the crop result
                            // later replaces it with the path the cropper returns.
                            filepath = Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH + name;
                            Intent mIntent = new Intent(this, ClipPicActivity.class);
                            mIntent.putExtra("mImagePath", picturePath);
                            // Asks for a square 250 by 250 crop with a 1:1 ratio.
                            mIntent.putExtra("scaleWidth", 250);
                            mIntent.putExtra("scaleHeight", 250);
                            mIntent.putExtra("clipRatio", 1f);
                            startActivityForResult(mIntent, 33);
                            break;
                        }
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        picturePath = cursor.getString(columnIndex);
                        cursor.close();
                        // Starts at -1 so that a failed size lookup falls into the "image does not
                        // exist" branch.
                        Long size = -1L;
                        try {
                            size = FileUtils.getFileSize(picturePath, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A zero-length file or a failed lookup stops before cropping.
                        if (size <= 0) {
                            MyToast.makeMyText(this, "图片不存在");
                            return;
                        }

                        filepath = Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH + name;
                        Intent mIntent = new Intent(this, ClipPicActivity.class);
                        mIntent.putExtra("mImagePath",
                                picturePath);
                        mIntent.putExtra("scaleWidth",
                                250);
                        mIntent.putExtra("scaleHeight",
                                250);
                        mIntent.putExtra(
                                "clipRatio", 1f);

                        startActivityForResult(mIntent, 33);
                        break;

                    case MY_CAMERA:
                        String sdState = Environment.getExternalStorageState();
                        if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
                            MyToast.makeMyText(this, "未检测到SD卡");
                            return;
                        }

                        // The camera wrote its photo to the path the camera manager reports, and
                        // that path becomes the crop input.
                        filepath = cameraManager.getCameraFilePath();

                        Intent mIntent1 = new Intent(this, ClipPicActivity.class);
                        mIntent1.putExtra("mImagePath",
                                filepath);

                        mIntent1.putExtra("scaleWidth",
                                250);
                        mIntent1.putExtra("scaleHeight",
                                250);
                        mIntent1.putExtra(
                                "clipRatio", 1f);
                        startActivityForResult(mIntent1, 33);
                        break;

                    case PHOTORESOULT:
                        Glide.with(this).load(filepath).error(R.mipmap.head_image_default).into(iv_header_image);

                        break;
                }
                break;

            case 32:
                switch (requestCode) {
                    case 33:
                        // The cropper's returned path becomes filepath, which is what marks the
                        // form as needing an upload on submit.
                        filepath = data.getStringExtra("FileName");
                        Glide.with(this).load(filepath).error(R.mipmap.head_image_default).into(iv_header_image);
                        break;
                }
                break;
            default:
                break;
        }
        // A result for request code 0 with resultCode -1, the value of RESULT_OK, puts the "cause"
        // extra into the name field.
        if (requestCode == 0 && resultCode == -1) {
            String newName = data.getExtras().getString("cause");
            tv_username.setText(newName);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示关于的弹框
     */
    private void showAboutMenu() {
        // The dialog is created once and then shown again on later taps.
        if (mMenuDialog == null) {
            initAboutDialog();
        }
        if (mMenuDialog != null) {
            Window dialogWindow = mMenuDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Stretches the dialog to full width and pins it to the bottom edge.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            mMenuDialog.show();
        }
    }


    /**
     * 初始化选择头像图片的弹出框
     */
    private void initAboutDialog() {
        // Reuses a menu layout and relabels its two rows as camera and album; the paiyizhang and
        // ll_contact_we ids are what onClick matches.
        mMenuDialog = new Dialog(this, R.style.MenuDialog);
        mMenuDialog.setContentView(R.layout.about_menudialog_layout);
        ll_cancel = (LinearLayout) mMenuDialog.findViewById(R.id.ll_cancel);
        tv_time = (TextView) mMenuDialog.findViewById(R.id.tv_time);
        tv_call = (TextView) mMenuDialog.findViewById(R.id.tv_call);
        ll_pai = (LinearLayout) mMenuDialog.findViewById(R.id.paiyizhang);
        ll_contact_we = (LinearLayout) mMenuDialog.findViewById(R.id.ll_contact_we);
        tv_time.setText("拍照");
        tv_call.setText("从相册选择");
        mMenuDialog.setCanceledOnTouchOutside(true);
        ll_pai.setOnClickListener(this);
        ll_contact_we.setOnClickListener(this);
        ll_cancel.setOnClickListener(this);
    }

    /**
     * Copies the bean's label into the name field and its tag into both birthday and the birthday
     * label, so an unchanged form resubmits the same birthday.
     */
    private void initInfo() {
        MineBean bean1 = (MineBean) getIntent().getSerializableExtra("bean");
        if (bean1 != null) {
            birthday=bean1.getTag();
            tv_username.setText(bean1.getLabel());
            tv_nickname.setText(bean1.getTag());

            ImageDisplay.displayUserImage(bean1.getHeadUrl(), iv_header_image);
            String sexflag = bean1.getSexflag();
            // Any sexflag other than "m" or "w" leaves both buttons as the layout sets them.
            if ("m".equals(sexflag)) {
                rb_nan.setChecked(true);
                rb_nv.setChecked(false);
            } else if ("w".equals(sexflag)) {
                rb_nv.setChecked(true);
                rb_nan.setChecked(false);
            }
        }
        // Each medal icon is a 15dp square with a left margin of 15 raw pixels, appended in list
        // order to ll_frme.
        List<MedalBean> list = bean1 != null ? bean1.getMedallist() : null;
        if (list != null && list.size() > 0) {
            for (MedalBean bean : list) {
                String icon = bean.getIcon();
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (DeviceUtil.dipToPX(this,15),DeviceUtil.dipToPX(this,15));
                params.leftMargin=15;
                imageView.setLayoutParams (params);
                Glide.with(this).load(icon).error(R.mipmap.head_image_default).into(imageView);
                ll_frme.addView(imageView);
            }
        }
    }


}
