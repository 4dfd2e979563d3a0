/*
 * Lets the user pick up to a caller-given number of class cloud album photos and returns them to
 * the caller. Albums come from a paged server request. Page 1 replaces the outer list and later
 * pages extend it, and each non-null result is also cached as JSON, so the cached page is shown
 * when there is no network at start. Each album row builds its own grid adapter, and selection
 * lives in each PhotoInfo's isSelectDelete flag plus each album's selectedNum. Tapping a thumbnail
 * opens ImgGalleryActivity with that album and the current picks, and its result rewrites that
 * album's flags. The use button gathers all flagged photos, sets result 1002 and finishes.
 */
package com.garrelor.evtenix.ui.czzj_new.content;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.appframe.view.MyGridView.MyGridView;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.MyScrollView.ObservableScrollView;
import com.ixrorel.appframe.view.pulltorefresh.ILoadingLayout;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMyScrollView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.MyMultiListViewAdapterUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_new.cloudphoto.CloudPhotoListBean;
import com.garrelor.evtenix.net.bean.czzj_new.cloudphoto.PhotoInfo;
import com.garrelor.evtenix.net.bean.czzj_new.content.picbean;
import com.garrelor.evtenix.view.MyToast;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Layout and the ViewInject fields are bound through xUtils annotations, and init and the later
 * hooks read those injected views.
 */
