/*
 * Binds a typed list to an AbsListView inside a pull-to-refresh container and passes pull gestures
 * on to a caller's OnRefresh. The pull listener records in mState whether the header (refresh) or
 * the footer (load more) was pulled. updateDataFromServer then reads that state to either replace
 * the adapter's items or append to them. setBaseAdapter must run before any data method, since it
 * builds the QuickBaseAdapter that every item method delegates to. When caching is enabled with a
 * mark id, replaced lists are stored as JSON under that id and read back when the adapter is set
 * up.
 */
package com.ixrorel.appframe.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.ixrorel.appframe.R;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.net.AsyncHttpManager;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.appframe.utils.ScreenUtil;
import com.ixrorel.appframe.view.pulltorefresh.ILoadingLayout;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 为listview/gridview/ scrollviw的 数据装载封装 ，有刷新机制
 *
 * <T> the type parameter
 */

public class AdapterViewContent<T> implements ContentViewImp {

    /**
     * Mirrors the mode last passed to setRefreshType; the container holds the live mode.
     */
    public PullToRefreshBase.Mode refreshType = PullToRefreshBase.Mode.DISABLED;
    protected AbsListView lv;
    protected QuickBaseAdapter<T> quickAdapter;
    protected Context context;
    /**
     * The Non state.
     */
    private final int NONE_STATE = 1;
    /**
     * REFRESH_STATE and LOADMORE_STATE are set by the pull listener and decide whether the next
     * server result replaces or extends the list.
     */
    private final int REFRESH_STATE = 2;
    private final int LOADMORE_STATE = 3;
    /**
     * 数据适配器
     */
    private QuickAdapterImp<T> adapterImp;
    /**
     * 刷新
     */
    private OnRefresh mOnRefreshListener;
    private boolean isAnimation = false;
    /**
     * The Loading v.
     */
    private View loadingV;
    /**
     * The List. 对应的集合数据 list
     */
    private List<T> list;
    /**
     * The Total.
     */
    int total;
    /**
     * The Page.
     */
    int page;
    private boolean isRefreshEnable = false;
    /**
     * When false, showLoadingView never covers the list.
     */
    private boolean loadingAble = true;
    private Class<T> mClazz;

    /**
     * 是否启用缓存机制默认是 false
     */
    private boolean mIsEnableCache = false;// 是否启用缓存机制默认是 false
    /**
     * Key for the cache entry; when it is null or empty, saves only log and reads return an empty
     * list.
     */
    private String mMarkId;


    /**
     * 刷新状态 1 无刷新 2 下来刷新 3 上拉刷新
     */
    private int mState = NONE_STATE;

    /**
     * Sets loading able.
     *
     * @param loadingAble the loading able
     */
    public void setLoadingAble(boolean loadingAble) {
        this.loadingAble = loadingAble;
    }

    /**
     * The Pv.
     */
    private PullToRefreshBase pv;
    /**
     * 分页所需的Http请求
     */
    private AsyncHttpManager mAsyncHttpManager;

    /**
     * 自定义适配器
     *
     * @param lv       the lv
     * @param mContext the m context
     */
    public AdapterViewContent(Context mContext, Class<T> clazz, PullToRefreshBase pullview, AbsListView lv) {
        context = mContext;
        this.lv = lv;
        this.pv = pullview;
        this.mClazz = clazz;
        // 默认的加载视图
        setHeaderLoadingView(null);
    }

    public boolean isLoadingAble() {
        return loadingAble;
    }

    /**
     * 设置刷新模式
     *
     * @param mode the mode
     */
    public void setRefreshType(PullToRefreshBase.Mode mode) {
        refreshType = mode;
        // Also sets the container's mode, so the allowed pull directions follow this call.
        pv.setMode(mode);
    }

    /**
     * Sets on refresh listener.
     *
     * @param listener the listener
     */
    public void setOnRefreshListener(OnRefresh listener) {
        mOnRefreshListener = listener;
        // The container gets the internal listener, not the caller's, so mState is set before the
        // caller is told which pull happened.
        pv.setOnRefreshListener(onRefreshListener);
    }

