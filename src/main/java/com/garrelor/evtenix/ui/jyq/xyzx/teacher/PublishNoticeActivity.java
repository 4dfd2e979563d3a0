/*
 * Lets a teacher write a notice with a title, body, category and a set of target classes, then
 * sends it to the server as a new notice or as an edit of an existing one. After findExtras reads
 * the edit flag and record code, operationUI loads the category list through getType. In edit
 * mode, that request's success callback then calls getEditInfo, whose result fills the form
 * through setEditUi. In create mode, getClassFromServer preselects every class instead. Submitting
 * runs checkIsEmpty first and then publishNotice or sumbmitEditInfo, and each closes the screen
 * with result code 1 on success. All steps share the category list, the selected category position
 * and the parallel class code and name lists.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.teacher;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxEditInfoBean;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxKinNoticeItem;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxListRequestBean;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxPublishRequestBean;
import com.garrelor.evtenix.net.bean.jyq.xyzx.xyzx_new.ClassInfoBean;
import com.garrelor.evtenix.net.bean.jyq.xyzx.xyzx_new.ClassTypeBean;
import com.garrelor.evtenix.view.DeleteEditText;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.PopWindowView.SpinnerPop.SpinnerItemBean;
import com.garrelor.evtenix.view.PopWindowView.SpinnerPop.SpinnerPopWindow;
import com.yixia.camera.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description: 发布园所公告
 */

@ContentView(R.layout.publish_notice_activity)
public class PublishNoticeActivity extends TempTitleBarActivity implements View.OnClickListener {
    /**
     * Title input, capped at TITLE_NUM_LIMIT characters by the change listener set up in
     * setListeners.
     */
    @ViewInject(R.id.title_et)
    private DeleteEditText title_et;
    @ViewInject(R.id.content_et)
    private EditText content_et;
    /**
     * Submit button; setListeners routes its clicks to onClick, which validates the form and then
     * creates or edits the notice.
     */
    @ViewInject(R.id.button_yellow)
    private Button button_yellow;

    /**
     * Shows the chosen category name; clicking it toggles the category dropdown.
     */
    @ViewInject(R.id.type_tv)
    private TextView type_tv;
    /**
     * Shows the chosen scope, either "全部" or the class names joined with a fullwidth comma.
     */
    @ViewInject(R.id.fanwei_tv)
    private TextView fanwei_tv;
    /**
     * Clickable row that opens SelectClassActivity to choose the target classes.
     */
    @ViewInject(R.id.publish_fanwei_ll)
    private LinearLayout publish_fanwei_ll;
    /**
     * Stays null until the category request succeeds, so showMoreMenu does nothing before then.
     */
    private SpinnerPopWindow spinnerPopWindow;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Categories from the server, in the same order as the dropdown rows, so a dropdown position
     * indexes this list directly.
     */
    private List<XyzxKinNoticeItem> mCategoryDatalist;
    /**
     * Index into mCategoryDatalist of the category that is sent; it starts at the first entry.
     */
    private int mCurrtCategoryPos = 0;
    /**
     * Selected class codes, kept parallel to mClassnameList; they are joined with commas for the
     * request, and submitting is blocked while this is null or empty.
     */
    private ArrayList<String> mClasscodeList;
    private ArrayList<String> mClassnameList;

    /**
     * Read from the "iseditmode" intent extra; it decides which requests run and which submit
     * method is used.
     */
    private boolean mIsEditMode = false;// 是不是编辑
    /**
     * Code of the notice being edited, taken from the "infocode" extra; it is sent both when
     * loading and when saving the edit.
     */
    private String mInfocode;


    /**
     * The limits count Java chars in the string, as String.length does.
     */
    private final int TITLE_NUM_LIMIT = 18;//标题字数限制
    private final int CONTENT_NUM_LIMIT = 3000;//内容字数限制

