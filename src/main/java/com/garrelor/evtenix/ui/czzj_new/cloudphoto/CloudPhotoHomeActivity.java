/*
 * Shows a class's cloud photo album as a pull-to-refresh list whose first row is a cover image and
 * whose later rows are photo groups, each keyed by a storage date and drawn as a grid. loadDate
 * resets paging, fetches the cover and then the first page of groups; scrolling to the bottom
 * fetches and appends later pages. The title bar menu text doubles as the delete-mode flag:
 * entering the mode flags every group and photo for checkboxes, and deletePhotos sends every
 * selected photo in one request. Uploads go through a started and bound background service: picked
 * or captured images are compressed or passed through, recorded in a local table and handed to the
 * service, whose callback drives the pending-count badge and a reload. getPhotoNum keeps the quota
 * values that are passed to the image picker.
 */
package com.garrelor.evtenix.ui.czzj_new.cloudphoto;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.view.MyGridView.MyGridView;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.pulltorefresh.ILoadingLayout;
import com.ixrorel.appframe.view.pulltorefresh.IScollToBottom;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.BitmapUtils;
import com.garrelor.evtenix.ICountAidlClient;
import com.garrelor.evtenix.IServer;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.db.bean.czzj.UploadingPicInfo;
import com.garrelor.evtenix.db.czzj.UploadingPicInfoDao;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_new.cloudphoto.CloudPhotoHomeBeanNew;
import com.garrelor.evtenix.net.bean.czzj_new.cloudphoto.CloudPhotoListBean;
import com.garrelor.evtenix.net.bean.czzj_new.cloudphoto.DeletePicRequestDeal;
import com.garrelor.evtenix.net.bean.czzj_new.cloudphoto.PhotoInfo;
import com.garrelor.evtenix.net.bean.czzj_new.cloudphoto.PhotoNumBean;
import com.garrelor.evtenix.server.PostPictureServer;
import com.garrelor.evtenix.utils.CameraManager;
import com.garrelor.evtenix.utils.FileUtils;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.WarnDialog.TyWarnDialog;
import com.yancy.imageselector.CloudPhotoImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;
import com.yancy.imageselector.bean.Image;
import com.yancy.imageselector.bean.ImageListSerisee;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout and every ViewInject field below are bound through xUtils annotations, so those
 * fields stay null until that injection has run; the base activity's hooks (findViews,
 * setListeners, init, operationUI) all read them.
 */
@ContentView(R.layout.new_cloudphoto_home_activity)
public class CloudPhotoHomeActivity extends TempTitleBarActivity implements View.OnClickListener {

    /**
     * Request code for the camera capture; its result is compressed and uploaded as a cover (type
     * "2"). It must stay distinct from ZOOM_REQUEST_CODE (2) and the picker's 1002, because
     * onActivityResult branches only on these values.
     */
    private final int TAKE_CAMREA = 0x10;
    @ViewInject(R.id.lv_contentlist)
    private PullToRefreshMultiListView mPullToRefreshMultiListView;
    /**
     * Created in init; the cover, photo-list, delete and quota requests all go through this one
     * helper, each with its own result callback.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Wraps the main list. Its list data is what delete mode, selection counting and the grid
     * click handlers read: index 0 is the cover row and each later index is one photo group.
     */
    private MyMultiListViewAdapterContent<CloudPhotoHomeBeanNew> mMyMultiListViewAdapterContent;
    private MyListView mMyListView;
    /**
     * Holds the last cover received. It survives reloads, so the cover row rebuilt on page 1 of
     * the photo list still shows it; an empty or null cover reply keeps the previous value.
     */
    private PhotoInfo mCoverImage;
    /**
     * Replaced every time a group row is bound, so it only ever refers to the grid of the most
     * recently bound group.
     */
    private MyMultiListViewAdapterContent<PhotoInfo> mMyGridViewAdapterViewUtil;
    /**
     * The cancel and confirm bar. It is visible only while delete mode is on and is toggled
     * together with the title menu text.
     */
    @ViewInject(R.id.delete_op)
    private LinearLayout delete_op;
    @ViewInject(R.id.delete_cancle)
    private Button delete_cancle;
    @ViewInject(R.id.delete_sure)
    private Button delete_sure;
    /**
     * The change-cover menu. Tapping the cover shows it; each of its three items, and the title
     * menu, hide it.
     */
    @ViewInject(R.id.changecover_menu)
    private LinearLayout changecover_menu;
    @ViewInject(R.id.changecover_cancel_tv)
    private TextView changecover_cancel_tv;

    @ViewInject(R.id.changecover_choosephoto_tv)
    private TextView changecover_choosephoto_tv;

    @ViewInject(R.id.changecover_takephoto_tv)
    private TextView changecover_takephoto_tv;
    //拍照文件管理工具类
    private CameraManager mCameraManager;

    /**
     * View types that index into the layout array of getHomeListAdapter: 0 picks the cover layout
     * and 1 picks the group layout, so the two must stay in the same order.
     */
    private final int COVER_TYPE = 0;
    private final int PHOTO_TYPE = 1;
    /**
     * Result code of the gallery viewer opened from a grid photo; any OK result reloads the list
     * and the quota.
     */
    private final int ZOOM_REQUEST_CODE = 2;
    //每一页个数
    private final int PAGESIZE = 2;
    /**
     * Taken from the cover row the first time it is bound and null before that, which is why the
     * service callback and the picker result both check for null before touching the badge.
     */
    private FrameLayout upload_num_fl;
    private TextView upload_num_tv;
    //页数
    private int mPageNum = 1;
    //是否单选
    private boolean mIsSingleSelect = true;
    //总可用的个数
    private int totalNum = 0;

    /**
     * Used-photo count from getPhotoNum. It is sent to the picker together with totalNum, and both
     * stay 0 until the first quota reply arrives.
     */
    private int haveNum = 0;

