/*
 * Base activity that gives subclasses a shared loading dialog, a wrapper that builds request
 * parameter maps through NetParamtProvider, a connectivity check, and a receiver for a
 * token-invalid broadcast. The receiver is registered when the window attaches and unregistered
 * when it detaches. On receipt it hands the broadcast's ResponseBusinessHeader to a lazily created
 * SingleLoginUtil, which shows a dialog. The show and dismiss methods share buildBean, so one
 * dialog instance is reused across calls.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ixrorel.middleware.bean.BuildBean;
import com.ixrorel.middleware.bean.DialogUIUtils;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.SingleLoginUtil;

import java.util.Map;

public abstract class BaseToolHelpActivity extends AppCompatActivity {
    private SingleLoginUtil singleLoginUtil;
    private TokenChangeReceiver mTokenChangeReceiver;
    private ProgressDialog dialog;
    private BuildBean buildBean;
    /**
     * Set by checkNetwork to the connected network's type, or to NONET_TYPE.
     */
    private int AVAILABLE_NET_TYPE;
    public static int NONET_TYPE = 0;
    protected String TAG = "BaseToolHelpActivity";

    public void showLoading() {
        showWaitProgressDialog(false);
    }

    public void dismissLoading() {
        dismissWaitDialog();
    }

    /**
     * Reuses buildBean when it exists and is hidden. Otherwise it creates the dialog only when
     * none exists and the activity is not finishing.
     */
    public void showWaitProgressDialog(boolean shouldCanceledOnTouchOutside) {
        if (buildBean != null && !buildBean.dialog.isShowing()) {
            buildBean.show();
        } else if (buildBean == null && this != null && !isFinishing()) {
            buildBean = DialogUIUtils.showLoadingVertical(this,
                    "加载中...");
            buildBean.show();
        }
    }

    public void dismissWaitDialog() {
        // Dismissal is skipped once the activity is finishing.
        if (buildBean != null && this != null && !this.isFinishing()) {
            DialogUIUtils.dismiss(buildBean);
        }
    }

    /**
     * 组装请求所需的数据，交由 NetParamtProvider 处理
     *
     * @return 需要传递的数据（Map<String, String>类型）
     */
    public <T> Map<String, String> getRequestMessage(T deal, String msgno, String token,
                                                     String modulenum, String contentnum, String listnum,
                                                     String listflag, String pagecode, String perpage,
                                                     String pagesize, String imwidth, String imheight) {
        // All twelve values pass through in order, with nulls passed as they are.
        return NetParamtProvider.getRequestMessage(deal, msgno, token, modulenum, contentnum,
                listnum, listflag, pagecode, perpage, pagesize, imwidth, imheight);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach registers a new receiver, and the matching detach unregisters it.
        registerTokenChangeReceiver();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterTokenChangeReceiver();
    }


    private void registerTokenChangeReceiver() {
        //注册广播
        IntentFilter filter = new IntentFilter(getString(R.string.single_login_action));
        // The filter action comes from the single_login_action string resource, so only broadcasts
        // with that action reach the receiver.
        mTokenChangeReceiver = new TokenChangeReceiver();
        registerReceiver(mTokenChangeReceiver, filter);
    }

    /**
     * 判断有无网络 。
     *
     * @return true 有网, false 没有网络.
     */
    protected boolean checkNetwork() {
        // The first CONNECTED network ends the loop and the method returns true whatever its type;
        // only AVAILABLE_NET_TYPE varies. For example, connected Wi-Fi stores TYPE_WIFI, and
        // returns false only when no network is CONNECTED.
        boolean isAvailable = false;
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            Log.w(TAG, "checkNetwork()...获取ConnectivityManager对象失败");
            AVAILABLE_NET_TYPE = NONET_TYPE;
        } else {
            NetworkInfo[] networkInfos = manager.getAllNetworkInfo();
            if (null != networkInfos && networkInfos.length > 0) {
                for (int i = 0; i < networkInfos.length; i++) {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        int netWorkType = networkInfos[i].getType();
                        switch (netWorkType) {
                            case ConnectivityManager.TYPE_MOBILE:
                                netWorkType = networkInfos[i].getSubtype();
                                // 仅这些移动网络子类型视为可用
                                switch (netWorkType) {
                                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                                    case TelephonyManager.NETWORK_TYPE_UMTS:
                                        AVAILABLE_NET_TYPE = 0;
                                        break;
                                    default:
                                        AVAILABLE_NET_TYPE = NONET_TYPE;
                                        break;
                                }
                                break;
                            case ConnectivityManager.TYPE_WIFI:
                                // netWorkType still holds the getType() value here, so TYPE_WIFI
                                // is stored.
                                AVAILABLE_NET_TYPE = netWorkType;
                                break;
                            default:
                                break;
                        }
                        isAvailable = true;
                        break;
                    }
                }
            } else {
                Log.w(TAG, "checkNetwork()...获取NetworkInfo对象失败");
                AVAILABLE_NET_TYPE = NONET_TYPE;
            }
        }
        return isAvailable;
    }


    private void unregisterTokenChangeReceiver() {
        // The null check covers a detach that had no earlier attach.
        if (mTokenChangeReceiver != null) {
            unregisterReceiver(mTokenChangeReceiver);
        }
    }

    /**
     * token失效时的广播
     */
    public class TokenChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The header comes from the serializable extra keyed by the single_mghead_key resource
            // and is passed to showDialog as it is.
            ResponseBusinessHeader header = (ResponseBusinessHeader) intent.getSerializableExtra(getString(R.string.single_mghead_key));
            // Created on the first broadcast and reused for later ones.
            if (singleLoginUtil == null) {
                singleLoginUtil = new SingleLoginUtil();
            }
            singleLoginUtil.showDialog(BaseToolHelpActivity.this, BaseToolHelpActivity.this, header);
        }
    }
}