    @Override
    protected void init() {
        // A single HTTP helper is shared by all four requests this screen makes.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        type_tv.setOnClickListener(this);
        button_yellow.setOnClickListener(this);
        publish_fanwei_ll.setOnClickListener(this);
        //监听标题,限制字数
        title_et.setChangeListener(new DeleteEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String content) {
                String newStr = content.toString();
                if (newStr.length() > TITLE_NUM_LIMIT) {
                    title_et.setText(newStr.substring(0, TITLE_NUM_LIMIT));
                    MyToast.makeMyText(PublishNoticeActivity.this, "标题最多" + TITLE_NUM_LIMIT + "字");
                }
            }
        });

        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("", s.toString());
                String newStr = s.toString();
                // Truncating with setText fires afterTextChanged again, but the new text is
                // exactly CONTENT_NUM_LIMIT long, so the second pass does nothing; for example,
                // 3005 characters become 3000.
                if (newStr.length() > CONTENT_NUM_LIMIT) {
                    content_et.setText(newStr.substring(0, CONTENT_NUM_LIMIT));
                    MyToast.makeMyText(PublishNoticeActivity.this, "公告内容最多" + CONTENT_NUM_LIMIT + "字");
                }
            }
        });

    }

    @Override
    protected void operationUI() {
        button_yellow.setText("发布");
        // Categories are always fetched. In edit mode the record is fetched from getType's success
        // callback, so the category list already exists when setEditUi maps the record's type code
        // to a position.
        getType();
        // Only create mode loads the class list here; edit mode takes its classes from the saved
        // record instead.
        if (!mIsEditMode) {
            getClassFromServer();
        }

    }

    @Override
    protected void findExtras() {
        // A missing extra means create mode.
        mIsEditMode = getIntent().getBooleanExtra("iseditmode", false);
        mInfocode = getIntent().getStringExtra("infocode");
        if (mIsEditMode) {
            getTitlebar().setTitle("详情");
        }
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("新建园所公告");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_tv:
                showMoreMenu();
                break;
            case R.id.button_yellow:
                // Sends a request only when checkIsEmpty finds every required field filled.
                if (!checkIsEmpty()) {
                    if (!checkNetwork()) {
                        MyToast.makeMyText(this, getResources().getString(R.string.netstate_warn));
                    }
                    if (mIsEditMode) {
                        sumbmitEditInfo();
                    } else {
                        publishNotice();
                    }

                }

                break;

            case R.id.publish_fanwei_ll:
                // Passes the currently selected codes under "classcode" when there are any; the
                // chosen classes come back through onActivityResult.
                Intent fanweiIntent = new Intent(this, SelectClassActivity.class);
                if (mClasscodeList != null) {
                    fanweiIntent.putStringArrayListExtra("classcode", mClasscodeList);
                }


                startActivityForResult(fanweiIntent, 11);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the category dropdown under type_tv, or closes it if it is already showing.
     */
    private void showMoreMenu() {
        if (spinnerPopWindow != null) {
            if (!spinnerPopWindow.isShowing()) {
                spinnerPopWindow.showAsDropDown(type_tv, 0, 0);
            } else {
                spinnerPopWindow.dismiss();
            }
        }
    }

    /**
     * Builds the dropdown with one row per category, in list order. The selection listener reads
     * mCategoryDatalist, which getType assigns to this same list just before calling, so row
     * positions and list indexes agree. In create mode the first category is preselected; edit
     * mode leaves the choice to setEditUi. With a null or empty list the popup has no rows and
     * type_tv is left unchanged.
     */
    private void initMoreMenu(List<XyzxKinNoticeItem> list) {
        spinnerPopWindow = new SpinnerPopWindow(this);
        spinnerPopWindow.setOnItemSelectListener(new SpinnerPopWindow.OnItemSelectListener() {
            @Override
            public void setOnItemSelect(int position) {
                mCurrtCategoryPos = position;
                type_tv.setText(mCategoryDatalist.get(mCurrtCategoryPos).getInfotype());
                spinnerPopWindow.dismiss();
            }
        });

        if (list != null && list.size() > 0) {
            List<SpinnerItemBean> spinnerItemBeans = new ArrayList<SpinnerItemBean>();
            for (int i = 0; i < list.size(); i++) {
                SpinnerItemBean s = new SpinnerItemBean();
                s.setText(list.get(i).getInfotype());
                spinnerItemBeans.add(s);
            }
            spinnerPopWindow.setSpinnerItemBeanList(spinnerItemBeans);
            if (!mIsEditMode) {
                mCurrtCategoryPos = 0;
                type_tv.setText(mCategoryDatalist.get(mCurrtCategoryPos).getInfotype());
            }
        }


    }

    /**
     * Requests the notice categories with infokind "1". Errors and cancellations are ignored, so
     * spinnerPopWindow stays null and checkIsEmpty keeps blocking submission because
     * mCategoryDatalist is null.
     */
    private void getType() {
        List<XyzxListRequestBean> requestDealList = new ArrayList<XyzxListRequestBean>();
        XyzxListRequestBean bean = new XyzxListRequestBean();
        bean.setInfokind("1");
        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "506123", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.notice_type, params, "获取资讯类别接口:", new AsyncHttpManagerMiddle.ResultCallback<List<XyzxKinNoticeItem>>() {
            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<XyzxKinNoticeItem> dealList) {
                // A response counts as successful only when its code equals the success_code
                // string resource; otherwise the server's message is shown as a toast.
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    mCategoryDatalist = dealList;
                    initMoreMenu(dealList);
                    if (mIsEditMode) {
                        getEditInfo();
                    }

                } else {
                    MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type, so the response
                // parser can rebuild the list with its element type.
                return new TypeToken<ResponseMessage<List<XyzxKinNoticeItem>>>() {
                }.getType();
            }
        });
    }

    /**
     * Returns true and shows a toast for the first missing item, checked in this order: title,
     * content, scope, category. Titles and contents that contain only whitespace count as empty.
     */
    private boolean checkIsEmpty() {
        if (TextUtils.isEmpty(title_et.getText().toString().trim())) {
            MyToast.makeMyText(this, getResources().getString(R.string.title_empty));
            return true;
        }
        if (TextUtils.isEmpty(content_et.getText().toString().trim())) {
            MyToast.makeMyText(this, getResources().getString(R.string.content_empty));
            return true;
        }
        if (mClasscodeList == null || mClasscodeList.size() == 0) {
            MyToast.makeMyText(this, getResources().getString(R.string.fanwei_empty));
            return true;
        }
        if (mCategoryDatalist == null || mCategoryDatalist.get(mCurrtCategoryPos) == null) {
            MyToast.makeMyText(this, getResources().getString(R.string.gonggao_empty));
            return true;
        }
        return false;
    }

    /**
     * Builds one request bean from the form and POSTs it as a new notice. It relies on
     * checkIsEmpty having passed, so a category and at least one class code exist. Title and
     * content are sent untrimmed.
     */
    private void publishNotice() {
        List<XyzxPublishRequestBean> requestDealList = new ArrayList<XyzxPublishRequestBean>();
        XyzxPublishRequestBean bean = new XyzxPublishRequestBean();
        bean.setInfokind("1");
        bean.setInfotypecode(mCategoryDatalist.get(mCurrtCategoryPos).getInfotypecode());
        bean.setTitle(title_et.getText().toString());
        bean.setContent(content_et.getText().toString());
        bean.setScope("3");
        bean.setTopflag("2");
        String classcode = "";
        // Joins the codes with commas and no trailing separator; for example, ["a","b","c"]
        // becomes "a,b,c", sent with classcodelen 3.
        for (int i = 0; i < mClasscodeList.size(); i++) {
            if (i == mClasscodeList.size() - 1) {
                classcode += mClasscodeList.get(i);
            } else {
                classcode += mClasscodeList.get(i) + ",";
            }

        }
        bean.setClasscodes(classcode);
        bean.setClasscodelen(mClasscodeList.size());
        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "506231", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.add_notice, params, "发布资讯接口:", new AsyncHttpManagerMiddle.ResultCallback<List<XyzxKinNoticeItem>>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<XyzxKinNoticeItem> dealList) {
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    // Returns the launching intent as result data with result code 1 before
                    // closing the screen.
                    setResult(1, getIntent());
                    finish();

                } else {
                    MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<XyzxKinNoticeItem>>>() {
                }.getType();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode; only result code 10 is handled, and it replaces
        // both class lists with the returned ones.
        switch (resultCode) {
            case 10:
                if (data != null) {
                    mClasscodeList = data.getStringArrayListExtra("classcode");
                    mClassnameList = data.getStringArrayListExtra("classname");
                    boolean isAll = data.getBooleanExtra("all", false);
                    // When everything was selected, the label shows "全部" and the returned codes
                    // are kept without joining the names.
                    if (isAll) {
                        fanwei_tv.setText("全部");
                        return;
                    }

                    String classname = "";
                    // Joins the names with a fullwidth comma; for example, ["A","B"] becomes
                    // "A，B".
                    for (int i = 0; i < mClassnameList.size(); i++) {
                        if (i != mClassnameList.size() - 1) {
                            classname += mClassnameList.get(i) + "，";
                        } else {
                            classname += mClassnameList.get(i);
                        }
                    }
                    fanwei_tv.setText(classname);
                }
                break;
        }
    }

    /**
     * Loads the saved notice identified by mInfocode and fills the form from the first element of
     * the response list.
     */
    private void getEditInfo() {
        List<XyzxEditInfoBean> requestDealList = new ArrayList<XyzxEditInfoBean>();
        XyzxEditInfoBean bean = new XyzxEditInfoBean();
        bean.setInfocode(mInfocode);
        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "506114", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.edit_getinfo_notice, params, "获取编辑资讯信息接口:", new AsyncHttpManagerMiddle.ResultCallback<List<XyzxEditInfoBean>>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<XyzxEditInfoBean> dealList) {
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    setEditUi(dealList.get(0));
                } else {
                    MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<XyzxEditInfoBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * Sends the same fields as publishNotice plus infocode, through getHttp, so the edited notice
     * keeps the new title, content, category and classes; success handling is the same.
     */
    private void sumbmitEditInfo() {
        List<XyzxPublishRequestBean> requestDealList = new ArrayList<XyzxPublishRequestBean>();
        XyzxPublishRequestBean bean = new XyzxPublishRequestBean();
        bean.setInfocode(mInfocode);
        bean.setInfokind("1");
        bean.setInfotypecode(mCategoryDatalist.get(mCurrtCategoryPos).getInfotypecode());
        bean.setTitle(title_et.getText().toString());
        bean.setContent(content_et.getText().toString());
        bean.setScope("3");
        bean.setTopflag("2");
        String classcode = "";
        for (int i = 0; i < mClasscodeList.size(); i++) {
            if (i == mClasscodeList.size() - 1) {
                classcode += mClasscodeList.get(i);
            } else {
                classcode += mClasscodeList.get(i) + ",";
            }

        }
        bean.setClasscodes(classcode);
        bean.setClasscodelen(mClasscodeList.size());
        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "506232", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.edit_notice, params, "修改资讯接口:", new AsyncHttpManagerMiddle.ResultCallback<List<XyzxKinNoticeItem>>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<XyzxKinNoticeItem> dealList) {
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    setResult(1, getIntent());
                    finish();
                } else {
                    MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<XyzxKinNoticeItem>>>() {
                }.getType();
            }
        });
    }

    /**
     * Fills the form from a saved notice. The category is found by matching infotypecode; if
     * nothing matches, mCurrtCategoryPos and type_tv keep their current values.
     */
    private void setEditUi(XyzxEditInfoBean bean) {
        title_et.setText(bean.getTitle());
        content_et.setText(bean.getContent());
        if (mCategoryDatalist != null) {
            for (int i = 0; i < mCategoryDatalist.size(); i++) {
                if (mCategoryDatalist.get(i).getInfotypecode().equals(bean.getInfotypecode())) {
                    mCurrtCategoryPos = i;
                    type_tv.setText(mCategoryDatalist.get(i).getInfotype());
                    break;
                }
            }
        }
        // Fresh lists replace any earlier selection, so the classes always match the record. A
        // null class list leaves both lists empty and the scope label blank, and checkIsEmpty then
        // blocks saving until classes are chosen.
        mClasscodeList = new ArrayList<String>();
        mClassnameList = new ArrayList<String>();
        if (bean.getClasslist() != null) {
            for (ClassInfoBean classinfo : bean.getClasslist()) {
                mClasscodeList.add(classinfo.getClasscode());
                mClassnameList.add(classinfo.getClassname());
            }
        }
        String classname = "";
        for (int i = 0; i < mClassnameList.size(); i++) {
            if (i != mClassnameList.size() - 1) {
                classname += mClassnameList.get(i) + "，";
            } else {
                classname += mClassnameList.get(i);
            }
        }
        fanwei_tv.setText(classname);

    }

    /**
     * In create mode, selects every class the server returns as the default scope. The loading
     * image is hidden on both error and success.
     */
    private void getClassFromServer() {
        List<ClassTypeBean> requestDealList = new ArrayList<>();
        ClassTypeBean bean = new ClassTypeBean();
        bean.setType("1");

        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "503104", null, "03", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.classlist, params, "获取班级列表接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ClassInfoBean>>() {
            @Override
            public void onError(Throwable ex) {

                hideLoadingImage();
                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ClassInfoBean> dealList) {
                hideLoadingImage();
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    // Creates the lists if they are still null, then appends one code and one name
                    // for each returned class.
                    if (mClasscodeList == null) {
                        mClasscodeList = new ArrayList<>();
                    }
                    if(mClassnameList == null){
                        mClassnameList = new ArrayList<>();
                    }
                    if (dealList != null && dealList.size() > 0) {

                        for (ClassInfoBean classinfo : dealList) {
                            mClasscodeList.add(classinfo.getClasscode());
                            mClassnameList.add(classinfo.getClassname());
                        }
                        // The label changes to "全部" only when at least one class came back; an
                        // empty result leaves the scope unset.
                        fanwei_tv.setText("全部");
                    }

                } else {
                    MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ClassInfoBean>>>() {
                }.getType();
            }
        });

    }
}