    /**
     * 根据当前刷新状态更新或追加服务器返回的数据
     *
     * @param object the data
     */
    public void updateDataFromServer(List<T> object) {

        // Initial loads and header refreshes replace the list, and both states end back at
        // NONE_STATE.
        if (mState == NONE_STATE || mState == REFRESH_STATE) {

            // With caching on, a null result leaves the current items and the cache untouched, but
            // the state is still reset below.
            if (getCacheEnable()) {
                if (object != null) {
                    updateItems(object);
                    saveToCache(object);
                }
            } else {
                updateItems(object);
            }
            mState = NONE_STATE;
        } else if (mState == LOADMORE_STATE) {
            // The state stays LOADMORE_STATE here, so later results keep appending until a header
            // pull or resetState changes it; e.g. two load-more results of 10 items after a
            // 20-item refresh give 40 items.
            addData(object);
        }
    }

    /**
     * 写入缓存
     *
     * @param object the string
     */
    private void saveToCache(List<T> object) {
        // Serializing happens before the key check, so a missing key still costs the serialization
        // and then only logs.
        String json = JsonUtil.serialize(object);
        if (mMarkId != null && !TextUtils.isEmpty(mMarkId)) {
            ACache.get(context).put(mMarkId, json);
        } else {
            Log.i("", "列表数据缓存标记不能为null或者空");
        }

    }

    /**
     * 从缓存中获取数据
     *
     * @return the data from cache
     */
    private List<T> getDataFromCache() {

        List list;
        if (mMarkId != null && !TextUtils.isEmpty(mMarkId)) {
            String json = ACache.get(context).getAsString(mMarkId);
            // Turns the JSON string stored by saveToCache back into a list of mClazz items.
            list = JsonUtil.deserializeList(json, mClazz);
        } else {
            list = new ArrayList();
        }
        return list;
    }

    /**
     * 判断是否滞有缓存信息
     * 加载时显示loading还是展示缓存信息
     * true 展示缓存信息
     * false 展示加载
     *
     * @return the boolean
     */
    public  boolean isHasdataInCache(){
        List<T> list = getDataFromCache();
        // A null result and an empty list both count as having no cache.
        if (list == null || list.size() == 0) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Sets cache enable.
     *
     * @param enable the enable
     */
    public void setCacheEnable(boolean enable, String markid) {
        // Call this before setBaseAdapter, since that call reads the cache with the key held here.
        mIsEnableCache = enable;
        mMarkId = markid;
    }

    /**
     * Gets cache enable.
     *
     * @return the cache enable
     */
    public boolean getCacheEnable() {
        return mIsEnableCache;
    }

    private PullToRefreshBase.OnRefreshListener<AbsListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<AbsListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {

            // The header takes priority over the footer, and if neither is shown nothing is
            // dispatched. mOnRefreshListener is set here only because setOnRefreshListener assigns
            // it before installing this listener.
            if (pv.isHeaderShown()) {
                mState = REFRESH_STATE;
                mOnRefreshListener.onRefresh(refreshView);

            } else if (pv.isFooterShown()) {
                mState = LOADMORE_STATE;
                mOnRefreshListener.onLoadmore(refreshView);
            }
        }
    };

    /**
     * Sets pull text.
     *
     * @param PullLabel         the pull label
     * @param RefreshingLabel   the refreshing label
     * @param ReleaseLabel      the release label
     * @param isheader          the isheader
     * @param isfooter          the isfooter
     */
    public void setPullText(String PullLabel, String RefreshingLabel, String ReleaseLabel, boolean isheader, boolean isfooter) {
        // isheader and isfooter choose which loading layouts receive the three labels.
        ILoadingLayout startLabels = pv
                .getLoadingLayoutProxy(isheader, isfooter);
        startLabels.setPullLabel(PullLabel);// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel(RefreshingLabel);// 刷新时
        startLabels.setReleaseLabel(ReleaseLabel);// 下来达到一定距离时，显示的提示
    }

