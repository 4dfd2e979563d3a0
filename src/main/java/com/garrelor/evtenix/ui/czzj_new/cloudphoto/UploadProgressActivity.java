/*
 * Lists photos waiting to be uploaded and shows live progress for the one being sent. loadDate
 * reads the pending records from UploadingPicInfoDao into mList, marks the first as uploading and
 * the rest as waiting, and binds them to the grid. On each resume the activity starts and binds
 * PostPictureServer, then registers an AIDL callback once connected; onDestroy unregisters and
 * unbinds. Callback events arrive off the main thread and are posted through a Handler, and every
 * event applies to mList's first entry, which the code treats as the item being uploaded. A
 * connectivity receiver, live while the window is attached, shows a banner when neither mobile
 * data nor Wi-Fi is connected.
 */
package com.garrelor.evtenix.ui.czzj_new.cloudphoto;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixrorel.appframe.view.MyGridView.MyGridView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.garrelor.evtenix.ICountAidlClient;
import com.garrelor.evtenix.IServer;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.garrelor.evtenix.db.bean.czzj.UploadingPicInfo;
import com.garrelor.evtenix.db.czzj.UploadingPicInfoDao;
import com.garrelor.evtenix.net.bean.czzj_new.cloudphoto.UploadPhotoInfo;
import com.garrelor.evtenix.server.PostPictureServer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 上传进度显示
 */

@ContentView(R.layout.cloudphoto_uploadprogress_activity)
public class UploadProgressActivity extends TempFragmentActivity {
    private Titlebar mTitlebar;

    private MyMultiListViewAdapterContent<UploadPhotoInfo> mMyGridViewAdapterViewUtil;

    /**
     * Shared by loadDate, which reads the queue, and the success callback, which deletes each
     * finished record.
     */
    private UploadingPicInfoDao mUploadingPicInfoDao = new UploadingPicInfoDao();

    @ViewInject(R.id.photo_gridlist)
    private MyGridView photo_gridlist;

    @ViewInject(R.id.nonet_warning)
    private RelativeLayout nonet_warning;

    /**
     * Holds the DAO records in the order findData returns them. Index 0 is the head of the queue;
     * only loadDate and the two callbacks change this list.
     */
    private List<UploadPhotoInfo> mList = new ArrayList<>();


    private ConnectionChangeReceiver mConnectionChangeReceiver;//网络状态监听


    @Override
    protected void init() {

    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        loadDate();
    }

    @Override
    protected void findExtras() {
        initTitleBar();
        mTitlebar.setTitle(getResources().getString(R.string.upload_progress_title_growth));
    }

    @Override
    protected void clearMemory() {

    }

    private IServer mIServer;

