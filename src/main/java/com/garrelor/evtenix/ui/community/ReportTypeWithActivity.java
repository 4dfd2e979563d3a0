/*
 * Shows community reports page by page from a server, filtered by a status flag picked from a
 * drop-down under the title bar, and lets the user ignore or approve deletion of each report.
 * getReportTypeWithList is the single loader: the first load, pull-to-refresh, scrolling to the
 * bottom, picking a flag and a finished report action all go through it. It uses the shared fields
 * setFlags (current filter) and mPageNum (current page), and its success callback either replaces
 * or appends rows depending on mPageNum. The pending-report count arrives as an intent extra,
 * drops after each successful action outside flag 2, and is written back into the intent on back
 * press.
 */
package com.garrelor.evtenix.ui.community;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.pulltorefresh.IScollToBottom;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.bean.ReportTypeWithDeal;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.quanzi.ReportTypeChangeReqest;
import com.garrelor.evtenix.net.bean.quanzi.ReportTypeWidthReqest;
import com.garrelor.evtenix.net.bean.quanzi.ReportTypeWithListResponse;
import com.garrelor.evtenix.ui.bbsp.player.FullScreenPlayerActivity;
import com.garrelor.evtenix.ui.community.home.QuanziImgZoomGalleryActivity;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.ReportPopupWindow;
import com.garrelor.evtenix.view.recyclerview.MyRecyclerPicView;
import com.garrelor.evtenix.view.recyclerview.bean.MyRecyclerItemBean;
import com.prisano.lixamchatlib.utils.EaseSmileUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportTypeWithActivity extends TempTitleBarActivity {
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private PullToRefreshMultiListView ReportTypeMyListView;
    private MyListView mMyListView;
    private Titlebar titlebar;
    /**
     * Wraps the pull-to-refresh list: it holds the loaded rows, binds them through getAdapter and,
     * with caching on, stores them under pageCode.
     */
    private MyMultiListViewAdapterContent<ReportTypeWithListResponse> reportMyListViewAdapterViewUtil;//举报页面
    /**
     * Parallel to ints: the label at index i is paired with the flag at ints[i], so the second
     * label maps to flag 2 and the third to flag 1.
     */
    private String[] itemType = {"待处理", "已忽略", "已删除"};
    private int[] ints = {0, 2, 1};
    private MyMultiListViewAdapterContent<ReportTypeWithListResponse.PicPath> mPicGridViewAdapterViewUtil;
    /**
     * One-based page sent with each request; reset to 1 on a flag change, raised by
     * scroll-to-bottom, and stepped back when a later page comes back empty.
     */
    private int mPageNum = 1; //分页
    TextView type_with;//标题栏文本
    ReportPopupWindow reportPopupWindow;//举报
    ReportTypeWithListResponse reportTypeWithListResponse;
    /**
     * Pending-report count: read from the launching intent, shown only on the popup's first entry,
     * lowered after successful actions and put back into the intent on back press.
     */
    int reportinfonum;
    /**
     * Used both as the page size sent to the server and as the minimum row count before
     * scroll-to-bottom asks for another page.
     */
    private final int PAGESIZE = 10;
    /**
     * Cache key built from setFlags when init runs, e.g. "ReportTypeWithActivity0" with the
     * default flag 0; later flag changes do not rebuild it.
     */
    String pageCode;
    View rootView;
    /**
     * Current filter flag; starts at 0, matching the "0" requested by operationUI.
     */
    int setFlags;
    /**
     * True only while the popup has selected flag 2; it stops PeportTypeChange from lowering
     * reportinfonum.
     */
    boolean isChange = false;

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // mMyListView and ReportTypeMyListView come from findViews, so that hook has to have run
        // before this one or the adapter gets null views.
        reportMyListViewAdapterViewUtil = new MyMultiListViewAdapterContent<>(
                this, ReportTypeWithListResponse.class, mMyListView);
        reportMyListViewAdapterViewUtil
                .setPullToRefreshBase(ReportTypeMyListView);
        reportMyListViewAdapterViewUtil
                .setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);//设置刷新类型
        pageCode = "ReportTypeWithActivity" + setFlags;
        reportMyListViewAdapterViewUtil.setCacheEnable(true, pageCode);//设置是否加入缓存、参数二：页面标识
        reportMyListViewAdapterViewUtil.setBaseAdapter(getAdapter());
        reportMyListViewAdapterViewUtil
                .setOnRefreshListener(new OnRefresh() {
                    @Override
                    public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                        // Pull-down reloads with the current flag but leaves mPageNum untouched,
                        // so onSuccess replaces the rows only when mPageNum is still 1 and appends
                        // otherwise.
                        getReportTypeWithList("" + setFlags);
                    }

                    @Override
                    public void onLoadmore(
                            PullToRefreshBase<AbsListView> refreshView) {

                    }
                });
    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_report_typewith_layout);
    }


    @Override
    protected void findViews() {
        ReportTypeMyListView = (PullToRefreshMultiListView) findViewById(R.id.report_type_with_myListView);
        mMyListView = ReportTypeMyListView.getRefreshableView();
        // The footer is made visible before the first load; both callbacks of
        // getReportTypeWithList hide it again, and its visibility doubles as the "request in
        // flight" marker checked on scroll.
        mMyListView.addFooter();
        mMyListView.setFooterVisible(true);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titlebar = getTitlebar();
        if (titlebar != null) {
            // A custom title view replaces the plain title; tapping anywhere on it opens the
            // status drop-down, and its text view is handed to the popup.
            rootView = LayoutInflater.from(this)
                    .inflate(R.layout.report_type_titlebar_view, null);
            titlebar.setTitle(rootView);
            type_with = (TextView) rootView.findViewById(R.id.report_type_with);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopuWindow();
                }
            });
        }

    }

    /**
     * Builds a fresh popup on every tap from itemType and ints, so the pending count shown in the
     * first entry is whatever reportinfonum holds at that moment.
     */
    private void showPopuWindow() {
        List<ReportTypeWithDeal> list = new ArrayList<ReportTypeWithDeal>();
        for (int i = 0; i < itemType.length; i++) {
            ReportTypeWithDeal deal = new ReportTypeWithDeal();
            deal.setTypeid(ints[i]);
            deal.setType(itemType[i]);
            if (i == 0) {
                deal.setListmun(reportinfonum);
            }
            list.add(deal);
        }
        reportPopupWindow = new ReportPopupWindow(ReportTypeWithActivity.this, list, type_with);
        reportPopupWindow.showAsDropDown(rootView);
        // The chosen flag becomes the new filter; paging restarts at 1 so the response replaces
        // the list instead of appending to rows from the old filter.
        reportPopupWindow.setListener(new ReportPopupWindow.setOnItemClickListener() {
            @Override
            public void setSetFlag(int setFlag) {
                setFlags = setFlag;
                // Example: if the popup reports flag 2, isChange becomes true and later actions no
                // longer lower the pending count; any other flag sets it back to false.
                if (setFlag == 2) {
                    isChange = true;
                } else {
                    isChange = false;
                }
                mPageNum = 1;
                getReportTypeWithList("" + setFlag);
            }
        });
    }

    private void dismissPopupWindow() {
        // Guards both a popup that was never created and one already closed.
        if (reportPopupWindow != null && reportPopupWindow.isShowing()) {
            reportPopupWindow.dismiss();
        }
    }

    @Override
    protected void setListeners() {
        ReportTypeMyListView.setIScollToBottom(new IScollToBottom() {
            @Override
            public void onScollToBottom() {
                // Asks for the next page only when at least a full page is loaded and no request
                // is showing the footer. Example: 10 rows with the footer hidden moves mPageNum
                // from 1 to 2; with 7 rows nothing happens.
                if (reportMyListViewAdapterViewUtil.getListData().size() >= PAGESIZE
                        && !mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(true);
                    // Without a network the footer is hidden again and mPageNum is left alone, so
                    // the same page is requested on the next scroll.
                    if (!checkNetwork()) {
                        MyToast.makeMyText(ReportTypeWithActivity.this,
                                getResources()
                                        .getString(R.string.netstate_warn));
                        mMyListView.setFooterVisible(false);
                    } else {
                        mPageNum++;
                        getReportTypeWithList("" + setFlags);
                    }
                }
            }
        });
    }

    @Override
    protected void operationUI() {
        // First load always uses flag "0", which equals the initial setFlags.
        getReportTypeWithList("0");
    }

    /**
     * 获取举报
     */
    private void getReportTypeWithList(String type) {
        // The body is a one-element list carrying the filter flag; page number and size travel as
        // strings, e.g. "1" and "10" on the first load.
        List<ReportTypeWidthReqest> dealList = new ArrayList<ReportTypeWidthReqest>();
        ReportTypeWidthReqest reqest = new ReportTypeWidthReqest();
        reqest.setSetflag(type);
        dealList.add(reqest);
        Map<String, String> params = getRequestMessage(dealList, "119106"
                , null, "06", null, null, null, null, mPageNum + "", PAGESIZE + "", null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.report_type_with_url, params,
                "举报类型列表接口:"
                , new AsyncHttpManagerMiddle.ResultCallback<List<ReportTypeWithListResponse>>() {

                    @Override
                    public void onError(Throwable ex) {
                        // On failure the spinner and footer are cleared so the user can pull or
                        // scroll again; mPageNum is not rolled back.
                        MyToast.makeMyText(ReportTypeWithActivity.this,
                                R.string.connect_error_warnning);
                        reportMyListViewAdapterViewUtil.setRefreshComplete();
                        if (mMyListView.isShowFooterLayout()) {
                            mMyListView.setFooterVisible(false);
                        }
                    }


                    @Override
                    public Type getType() {
                        // The full generic type is built through TypeToken so Gson keeps the
                        // element type of the wrapped list, which erasure would otherwise drop.
                        return new TypeToken<ResponseMessage<List<ReportTypeWithListResponse>>>() {
                        }.getType();
                    }

                    @Override
                    public void onCancelled(String ex) {
                    }


                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ReportTypeWithListResponse> respone) {
                        // Loading indicators are cleared first, whatever the response code turns
                        // out to be.
                        reportMyListViewAdapterViewUtil.setRefreshComplete();
                        if (mMyListView.isShowFooterLayout()) {
                            mMyListView.setFooterVisible(false);
                        }
                        if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                            // An empty page past the first rolls mPageNum back, e.g. an empty page
                            // 3 leaves it at 2 so the next scroll asks for page 3 again; an empty
                            // first page replaces the list so rows from the previous filter
                            // disappear.
                            if (respone != null && respone.size() == 0) {
                                if (mPageNum > 1) {
                                    mPageNum--;
                                    MyToast.makeMyText(ReportTypeWithActivity.this,
                                            getResources()
                                                    .getString(R.string.loadmore_nodata_warnning));

                                } else if (mPageNum == 1) {
                                    reportMyListViewAdapterViewUtil.updateDataFromServer(respone);
                                }
                            } else {
                                // Keeps the first row of the latest non-empty response; page 1
                                // replaces the list, any later page is appended to it.
                                reportTypeWithListResponse = respone.get(0);
                                if (mPageNum == 1) {
                                    reportMyListViewAdapterViewUtil.updateDataFromServer(respone);
                                } else {
                                    reportMyListViewAdapterViewUtil.addData(respone);
                                }
                            }
                        } else {
                            // A non-success code shows the server's message through the
                            // application context and leaves the list as it was.
                            MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                        }
                    }
                });

    }

    private void setList(List<ReportTypeWithListResponse> respone) {

    }

    private MultiQuickAdapterImp<ReportTypeWithListResponse> getAdapter() {
        // The adapter has one layout, so only view type 0 is bound; every row goes through the
        // case below.
        MultiQuickAdapterImp<ReportTypeWithListResponse> adapterImp = new MultiQuickAdapterImp<ReportTypeWithListResponse>() {
            @Override
            public int[] getBaseItemResource() {
                int[] res = {R.layout.report_type_with_list_pending_item};
                return res;
            }

            @Override
            public void convert(MultiViewHolder holder,
                                final ReportTypeWithListResponse item, int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        holder.setImageUrl(R.id.type_item_head, item
                                .getPicname(), R.mipmap.default_pic);
                        // Converts emoticon codes in the report text into a spannable before it is
                        // set.
                        Spannable span = EaseSmileUtils.getSmiledText(
                                ReportTypeWithActivity.this, item.getContent());
                        ((TextView) holder.getView(R.id.type_item_content)).setText(
                                span, TextView.BufferType.SPANNABLE);
                        holder.setText(R.id.type_item_date,
                                TimeUtil.getFriendlyTime(item.getInfotime()));
                        item.getOpusertypecode();
                        holder.setText(R.id.type_item_name,
                                item.getOpusername());
                        // Video and picture strip are exclusive: with no video path the picture
                        // strip shows when pictures exist; with a video the strip is hidden and
                        // the first picture, if any, becomes the video cover, otherwise the
                        // default image.
                        if (TextUtils.isEmpty(item.getVideopath())) {
                            holder.setVisible(R.id.fl_video, false);
                            if (item.getPicpath() != null
                                    && item.getPicpath().size() > 0) {
                                //九宫格
                                holder.setVisible(R.id.rport_recyclerview, true);
                                setPhotoData(holder, item.getPicpath(), position);
                            } else {
                                //九宫格不可见
                                holder.setVisible(R.id.rport_recyclerview, false);
                            }
                        } else {
                            //九宫格不可见
                            holder.setVisible(R.id.rport_recyclerview, false);
                            holder.setVisible(R.id.fl_video, true);
                            if (item != null && item.getPicpath() != null && item.getPicpath().size() > 0) {
                                holder.setImageUrl(R.id.report_video, item.getPicpath().get(0).getPicpath(), R.mipmap.default_pic);
                            } else {
                                holder.setBackgroundRes(R.id.report_video, R.mipmap.default_pic);
                            }
                        }
                        // The row's own flag decides the controls: "0" shows both action buttons,
                        // the ignore label and the report section; "1" hides both buttons and that
                        // section; "2" shows both buttons but blanks the ignore label. Other
                        // values change none of these views.
                        if (item.getSetflag().equals("0")) {
                            holder.setText(R.id.type_item_rportname,
                                    item.getUsername());
                            holder.setVisible(R.id.type_item_name, false);
                            holder.setVisible(R.id.type_item_rport, true);
                            holder.setVisible(R.id.type_item_permission, true);
                            holder.setVisible(R.id.report_ll_show, true);
                            holder.setText(R.id.type_item_rporttype, item
                                    .getRpttypename());
                            holder.setText(R.id.type_item_rport, "忽略举报");
                        } else if (item.getSetflag().equals("1")) {
                            holder.setText(R.id.type_item_rportname,
                                    item.getUsername());
                            holder.setVisible(R.id.type_item_name, true);
                            holder.setVisible(R.id.type_item_rport, false);
                            holder.setVisible(R.id.type_item_permission, false);
                            holder.setVisible(R.id.report_ll_show, false);
                        } else if (item.getSetflag().equals("2")) {
                            holder.setText(R.id.type_item_rportname,
                                    item.getUsername());
                            holder.setVisible(R.id.type_item_name, true);
                            holder.setVisible(R.id.type_item_rport, true);
                            holder.setVisible(R.id.type_item_permission, true);
                            holder.setVisible(R.id.report_ll_show, false);
                            holder.setText(R.id.type_item_rport, "");
                        }
                        /**
                         * 同意删除
                         */
                        holder.getView(R.id.type_item_permission).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PeportTypeChange(Integer
                                                .parseInt(item
                                                        .getReportid()), "1");
                                    }
                                });
                        /**
                         * 忽略
                         */
                        holder.getView(R.id.type_item_rport).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PeportTypeChange(Integer
                                                .parseInt(item
                                                        .getReportid()), "2");
                                    }
                                });
                        /**
                         * 视频播放
                         */
                        holder.getView(R.id.report_video).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The video title is the last path segment, e.g.
                                        // "a/b/clip.mp4" gives "clip.mp4"; HD and SD URLs are sent
                                        // empty, and an empty path does nothing.
                                        String vediopath = item.getVideopath();
                                        if (!TextUtils.isEmpty(vediopath)) {
                                            Intent playIntent = new Intent(
                                                    ReportTypeWithActivity.this,
                                                    FullScreenPlayerActivity.class);
                                            playIntent.putExtra("videourl",
                                                    vediopath);
                                            playIntent.putExtra("HD_url", "");
                                            playIntent.putExtra("SD_url", "");
                                            String[] temp = vediopath
                                                    .split("/");
                                            playIntent
                                                    .putExtra(
                                                            "video_title",
                                                            temp[temp.length - 1]);
                                            startActivity(playIntent);
                                        }
                                    }
                                });
                        holder.getView(R.id.report_type_ll).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the detail page with the whole row as an extra,
                                        // which compiles only because the row type is Serializable
                                        // or Parcelable.
                                        Intent in = new Intent(ReportTypeWithActivity.this, ReportTypeDetailActivity.class);
                                        in.putExtra("item", item);
                                        startActivity(in);
                                    }
                                });
                        break;
                }
            }
        };
        return adapterImp;
    }

    /**
     * 设置数据
     */
    private void setPhotoData(MultiViewHolder holder, final List<ReportTypeWithListResponse.PicPath> picmx, int position) {
        // Binds the picture strip on every row bind with a new horizontal layout manager, whatever
        // its variable name suggests, and one bean per picture path in order.
        MyRecyclerPicView myRecyclerPicView = (MyRecyclerPicView) holder.getView(R.id.rport_recyclerview);
        final LinearLayoutManager gridLayoutManager = new LinearLayoutManager(ReportTypeWithActivity.this);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myRecyclerPicView.setLayoutManager(gridLayoutManager);
        List<MyRecyclerItemBean> beanList = new ArrayList<>();
        for (int i = 0; i < picmx.size(); i++) {
            MyRecyclerItemBean myRecyclerItemBean = new MyRecyclerItemBean();
            myRecyclerItemBean.setImgurl(picmx.get(i).getPicpath());
            beanList.add(myRecyclerItemBean);
        }
        myRecyclerPicView.setList(beanList);
        myRecyclerPicView.setOnItemClickLitener(new MyRecyclerPicView.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int index, int pos) {
                // A tap opens the zoom gallery with every picture URL of this row and the tapped
                // index as the start position, e.g. index 2 of three pictures opens on the third.
                Intent intent = new Intent(ReportTypeWithActivity.this, QuanziImgZoomGalleryActivity.class);//圈子的图片放大页面
                ArrayList<String> photoUrlList = new ArrayList<String>();
                for (int i = 0; i < picmx.size(); i++) {
                    photoUrlList.add(picmx.get(i).getPicpath());
                }
                intent.putStringArrayListExtra("IMG_GALLERY_URL", (ArrayList<String>) photoUrlList);
                intent.putExtra("IMG_GALLERY_POSITION", index);
                intent.putExtra("TALK_CONTENT_KEY", "");
                startActivity(intent);
            }
        });
    }

    private MultiQuickAdapterImp<ReportTypeWithListResponse.PicPath> getPhotoListAdapter(final
                                                                                          List<ReportTypeWithListResponse.PicPath> picmx) {
        MultiQuickAdapterImp<ReportTypeWithListResponse.PicPath> photoImp = new MultiQuickAdapterImp<ReportTypeWithListResponse.PicPath>() {
            @Override
            public int[] getBaseItemResource() {
                int[] baseItemResource = {R.layout.quanzi_pic_gridlist_item};
                return baseItemResource;
            }

            @Override
            public void convert(MultiViewHolder holder,
                                ReportTypeWithListResponse.PicPath item, final int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        holder.setImageUrl(R.id.picture_image, item
                                .getPicpath(), R.mipmap.default_pic);
                        holder.getView(R.id.picture_image).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ReportTypeWithActivity.this, QuanziImgZoomGalleryActivity.class);//圈子的图片放大页面
                                ArrayList<String> photoUrlList = new ArrayList<String>();
                                for (int i = 0; i < picmx.size(); i++) {
                                    photoUrlList.add(picmx.get(i).getPicpath());
                                }
                                intent.putStringArrayListExtra("IMG_GALLERY_URL", (ArrayList<String>) photoUrlList);
                                intent.putExtra("IMG_GALLERY_POSITION", position);
                                intent.putExtra("TALK_CONTENT_KEY", "");
                                startActivity(intent);
                            }
                        });
                        break;
                }
            }
        };
        return photoImp;
    }


    /**
     * Sends one action for one report: flag "1" approves deletion and "2" ignores it, as set by
     * the row buttons.
     */
    private void PeportTypeChange(int reportid, String setflag) {
        List<ReportTypeChangeReqest> dealList = new ArrayList<ReportTypeChangeReqest>();
        ReportTypeChangeReqest reqest = new ReportTypeChangeReqest();
        reqest.setReportid(reportid);
        reqest.setSetflag(setflag);
        dealList.add(reqest);
        Map<String, String> params = getRequestMessage(dealList, "119004"
                , null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.report_type_change_url, params,
                "举报处理接口:"
                , new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {

                    // A failed action is dropped silently: no message, no reload, and the count
                    // stays as it was.
                    @Override
                    public void onError(Throwable ex) {
                    }


                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<String>>>() {
                        }.getType();
                    }

                    @Override
                    public void onCancelled(String ex) {
                    }


                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> list) {
                        if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                            // After success the current filter is reloaded with mPageNum
                            // unchanged, so page 1 replaces the list while a later page is
                            // appended.
                            getReportTypeWithList("" + setFlags);
                            // Example: with a count of 5 and a filter other than 2, one successful
                            // action leaves 4; under filter 2 it stays 5.
                            if (!isChange) {
                                reportinfonum--;
                            }
                        } else {
                            MyToast.makeMyText(ReportTypeWithActivity.this, responseHeader.getRspmsg());
                        }

                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent in = getIntent();
        // The count is written into the launching intent under "reportinfonum" with result code
        // 1000.
        in.putExtra("reportinfonum", reportinfonum);
        setResult(1000, in);
        finish();
    }

    @Override
    protected void findExtras() {
        // Defaults to 0 when the caller sent no count.
        reportinfonum = getIntent().getIntExtra("reportinfonum", 0);
    }

    @Override
    protected void clearMemory() {
        // Closes the popup if it is open and drops the reference so it is not reused.
        dismissPopupWindow();
        reportPopupWindow = null;
    }
}