    //图片是否压缩完成
    private boolean isYasuoDone = false;
    private String PHOTO_WIDTH = "80";
    private String PHOTO_HEIGHT = "80";

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The menu text set here is later compared with string resources to tell normal mode from
        // delete mode, so any change to these strings changes that check.
        getTitlebar().bindValue(
                new Titlebar.TitleBuilder(this)
                        .title(getResources().getString(R.string.cloudphoto_title_growth))
                        .menuText(getResources().getString(R.string.delete_growth))
                        .backDrawable(R.mipmap.ic_left_back)
        );
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        // The change-cover menu is closed on both branches, so it never stays open on top of
        // delete mode.
        dissMenuDialog();
        // The menu text reads "delete" in normal mode, so this branch enters delete mode, shows
        // the confirm bar and relabels the menu "cancel"; the else branch undoes it.
        if (getResources().getString(R.string.delete_growth).equals(getTitlebar().getMenuView().getText())) {
            delete_op.setVisibility(View.VISIBLE);
            getTitlebar().getMenuView().setText(R.string.cancel_growth);
            // Both the group bean and each of its photos are flagged, because the group checkbox
            // and the per-photo checkboxes are drawn from separate flags. The cover row has no
            // list bean and is skipped.
            List<CloudPhotoHomeBeanNew> listBeans = mMyMultiListViewAdapterContent.getListData();
            for (CloudPhotoHomeBeanNew bean : listBeans) {
                if (bean.getCloudPhotoListBean() != null) {
                    bean.getCloudPhotoListBean().setIsShowDelete(true);
                    List<PhotoInfo> photoInfoList = bean.getCloudPhotoListBean().getPicmx();
                    for (PhotoInfo photoInfo : photoInfoList) {
                        photoInfo.setIsShowDelete(true);
                    }
                }
            }
            mMyMultiListViewAdapterContent.notifyDataSetChanged();
        } else if (getResources().getString(R.string.cancel_growth).equals(getTitlebar().getMenuView().getText())) {

            delete_op.setVisibility(View.GONE);
            getTitlebar().getMenuView().setText(R.string.delete_growth);

            // Leaving the mode also clears the selection, resetting selectedNum to 0 and every
            // photo's selected flag, so the next entry starts with nothing chosen.
            List<CloudPhotoHomeBeanNew> listBeans = mMyMultiListViewAdapterContent.getListData();
            for (CloudPhotoHomeBeanNew bean : listBeans) {
                if (bean.getCloudPhotoListBean() != null) {
                    bean.getCloudPhotoListBean().setIsShowDelete(false);
                    bean.getCloudPhotoListBean().setSelectedNum(0);

                    List<PhotoInfo> photoInfoList = bean.getCloudPhotoListBean().getPicmx();
                    for (PhotoInfo photoInfo : photoInfoList) {
                        photoInfo.setIsShowDelete(false);
                        photoInfo.setIsSelectDelete(false);
                    }
                }
            }
            mMyMultiListViewAdapterContent.notifyDataSetChanged();
        }


    }

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // Passes mMyListView, so findViews must already have set it from the pull-to-refresh view;
        // otherwise the adapter is built with a null list.
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<CloudPhotoHomeBeanNew>(this, CloudPhotoHomeBeanNew.class, mMyListView);
        mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);
        mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        // The cache key includes the school and class codes, so rows cached for one class are
        // stored under a different key than another class's.
        mMyMultiListViewAdapterContent.setCacheEnable(true, "CloudPhotoHomeActivity_" + UserInfoStatic.schoolcode + "_" + UserInfoStatic.classcode);
        // The home adapter supplies two layouts, and each row's viewtype picks one of them.
        mMyMultiListViewAdapterContent.setBaseAdapter(getHomeListAdapter());
        // Only pull-from-start is enabled, so onLoadmore stays empty; paging is driven by the
        // scroll-to-bottom listener instead.
        mMyMultiListViewAdapterContent.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                loadDate();
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {

            }
        });
        // Fetches the quota early so totalNum and haveNum are filled before the user can open the
        // picker.
        getPhotoNum();
    }

    @Override
    protected void setLayoutView() {
        // Sets the header texts for the pulling, refreshing and release states of the pull
        // gesture.
        ILoadingLayout startLabels = mPullToRefreshMultiListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");
        startLabels.setRefreshingLabel("正在刷新...");
        startLabels.setReleaseLabel("释放刷新");
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void findViews() {
        // The footer is added once and hidden. The scroll listener later treats a visible footer
        // as "a page request is in flight".
        mMyListView = mPullToRefreshMultiListView.getRefreshableView();
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void setListeners() {
        // All five buttons share the switch in onClick, which dispatches on the view id.
        delete_cancle.setOnClickListener(this);
        delete_sure.setOnClickListener(this);
        changecover_cancel_tv.setOnClickListener(this);
        changecover_choosephoto_tv.setOnClickListener(this);
        changecover_takephoto_tv.setOnClickListener(this);

        mPullToRefreshMultiListView.setIScollToBottom(new IScollToBottom() {
            @Override
            public void onScollToBottom() {
                Log.i("", "滑动到底部");
                // The condition amounts to size > 2, meaning the cover plus at least two groups.
                // With PAGESIZE 2, a full first page gives 3 rows and loads page 2; a cover plus
                // one group (2 rows) never pages.
                if (mMyMultiListViewAdapterContent.getListData().size() >= 2 && mMyMultiListViewAdapterContent.getListData().size() != 2) {
                    // A visible footer means a request is already running, so a repeated bottom
                    // event does not send a second page request.
                    if (!mMyListView.isShowFooterLayout()) {
                        mMyListView.setFooterVisible(true);
                        // Offline, the footer is hidden again so a later scroll can retry, and
                        // mPageNum is left unchanged.
                        if (!checkNetwork()) {
                            mMyListView.setFooterVisible(false);
                        } else {
                            // The page is raised before the request; an empty reply in
                            // getPhotosFromServerNew lowers it back, so the counter points at the
                            // last page that held data.
                            mPageNum++;
                            getPhotosFromServerNew();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void operationUI() {
        // The first load happens only when online; otherwise nothing is requested until the user
        // pulls to refresh.
        if (checkNetwork()) {
            loadDate();
        }
    }

    /**
     * On connect, the binder is wrapped and the upload callback registered so upload results reach
     * this activity. On disconnect the field is nulled, and uploadFile then skips silently.
     */
    private ServiceConnection serConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIServer = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The callback is registered right after the service interface is obtained, because
            // only registered callbacks receive onSuccess from the service.
            mIServer = IServer.Stub.asInterface(service);
            try {
                mIServer.registerCallback(mICountAidlClient);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    //上传服务
    private IServer mIServer;
    /**
     * Receives results from the upload service. onSuccess treats its argument as the pending
     * count: a non-"0" value such as "3" shows the badge with "3", while "0" hides it and reloads
     * both the list and the quota.
     */
    private ICountAidlClient mICountAidlClient = new ICountAidlClient.Stub() {
        @Override
        public void onProgress(int progress) throws RemoteException {
            // Progress is only logged; the badge changes only in onSuccess.
            Log.i("", "上传进度：" + progress);
        }

        @Override
        public void onSuccess(String result) throws RemoteException {
            if (!"0".equals(result)) {
                if (upload_num_fl != null && upload_num_tv != null) {
                    upload_num_fl.setVisibility(View.VISIBLE);
                    upload_num_tv.setText(result);

                }
            } else {
                if (upload_num_fl != null) {
                    upload_num_fl.setVisibility(View.GONE);
                }
                loadDate();
                getPhotoNum();
            }
        }
    };

    /**
     * Runs on every resume. Because the service is also started, not only bound, it keeps running
     * once this activity unbinds.
     */
    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent(this, PostPictureServer.class);
        // The action string is set on the explicit intent, so the same intent both starts and
        // binds the PostPictureServer class.
        intent.setAction("com.ixrorel.service.POSTPICTURE");
        startService(intent);
        bindService(intent, serConn, BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is unregistered before unbinding. If the service never connected, mIServer
        // is null and only the unbind runs.
        if (mIServer != null) {
            try {
                mIServer.unregisterCallback(mICountAidlClient);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        unbindService(serConn);
    }

    /**
     * Every full reload goes through here: the page resets to 1, then the cover request runs, and
     * both outcomes of that request go on to fetch the first page of groups.
     */
    private void loadDate() {
        mPageNum = 1;
        getCoverFromServerNew();
    }

    /**
     * 云相册封面
     */
    private void getCoverFromServerNew() {
        List<String> requestDealList = new ArrayList<>();
        // Builds the request map through the base-class helper; the positional arguments carry the
        // business code "514001" and are read in the order that helper defines.
        Map<String, String> params = getRequestMessage(requestDealList, "514001", null, "05", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.get_cloudphoto_cover_url, params, "获取云相册封面接口:", new AsyncHttpManagerMiddle.ResultCallback<List<PhotoInfo>>() {
            @Override
            public void onError(Throwable ex) {
                // A failed cover request still loads the photo list, so a missing cover never
                // blocks the groups.
                getPhotosFromServerNew();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<PhotoInfo> dealList) {
                // An empty or null reply keeps the previous mCoverImage rather than clearing it.
                if (dealList != null && dealList.size() > 0) {
                    mCoverImage = dealList.get(0);
                }
                List<CloudPhotoHomeBeanNew> cloudPhotoHomeBeanNews = new ArrayList<>();
                CloudPhotoHomeBeanNew cover = new CloudPhotoHomeBeanNew();
                cover.setViewtype(COVER_TYPE);
                cover.setCoverImage(mCoverImage);
                cloudPhotoHomeBeanNews.add(cover);
                // Replaces the whole list with the cover row alone. The page-1 photo reply then
                // rebuilds the cover row and adds the groups, so until that reply arrives only the
                // cover is shown.
                mMyMultiListViewAdapterContent.updateDataFromServer(cloudPhotoHomeBeanNews);
                getPhotosFromServerNew();
            }

            @Override
            public void onCancelled(String ex) {

            }

            // The Gson TypeToken keeps the generic response type so the helper can parse the reply
            // into ResponseMessage of a list of PhotoInfo.
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<PhotoInfo>>>() {
                }.getType();
            }
        });
    }

    private void getPhotosFromServerNew() {
        List<PhotoInfo> dealList = new ArrayList<>();
        // Paging is sent as strings; for example, page 3 with PAGESIZE 2 sends "3" and "2".
        Map<String, String> params = getRequestMessage(dealList, "514002", null, "05", null, null, null, null, mPageNum + "", PAGESIZE + "", "", "");
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.get_cloudphoto_list_url, params, "获取云相册图片接口：", new AsyncHttpManagerMiddle.ResultCallback<List<CloudPhotoListBean>>() {
            @Override
            public void onError(Throwable ex) {
                // An error only stops the pull-to-refresh indicator; the page number and footer
                // are not touched here.
                mPullToRefreshMultiListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CloudPhotoListBean> dealList) {
                mPullToRefreshMultiListView.onRefreshComplete();
                // An empty page beyond the first undoes the page increment, hides the footer and
                // shows the no-more-data toast. An empty first page leaves the list as the cover
                // request set it.
                if (dealList != null && dealList.size() == 0) {
                    if (mPageNum > 1) {
                        mMyListView.setFooterVisible(false);
                        mPageNum--;
                        MyToast.makeMyText(CloudPhotoHomeActivity.this, getResources().getString(R.string.loadmore_nodata_warnning));
                    }
                } else {
                    // Page 1 rebuilds the cover row followed by all groups and replaces the data;
                    // later pages append only the new groups.
                    if (mPageNum == 1) {
                        List<CloudPhotoHomeBeanNew> cloudPhotoHomeBeanNews = new ArrayList<>();
                        CloudPhotoHomeBeanNew cover = new CloudPhotoHomeBeanNew();
                        cover.setViewtype(COVER_TYPE);
                        cover.setCoverImage(mCoverImage);
                        cloudPhotoHomeBeanNews.add(cover);
                        // If delete mode is active while loading, the incoming groups and photos
                        // are flagged too, so new rows show checkboxes like the rows already
                        // listed.
                        if (getResources().getString(R.string.cancel_growth).equals(getTitlebar().getMenuView().getText())) {
                            for (CloudPhotoListBean bean : dealList) {
                                bean.setIsShowDelete(true);
                                List<PhotoInfo> photoInfoList = bean.getPicmx();
                                for (PhotoInfo photoInfo : photoInfoList) {
                                    photoInfo.setIsShowDelete(true);
                                }
                            }
                        }

                        // Each server group becomes one list row of PHOTO_TYPE, in server order,
                        // after the cover row.
                        for (int i = 0; i < dealList.size(); i++) {
                            CloudPhotoHomeBeanNew photo = new CloudPhotoHomeBeanNew();
                            photo.setCloudPhotoListBean(dealList.get(i));
                            photo.setViewtype(PHOTO_TYPE);
                            cloudPhotoHomeBeanNews.add(photo);
                        }
                        mMyMultiListViewAdapterContent.updateDataFromServer(cloudPhotoHomeBeanNews);

                    } else {
                        // Hiding the footer clears the in-flight mark that the scroll listener
                        // checks.
                        mMyListView.setFooterVisible(false);

                        List<CloudPhotoHomeBeanNew> cloudPhotoHomeBeanNews = new ArrayList<>();
                        if (getResources().getString(R.string.cancel_growth).equals(getTitlebar().getMenuView().getText())) {
                            for (CloudPhotoListBean bean : dealList) {
                                bean.setIsShowDelete(true);
                                List<PhotoInfo> photoInfoList = bean.getPicmx();
                                for (PhotoInfo photoInfo : photoInfoList) {
                                    photoInfo.setIsShowDelete(true);
                                }
                            }
                        }

                        for (int i = 0; i < dealList.size(); i++) {
                            CloudPhotoHomeBeanNew photo = new CloudPhotoHomeBeanNew();
                            photo.setCloudPhotoListBean(dealList.get(i));
                            photo.setViewtype(PHOTO_TYPE);
                            cloudPhotoHomeBeanNews.add(photo);
                        }
                        // Appends to the existing rows, so list positions already held by grid
                        // click handlers stay valid.
                        mMyMultiListViewAdapterContent.addData(cloudPhotoHomeBeanNews);
                    }
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CloudPhotoListBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * Walks every group, skipping the cover row, and turns each selected photo into a delete entry
     * with its ccpmxid and type "1". It reads the selection flags, so it must run before delete
     * mode is left.
     */
    private void deletePhotos() {
        List<DeletePicRequestDeal> listRequest = new ArrayList<>();
        List<CloudPhotoHomeBeanNew> listBeans = mMyMultiListViewAdapterContent.getListData();
        for (CloudPhotoHomeBeanNew bean : listBeans) {
            if (bean.getCloudPhotoListBean() != null) {
                for (PhotoInfo photoInfo : bean.getCloudPhotoListBean().getPicmx()) {
                    if (photoInfo.isSelectDelete()) {
                        DeletePicRequestDeal deletePicRequestDeal = new DeletePicRequestDeal();
                        deletePicRequestDeal.setDataid(photoInfo.getCcpmxid());
                        deletePicRequestDeal.setType("1");
                        listRequest.add(deletePicRequestDeal);
                    }
                }
            }
        }
        // The entry count is passed as a string next to the list; for example, three selected
        // photos send "3".
        Map<String, String> params = getRequestMessage(listRequest, "514004", null, "05", null, listRequest.size() + "", null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.delete_photo_url, params, "删除云相册接口:", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(CloudPhotoHomeActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> dealList) {
                // The server's response message is shown as-is, then the list and the quota are
                // reloaded to reflect the removal.
                MyToast.makeMyText(CloudPhotoHomeActivity.this, responseHeader.getRspmsg());
                loadDate();
                getPhotoNum();
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }
        });
    }


    /**
     * 显示数据
     *
     * @param holder
     * @param picmx
     */
    private void setPhotoData(MultiViewHolder holder, List<PhotoInfo> picmx, final int position) {
        // A new grid adapter is built on every bind of a group row. The row's position is passed
        // so the grid's click handlers can find their parent group in the main list.
        mMyGridViewAdapterViewUtil = new MyMultiListViewAdapterContent<PhotoInfo>(this, PhotoInfo.class, (MyGridView) holder.getView(R.id.photo_gridlist));
        mMyGridViewAdapterViewUtil.setBaseAdapter(getPhotoListAdapter(position));
        mMyGridViewAdapterViewUtil.setData(picmx);
    }

    /**
     * pos is the index of the parent group in the main list data. Both click handlers look the
     * group up by this index at click time, so it must still match the current data.
     */
    private MultiQuickAdapterImp<PhotoInfo> getPhotoListAdapter(final int pos) {
        return new MultiQuickAdapterImp<PhotoInfo>() {
            @Override
            public int[] getBaseItemResource() {
                int[] res = {R.layout.cloudphoto_gridview_item};
                return res;
            }

            @Override
            public void convert(final MultiViewHolder holder, final PhotoInfo item, final int position, int viewtype) {
                // The grid has a single layout, so viewtype is only ever 0 here.
                switch (viewtype) {
                    case 0:
                        holder.setImageUrl(R.id.thumb_iv, item.getPicpath(), R.mipmap.default_pic, R.mipmap.default_pic);
                        if (item.isShowDelete()) {
                            holder.getView(R.id.choose_iv).setVisibility(View.VISIBLE);
                            // Toggling a photo flips its flag and moves the parent group's
                            // selectedNum by one. The group's all-selected icon is not redrawn
                            // here; it follows selectedNum on the next bind.
                            holder.getView(R.id.choose_iv).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CloudPhotoHomeBeanNew homeBean = mMyMultiListViewAdapterContent.getListData().get(pos);
                                    if (item.isSelectDelete()) {
                                        holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_noselect_icon);
                                        item.setIsSelectDelete(false);
                                        homeBean.getCloudPhotoListBean().setSelectedNum(homeBean.getCloudPhotoListBean().getSelectedNum() - 1);
                                    } else {
                                        item.setIsSelectDelete(true);
                                        homeBean.getCloudPhotoListBean().setSelectedNum(homeBean.getCloudPhotoListBean().getSelectedNum() + 1);
                                        holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_select_icon);
                                    }
                                }
                            });

                        } else {
                            holder.getView(R.id.choose_iv).setVisibility(View.GONE);
                        }

                        // The icon is set from the flag on every bind, because grid item views are
                        // reused across photos.
                        if (item.isSelectDelete()) {
                            holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_select_icon);
                        } else {
                            holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_noselect_icon);
                        }

                        holder.getView(R.id.thumb_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the viewer with the large-image URLs and ids of the whole
                                // group and the tapped index within it; tapping the third photo
                                // passes 2.
                                Intent intent = new Intent(CloudPhotoHomeActivity.this, ImgZoomGalleryActivity.class);
                                List<PhotoInfo> photoInfoList = mMyMultiListViewAdapterContent.getListData().get(pos).getCloudPhotoListBean().getPicmx();
                                ArrayList<String> photoUrlList = new ArrayList<>();
                                ArrayList<String> photoIdList = new ArrayList<>();
                                for (int i = 0; i < photoInfoList.size(); i++) {
                                    photoUrlList.add(photoInfoList.get(i).getPicpath_big());
                                    photoIdList.add(photoInfoList.get(i).getCcpmxid());
                                }
                                intent.putStringArrayListExtra("IMG_GALLERY_URL", photoUrlList);
                                intent.putStringArrayListExtra("photoid", photoIdList);
                                intent.putExtra("IMG_GALLERY_POSITION", position);
                                intent.putExtra("TALK_CONTENT_KEY", "");
                                // Started for a result, so an OK return from the viewer lands in
                                // the ZOOM_REQUEST_CODE branch and reloads.
                                startActivityForResult(intent, ZOOM_REQUEST_CODE);

                            }
                        });
                        break;
                }
            }
        };
    }

    /**
     * 显示菜单
     */
    private void showMenuDialog() {
        // The menu is a layout in the page, shown or hidden by visibility rather than as a dialog.
        changecover_menu.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏菜单
     */
    private void dissMenuDialog() {
        changecover_menu.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the shared listener by view id for the cover menu items and the delete bar
        // buttons.
        switch (v.getId()) {
            case R.id.changecover_choosephoto_tv:
                // Marks the pick as single, so the picker result is uploaded with type "2", the
                // cover.
                mIsSingleSelect = true;
                imgChooseThumb();
                dissMenuDialog();
                break;
            case R.id.changecover_takephoto_tv:
                dissMenuDialog();

                // The camera manager is created once, on first use, with the picture cache path.
                // camera() builds the capture intent, and getCameraFilePath later gives the file
                // it writes.
                if (mCameraManager == null) {
                    mCameraManager = CameraManager.getInstance(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
                }
                Intent cameraIntent = mCameraManager.camera();
                if (FileUtils.isSDCardEnable()) {
                    MyToast.makeMyText(this, R.string.no_sdcard);
                }
                //判断是否有可用相机
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    // The capture is started only when some activity can handle the intent;
                    // otherwise the no-camera toast is shown.
                    startActivityForResult(cameraIntent, TAKE_CAMREA);
                } else {
                    MyToast.makeMyText(this, R.string.msg_no_camera);
                }
                break;
            case R.id.changecover_cancel_tv:
                dissMenuDialog();
                break;
            case R.id.delete_sure:
                //初始化TywarDialog
                initTyWarnDialog();
                break;
            case R.id.delete_cancle:
                // Simulates a menu tap, reusing the leave-delete-mode branch of
                // onMenuBackTitleBarClick.
                getTitlebar().getMenuView().performClick();
                break;
        }
    }

    /**
     * 初始化删除dialog
     */
    private void initTyWarnDialog() {
        // Counts the selected photos across all groups. Zero shows a toast and no dialog;
        // otherwise the count goes into the confirm text, for example "3" photos.
        int count = 0;
        List<CloudPhotoHomeBeanNew> listBeans = mMyMultiListViewAdapterContent.getListData();
        for (CloudPhotoHomeBeanNew bean : listBeans) {
            if (bean.getCloudPhotoListBean() != null) {
                for (PhotoInfo photoInfo : bean.getCloudPhotoListBean().getPicmx()) {
                    if (photoInfo.isSelectDelete()) {
                        count++;
                    }
                }
            }
        }
        if (count == 0) {
            MyToast.makeMyText(this, "请选择要删除的照片");
        } else {
            final TyWarnDialog tyWarnDialog = new TyWarnDialog(this);
            tyWarnDialog.setCanceledOnTouchOutside(false);
            tyWarnDialog.setContetnText("确定删除" + count + "张照片吗？");
            tyWarnDialog.setOnClickBtListner(new TyWarnDialog.OnClickBtListner() {
                @Override
                public void OnSure() {
                    // On confirm, the delete runs first and delete mode is left second. Leaving
                    // the mode clears the selection flags, so reversing the order would send an
                    // empty list.
                    if (!checkNetwork()) {
                        MyToast.makeMyText(CloudPhotoHomeActivity.this, getResources().getString(R.string.netstate_warn));
                    } else {
                        deletePhotos();
                        getTitlebar().getMenuView().performClick();
                    }
                }

                @Override
                public void OnCancle() {

                }
            });
            tyWarnDialog.show();
        }
    }

    /**
     * Opens the picker for album uploads and sets mIsSingleSelect to false, so the result is
     * uploaded as type "1" and shows the pending badge. Called with false, it allows up to 20
     * images.
     */
    private void imgChoose(boolean issingle) {
        mIsSingleSelect = false;
        ArrayList<String> pathList = new ArrayList<>();
        MyImageConfig myImageConfig = new MyImageConfig();
        myImageConfig.setSteepToolBarColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleBgColor(getResources()
                .getColor(R.color.theme_color));
        myImageConfig.setTitleSubmitTextColor(getResources()
                .getColor(R.color.white));
        myImageConfig.setTitleTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleText(getResources().getString(R.string.upload_photo_growth));
        myImageConfig.setPathList(pathList);
        // The path list is also put in a static field of MyImageConfig, where the picker can read
        // it alongside the saved config.
        MyImageConfig.cachepathList = pathList;
        myImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        if (issingle) {
            // In the single branch this evaluates to false, turning multi-select off.
            myImageConfig.setMutiSelect(issingle ? false : true);
        } else {
            myImageConfig.setMutiSelect(true);
            myImageConfig.setMaxSize(20);
        }
        MyImageConfig.saveImageConfig(CloudPhotoHomeActivity.this, myImageConfig);
        Intent intent = new Intent(CloudPhotoHomeActivity.this, CloudPhotoImageSelectorActivity.class);
        intent.putExtra("totalNum", totalNum);
        intent.putExtra("haveNum", haveNum);
        // 1002 is the picker request code that onActivityResult checks for.
        startActivityForResult(intent, 1002);
    }

    /**
     * Opens the picker for a new cover: multi-select mode capped at one image. It leaves
     * mIsSingleSelect as the caller set it, which is true when reached from the cover menu.
     */
    private void imgChooseThumb() {
        ArrayList<String> pathList = new ArrayList<>();
        MyImageConfig myImageConfig = new MyImageConfig();
        myImageConfig.setSteepToolBarColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleBgColor(getResources()
                .getColor(R.color.theme_color));
        myImageConfig.setTitleSubmitTextColor(getResources()
                .getColor(R.color.white));
        myImageConfig.setTitleTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleText(getResources().getString(R.string.upload_photo_growth));
        myImageConfig.setPathList(pathList);
        MyImageConfig.cachepathList = pathList;
        myImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        myImageConfig.setMutiSelect(true);
        myImageConfig.setMaxSize(1);
        MyImageConfig.saveImageConfig(CloudPhotoHomeActivity.this, myImageConfig);
        Intent intent = new Intent(CloudPhotoHomeActivity.this, CloudPhotoImageSelectorActivity.class);

        intent.putExtra("totalNum", totalNum);
        intent.putExtra("haveNum", haveNum);
        startActivityForResult(intent, 1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a cancelled picker, camera or viewer does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1002 && data != null) {

                if (!checkNetwork()) {
                    MyToast.makeMyText(this, getResources().getString(R.string.netstate_warn));
                } else {
                    // The picker returns its chosen paths under "select_result"; an empty list
                    // starts no upload.
                    final List<String> pathList = data.getStringArrayListExtra("select_result");
                    if (pathList.size() != 0) {
                        Handler handler = new Handler();
                        // Album uploads show the badge with the number picked right away, posted
                        // on a Handler; a cover upload shows no badge.
                        if (!mIsSingleSelect) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (upload_num_fl != null && upload_num_tv != null) {
                                        upload_num_fl.setVisibility(View.VISIBLE);
                                        upload_num_tv.setText(pathList.size() + "");
                                    }
                                }
                            });
                        }

                        // Compression runs on a new thread. isYasuoDone stays false until it
                        // finishes, so tapping the badge shows the still-compressing toast instead
                        // of opening the progress page.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> params = new HashMap<String, String>();
                                //上传类型  1 相册照片  2 封面
                                if (mIsSingleSelect) {
                                    params.put("type", "2");
                                } else {
                                    params.put("type", "1");
                                }
                                // Reset at the start of each batch, so a second batch makes the
                                // badge wait again.
                                isYasuoDone = false;
                                String urls = "";
                                Map<String, String> file = new HashMap<String, String>();
                                List<UploadingPicInfo> uploadingPicInfos = new ArrayList<>();
                                for (int i = 0; i < pathList.size(); i++) {
                                    float size = 0;
                                    try {
                                        // If the size lookup throws, size stays 0 and the
                                        // single-pass branch is taken.
                                        size = FileUtils.getFileSizeFloat(pathList.get(i), 3);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String smallurl;
                                    String tofileName = System.currentTimeMillis() + ".jpg";
                                    // Files over 1 by this size measure are shrunk in two passes,
                                    // and the intermediate file is deleted afterwards; smaller
                                    // files take one pass. Both use the same target size.
                                    if (size > 1) {
                                        String smallurl1 = BitmapUtils.big2Small(pathList.get(i), Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH, tofileName, 777, 629);
                                        // A fresh name is taken for the second pass, so the
                                        // intermediate file and the final file are written under
                                        // separate names.
                                        tofileName = System.currentTimeMillis() + ".jpg";
                                        smallurl = BitmapUtils.bigToSmallWithSpe(smallurl1, Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH, tofileName, 777, 629);
                                        File fileTemp = new File(smallurl1);
                                        fileTemp.delete();
                                    } else {
                                        smallurl = BitmapUtils.bigToSmallWithSpe(pathList.get(i), Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH, tofileName, 777, 629);
                                    }
                                    // Paths are joined with "|" and no trailing separator; three
                                    // files a, b and c give "a|b|c".
                                    if (i == pathList.size() - 1) {
                                        urls = urls + smallurl;
                                    } else {
                                        urls = urls + smallurl + "|";
                                    }
                                    UploadingPicInfo uploadPhotoInfo = new UploadingPicInfo();
                                    uploadPhotoInfo.setPicurl(smallurl);
                                    uploadingPicInfos.add(uploadPhotoInfo);
                                }
                                file.put("file", urls);
                                // Each compressed path is recorded in the local table before
                                // upload. A database error is only printed, and the upload still
                                // goes ahead.
                                UploadingPicInfoDao dao = new UploadingPicInfoDao();
                                try {
                                    dao.addDataList(uploadingPicInfos);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                isYasuoDone = true;
                                // The upload starts only after compression and recording, from
                                // this background thread, and only if the service is bound at that
                                // moment.
                                uploadFile(params, file);
                            }
                        }).start();
                    }
                }


            } else if (requestCode == TAKE_CAMREA) {

                // The capture is shrunk to the screen width minus 30 by the screen height minus
                // 400; a 1080 by 1920 screen gives 1050 by 1520. The original capture file is then
                // deleted.
                if (mCameraManager != null) {
                    //压缩
                    String tofileName = System.currentTimeMillis() + ".jpg";

                    String url = BitmapUtils.big2Small(mCameraManager.getCameraFilePath(), Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH, tofileName,
                            DeviceUtil.getScreenWidth(this) - 30, (DeviceUtil.getScreenHeight(this) - 400));
                    File file = new File(mCameraManager.getCameraFilePath());
                    file.delete();
                    // The connection check comes after compression, so offline the compressed file
                    // is still written but not uploaded.
                    if (!checkNetwork()) {
                        MyToast.makeMyText(this, getResources().getString(R.string.netstate_warn));
                    } else {
                        Map<String, String> params = new HashMap<String, String>();
                        //上传类型  1 相册照片  2 封面
                        params.put("type", "2");
                        Map<String, String> filePhoto = new HashMap<String, String>();
                        filePhoto.put("file", url);
                        uploadFile(params, filePhoto);
                    }
                }

            } else if (requestCode == ZOOM_REQUEST_CODE) {
                // Returning from the viewer reloads both the list and the quota.
                loadDate();
                getPhotoNum();
            }
        }
    }

    /**
     * 广播实现上传照片
     */
    public class SendPicReceiver extends BroadcastReceiver {

        /**
         * Uploads the selected images from a broadcast as album photos (type "1"). The paths are
         * sent without compression, joined with "|", and recorded in the local table first.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!checkNetwork()) {
                MyToast.makeMyText(CloudPhotoHomeActivity.this, getResources().getString(R.string.netstate_warn));
            } else {
                // The extra must hold an ImageListSerisee; only images whose isSelected is true
                // are sent.
                ImageListSerisee imageListSerisee = (ImageListSerisee) intent.getSerializableExtra("select_result");
                List<Image> imageList = imageListSerisee.getImageList();
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", "1");
                Map<String, String> file = new HashMap<String, String>();
                String urls = "";
                ArrayList<String> tempUrl = new ArrayList<>();
                List<UploadingPicInfo> uploadingPicInfos = new ArrayList<>();
                for (Image image : imageList) {
                    if (image.isSelected()) {
                        tempUrl.add(image.path);
                    }
                }
                for (int i = 0; i < tempUrl.size(); i++) {
                    if (i == tempUrl.size() - 1) {
                        urls = urls + tempUrl.get(i);
                    } else {
                        urls = urls + tempUrl.get(i) + "|";
                    }
                    UploadingPicInfo uploadPhotoInfo = new UploadingPicInfo();
                    uploadPhotoInfo.setPicurl(tempUrl.get(i));
                    uploadingPicInfos.add(uploadPhotoInfo);
                }
                file.put("file", urls);
                UploadingPicInfoDao dao = new UploadingPicInfoDao();
                try {
                    dao.addDataList(uploadingPicInfos);
                } catch (DbException e) {
                    e.printStackTrace();
                }

                // Goes through the same service path as picker uploads, so nothing is sent if the
                // service is not connected.
                uploadFile(params, file);

            }
        }
    }

    /**
     * Hands the upload URL, the file map and the params to the service. When the service is not
     * connected, nothing happens and the caller gets no feedback.
     */
    private void uploadFile(Map<String, String> params, Map<String, String> filePhoto) {

        if (mIServer != null) {
            try {
                mIServer.postFile(NetConstants.URL_CONFIG.photo_upload_url, filePhoto, params);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取上传个数信息
     */
    private void getPhotoNum() {
        List<String> requestDealList = new ArrayList<>();
        // Quota request with business code "514003", built by the same base-class helper as the
        // other requests.
        Map<String, String> params = getRequestMessage(requestDealList, "514003", null, "05", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.photo_num_url, params, "获取云相册上传情况接口:", new AsyncHttpManagerMiddle.ResultCallback<List<PhotoNumBean>>() {
            @Override
            public void onError(Throwable ex) {

            }


            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<PhotoNumBean> dealList) {
                // Takes the first entry's maximum and used counts; an empty reply leaves the
                // previous values in place.
                if (dealList.size() > 0) {
                    totalNum = dealList.get(0).getMaxpicnum();
                    haveNum = dealList.get(0).getUsepicnum();
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<PhotoNumBean>>>() {
                }.getType();
            }
        });
    }


    @Override
    public void onAttachedToWindow() {
        // The receiver lives while the window is attached: it is registered here and unregistered
        // in onDetachedFromWindow.
        super.onAttachedToWindow();

        //注册广播
        registerTokenChangeReceiver();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //销毁广播
        unregisterTokenChangeReceiver();
    }

    //广播
    private SendPicReceiver mSendPicReceiver;

    private void registerTokenChangeReceiver() {
        // The action comes from a string resource, so senders must use the same resource value.
        // From API 33 (TIRAMISU) a dynamic receiver must declare its export flag; NOT_EXPORTED
        // limits it to broadcasts from this app.
        IntentFilter filter = new IntentFilter(getResources().getString(R.string.send_photo_action));
        mSendPicReceiver = new SendPicReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mSendPicReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mSendPicReceiver, filter);
        }
    }

    private void unregisterTokenChangeReceiver() {
        // The null check avoids unregistering when attach never registered a receiver.
        if (mSendPicReceiver != null)
            unregisterReceiver(mSendPicReceiver);
    }

    /**
     * The layout order here defines the view types: index 0 is the cover row and index 1 is a
     * group row.
     */
    private MultiQuickAdapterImp<CloudPhotoHomeBeanNew> getHomeListAdapter() {
        return new MultiQuickAdapterImp<CloudPhotoHomeBeanNew>() {
            @Override
            public int[] getBaseItemResource() {
                int[] res = {R.layout.cloud_photo_home_cover_item, R.layout.cloudphoto_listview_item};
                return res;
            }

            @Override
            public void convert(final MultiViewHolder holder, final CloudPhotoHomeBeanNew item, final int position, int viewtype) {

                switch (viewtype) {
                    case 0:
                        // The cover URL is loaded only when a cover exists; otherwise the layout's
                        // own image stays.
                        if (item != null && item.getCoverImage() != null) {
                            holder.setImageUrl(R.id.cover_iv, item.getCoverImage().getPicpath(), R.mipmap.cloudphoto_defaut_cover, R.mipmap.cloudphoto_defaut_cover);
                        }
                        // The badge views are kept from the first cover bind only; later binds
                        // keep that first instance.
                        if (upload_num_fl == null)
                            upload_num_fl = (FrameLayout) holder.getView(R.id.upload_num_fl);
                        if (upload_num_tv == null)
                            upload_num_tv = (TextView) holder.getView(R.id.upload_num_tv);

                        holder.getView(R.id.cover_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the cover while in delete mode first leaves the mode,
                                // with the same resets as the menu, and then shows the cover menu.
                                if (getResources().getString(R.string.cancel_growth).equals(getTitlebar().getMenuView().getText())) {
                                    delete_op.setVisibility(View.GONE);
                                    getTitlebar().getMenuView().setText(R.string.delete_growth);

                                    List<CloudPhotoHomeBeanNew> listBeans = mMyMultiListViewAdapterContent.getListData();
                                    for (CloudPhotoHomeBeanNew bean : listBeans) {
                                        if (bean.getCloudPhotoListBean() != null) {
                                            bean.getCloudPhotoListBean().setIsShowDelete(false);
                                            bean.getCloudPhotoListBean().setSelectedNum(0);

                                            List<PhotoInfo> photoInfoList = bean.getCloudPhotoListBean().getPicmx();
                                            for (PhotoInfo photoInfo : photoInfoList) {
                                                photoInfo.setIsShowDelete(false);
                                                photoInfo.setIsSelectDelete(false);
                                            }
                                        }
                                    }
                                    mMyMultiListViewAdapterContent.notifyDataSetChanged();
                                }
                                showMenuDialog();
                            }
                        });
                        // Opens the multi-select picker for album uploads.
                        holder.getView(R.id.upload_photo_fl).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                imgChoose(false);
                            }
                        });
                        holder.getView(R.id.upload_num_fl).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Blocks the progress page while a compression batch is running.
                                if (!isYasuoDone) {
                                    MyToast.makeMyText(CloudPhotoHomeActivity.this, "图片正在压缩中");
                                } else {
                                    Intent intent = new Intent(CloudPhotoHomeActivity.this, UploadProgressActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        break;
                    case 1:
                        // Shows the formatted storage date; if formatting throws, the raw value is
                        // shown instead.
                        try {
                            String date = TimeUtil.FormatDate(item.getCloudPhotoListBean().getStoragedate());
                            holder.setText(R.id.time_tv, date);
                        } catch (Exception e) {
                            holder.setText(R.id.time_tv, item.getCloudPhotoListBean().getStoragedate());
                            e.printStackTrace();
                        }

                        // The group check shows as selected when selectedNum equals the group's
                        // photo count: 3 of 3 is selected, 2 of 3 is not. An empty group with 0
                        // selected also counts as selected.
                        if (item.getCloudPhotoListBean().isShowDelete()) {
                            holder.getView(R.id.choose_iv).setVisibility(View.VISIBLE);
                            if (item.getCloudPhotoListBean().getSelectedNum() == item.getCloudPhotoListBean().getPicmx().size()) {
                                holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_select_icon);
                            } else {
                                holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_day_noselect_icon);
                            }
                        } else {
                            holder.getView(R.id.choose_iv).setVisibility(View.GONE);
                        }
                        // Binds the group's photos into its inner grid, passing this row's
                        // position.
                        setPhotoData(holder, item.getCloudPhotoListBean().getPicmx(), position);

                        // Toggles the whole group: if every photo is selected, all are cleared and
                        // the count set to 0; otherwise all are selected and the count set to the
                        // photo count. The notify then rebinds the grids with the new photo icons.
                        holder.getView(R.id.choose_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<PhotoInfo> photoInfoList = item.getCloudPhotoListBean().getPicmx();
                                if (item.getCloudPhotoListBean().getSelectedNum() == photoInfoList.size()) {
                                    holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_day_noselect_icon);
                                    for (PhotoInfo photoInfo : photoInfoList) {
                                        photoInfo.setIsSelectDelete(false);
                                    }
                                    item.getCloudPhotoListBean().setSelectedNum(0);
                                } else {
                                    holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_select_icon);
                                    for (PhotoInfo info : photoInfoList) {
                                        info.setIsSelectDelete(true);
                                    }
                                    item.getCloudPhotoListBean().setSelectedNum(photoInfoList.size());
                                }
                                mMyMultiListViewAdapterContent.notifyDataSetChanged();
                            }
                        });

                        break;
                }
            }
        };
    }
}
