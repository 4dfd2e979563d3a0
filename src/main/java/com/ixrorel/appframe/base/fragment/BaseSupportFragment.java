/*
 * Base fragment that fixes the order in which subclass hooks run across the lifecycle and offers a
 * network check. onCreateView reads arguments, inflates the layout, binds views and sets listeners
 * in that order, so findViews may rely on extras and setListeners on bound views. init and
 * operationUI run once the activity exists, and clearMemory runs on destroy. checkNetwork scans
 * the device's networks for the first connected one and records its kind in a field that
 * getNetworkType and isWifiConnected read back.
 */
package com.ixrorel.appframe.base.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类
 *
 *
 */
public abstract class BaseSupportFragment extends Fragment {

    private String TAG = "BaseSupportFragment";

    /**
     * 没有可用的网络
     */
    public static int NONET_TYPE = 0;
    /**
     * 当前可用的网络类型
     */
    private int AVAILABLE_NET_TYPE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Extras are read first so that the later hooks can use them.
        findExtras(getArguments());
        View view = onGetLayoutView(inflater, container);
        findViews(view);
        setListeners();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs before operationUI, so UI control can rely on initialized state.
        init();
        operationUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearMemory();
    }

    /**
     * 获取Intent中携带的信息
     *
     * @param bundle 携带信息
     */
    protected abstract void findExtras(Bundle bundle);

    /**
     * 视图布局（if you use dataBind,you will need to override this method）
     *
     * @param inflater  the inflater
     * @param container the container
     * @return view view
     */
    protected abstract View onGetLayoutView(LayoutInflater inflater,
                                            ViewGroup container);

    /**
     * 对控件进行绑定
     *
     * @param container 当前视图的可视控件容器
     */
    protected abstract void findViews(View container);

    /**
     * 设置监听器
     */
    protected abstract void setListeners();

    /**
     * 初始化
     */
    protected abstract void init();

    /**
     * 对控件进行控制
     */
    protected abstract void operationUI();

    /**
     * 清理内存
     */
    protected abstract void clearMemory();

    /**
     * 检查手机是否有网络
     */
    protected boolean checkNetwork() {

        boolean connected = false;

        // Without an activity the method returns false and leaves the stored type unchanged.
        if (getActivity() == null) {
            return connected;
        }

        //1.获取系统的网络服务
        ConnectivityManager conManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conManager == null) {
            Log.w(TAG, "checkNetwork()...获取ConnectivityManager对象失败");
            AVAILABLE_NET_TYPE = NONET_TYPE;
            return connected;
        }

        //2.获取本地网络链接信息
        NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();
        // A null array and an empty array both mean no network.
        if (networkInfo == null || networkInfo.length <= 0) {
            Log.w(TAG, "checkNetwork()...获取NetworkInfo对象失败");
            AVAILABLE_NET_TYPE = NONET_TYPE;
            return connected;
        }

        //3.查询网络信息集合中是否存在可用的网络
        for (int i = 0; i < networkInfo.length; i++) {

            NetworkInfo netInfo = networkInfo[i];

            // Only the first connected entry is classified; the break below stops the scan.
            if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                int type = netInfo.getType();

                switch (type) {
                    case ConnectivityManager.TYPE_WIFI:
                        AVAILABLE_NET_TYPE = type;
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        // Mobile networks are split by subtype: the five listed subtypes record
                        // TYPE_MOBILE and any other records NONET_TYPE, yet connected still
                        // becomes true. E.g. a connected HSDPA link stores TYPE_MOBILE, while a
                        // connected link with another subtype returns true with NONET_TYPE stored.
                        type = netInfo.getSubtype();
                        switch (type) {
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                AVAILABLE_NET_TYPE = ConnectivityManager.TYPE_MOBILE;
                                break;
                            default:
                                AVAILABLE_NET_TYPE = NONET_TYPE;
                                break;
                        }
                        break;
                    // A connected network of any other type leaves the stored type as an earlier
                    // call set it.
                    default:
                        break;
                }

                connected = true;
                break;
            }
        }
        return connected;
    }

    /**
     * 获取当前可用网络类型
     *
     * @return 网络类型
     */
    protected int getNetworkType() {
        // Called for its side effect on AVAILABLE_NET_TYPE; its boolean result is ignored.
        checkNetwork();
        return AVAILABLE_NET_TYPE;
    }

    /**
     * 判断当前网络是否为WIFI网络
     *
     * @return true为WIFI网络，否则false
     */
    protected boolean isWifiConnected() {
        // True only when the first connected network found is Wi-Fi.
        return getNetworkType() == ConnectivityManager.TYPE_WIFI;
    }
}
