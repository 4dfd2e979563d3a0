/*
 * Base activity that fixes the order in which subclasses set up a screen: onCreate hides the title
 * bar, sets the keyboard mode, injects xUtils views and then calls setLayoutView, findExtras,
 * findViews and setListeners, while onPostCreate calls init and operationUI and onDestroy calls
 * clearMemory. Both creation callbacks first ask AppStatusManager for the app status and, when it
 * is 0, relaunch the app's launch activity and finish instead of running the subclass hooks.
 * checkNetwork, getNetworkType and isWifiConnected share the AVAILABLE_NET_TYPE field:
 * checkNetwork writes it and the other two read it after calling checkNetwork.
 */
package com.ixrorel.appframe.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import org.xutils.x;

/**
 * Activity基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Log tag for the warnings written by checkNetwork.
     */
    private String TAG = BaseFragmentActivity.class.getSimpleName();

    /**
     * Value stored in AVAILABLE_NET_TYPE when no manager or network list is available, or when a
     * connected mobile network has a subtype outside the five listed.
     */
    public static int NONET_TYPE = 0;

    /**
     * Last network type found by checkNetwork; getNetworkType refreshes it before returning it.
     */
    private int AVAILABLE_NET_TYPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //设置键盘样式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The window feature and soft input mode are set before super.onCreate and before
        // setLayoutView, because a window feature request has to come before any content is added.
        super.onCreate(savedInstanceState);

        // 应用状态为 0 时重新启动应用
        if (AppStatusManager.getInstance().getAppStatus() == 0) {
            // Launch intent of this package with CLEAR_TOP, so an existing instance of that
            // activity in the task is brought forward and the activities above it are closed; this
            // activity then finishes without calling any subclass hook.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // 注册xUtils注解
            x.view().inject(this);
            //设置当前布局界面
            setLayoutView();
            //查找额外传递过来的参数
            findExtras();
            //查找控件
            findViews();
            //设置监听器，需要子类实现的代码要写在init()方法里面
            setListeners();
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Same status check as in onCreate, so init and operationUI only run when the status is
        // not 0 and the onCreate hooks have already set up the views.
        if (AppStatusManager.getInstance().getAppStatus() == 0) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            //初始化数据
            init();
            //操作UI
            operationUI();
        }
    }


    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // clearMemory runs on every destroy, including when onCreate finished early on status 0,
        // so subclass code there must cope with views and data that were never set up.
        super.onDestroy();
        //清理内存
        clearMemory();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 设置当前布局界面
     */
    protected abstract void setLayoutView();


    /**
     * 查找额外传递过来的参数。 <br>
     * <br>
     * 因为查找出来的额外参数对于init()方法会有用处，所以需要在子类重写：如果存在额外传递过来的参数，需要在子类复写这个方法<br>
     * <b>注意：这个方法放在onCreate方法中执行，所以千万不能操作控件，因为控件还没有初始化，在onPostCreate方法之后，控件才算初始化</b>
     */
    protected abstract void findExtras();


    /**
     * 初始化控件。 <br>
     * <br>
     * <b>注意：这个方法放在onCreate方法中执行，所以千万不能操作控件，因为控件还没有初始化，在onPostCreate方法之后，控件才算初始化</b>
     */
    protected abstract void findViews();


    /**
     * 设置监听器
     */
    protected abstract void setListeners();


    /**
     * 初始化一些数据
     */
    protected abstract void init();


    /**
     * 操作UI
     */
    protected abstract void operationUI();


    /**
     * 清理内存
     */
    protected abstract void clearMemory();


    /**
     * 判断net类型
     * @return true/false. 是否联网.
     */
    protected boolean checkNetwork() {
        // Walks the device's network list and stops at the first entry in CONNECTED state; the
        // result is true whenever such an entry exists, whatever its type.
        boolean isNetworkConnected = false;
        ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cManager == null) {
            Log.w(TAG, "checkNetwork()...获取ConnectivityManager对象失败"); ;
            AVAILABLE_NET_TYPE = NONET_TYPE;
        } else {
            NetworkInfo[] nInfo = cManager.getAllNetworkInfo();
            if (nInfo != null && nInfo.length > 0) {
                for (int i = 0; i < nInfo.length; i++) {
                    // For example, a connected Wi-Fi entry sets AVAILABLE_NET_TYPE to TYPE_WIFI
                    // and a connected mobile entry on HSDPA sets TYPE_MOBILE, while a mobile entry
                    // on a subtype outside the five listed sets NONET_TYPE even though the method
                    // still returns true.
                    if (nInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        int mNetType = nInfo[i].getType();
                        switch (mNetType) {
                            case ConnectivityManager.TYPE_MOBILE:
                                mNetType = nInfo[i].getSubtype();
                                switch (mNetType) {
                                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                                    case TelephonyManager.NETWORK_TYPE_UMTS:
                                        AVAILABLE_NET_TYPE = ConnectivityManager.TYPE_MOBILE;
                                        break;
                                    default:
                                        AVAILABLE_NET_TYPE = NONET_TYPE;
                                        break;
                                }
                                break;
                            case ConnectivityManager.TYPE_WIFI:
                                AVAILABLE_NET_TYPE = mNetType;
                                break;
                            default:
                                // Other connected types leave AVAILABLE_NET_TYPE as it was but
                                // still count as connected.
                                break;
                        }
                        isNetworkConnected = true;
                        break;
                    }
                }
            } else {
                Log.w(TAG, "checkNetwork()...获取NetworkInfo对象失败"); ;
                AVAILABLE_NET_TYPE = NONET_TYPE;
            }
        }

        return isNetworkConnected;
    }

    /**
     * 获取网络类型
     * @return AVAILABLE_NET_TYPE.
     */
    protected int getNetworkType() {
        // The boolean from checkNetwork is ignored; only its effect on AVAILABLE_NET_TYPE is used.
        checkNetwork();
        return AVAILABLE_NET_TYPE;
    }

    /**
     * 判断当前是否在Wi-Fi环境
     * @return 是否连接Wi-Fi
     */
    protected boolean isWifiConnected() {
        // True only when the first connected network found is Wi-Fi.
        int result = getNetworkType();
        if (ConnectivityManager.TYPE_WIFI == result) {
            return true;
        }
        return false;
    }


}
