/*
 * Shows the app's version and four entry rows, and on opening fetches the support hours and phone
 * number from the server into two fields. Tapping the contact row builds a bottom-anchored dialog
 * from those fields the first time and reuses it afterwards; its call row places a phone call with
 * the stored number. A single click handler serves both the activity's rows and the dialog's rows.
 * The base class's hooks must run init before operationUI, because getContent uses the HTTP client
 * that init creates.
 */
package com.garrelor.evtenix.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.mine.MineAboutReponstDeal;
import com.garrelor.evtenix.utils.SoftwareUpdateUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 关于界面
 */
@ContentView(R.layout.activity_about)
public class AboutActivity extends TempTitleBarActivity implements View.OnClickListener {
    @ViewInject(R.id.function_introduction)
    LinearLayout function_introduction;

    @ViewInject(R.id.opinion)
    LinearLayout opinion;

    @ViewInject(R.id.contact_us)
    LinearLayout contact_us;

    @ViewInject(R.id.update)
    LinearLayout update;

    @ViewInject(R.id.mine_about_version)
    TextView mine_about_version;

    @ViewInject(R.id.mine_about_release)
    TextView mine_about_release;
    private Titlebar mTitlebar = null;
    /**
     * Stays null until the first contact-us tap, then holds the same dialog for the life of the
     * activity.
     */
    private Dialog mMenuDialog;

    private LinearLayout ll_cancel;
    private LinearLayout ll_contact_we;
    private TextView tv_time, tv_call;

    /**
     * Set only by getContent's success callback and left null if the request fails or the field is
     * absent; initAboutDialog reads them when the dialog is built.
     */
    private String time = null;
    private String phone = null;

    @Override
    protected void init() {
        // Must precede operationUI, since getContent dereferences this client without a null
        // check.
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
        function_introduction.setOnClickListener(this);
        opinion.setOnClickListener(this);
        contact_us.setOnClickListener(this);
        update.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
        // For example, a versionName of 2.3.1 is shown as "V2.3.1".
        mine_about_version.setText("V" + AppFrameApplication.getInstance().getPackageInfo()
                .versionName);
        getContent();
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    @Override
    public void onClick(View v) {
        System.out.print("");
        // The dialog's two rows (ll_contact_we, ll_cancel) also route here, because
        // initAboutDialog registers this activity as their listener.
        switch (v.getId()) {
            // 拨打电话
            case R.id.ll_contact_we:
                Intent telIntent = new Intent();
                // ACTION_CALL dials immediately instead of opening the dialer, and Android permits
                // it only with the CALL_PHONE permission.
                telIntent.setAction(Intent.ACTION_CALL);
                // A phone value of 12345 yields the URI tel:12345.
                Uri data = Uri.parse("tel:" + phone);
                telIntent.setData(data);
                startActivity(telIntent);
                break;
            // 取消
            case R.id.ll_cancel:
                // Dismissing hides the dialog but keeps it, so the next contact-us tap shows the
                // same instance.
                mMenuDialog.dismiss();
                break;
            case R.id.function_introduction:
                Intent intent = new Intent(this, FunctionIntraductionActivity.class);
                startActivity(intent);

                break;
            case R.id.contact_us:
                showAboutMenu();
                break;
            case R.id.update:
                new SoftwareUpdateUtil(this, true, true);
                break;
            case R.id.opinion:
                Intent intent1 = new Intent(this, StatementActivity.class);
                startActivity(intent1);

                break;

        }
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitlebar = getTitlebar();
        mTitlebar.getTitleView().setText("关于");
    }

    /**
     * Inflates the menu layout and replaces the hours and phone labels only when values are known,
     * for example "工作时间：" followed by the stored hours; otherwise the layout's own text stays.
     * Because this runs once, values that arrive after the first build do not appear in the
     * dialog.
     */
    private void initAboutDialog() {
        mMenuDialog = new Dialog(this, R.style.MenuDialog);
        mMenuDialog.setContentView(R.layout.about_menudialog_layout);
        ll_cancel = (LinearLayout) mMenuDialog.findViewById(R.id.ll_cancel);
        tv_time = (TextView) mMenuDialog.findViewById(R.id.tv_time);
        tv_call = (TextView) mMenuDialog.findViewById(R.id.tv_call);
        if (time != null) {
            tv_time.setText("工作时间：" + time);
        }
        if (phone != null) {
            tv_call.setText("呼叫：" + phone);
        }
        ll_contact_we = (LinearLayout) mMenuDialog.findViewById(R.id.ll_contact_we);
        mMenuDialog.setCanceledOnTouchOutside(true);
        ll_contact_we.setOnClickListener(this);
        ll_cancel.setOnClickListener(this);
    }

    /**
     * Builds the dialog lazily, then on every show sets the window to full width, content height
     * and bottom gravity before displaying it.
     */
    private void showAboutMenu() {
        if (mMenuDialog == null) {
            initAboutDialog();
        }

        if (mMenuDialog != null) {
            Window dialogWindow = mMenuDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            // 窗口显示在底部
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);

            mMenuDialog.show();
        }
    }

    private void getContent() {
        // The request carries a deal list with one empty string, and the positional arguments are
        // passed to getRequestMessage exactly as shown.
        List<String> dealList = new ArrayList<>();
        String deal2 = new String();
        dealList.add(deal2);
        Map<String, String> params = getRequestMessage(dealList,
                "503106", "",
                "09", "", "", "",
                "", "", "", "", "");
        // The loading image is hidden in onSuccess and onError only; onCancelled does nothing.
        showLoadingImage();
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.about, params, "我的，关于，功能介绍页面:", new AsyncHttpManagerMiddle.ResultCallback<List<MineAboutReponstDeal>>() {

            @Override
            public void onSuccess(Header res, ResponseBusinessHeader resHeader,
                                  List<MineAboutReponstDeal> response) {
                // Only the first record is read, and a null hours or phone leaves the earlier
                // value in place.
                if (response != null && response.size() > 0) {
                    MineAboutReponstDeal deal = response.get(0);
                    if (deal != null) {
                        String businessTime = deal.getBusinessHs();
                        if (businessTime != null) {
                            time = businessTime;
                        }
                        String callPhone = deal.getCltSPhone();
                        if (callPhone != null) {
                            phone = callPhone;
                        }
                    }
                }
                hideLoadingImage();
            }

            @Override
            public void onError(Throwable ex) {
                hideLoadingImage();

            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type, which erasure
                // would otherwise drop, so Gson can parse the wrapped list of records.
                return new TypeToken<ResponseMessage<List<MineAboutReponstDeal>>>() {
                }.getType();
            }
        });
    }

}