    /**
     * 弹出居中的自定义view
     */
    private void showLoadingView() {
        // Covers the list only while page is below 2, so the centered view appears for the first
        // page load and not for later pages.
        if (loadingAble && page < 2) {
            ScreenUtil.coverView(lv, loadingV);
            loadingV.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadingView() {
        loadingV.setVisibility(View.GONE);
    }

    /**
     * 设置适配器
     *
     * @param adapterImp the adapter imp
     */
    public void setBaseAdapter(QuickAdapterImp<T> adapterImp) {
        this.adapterImp = adapterImp;
        // Builds and attaches the adapter first, so the cached list loaded next has somewhere to
        // go and shows before any server result.
        initDate();
        updateItems(getDataFromCache());
    }

    @Deprecated
    public void setIsAnimation(boolean b) {
        this.isAnimation = b;
    }

    /**
     * 初始化适配器
     */
    @SuppressLint("NewApi")
    private void initDate() {
        // Item layout and binding both come from adapterImp: each row is inflated from its
        // resource and filled by its convert.
        quickAdapter = new QuickBaseAdapter<T>(context, adapterImp.getBaseItemResource()) {
            @Override
            protected void convert(ViewHolder helper, T item, int position) {
                adapterImp.convert(helper, item, position);
            }
        };
        if (isAnimation) {
            lv.setAdapter(quickAdapter);
        } else {
            lv.setAdapter(quickAdapter);
        }
    }

    /**
     * 设置item 监听事件
     *
     * @param itemclick the item click listener
     */
    public void setItemClick(final ItemCLickImp<T> itemclick) {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is looked up through the parent, using the position the AdapterView
                // reports.
                T modle = (T) parent.getItemAtPosition(position);
                itemclick.itemCLick(modle, position);
            }
        });
    }

    /**
     * 设置item长按监听事件
     *
     * @param itemclick
     */
    public void setOnItemLongClick(final ItemLongClickItem<T> itemclick) {
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                T modle = (T) parent.getItemAtPosition(position);
                itemclick.itemLongCLick(modle, view, position, id);
                // Returning false leaves the long press unconsumed, as the AdapterView listener
                // contract defines.
                return false;
            }
        });
    }

    /**
     * 获取当前页数
     *
     * @return int int
     */
    public int getPage() {
        return page;
    }

    /**
     * 设置页数
     *
     * @param page int int
     */
    protected void setPage(int page) {
        this.page = page;
    }


    @Override
    public void setData(Object obj) {
        // Hides the centered loading view before swapping in the new list, without touching
        // mState.
        hideLoadingView();
        this.quickAdapter.setList((List<T>) obj);
    }

    /**
     * 获取适配器的集合数据
     *
     * @return list data
     */
    public List<T> getListData() {
        // This and the item methods below delegate to quickAdapter, so they need setBaseAdapter to
        // have run.
        return this.quickAdapter.getList();
    }

    public T getItem(int position) {
        return this.quickAdapter.getItem(position);
    }

    public void updateItem(int potion, T item) {
        this.quickAdapter.updateItem(potion, item);
    }

    public void updateItems(List<T> listData) {
        this.quickAdapter.updateItems(listData);
    }

    public void removeItem(int position) {
        this.quickAdapter.removeItem(position);
    }

    public void addData(List<T> listData) {
        this.quickAdapter.addAll(listData);
    }

    public void notifyDataSetChanged() {
        this.quickAdapter.notifyDataSetChanged();
    }

    public void clearAdapter() {
        this.quickAdapter.clear();
    }

    public PullToRefreshBase.Mode getRefreshType() {
        return refreshType;
    }

    @Override
    public void setHeaderLoadingView(View headerLoadingView) {

        if (headerLoadingView == null) {
            // A null argument falls back to the base_center_loading layout; the constructor takes
            // this path by default.
            loadingV = LayoutInflater.from(context).inflate(R.layout.base_center_loading, null);
        } else {
            loadingV = headerLoadingView;
        }

    }

    /**
     * notify the loading complete
     */
    public void setRefreshComplete() {
        // Ends the container's refresh animation; mState is not changed here.
        pv.onRefreshComplete();
    }

    public void resetState(){
        // Makes the next server result replace the list, e.g. after a load-more left the state at
        // LOADMORE_STATE.
        mState = NONE_STATE;
    }
}