@ContentView(R.layout.activity_selectfromcloud)
public class SelectPicFromCloudPhotoActivity extends TempTitleBarActivity implements View.OnClickListener,
        ObservableScrollView.OnScrollStateListener {
    /*
    *  成长模型模板选择云相册照片
    * */
    private int PAGESIZE = 6;// 每页数量

    /**
     * Page for the next request: a refresh resets it to 1, reaching the bottom raises it by one,
     * and an empty later page lowers it back.
     */
    private int mPageNum = 1;// 网络请求页号：  默认第一页

    /**
     * Request code for ImgGalleryActivity; onActivityResult handles only results carrying it.
     */
    private final int ZOOM_REQUEST_CODE = 2;

    /**
     * Pull-to-refresh container whose header labels are set in setLayoutView and whose refresh
     * reloads from page 1.
     */
    @ViewInject(R.id.sv_content)
    private PullToRefreshMyScrollView mPullToRefreshMyScrollView;

    /**
     * Inner scroll view taken from the container in findViews; its bottom-reach callback drives
     * paging.
     */
    private ObservableScrollView mObservableScrollView;

    /**
     * Outer list with one row per album; its footer visibility also serves as the page-loading
     * guard in onScrollToBottom.
     */
    @ViewInject(R.id.lv_contentlist)
    MyListView mMyListView;

    /**
     * Helper created in init only to obtain the list adapter content below.
     */
    private MyMultiListViewAdapterUtil<CloudPhotoListBean> mMyMultiListViewAdapterUtil;

    /**
     * Album list data; every click handler reads selection state from its getListData.
     */
    private MyMultiListViewAdapterContent<CloudPhotoListBean> mMyMultiListViewAdapterContent;

    /**
     * Reassigned by setPhotoData on each album row bind, so it refers only to the grid of the last
     * row rendered.
     */
    private MyMultiListViewAdapterContent<PhotoInfo> mMyGridViewAdapterViewUtil;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * ACache key under which the last non-null server page is stored as a JSON string.
     */
    private String PHOTOS_CACHE = "PHOTOS_CACHE";


    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        mMyMultiListViewAdapterUtil = new MyMultiListViewAdapterUtil<CloudPhotoListBean>(this,
                CloudPhotoListBean.class, null, mMyListView);
        mMyMultiListViewAdapterContent = mMyMultiListViewAdapterUtil.getMyMultiListViewAdapterContent();

        // Row rendering is handed to getAdapter, which handles only view type 0.
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
    }


    @Override
    protected void setLayoutView() {
        // Only the start (pull-down) labels are changed, since the proxy is asked for start true
        // and end false.
        ILoadingLayout startLabels = mPullToRefreshMyScrollView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");
        startLabels.setRefreshingLabel("正在刷新...");
        startLabels.setReleaseLabel("释放刷新");

    }

    @Override
    protected void findViews() {
        // setListeners registers the scroll listener on this view, so it must be filled before
        // setListeners runs.
        mObservableScrollView = mPullToRefreshMyScrollView.getRefreshableView();
    }

    @Override
    protected void setListeners() {
        // The activity's onClick handles this button; its switch ignores any other id.
        growth_model_use.setOnClickListener(this);

        // 下拉刷新底部加载
        mPullToRefreshMyScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                // With no network the refresh is ended at once so the header does not stay in
                // refreshing state.
                if (!checkNetwork()) {
                    MyToast.makeMyText(SelectPicFromCloudPhotoActivity.this, getResources().getString(
                            R.string.netstate_warn));
                    mPullToRefreshMyScrollView.onRefreshComplete();
                } else {
                    loadDate();
                }
            }
        });

        mObservableScrollView.setOnScrollStateListener(this);
    }

    private void loadDate() {
        // Refresh always restarts at page 1, so the success callback replaces data instead of
        // appending.
        mPageNum = 1;
        getPhotosFromServer();

    }

    @ViewInject(R.id.growth_model_use)
    private TextView growth_model_use;


    @ViewInject(R.id.talk_image_count)
    private TextView talk_image_count;
    /**
     * Maximum number of photos, read from the NUM extra with default 0; with 0, every single-photo
     * select is refused because select + 1 > 0.
     */
    int num = 0;


    @Override
    protected void operationUI() {

        num = getIntent().getIntExtra("NUM", 0);
        // With NUM 9, for example, the counter reads 0/9 before any choice.
        talk_image_count.setText("0/" + num);

        // The first load goes to the server when online; otherwise the cached list is shown
        // without a loading image.
        if (checkNetwork()) {
            showLoadingImage();
            loadDate();
        } else {
            getPhotosFromCache();
        }

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("班级云相册");
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }


    /** 从服务器分页获取云相册图片 */
    private void getPhotosFromServer() {
        // Passed as the first argument of getRequestMessage; the callback's own dealList parameter
        // shadows this name.
        List<PhotoInfo> dealList = new ArrayList<PhotoInfo>();
        // Message code and receiver identity are passed as given; page number and size go as
        // strings, e.g. page 2 with size 6 as "2" and "6".
        Map<String, String> params = getRequestMessage(dealList,
                // 发送消息编码
                "514002",
                // 发送者标识
                null,
                // 接收者身份标识
                "05",
                // 接收者标识
                null,
                // 创建时间
                null,
                // 时间戳
                null,
                // 签名
                null,
                // 页码
                mPageNum + "",
                // 页面大小
                PAGESIZE + "",
                // 班级编号
                null,
                // 年月
                null);

        // The response is parsed with the type returned by getType below.
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.get_cloudphoto_list_url, params, "获取云相册图片接口：",
                new AsyncHttpManagerMiddle.ResultCallback<List<CloudPhotoListBean>>() {


                    @Override
                    public void onError(final Throwable ex) {
                        // On failure, both the loading image and the pull header are stopped and
                        // the list is left as it was.
                        hideLoadingImage();
                        mPullToRefreshMyScrollView.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(final Header mHeader, final ResponseBusinessHeader mResponseBusinessHeader,
                                          final List<CloudPhotoListBean> dealList) {
                        hideLoadingImage();
                        mPullToRefreshMyScrollView.onRefreshComplete();

                        // Any non-null page, even an empty one, overwrites the cache, so it holds
                        // only the most recently fetched page.
                        if (dealList != null) {
                            String result_info_str = JsonUtil.serialize(dealList);
                            ACache.get(SelectPicFromCloudPhotoActivity.this).put(PHOTOS_CACHE, result_info_str);
                        }

                        // An empty page 1 leaves the list untouched; on a later page the footer is
                        // hidden and the page steps back, e.g. an empty page 3 restores 2, so the
                        // next bottom reach asks for 3 again.
                        if (dealList == null || dealList.size() == 0) {
                            if (mPageNum > 1) {
                                mMyListView.setFooterVisible(false);
                                mPageNum--;
                                MyToast.makeMyText(SelectPicFromCloudPhotoActivity.this, getResources().getString(
                                        R.string.loadmore_nodata_warnning));
                            }
                        } else {
                            // Page 1 replaces the data through updateDataFromServer; later pages
                            // hide the footer, which re-enables onScrollToBottom, then append with
                            // addData.
                            if (mPageNum == 1) {

                                for (CloudPhotoListBean bean : dealList) {
                                    // The show-delete flag set on every album and photo is what
                                    // makes the grid show each photo's choose icon.
                                    bean.setIsShowDelete(true);

                                    List<PhotoInfo> photoInfoList = bean.getPicmx();

                                    for (PhotoInfo photoInfo : photoInfoList) {
                                        photoInfo.setIsShowDelete(true);
                                    }
                                }

                                mMyMultiListViewAdapterContent.updateDataFromServer(dealList);
                            } else {
                                mMyListView.setFooterVisible(false);

                                for (CloudPhotoListBean bean : dealList) {
                                    bean.setIsShowDelete(true);

                                    List<PhotoInfo> photoInfoList = bean.getPicmx();

                                    for (PhotoInfo photoInfo : photoInfoList) {
                                        photoInfo.setIsShowDelete(true);
                                    }
                                }

                                mMyMultiListViewAdapterContent.addData(dealList);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(final String ex) {

                    }

                    @Override
                    public Type getType() {
                        // The anonymous TypeToken subclass keeps the full generic type so Gson can
                        // build the nested list.
                        return new TypeToken<ResponseMessage<List<CloudPhotoListBean>>>() {
                        }.getType();
                    }
                });
    }

    private void getPhotosFromCache() {
        // Reads the string stored by getPhotosFromServer; if deserialization yields null, the list
        // is left unset.
        String string = ACache.get(this).getAsString(PHOTOS_CACHE);
        List<CloudPhotoListBean> dealList = JsonUtil.deserializeList(string, CloudPhotoListBean.class);

        if (dealList != null) {
            for (CloudPhotoListBean bean : dealList) {
                bean.setIsShowDelete(true);

                List<PhotoInfo> photoInfoList = bean.getPicmx();

                for (PhotoInfo photoInfo : photoInfoList) {
                    photoInfo.setIsShowDelete(true);
                }
            }

            // setData replaces the list with the cached page, marked the same way as server data.
            mMyMultiListViewAdapterContent.setData(dealList);
        }

    }


    private MultiQuickAdapterImp<CloudPhotoListBean> getAdapter() {
        return new MultiQuickAdapterImp<CloudPhotoListBean>() {

            @Override
            public int[] getBaseItemResource() {
                // A single layout, so convert only ever receives view type 0.
                int[] res = {R.layout.cloudphoto_listview_item};
                return res;
            }

            @Override
            public void convert(final MultiViewHolder holder, final CloudPhotoListBean item, final int position,
                                final int viewtype) {
                switch (viewtype) {
                    case 0:


                        // Row header shows the album's storage date.
                        holder.setText(R.id.time_tv, item.getStoragedate());

                        // The album choose icon is hidden, so the select-all listener below runs
                        // only if something makes it visible again.
                        holder.getView(R.id.choose_iv).setVisibility(View.GONE);
                        setPhotoData(holder, item.getPicmx(), position);
                        holder.getView(R.id.choose_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<PhotoInfo> photoInfoList = item.getPicmx();
                                // Relies on selectedNum matching the flagged photos: when every
                                // photo is selected, a tap clears them all and resets the count to
                                // 0.
                                if (item.getSelectedNum() == photoInfoList.size()) {
                                    holder.getView(R.id.choose_iv).setBackgroundResource(
                                            R.mipmap.cloudphoto_day_noselect_icon);
                                    for (PhotoInfo photoInfo : photoInfoList) {
                                        photoInfo.setIsSelectDelete(false);
                                    }
                                    item.setSelectedNum(0);


                                } else {
                                    // Compares only this album's size with num, e.g. with num 9 a
                                    // 10-photo album is refused and a 5-photo album is taken.
                                    if (photoInfoList.size() > num) {
                                        MyToast.makeMyText(SelectPicFromCloudPhotoActivity.this, "图片数量已经达到上限");
                                    } else {

                                        holder.getView(R.id.choose_iv).setBackgroundResource(
                                                R.mipmap.cloudphoto_select_icon);
                                        for (PhotoInfo info : photoInfoList) {
                                            info.setIsSelectDelete(true);
                                        }
                                        item.setSelectedNum(photoInfoList.size());
                                    }
                                }
                                // The counter here shows this album's count, not the sum over all
                                // albums.
                                talk_image_count.setText(item.getSelectedNum() + "/" + num);
                                mMyMultiListViewAdapterContent.notifyDataSetChanged();
                            }
                        });
                        break;

                }
            }

        };
    }

    /**
     * Builds a fresh grid adapter each time a row is bound and fills it with that album's picmx;
     * position is passed so grid clicks can find their album again.
     */
    private void setPhotoData(MultiViewHolder holder, List<PhotoInfo> picmx, int position) {
        mMyGridViewAdapterViewUtil =
                new MyMultiListViewAdapterContent<PhotoInfo>(this, PhotoInfo.class,
                        (MyGridView) holder.getView(R.id.photo_gridlist));

        mMyGridViewAdapterViewUtil.setBaseAdapter(getPhotoListAdapter(position));
        mMyGridViewAdapterViewUtil.setData(picmx);

    }

    /**
     * pos is the album row index captured by every grid click handler, while position in convert
     * is the photo's index within that album.
     */
    private MultiQuickAdapterImp<PhotoInfo> getPhotoListAdapter(final int pos) {
        return new MultiQuickAdapterImp<PhotoInfo>() {

            @Override
            public int[] getBaseItemResource() {
                int[] res = {R.layout.cloudphoto_gridview_item};
                return res;
            }

            @Override
            public void convert(final MultiViewHolder holder, final PhotoInfo item, final int position,
                                final int viewtype) {
                switch (viewtype) {
                    case 0:
                        // Loads the small picpath thumbnail, with default_pic as placeholder.
                        holder.setImageUrl(R.id.thumb_iv, item.getPicpath(), R.mipmap.default_pic);
                        if (item.isShowDelete()) {
                            holder.getView(R.id.choose_iv).setVisibility(View.VISIBLE);

                            holder.getView(R.id.choose_iv).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The total selected is summed on each tap from all albums'
                                    // selectedNum, e.g. albums with 2 and 3 picks give 5.
                                    int select = 0;
                                    List<CloudPhotoListBean> mCloudPhotoListBeans =
                                            mMyMultiListViewAdapterContent.getListData();
                                    for (CloudPhotoListBean mCloudPhotoListBean : mCloudPhotoListBeans) {
                                        select += mCloudPhotoListBean.getSelectedNum();
                                    }


                                    CloudPhotoListBean cloudPhotoListBean =
                                            mMyMultiListViewAdapterContent.getListData().get(pos);
                                    // Deselecting lowers the album count by one and shows the
                                    // total minus one.
                                    if (item.isSelectDelete()) {
                                        holder.getView(R.id.choose_iv).setBackgroundResource(
                                                R.mipmap.cloudphoto_noselect_icon);
                                        item.setIsSelectDelete(false);
                                        cloudPhotoListBean.setSelectedNum(cloudPhotoListBean.getSelectedNum() - 1);
                                        select--;

                                        talk_image_count.setText(select + "/" + num);
                                    } else {
                                        // Selection is refused when it would pass num, e.g. num 9
                                        // with 9 already picked gives 10 > 9, so the counter is
                                        // pinned at 9/9 and a toast is shown.
                                        if (select + 1 > num) {
                                            talk_image_count.setText(num + "/" + num);
                                            MyToast.makeMyText(SelectPicFromCloudPhotoActivity.this, "你最多只能选择"
                                                    + num + "张照片");
                                        } else {
                                            item.setIsSelectDelete(true);
                                            cloudPhotoListBean.setSelectedNum(cloudPhotoListBean.getSelectedNum() + 1);
                                            holder.getView(R.id.choose_iv).setBackgroundResource(
                                                    R.mipmap.cloudphoto_select_icon);

                                            select++;
                                            talk_image_count.setText(select + "/" + num);
                                        }
                                    }


                                }
                            });
                        } else {
                            holder.getView(R.id.choose_iv).setVisibility(View.GONE);
                        }
                        // The icon background is reapplied from the flag on every bind, so redraws
                        // after notifyDataSetChanged show the current state.
                        if (item.isSelectDelete()) {
                            holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_select_icon);
                        } else {
                            holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_noselect_icon);
                        }


                        holder.getView(R.id.thumb_iv).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Remembers which album was opened so onActivityResult updates
                                // that one.
                                curr_click_position = pos;
                                Intent intent = new Intent(SelectPicFromCloudPhotoActivity.this, ImgGalleryActivity.class);
                                List<PhotoInfo> photoInfoList =
                                        mMyMultiListViewAdapterContent.getListData().get(pos).getPicmx();
                                ArrayList<picbean> picbeans = new ArrayList<>();

                                for (PhotoInfo mPhoto : photoInfoList) {
                                    picbean mpicbean = new picbean();
                                    // If ccpmxid is not an integer, the exception is swallowed,
                                    // flag stays as it was, and the photo is still sent.
                                    try {
                                        mpicbean.flag = Integer.parseInt(mPhoto.getCcpmxid());
                                    } catch (Exception e) {
                                    }
                                    mpicbean.path = mPhoto.getPicpath_big();

                                    picbeans.add(mpicbean);
                                }
                                // The gallery gets the limit, the whole album with large paths,
                                // the tapped photo's index and flag 2.
                                intent.putExtra("NUM",num);
                                intent.putExtra("IMG_GALLERY_URL", picbeans);
                                intent.putExtra("IMG_GALLERY_POSITION", position);
                                intent.putExtra("flag", 2);

                                // The global selection is rebuilt from the flags across all
                                // albums, while choosenum sums selectedNum, so the gallery starts
                                // from the current picks.
                                int select = 0;
                                List<CloudPhotoListBean> mCloudPhotoListBeans =
                                        mMyMultiListViewAdapterContent.getListData();
                                ArrayList<picbean> picbeans_select = new ArrayList<>();
                                for (CloudPhotoListBean mCloudPhotoListBean : mCloudPhotoListBeans) {
                                    select += mCloudPhotoListBean.getSelectedNum();

                                    List<PhotoInfo> photoInfos =
                                            mCloudPhotoListBean.getPicmx();

                                    for (PhotoInfo mPhotoInfo : photoInfos) {
                                        if (mPhotoInfo.isSelectDelete()) {

                                            picbean mpicbean = new picbean();
                                            try {
                                                mpicbean.flag = Integer.parseInt(mPhotoInfo.getCcpmxid());
                                            } catch (Exception e) {
                                            }
                                            mpicbean.path = mPhotoInfo.getPicpath_big();
                                            picbeans_select.add(mpicbean);
                                        }

                                    }

                                }

                                intent.putExtra("IMG_GALLERY_SELECT", picbeans_select);
                                intent.putExtra("choosenum", select);

                                // The result comes back through onActivityResult with
                                // ZOOM_REQUEST_CODE.
                                startActivityForResult(intent, ZOOM_REQUEST_CODE);
                            }
                        });
                        break;

                }
            }

        };
    }


    @Override
    public void onScrollToTop(final ObservableScrollView scrollView, final int x, final int y, final int oldx,
                              final int oldy) {

    }

    @Override
    public void onScrollToBottom(final ObservableScrollView scrollView, final int x, final int y, final int oldx,
                                 final int oldy) {
        // The footer acts as a lock: while it is visible, further bottom reaches do nothing until
        // a success callback hides it.
        if (!mMyListView.isShowFooterLayout()) {
            mMyListView.setFooterVisible(true);
            mPageNum++;

            if (!checkNetwork()) {
                MyToast.makeMyText(SelectPicFromCloudPhotoActivity.this, getResources().getString(
                        R.string.netstate_warn));
            } else {
                getPhotosFromServer();
            }
        }

    }

    /**
     * Album row index last opened in the gallery, read by onActivityResult.
     */
    int curr_click_position = 0;

    @Override
    public void onClick(View v) {

        // Collects every flagged photo from all albums in list order, using the small picpath
        // rather than the picpath_big sent to the gallery.
        List<picbean> listRequest = new ArrayList<>();
        List<CloudPhotoListBean> listBeans =
                mMyMultiListViewAdapterContent.getListData();

        for (CloudPhotoListBean bean : listBeans) {
            for (PhotoInfo photoInfo : bean.getPicmx()) {
                if (photoInfo.isSelectDelete()) {
                    picbean mPicBean = new picbean();
                    mPicBean.path = photoInfo.getPicpath();
                    int flag = Integer.parseInt(photoInfo.getCcpmxid());
                    mPicBean.flag = flag;
                    listRequest.add(mPicBean);
                }
            }
        }


        switch (v.getId()) {
            case R.id.growth_model_use:

                // The collected list goes back as a Serializable extra under listBeans with result
                // code 1002, and then the activity finishes.
                Intent intent = new Intent();
                intent.putExtra("listBeans", (Serializable) listRequest);
                setResult(1002, intent);
                finish();
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code is accepted as long as data is present.
        if (requestCode == ZOOM_REQUEST_CODE && data != null) {

            ArrayList<picbean> picbeanList =
                    (ArrayList<picbean>) data.getSerializableExtra("IMG_GALLERY_URL");

            // A missing or empty list leaves every flag and the counter unchanged.
            if (picbeanList != null && picbeanList.size() > 0) {

                // 首先需要将所有选中的背景去掉
                List<CloudPhotoListBean> cloudPhotoListBeans =
                        mMyMultiListViewAdapterContent.getListData();


                // The counter takes the size of the list returned by the gallery.
                talk_image_count.setText(picbeanList.size() + "/" + num);

                // The bounds check keeps a stale position from indexing past a list that has since
                // become shorter.
                if (cloudPhotoListBeans != null && cloudPhotoListBeans.size() > curr_click_position) {
                    CloudPhotoListBean mCloudPhotoListBean =
                            cloudPhotoListBeans.get(curr_click_position);

                    if (mCloudPhotoListBean != null) {

                        List<PhotoInfo> photoinfos = mCloudPhotoListBean.getPicmx();

                        int select = 0;
                        for (PhotoInfo mPhotoInfo : photoinfos) {
                            for (picbean mpicbean : picbeanList) {

                                // For each photo, the inner loop clears its flag on each
                                // non-matching entry, then sets it and stops at the first entry
                                // matching both big path and id string. A photo therefore ends
                                // selected only if some entry matches, e.g. with entries A, B and
                                // photo B: false after A, true at B.
                                if (mPhotoInfo != null && mpicbean != null && mPhotoInfo.getPicpath_big().equals(mpicbean.path) && mPhotoInfo.getCcpmxid().equals("" + mpicbean.flag)) {
                                    select++;
                                    mPhotoInfo.setIsSelectDelete(true);
                                    break;
                                } else {
                                    mPhotoInfo.setIsSelectDelete(false);
                                }


                            }

                        }
                        // Only this album's count is rewritten; other albums keep their flags and
                        // counts.
                        mCloudPhotoListBean.setSelectedNum(select);

                    }


                }


                // Redraws all rows so the grids rebind and show the updated icons.
                mMyMultiListViewAdapterContent.notifyDataSetChanged();
            }
        }
    }
}