    /**
     * The connection's job is to hand mICountAidlClient to the service. mIServer is null until
     * connected and again after a disconnect, and onDestroy checks for that before unregistering.
     */
    private ServiceConnection serConn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIServer = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mIServer = IServer.Stub.asInterface(service);
            try {
                mIServer.registerCallback(mICountAidlClient);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Starting the service as well as binding it keeps it running after unbindService in
        // onDestroy, since a service that is only bound is destroyed when its last client unbinds.
        Intent intent = new Intent(this, PostPictureServer.class);
        intent.setAction("com.ixrorel.service.POSTPICTURE");
        startService(intent);
        bindService(intent, serConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        // The callback is unregistered while the connection is still bound, and only then is the
        // service unbound.
        super.onDestroy();
        if (mIServer != null) {
            try {
                mIServer.unregisterCallback(mICountAidlClient);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        this.unbindService(serConn);
    }

    /**
     * Created during activity construction on the main thread, so posted runnables run on the UI
     * thread, where the adapter and mList are touched. The AIDL calls themselves arrive on binder
     * threads.
     */
    Handler hadler = new Handler();

    private ICountAidlClient mICountAidlClient = new ICountAidlClient.Stub() {
        @Override
        public void onProgress(final int progress) throws RemoteException {
            hadler.post(new Runnable() {
                @Override
                public void run() {
                    // Example: with mList [a, b, c], onProgress(40) sets a's text to "40%" and
                    // redraws. Events that arrive before loadDate has built the adapter, or while
                    // the queue is empty, are dropped.
                    if (mMyGridViewAdapterViewUtil != null && mList != null && mList.size() > 0) {
                        mList.get(0).setProgressText(progress +"%");
                        mList.get(0).setIsUploading(true);
                        mMyGridViewAdapterViewUtil.notifyDataSetChanged();
                        Log.i("", "上传进度更新页面：" + progress + "%");
                    }
                }
            });
        }

        @Override
        public void onSuccess(String msg) throws RemoteException {
            hadler.post(new Runnable() {
                @Override
                public void run() {
                    // Continuing the example, onSuccess deletes a's record by its path and removes
                    // it, leaving [b, c]. b keeps its waiting label until the next onProgress
                    // marks it uploading. msg is not used.
                    if (mMyGridViewAdapterViewUtil != null && mList != null && mList.size() > 0) {
                        try {
                            mUploadingPicInfoDao.deletePic(mList.get(0).getPicpath());
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        mList.remove(0);
                        mMyGridViewAdapterViewUtil.notifyDataSetChanged();
                        Log.i("", "还剩未传的文件个数：" + mList.size());
                    }
                }
            });
        }
    };

    private void initTitleBar() {
        try {
            // Inserts the title bar as the first child of the layout inside android.R.id.content,
            // above the ContentView layout; exceptions during insertion are caught and ignored.
            View view = LayoutInflater.from(UploadProgressActivity.this).inflate(R.layout.my_titlebar_layout, null);
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            ViewGroup v = (ViewGroup) contentView.getChildAt(0);
            v.addView(view, 0);
            mTitlebar = (Titlebar) findViewById(R.id.title_bar);
        } catch (Exception e) {
        }
        // The empty title set here is replaced by findExtras right after this method returns.
        mTitlebar.bindValue(new Titlebar.TitleBuilder(UploadProgressActivity.this)
                .title("")
                .menuText(" ")
                .backDrawable(R.mipmap.ic_left_back));

        mTitlebar.setBackgroundColor(getResources().getColor(R.color.theme_color));
        mTitlebar.getTitleView().setTextColor(Color.WHITE);
        mTitlebar.getTitleView().setTextSize(getResources().getInteger(R.integer.title_size));

        mTitlebar.setOnTitleBarListener(new Titlebar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                UploadProgressActivity.this.onBackPressed();
            }

            @Override
            public void onSpareClick() {

            }

            @Override
            public void onMenuClick() {

            }
        });
    }

    private void loadDate() {
        mMyGridViewAdapterViewUtil = new MyMultiListViewAdapterContent<UploadPhotoInfo>(UploadProgressActivity.this,
                UploadPhotoInfo.class, photo_gridlist);
        mMyGridViewAdapterViewUtil.setBaseAdapter(getAdapter());

        try {
            // Each record's picurl becomes the item's picpath, the same value the success callback
            // passes to deletePic, so database rows and list items are matched by path. A null
            // result leaves the list empty.
            List<UploadingPicInfo> uploadingPicInfoList = mUploadingPicInfoDao.findData();
            if (uploadingPicInfoList != null) {
                for (int i = 0; i < uploadingPicInfoList.size(); i++) {
                    UploadPhotoInfo bean = new UploadPhotoInfo();
                    bean.setPicpath(uploadingPicInfoList.get(i).getPicurl());
                    // Only the first record is marked uploading, matching the callbacks' rule that
                    // index 0 is the item in progress.
                    if (i == 0) {
                        bean.setIsUploading(true);
                    } else {
                        bean.setIsUploading(false);
                    }
                    mList.add(bean);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        mMyGridViewAdapterViewUtil.setData(mList);
    }

    private MultiQuickAdapterImp<com.garrelor.evtenix.net.bean.czzj_new.cloudphoto.UploadPhotoInfo> getAdapter() {
        return new MultiQuickAdapterImp<UploadPhotoInfo>() {

            @Override
            public int[] getBaseItemResource() {
                // Only one item layout is supplied; convert fills items of view type 0 and leaves
                // any other type untouched.
                int[] res = new int[]{R.layout.cloudphoto_uploadprogress_gridview_item};
                return res;
            }

            @Override
            public void convert(MultiViewHolder helper, UploadPhotoInfo item, int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        // Each cell gets the progress text, a thumbnail loaded from the picture
                        // path with default_pic as a placeholder, and an uploading or waiting tag
                        // chosen by isUploading.
                        helper.setText(R.id.loading_tv, item.getProgressText());
                        helper.setImageUrl(R.id.thumb_iv, item.getPicpath(), R.mipmap.default_pic);
                        if (item.isUploading()) {
                            helper.setText(R.id.tag_tv, getResources().getString(R.string.uploading_growth));
                        } else {
                            helper.setText(R.id.tag_tv, getResources().getString(R.string.waiting_growth));
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attach, and unregistration follows detach in
        // onDetachedFromWindow. The field keeps the instance so the same receiver is the one
        // unregistered.
        registerConnectionChangeReceiver();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterConnectionChangeReceiver();
    }

    private void registerConnectionChangeReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mConnectionChangeReceiver = new ConnectionChangeReceiver();
        this.registerReceiver(mConnectionChangeReceiver, filter);
    }

    private void unregisterConnectionChangeReceiver() {
        this.unregisterReceiver(mConnectionChangeReceiver);
    }

    public class ConnectionChangeReceiver extends BroadcastReceiver {
        private String TAG = "ConnectionChangeReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the mobile and Wi-Fi entries are checked, so a device connected solely through
            // another network type, such as Ethernet, still shows the banner.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            try {
                // 没有移动网络的设备上 mobNetInfo 为 null
                boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
                boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
                // Example: Wi-Fi connected with mobile info null gives wifiConnected true, so the
                // banner is hidden; with both disconnected it is shown.
                if (!mobConnected && !wifiConnected) {
                    nonet_warning.setVisibility(View.VISIBLE);
                } else {
                    nonet_warning.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());

            }
        }

    }
}
