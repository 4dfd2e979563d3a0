/*
 * Shows a page-by-page list of records for one item, read or unread as chosen by the FLAG value,
 * fetched from the server and bound through a pull-to-refresh helper. operationUI shows the
 * loading image and calls getDataFromServer. That method wires the helper's adapter, result
 * listener and refresh listener, then sends the first request. Each request carries one
 * XyzxSeeRecordRequstDeal built from flag, infocode and classcode, plus the page number held in
 * mPageNum. The refresh, load-more and result callbacks all read or change that page number. The
 * result listener hides the loading image, shows or hides the empty image for an empty first page,
 * and shows the server message on error codes.
 */
package com.garrelor.evtenix.ui.jyq.xyzx;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxSeeRecordDeal;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxSeeRecordRequstDeal;
import com.garrelor.evtenix.view.MyToast;
import com.yixia.camera.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XyzxRecordFrament extends TempSupportFragment {

    private PullToRefreshListView mPullToRefreshListView;
    private PulltoRefreshAdapterViewUtil<XyzxSeeRecordDeal> mPulltoRefreshAdapterViewUtil;
    /**
     * 1-based page sent with each request: reset to 1 on pull-down, raised by load-more, and
     * stepped back when a later page comes back empty.
     */
    private int mPageNum = 1;
    /**
     * Kept as a string because getRequestMessage takes the page size as text.
     */
    private final String PAGE_SIZE = "15";
    private ViewGroup view;
    /**
     * Read flag copied into every request; XyzxSeeRecordActivity supplies "2" or "1".
     */
    String flag="";
    private String infocode="";
    private String classcode="";

    @Override
    protected void init() {

    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        view = (ViewGroup) inflater.inflate(R.layout.xyzx_list, container, false);
        return view;
    }

    /**
     * Container the loading image is shown over and later hidden from.
     */
    LinearLayout llt_all;

    @Override
    protected void findViews(View view) {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        llt_all = (LinearLayout) view.findViewById(R.id.llt_all);
    }

    @Override
    protected void setListeners() {

    }
    @Override
    protected void operationUI() {
        showLoadingImage(llt_all);
        getDataFromServer();
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {
        // These keys match the ones XyzxSeeRecordActivity puts into each page's Bundle; a missing
        // key leaves the field null, and a null classcode is then left off the request.
        flag = savedInstanceState.getString("FLAG");
        infocode=savedInstanceState.getString("XYZX_ITEM_CODE");
        classcode=savedInstanceState.getString("XYZX_CLASS_CODE");
    }

    @Override
    protected void clearMemory() {

    }

    /**
     * 从服务器获取数据并显示
     */
    private void getDataFromServer() {
//      实例化了一个utils的对象
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<>(
                getActivity(), XyzxSeeRecordDeal.class, null,
                mPullToRefreshListView, mPullToRefreshListView
                .getRefreshableView());
//       设置下拉上拉刷新
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
//      获得数据返回的类型
        mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<XyzxSeeRecordDeal>>>() {
        }.getType());
//      设置适配器-调用
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        // Runs for the first request and for every refresh or load-more sent through the same
        // helper, so it must cope with any page number.
        mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage(llt_all);
            }

            @Override
            public void onSuccess(Header header,
                                  ResponseBusinessHeader responseHeader, List dealList) {
                // Stops if the fragment's activity is gone, since getResources() on a detached
                // fragment throws.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                hideLoadingImage(llt_all);
                String success_code = getResources().getString(
                        R.string.success_code);

                if (responseHeader.getRspcode().equals(
                        success_code)) {
                    // A null list falls through to hiding the empty image; only a non-null empty
                    // list is treated as no data.
                    if (dealList != null && dealList.size() == 0) {
                        if (mPageNum == 1) {
                            showEmptyImage(0, 1, view);
                        } else {
                            // Undoes the load-more increment so the next pull-up asks for the same
                            // page again: if page 3 comes back empty, mPageNum returns to 2 and
                            // the next load-more requests page 3.
                            mPageNum = mPageNum - 1;
                            MyToast.makeMyText(getContext(),
                                    getResources().getString(
                                            R.string.loadmore_nodata_warnning));
                        }
                    } else {
                        hideEmptyImage(view);
                    }
                } else {
                    // A non-success code shows the server's message and leaves the page counter
                    // unchanged.
                    MyToast.makeMyText(getActivity(),
                            responseHeader.getRspmsg());
                }
            }
        });
        List<XyzxSeeRecordRequstDeal> dealList=new ArrayList<XyzxSeeRecordRequstDeal>();
        XyzxSeeRecordRequstDeal mXyzxSeeRecordDeal=new XyzxSeeRecordRequstDeal();
        mXyzxSeeRecordDeal.setInfocode(infocode);
        mXyzxSeeRecordDeal.setReadflag(flag);
        // Class code is set only when non-empty, so a null or blank value leaves it unset on the
        // request.
        if (!TextUtils.isEmpty(classcode)){
            mXyzxSeeRecordDeal.setClasscode(classcode);
        }
        dealList.add(mXyzxSeeRecordDeal);
        // Apart from the list, only the page number varies between this map and the one built on
        // load-more; the other positional strings are passed unchanged.
        Map<String, String> params = getRequestMessage(dealList,
                "506130", "", "06", "", "", "", "",
                String.valueOf(mPageNum), PAGE_SIZE, "", "");

        Log.i("debugs", "flag"+flag+"mPageNum"+mPageNum);
        // Sends the first page; the refresh listener is attached only after this call.
        mPulltoRefreshAdapterViewUtil
                .doHttp(NetConstants.URL_CONFIG.school_news_read,
                        params, "查看已读/未读列表接口:");
        // 设置下拉刷新和上拉加载更多的监听
        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // Resets paging and resends the map built for the first request rather than
                // building a new one.
                mPageNum = 1;
                mPulltoRefreshAdapterViewUtil
                        .doHttp(NetConstants.URL_CONFIG.school_news_read,
                                params, "下拉刷新:");
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                // Raised before the request is built so the new number goes into the fresh
                // parameter map; an empty result is rolled back in onSuccess.
                mPageNum++;
                Log.i("debugs", "flag"+flag+"mPageNum"+mPageNum);
                List<XyzxSeeRecordRequstDeal> dealList=new ArrayList<XyzxSeeRecordRequstDeal>();
                XyzxSeeRecordRequstDeal mXyzxSeeRecordDeal=new XyzxSeeRecordRequstDeal();
                mXyzxSeeRecordDeal.setInfocode(infocode);
                mXyzxSeeRecordDeal.setReadflag(flag);
                if (!TextUtils.isEmpty(classcode)){
                    mXyzxSeeRecordDeal.setClasscode(classcode);
                }
                dealList.add(mXyzxSeeRecordDeal);
                Map<String, String> params = getRequestMessage(dealList,
                        "506130", "", "06", "", "", "", "",
                        String.valueOf(mPageNum), PAGE_SIZE, "", "");
                mPulltoRefreshAdapterViewUtil
                        .doHttp(NetConstants.URL_CONFIG.school_news_read,
                                params, "查看记录加载更多:");
            }
        });

    }

    /**
     * Builds the row adapter; each XyzxSeeRecordDeal fills one xyzx_record_item row.
     */
    private QuickAdapterImp<XyzxSeeRecordDeal> getAdapter() {
        return new QuickAdapterImp<XyzxSeeRecordDeal>() {

            @Override
            public int getBaseItemResource() {
                //填充数据的布局
                return R.layout.xyzx_record_item;
            }

            @Override
            public void convert(ViewHolder holder,
                                final XyzxSeeRecordDeal item, int position) {
                //设置数据
                holder.setText(R.id.tv_name, item.getUsername());
                // Appends a fixed suffix meaning "guardian of", so each row names the person as
                // the guardian of that student.
                holder.setText(R.id.tv_student, item.getStudentname()+"的监护人");
                // The default head image resource is passed alongside the picture URL.
                holder.setImageUrl(R.id.iv_pic, item.getPicname(), R.mipmap.head_image_default);
            }
        };
    }
}
