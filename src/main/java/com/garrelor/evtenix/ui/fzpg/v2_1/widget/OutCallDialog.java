/*
 * Fetches a list of phone contacts from the server and, when any come back, shows them in an
 * OutCallRealDialog; it is a loader, not a Dialog subclass. The type string decides which code
 * goes into the single request bean: class code for "0", school code for "1" or "2", student code
 * for "3" and role code for "4". The class and school codes fall back to UserInfoStatic values
 * when empty. show clears earlier results and starts the request, and a loading dialog stays up
 * until the callback returns.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.bean.BuildBean;
import com.ixrorel.middleware.bean.DialogUIUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.CallReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.CallRspBean;
import com.garrelor.evtenix.utils.NetParamtProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OutCallDialog {
    Context mContext;
    /**
     * Sent unchanged as the request type. Any value other than "0" to "4" sends a bean with no
     * type and no code set.
     */
    String mType;
    String stuCode;

    /**
     * The request's CallReqBean results are appended here. addAll only compiles because
     * CallRspBean is a subtype of OutCallEnity.
     */
    List<OutCallEnity> items = new ArrayList<>();
    String classCode;
    String schoolCode;
    String rolecode;

    public OutCallDialog(Context context, String type) {
        mContext=context;
        mType=type;
    }

    public OutCallDialog(Context context, String type, String stucode) {
        mContext=context;
        mType=type;
        stuCode=stucode;
    }

    public OutCallDialog(Context context, String type, String classcode,String schoolCode) {
        mContext=context;
        mType=type;
        classCode=classcode;
        this.schoolCode=schoolCode;
    }
    public OutCallDialog(Context context, String type, String classcode,String schoolCode,String rolecode) {
        mContext=context;
        mType=type;
        classCode=classcode;
        this.schoolCode=schoolCode;
        this.rolecode=rolecode;
    }
    /**
     * The loading dialog is built once and then reused: it is shown again if it is hidden, and
     * created and shown on first use.
     */
    public void showWaitProgressDialog(Context context) {
        if (buildBean != null && !buildBean.dialog.isShowing()) {
            buildBean.show();
        } else if (buildBean == null && this != null) {
            buildBean = DialogUIUtils.showLoadingVertical(context,   "加载中...");
            buildBean.show();
        }
    }
    private BuildBean buildBean;
    private ProgressDialog dialog;
    /**
     * Only dismisses the dialog; buildBean is kept so the next showWaitProgressDialog can reuse
     * it.
     */
    public void dismissWaitDialog() {
        if (buildBean != null) {
            DialogUIUtils.dismiss(buildBean);
        }
    }
    public void show() {
        // onSuccess appends to items, so clearing first keeps results from an earlier show from
        // appearing twice.
        items.clear();
        getData();
    }
    private void getData() {
        showWaitProgressDialog(mContext);
        List<CallReqBean> dealList = new ArrayList<>();
        CallReqBean bean = new CallReqBean();
        // mType must not be null, since contentEquals is called on it.
        if (mType.contentEquals("0")){
            bean.setType(mType);
            if (!TextUtils.isEmpty(classCode)){
                bean.setClasscode(classCode);
            }else {
                bean.setClasscode(UserInfoStatic.classcode);
            }
        }else if (mType.contentEquals("1")||mType.contentEquals("2")){
            bean.setType(mType);
            if (!TextUtils.isEmpty(schoolCode)){
                bean.setSchoolcode(schoolCode);
            }else {
                bean.setSchoolcode(UserInfoStatic.schoolcode);
            }
        }else if (mType.contentEquals("3")){
            bean.setType(mType);
            bean.setStudentcode(stuCode);
        }
        else if (mType.contentEquals("4")){
            bean.setType(mType);
            bean.setRolecode(rolecode);
        }
        // The request always carries exactly one bean, wrapped in a list.
        dealList.add(bean);
        AsyncHttpManagerMiddle mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(mContext);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "509107", null, null, null, null, null,
                null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.CALL_LIST, params, "获取拨号列表接口:", new AsyncHttpManagerMiddle.ResultCallback<List<CallRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                // On error only the loading dialog is closed; the user is shown nothing.
                dismissWaitDialog();

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CallRspBean> rspList) {
                dismissWaitDialog();
                // "0000" marks success. Any other code shows the server's message in a toast.
                if (responseHeader.getRspcode().contentEquals("0000")) {
                    items.addAll(rspList);
                    // An empty result shows a toast instead of an empty dialog.
                    if (items.size()>0){
                        new OutCallRealDialog(mContext,items).show();
                    }else {
                        Toast.makeText(mContext,"未获取到电话号码",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, responseHeader.getRspmsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // Returns the full generic response type so Gson can build a list of CallRspBean;
                // a plain class object would lose the element type.
                return new TypeToken<ResponseMessage<List<CallRspBean>>>() {
                }.getType();
            }
        });
    }
}
