/*
 * Base activity that runs subclass setup hooks in a fixed order and also adds a shared title bar
 * and a network warning bar above the subclass layout, keeping that bar in step with connectivity
 * broadcasts. onCreate sets the keyboard mode and checks AppStatusManager (status 0 relaunches the
 * app and finishes). Otherwise it injects xUtils views, calls setLayoutView, binds ButterKnife,
 * inserts the title bar and then the warning bar, and calls findExtras, findViews and
 * setListeners; onPostCreate then calls init and operationUI. A ConnectionChangeReceiver is
 * registered when the window is attached and unregistered when it is detached, and it hides or
 * shows the warning bar. checkNetwork writes AVAILABLE_NET_TYPE, which getNetworkType and
 * isWifiConnected read.
 */
package com.ixrorel.appframe.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrorel.appframe.R;
import com.ixrorel.appframe.view.titlebar.Titlebar;

import org.xutils.x;

/**
 * <p>标题类Activity基类</p>
 */
public abstract class BaseTitleBarActivity extends FragmentActivity {

    /**
     * Log tag for failures while inserting the bars and for the checkNetwork warnings.
     */
    private String TAG = BaseTitleBarActivity.class.getSimpleName();

    /**
     * Stored in AVAILABLE_NET_TYPE when no network information is available, or when a connected
     * mobile network has an unlisted subtype.
     */
    public static int NONET_TYPE = 0;

    /**
     * Last network type found by checkNetwork.
     */
    private int AVAILABLE_NET_TYPE;

    // 在基类中创建TitleBar
    private Titlebar mTitlebar; // 自定义titlebar
    /**
     * Warning bar view, null if inserting it failed; the receiver toggles its visibility.
     */
    private TextView netconnection_warn; // 网络连接提醒

    /**
     * A new receiver is created on each window attach and kept here so that detach can unregister
     * it.
     */
    private ConnectionChangeReceiver mConnectionChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //设置键盘样式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // After super.onCreate the order matters: ButterKnife.bind needs the layout set by
        // setLayoutView, and the title bar has to be inserted before the warning bar, which goes
        // in at index 1 just below it.
        super.onCreate(savedInstanceState);

        // 应用状态为 0 时重新启动应用
        if (AppStatusManager.getInstance().getAppStatus() == 0) {
            // Status 0 relaunches the app's launch activity with CLEAR_TOP and finishes without
            // running any subclass hook or inserting the bars.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // 注册xUtils注解
            x.view().inject(this);
            //设置当前布局界面
            setLayoutView();

            // 使用ButterKnife 进行控件的绑定
            ButterKnife.bind(this);

            //初始化标题栏
            initTitleBar();
            //初始化网络提示条
            initNetworkWarnBar();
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

        // Repeats the status check, so init and operationUI run only after the onCreate hooks have
        // run.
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
        // clearMemory runs on every destroy, including after the early finish on status 0.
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
     * Because of this, the receiver only exists while the window is attached. The connectivity
     * broadcast is sticky, so registering delivers the current state at once and the warning bar
     * is set right after attach.
     */
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerConnectionChangeReceiver();
    }

    /**
     * Unregisters the receiver that was created on attach.
     */
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterConnectionChangeReceiver();
    }

    /**
     * Inserts my_titlebar_layout as the first child of the subclass's root layout, which is the
     * first child of android.R.id.content. If that root is not a ViewGroup, the cast fails, the
     * error is logged and getTitlebar returns null.
     */
    protected void initTitleBar() {
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.my_titlebar_layout, null);
            ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
            ViewGroup firstMainView = (ViewGroup) decorView.getChildAt(0);
            firstMainView.addView(view, 0);

            mTitlebar = (Titlebar) findViewById(R.id.title_bar);

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Inserted at index 1, directly under the title bar when that was added; with a vertical
     * LinearLayout root holding a list, the order becomes title bar, warning bar, list. On failure
     * the error is logged and getNetworkStateBar returns null.
     */
    private void initNetworkWarnBar() {
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.netconnection_worn, null);
            ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
            ViewGroup firstMainView = (ViewGroup) decorView.getChildAt(0);
            firstMainView.addView(view, 1);

            netconnection_warn = (TextView) findViewById(R.id.netconnection_warn);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Null until initTitleBar succeeds in onCreate, so subclasses can rely on it from findViews
     * onward.
     */
    protected Titlebar getTitlebar() {
        return mTitlebar;
    }

    /**
     * Null until initNetworkWarnBar succeeds in onCreate.
     */
    protected TextView getNetworkStateBar() {
        return netconnection_warn;
    }

    /**
     * 网络广播注册
     */
    private void registerConnectionChangeReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mConnectionChangeReceiver = new ConnectionChangeReceiver();
        registerReceiver(mConnectionChangeReceiver, filter);
    }

    /**
     * 取消网络广播
     */
    private void unregisterConnectionChangeReceiver() {
        // Guards against a detach that happens before any receiver was created.
        if (mConnectionChangeReceiver != null) {
            unregisterReceiver(mConnectionChangeReceiver);
        }
    }

    /**
     * Non-static inner class, so it can reach getNetworkStateBar of the activity that created it.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {
        private String TAG = ConnectionChangeReceiver.class.getSimpleName();

        public ConnectionChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            //获得ConnectivityManager对象
            ConnectivityManager connMgr = (ConnectivityManager)
                    context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取ConnectivityManager对象对应的NetworkInfo对象
            //获取移动数据连接的信息
            NetworkInfo dataNetworkInfo = connMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            //获取wifi连接的信息
            NetworkInfo wifiNetworkInfo = connMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            try {
                // The warning bar is hidden when mobile data or Wi-Fi is connected and shown
                // otherwise. Any exception here is caught and ignored, such as a null NetworkInfo
                // for a type the device lacks or a null warning bar, so the bar keeps its current
                // visibility.
                if (dataNetworkInfo.isConnected() || wifiNetworkInfo.isConnected()) {
                    getNetworkStateBar().setVisibility(View.GONE);
                } else {
                    getNetworkStateBar().setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }

        }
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
        // The first CONNECTED entry decides the outcome and makes the method return true.
        // AVAILABLE_NET_TYPE becomes TYPE_WIFI for Wi-Fi, TYPE_MOBILE for the five listed mobile
        // subtypes, or NONET_TYPE for any other mobile subtype.
        boolean isNetworkConnected = false;
        ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cManager == null) {
            Log.w(TAG, "checkNetwork()...获取ConnectivityManager对象失败"); ;
            AVAILABLE_NET_TYPE = NONET_TYPE;
        } else {
            NetworkInfo[] nInfo = cManager.getAllNetworkInfo();
            if (nInfo != null && nInfo.length > 0) {
                for (int i = 0; i < nInfo.length; i++) {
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
                                // Other connected types leave the field as it was.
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
        // Only the effect of checkNetwork on AVAILABLE_NET_TYPE is used here.
        checkNetwork();
        return AVAILABLE_NET_TYPE;
    }

    /**
     * 判断当前是否在Wi-Fi环境
     * @return 是否连接Wi-Fi
     */
    protected boolean isWifiConnected() {
        // True only when the first connected entry is Wi-Fi; for example, a device on Wi-Fi gives
        // TYPE_WIFI and so true.
        int result = getNetworkType();
        if (ConnectivityManager.TYPE_WIFI == result) {
            return true;
        }
        return false;
    }


}
