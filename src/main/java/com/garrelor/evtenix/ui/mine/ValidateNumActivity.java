package com.garrelor.evtenix.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.MD5Util;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_new.content.FootprintDeal;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.mine.MineVerifyRequestDeal;
import com.garrelor.evtenix.ui.login.PasswdFindPhoneActivity;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 更换手机号前验证登录密码
 */
@ContentView(R.layout.activity_validate_num)
public class ValidateNumActivity extends TempTitleBarActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_iphone)
    private TextView tv_iphone;
    @ViewInject(R.id.et_pss)
    private EditText et_pss;
    @ViewInject(R.id.button_yellow)
    private Button button;
    @ViewInject(R.id.tv_forget)
    TextView tv_forget;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    @Override
    protected void init() {
        button.setText("下一步");
        LoginDeal deal = LoginHelperUtil.getLoginData();
        String checkstr = null;
        if (deal != null) {
            checkstr = deal.getMobile();
        }
        if (deal!=null&&!TextUtils.isEmpty(checkstr) && checkstr.length() == 11) {
            String ss = checkstr.substring(0, 3);
            String es = checkstr.substring(7, checkstr.length());
            tv_iphone.setText("账号 " + ss + "****" + es);
        }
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
        button.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget:
                //   跳转到找回密码

                LoginDeal deal = LoginHelperUtil.getLoginData();
                Intent mIntent = new Intent(ValidateNumActivity.this,PasswdFindPhoneActivity.class);
                if (!TextUtils.isEmpty(deal.getMobile())) {
                    mIntent.putExtra("mobile",deal.getMobile());
                    startActivity(mIntent);
                }
                break;
            case R.id.button_yellow:
                verifyCode = et_pss.getText().toString().trim();
                if (null != verifyCode) {
                    if (verifyCode.equals("")) {
                        MyToast.makeMyText(this, "请输入登录密码");
                        return;
                    }
                    verify();
                }
                break;
            default:
                break;
        }
    }

    private String verifyCode = null;

    private Titlebar mTitlebar = null;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitlebar = getTitlebar();
        mTitlebar.getTitleView().setText("更换手机号");
    }
    /**
     * 效验
     */
    private void verify() {
        List<MineVerifyRequestDeal> dealList = new ArrayList<MineVerifyRequestDeal>();
        MineVerifyRequestDeal deal = new MineVerifyRequestDeal();
        LoginDeal logindeal=LoginHelperUtil.getLoginData();
        deal.setMobile(logindeal.getMobile());
        String etpwd= et_pss.getText().toString();
        deal.setPasswd(MD5Util.getMD5String("gfdgd5454_" + etpwd));
        dealList.add(deal);
        Map<String, String> params = getRequestMessage(dealList, "601014", "", "09", "", "", "", "", "", "", "", "");
        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.checkpwd, params, "效验手机密码:", new AsyncHttpManagerMiddle.ResultCallback<List<FootprintDeal>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responsebusiness, List<FootprintDeal> list) {
                dismissWaitDialog();
                if (responsebusiness != null) {
                    button.setClickable(true);
                    if (responsebusiness.getRspcode() != null) {
                        if (responsebusiness.getRspcode().equals(getResources().getString(R.string.success_code))) {
                            Intent intent = new Intent(ValidateNumActivity.this, ChangeNewPhoneActivity.class);
                            startActivity(intent);
                        } else {
                            MyToast.makeMyText(ValidateNumActivity.this, responsebusiness.getRspmsg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                button.setClickable(true);
            }

            @Override
            public void onCancelled(String message) {
                dismissWaitDialog();
                button.setClickable(true);
            }
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<FootprintDeal>>>() {
                }.getType();
            }
        });
    }
}
