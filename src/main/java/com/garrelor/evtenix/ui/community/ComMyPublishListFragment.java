/*
 * Shows the signed-in user's own published posts in a pull-to-refresh list with two row types: one
 * profile header row (view type 0) followed by post rows (view type 1). getHomePageData posts a
 * paged request. Page 1 replaces the whole list with the header plus that page's posts, and later
 * pages are appended. The page counter perpage is shared by the refresh, scroll-to-bottom,
 * activity-result and delete paths: it is reset to 1 for a reload, raised before loading more, and
 * lowered again when a load comes back empty or unsuccessful. init depends on findViews having run
 * first, because initListView uses mMyListView. A long press on a post opens a delete
 * confirmation, and a successful delete reloads from page 1.
 */
package com.garrelor.evtenix.ui.community;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.pulltorefresh.IScollToBottom;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.quanzi.circledesc;
import com.garrelor.evtenix.net.bean.quanzi.home.PicInfoBean;
import com.garrelor.evtenix.net.bean.quanzi.homepageitem;
import com.garrelor.evtenix.net.bean.quanzi.homepages;
import com.garrelor.evtenix.net.bean.quanzi.reportbean;
import com.garrelor.evtenix.ui.community.home.PublishFile.QuanziMediaRecorderActivity;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;
import com.prisano.lixamchatlib.utils.EaseSmileUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

/**
 * @描述 圈子---个人主页---我发布的
 */
public class ComMyPublishListFragment extends TempSupportFragment implements View.OnClickListener{
    private ViewGroup rootView;
    private LoginDeal deal;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Current 1-based page number sent to the server. It is reset to 1 for a reload and
     * incremented just before a load-more request. It is decremented when that request comes back
     * empty or unsuccessful, so the next scroll asks for the same page again.
     */
    private int perpage = 1;
    /**
     * Sent as the page size and also used as the load-more threshold. The list size includes the
     * header row, so a first page of 19 posts gives 20 rows and already allows a load-more.
     */
    private int pagesize = 20;

    private String rolecode = "";
    private String usertypecode = "";
    private String username = "";

    /**
     * Built lazily on the first showPopupWindow call and reused afterwards.
     */
    PopupWindow popupWindow = null;
    /**
     * Holds the row data for both view types. It is created in initListView and filled by the
     * request callbacks.
     */
    private MyMultiListViewAdapterContent<homepageitem> mMyMultiListViewAdapterContent;
    PullToRefreshMultiListView mPullToRefreshMultiListView;
    private MyListView mMyListView;

    @Override
    protected void init() {
        deal = LoginHelperUtil.getLoginData();
        // One HTTP helper bound to the host activity serves both the list request and the delete
        // request.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        // Needs mMyListView, which is assigned in findViews, so findViews must already have run.
        initListView();
    }

    @Override
    protected View onGetLayoutView(LayoutInflater mInflater, ViewGroup mContainer) {
        // Inflated without a parent; the base fragment receives the returned view.
        rootView = (ViewGroup) mInflater.inflate(R.layout.activity_quanzi_homepage,
                null);
        return rootView;
    }

    @Override
    protected void findViews(View rootView) {
        mPullToRefreshMultiListView = (PullToRefreshMultiListView)rootView.findViewById(R.id.pull_refresh_list);
        // The list inside the pull-to-refresh wrapper is the one the adapter content binds to.
        mMyListView = mPullToRefreshMultiListView.getRefreshableView();
        // The footer is added once and starts hidden. Its visibility then acts as the "load-more
        // in progress" flag that the scroll listener checks and every request callback clears.
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
    }

    private void initListView() {
        // Adapter content is typed to homepageitem and drives mMyListView directly.
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<>(getActivity(), homepageitem.class, mMyListView);
          mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);
        // Pull-to-refresh only works from the top. Loading further pages is handled by the
        // scroll-to-bottom listener instead.
        mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        //数据适配器
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
        //将数据加入缓存中
        mMyMultiListViewAdapterContent.setCacheEnable(true, "ComMyPublishListFragment");
    }

    @Override
    protected void setListeners() {
            // Loads the next page when the user reaches the bottom of the list.
            mPullToRefreshMultiListView.setIScollToBottom(new IScollToBottom() {
                @Override
                public void onScollToBottom() {
            // Loads more only when the list is at least one page long and no load-more is already
            // running, as shown by the footer. For example, a first page of 5 posts plus the
            // header gives 6 rows, which is below 20, so nothing loads.
            if (mMyMultiListViewAdapterContent.getListData().size() >= pagesize
                        && !mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(true);
                    // Without a network the footer is hidden again and perpage is left unchanged,
                    // so a later scroll can retry the same page.
                    if (!checkNetwork()) {
                        MyToast.makeMyText(getActivity(), getResources()
                                .getString(R.string.netstate_warn));
                        mMyListView.setFooterVisible(false);
                    } else {
                        // Raised before the request; onSuccess lowers it again if the page turns
                        // out empty or fails.
                        perpage++;
                        getHomePageData();
                    }
                }
            }
        });
        // A pull from the top restarts from page 1, which replaces the list in onSuccess.
        mPullToRefreshMultiListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<MyListView> refreshView) {
                //刷新列表，从开始拉取
                perpage = 1;
                getHomePageData();
            }
        });
    }

    @Override
    protected void operationUI() {
        // The loading image is hidden by whichever callback of getHomePageData runs.
        showLoadingImage(rootView);
        perpage = 1;
        getHomePageData();
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {
        // Page code handed to the base fragment exactly as given.
        setFragmentPageCode("31211008");
    }

    /**
     * 获取个人主页（我发布的）列表
     */
    private void getHomePageData() {
        //请求参数
        List<homepages> dealList = new ArrayList<>();
        // The request body is a single homepages entry that carries only the current user id.
        homepages mhomepages = new homepages();
        mhomepages.setUserid(UserInfoStatic.userid);
        dealList.add(mhomepages);
        Map<String, String> params;
        // Positional arguments to the base helper. Only perpage and pagesize change between calls;
        // for example, the second scroll load sends "2" and "20".
        params = getRequestMessage(dealList, "519104", null, "06", null, null, null, null,
                perpage+"",pagesize+"",null, null);
        // POST request whose response is parsed with the type returned by getType below.
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_homepage,
                params,"个人主页(我发布的)列表获取:",
                new AsyncHttpManagerMiddle.ResultCallback<ArrayList<homepages>>() {
                    @Override
                    public void onError(Throwable ex) {
                        // Clears every indicator this request might have been started under: the
                        // refresh spinner, the loading image, the wait dialog shown by the delete
                        // flow, and the load-more footer.
                        mMyMultiListViewAdapterContent.setRefreshComplete();
                        hideLoadingImage(rootView);
                        dismissWaitDialog();
                        if (mMyListView.isShowFooterLayout()) {
                            mMyListView.setFooterVisible(false);
                        }
                        // The toast uses getResources, so it is only shown while the fragment is
                        // still attached.
                        if (isAdded()) {
                        MyToast.makeMyText(getActivity(),
                                getResources
                                        ().getString(
                                        R.string.connect_error_warnning));
                        }
                    }

                    @Override
                    public void onSuccess(com.ixrorel.middleware.net.bean.Header header, ResponseBusinessHeader responseHeader,
                                          ArrayList<homepages> dealList) {
                        // Runs the same cleanup as onError before looking at the result, so the
                        // indicators are cleared whatever the response code.
                        mMyMultiListViewAdapterContent.setRefreshComplete();
                        hideLoadingImage(rootView);
                        dismissWaitDialog();
                        if (mMyListView.isShowFooterLayout()) {
                            mMyListView.setFooterVisible(false);
                        }
                        // Success is decided by comparing the business response code with the
                        // success_code string resource.
                        if (responseHeader.getRspcode().equals(
                                getResources().getString(R.string.success_code))) {
                            // Page 1 rebuilds the whole list; any other page appends to it.
                            if (perpage == 1) { // 第一页更新数据源，非第一页添加数据源
                                // An empty first-page response returns early and leaves the
                                // current rows as they are, without notifyDataSetChanged.
                                if (dealList == null || dealList.size() == 0) {
                                    return;
                                }
                                List<homepageitem> homepages;
                                // The first element carries both the profile fields and the list
                                // of posts.
                                homepages contentList = dealList.get(0);
                                if (contentList != null){
                                    homepages = contentList.getContents();
                                    if (homepages != null) {
                                        for (homepageitem mhomepageitem : homepages) {
                                            if (mhomepageitem != null) {
                                                // Every non-null post is marked as view type 1 so
                                                // the adapter binds it with the post layout.
                                                mhomepageitem.setViewtype(1);
                                            }
                                        }
                                    } else {
                                        // With no posts, an empty list is still built so the
                                        // header row can be shown on its own.
                                        homepages = new ArrayList<homepageitem>();
                                    }
                                } else {
                                    homepages = new ArrayList<homepageitem>();
                                }
                                //添加个人信息数据至列表首位
                                homepageitem mhomepageitem = new homepageitem();
                                // Builds the header row from the same first element as the posts.
                                homepages mhomepages = dealList.get(0);
                                mhomepageitem.setBackpic(mhomepages.getBackpic());
                                mhomepageitem.setPicname(mhomepages.getPicname());
                                mhomepageitem.setSign(mhomepages.getSign());
                                mhomepageitem.setContentnum(mhomepages
                                        .getContentnum());
                                mhomepageitem.setUsername(mhomepages.getUsername());
                                mhomepageitem.setViewtype(0);
                                // Inserting at index 0 keeps the header first. For example, 3
                                // posts become 4 rows with the header at position 0.
                                homepages.add(0, mhomepageitem);
                                // Replaces all existing rows, so a refresh never keeps rows from
                                // the previous load.
                                mMyMultiListViewAdapterContent.updateDataFromServer(homepages);
                            } else {
                                // A later page with no data rolls perpage back. For example, a
                                // failed page 3 leaves perpage at 2, so the next scroll asks for
                                // page 3 again.
                                if (dealList == null || dealList.size() <= 0) {
                                    perpage--;
                                    MyToast.makeMyText(getActivity(), getResources()
                                            .getString(R.string.loadmore_nodata_warnning));
                                    return;
                                }
                                // Checks the contents list itself, because the envelope can be
                                // present while its post list is null or empty.
                                List<homepageitem> homepages = dealList.get(0).getContents();
                                if ((homepages == null) || homepages.size() == 0) {
                                    perpage--;
                                    MyToast.makeMyText(getActivity(), getResources()
                                            .getString(R.string.loadmore_nodata_warnning));
                                    return;
                                }
                                // Reads the same contents list again and marks each post as view
                                // type 1 before appending.
                                List<homepageitem> homepages2 = dealList.get(0).getContents();
                                for (homepageitem mhomepageitem:homepages2){
                                           if (mhomepageitem != null){
                                               mhomepageitem.setViewtype(1);
                                           }
                                }
                                // Appends after the existing rows; the header row added by page 1
                                // stays at the top.
                                mMyMultiListViewAdapterContent.addData(homepages2);
                            }
                            // Reached only on success paths that did not return early.
                            mMyMultiListViewAdapterContent.notifyDataSetChanged();
                        }else {
                            // Rolls the page back on a non-success code. On page 1 this makes
                            // perpage 0, so the next scroll-to-bottom raises it to 1 and takes the
                            // page-1 replace path.
                            perpage--;
                            // When nothing is cached, a header-only placeholder is shown so the
                            // list is not left blank.
                            if (!mMyMultiListViewAdapterContent.isHasdataInCache()) {
                                mMyMultiListViewAdapterContent.updateDataFromServer(generateDate(null));
                            }
                            // Shows the server's own message text.
                            MyToast.makeMyText(getActivity(),
                                    responseHeader.getRspmsg());
                        }
                    }

                    // Cancellation needs no handling here.
                    @Override
                    public void onCancelled(String errorMessage) {

                    }

                    @Override
                    public Type getType() {
                        // Gives the full response envelope type that the helper uses to parse the
                        // body into a list of homepages.
                        return new TypeToken<ResponseMessage<ArrayList<homepages>>>() {
                        }.getType();
                    }
        });
    }


    @Override
    protected void clearMemory() {

    }

    /**
     * Builds placeholder rows. A null or empty argument yields one header row (view type 0) with
     * no fields set. Any other argument yields an empty list, since the input is not copied. The
     * only caller passes null.
     */
    private ArrayList<homepageitem> generateDate(ArrayList<homepages> datalist) {
        //设置列表的数据源
        ArrayList<homepageitem> homepagesList = new ArrayList<homepageitem>();
        if (datalist == null || datalist.size() <= 0) {
            homepageitem mhomepageitem = new homepageitem();
            mhomepageitem.setViewtype(0);
            homepagesList.add(0,mhomepageitem);
        }
        return homepagesList;
    }

    /**
     * 列表适配器：0为个人信息头部，1为帖子条目
     */
    private MultiQuickAdapterImp<homepageitem> getAdapter() {
        // Binds both row types; the view type values match those set on the rows by the request
        // callbacks.
        return new MultiQuickAdapterImp<homepageitem>() {

            @Override
            public int[] getBaseItemResource() {
                // Layouts are listed header first and post item second, in the same order as view
                // types 0 and 1.
                return new int[]{R.layout.quanzi_homepage_head, R.layout.quanzi_homepage_item};
            }

            @Override
            public void convert(MultiViewHolder holder, final homepageitem item,
                                int position, int viewtype) {
                // Each case sets all the views it uses, because the holder may come from a
                // recycled row of the same type.
                switch (viewtype) {
                    case 0:
                        //填充个人信息的数据
                        holder.setImageUrl(R.id.iv_top_bg, item.getBackpic(), R.mipmap
                                        .quanzi_default_bg, R.mipmap.quanzi_default_bg
                        );
                        // The profile picture falls back to the default head image.
                        holder.setImageUrl(R.id.cir_iv_headpic, item.getPicname(), R.mipmap
                                .head_image_default);
                        holder.setText(R.id.tv_name, item.getUsername());

                        holder.setText(R.id.sign, item.getSign());
                        // A missing or empty post count is shown as 0.
                        if(TextUtils.isEmpty(item.getContentnum())){
                            holder.setText(R.id.good, "作品：" + 0);
                        }else {
                            holder.setText(R.id.good, "作品：" + item.getContentnum());
                        }

                        break;
                    case 1:
                        // Listeners are set again on every bind so that they capture this row's
                        // item and not one from a recycled row.
                        holder.getView(R.id.content_ll).setOnLongClickListener(new View
                                .OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // A long press asks before deleting. Returning true consumes the
                                // event, so the click listener does not also fire.
                                initTyWarnDialog(item.getContentid());
                                return true;
                            }
                        });
                        holder.getView(R.id.content_ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the post detail with its content id. onActivityResult
                                // checks only the result code, not this request code.
                                Intent intent = new Intent(getActivity(), PageItemDescActivity
                                        .class);
                                intent.putExtra("contentid", item.getContentid());
                                startActivityForResult(intent, 10003);
                            }
                        });
                        // Browse count is shown as returned.
                        holder.setText(R.id.yuedunum_tv, item.getBrowsenum());
                        // A title, when present, replaces the body text. Without a title, the body
                        // is turned into emoji spans by EaseSmileUtils.
                        if (TextUtils.isEmpty(item.getTitle())) {
                            TextView content = ((TextView) holder.getView(R.id.tv_content));
                            if (!TextUtils.isEmpty(item.getContent())) {
                                Spannable span = EaseSmileUtils.getSmiledText(getActivity(), item
                                        .getContent());
                                // 设置内容
                                content.setText(span, TextView.BufferType.SPANNABLE);
                            } else {
                                // Cleared explicitly so a recycled view does not keep the previous
                                // post's text.
                                content.setText("");
                            }
                        } else {
                            holder.setText(R.id.tv_content, item.getTitle());
                        }
                        // The time is converted to friendly form only when the server sent one.
                        if (!TextUtils.isEmpty(item.getInfotime())) {
                            holder.setText(R.id.time_tv, TimeUtil.getFriendlyTime(item.getInfotime
                                    ()));
                        }

                        // Type "0" gets the red style and label and type "1" the green style and
                        // label. A null type matches neither branch.
                        TextView typeTextView = (TextView) holder.getView(R.id.type_tv);
                        //0教学1育儿
                        if ("0".equals(item.getType())) {
                            typeTextView.setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.com_corner_bg_stroke_fuse_ff0000));
                            typeTextView.setTextColor(getResources().getColor(R.color.red_ff0000));
                            typeTextView.setText("教学");
                        } else if ("1".equals(item.getType())) {
                            typeTextView.setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.com_corner_bg_stroke_fuse_6fe172));
                            typeTextView.setTextColor(getResources().getColor(R.color
                                    .fuse_6fe172));
                            typeTextView.setText("育儿");
                        }

                        //listStr为图片集合
                        TextView tv_pic_num = (TextView) holder.getView(R.id.tv_pic_num);
                        RelativeLayout rllt_txt = (RelativeLayout) holder.getView(R.id.rllt_txt);
                        RelativeLayout rllt_video = (RelativeLayout) holder.getView(R.id.rllt_video);
                        // The picture list doubles as the video cover source: for a video post its
                        // first entry is used as the thumbnail.
                        List<PicInfoBean> listStr = item.getPicpath();
                        // A non-empty video path switches to the video block. INVISIBLE still
                        // keeps the space of the hidden picture block and badge.
                        if(!TextUtils.isEmpty(item.getVideopath())){//视频
                            ImageView iv_video_pic = (ImageView) holder.getView(R.id.iv_video_pic);
                            rllt_txt.setVisibility(View.INVISIBLE);
                            rllt_video.setVisibility(View.VISIBLE);
                            tv_pic_num.setVisibility(View.INVISIBLE);

                            // Uses the first picture as the cover when there is one, and the
                            // default image otherwise.
                            if (listStr != null && listStr.size() > 0){
                                Glide.with(getActivity()).load(listStr.get(0).getPicpath()).error(
                                        R.mipmap.xyzx_default).into(iv_video_pic);
                            }else {
                                Glide.with(getActivity()).load(R.mipmap.xyzx_default).error(R.mipmap.xyzx_default).into
                                        (iv_video_pic);
                            }
                        }else {
                            // A post without video shows the picture block, which holds up to four
                            // thumbnails in an 80dp square.
                            tv_pic_num.setVisibility(View.VISIBLE);
                            rllt_txt.setVisibility(View.VISIBLE);
                            rllt_video.setVisibility(View.INVISIBLE);
                            //图片布局
                            ImageView iv_1 = (ImageView) holder.getView(R.id.iv_pic_1);
                            ImageView iv_2 = (ImageView) holder.getView(R.id.iv_pic_2);
                            ImageView iv_3 = (ImageView) holder.getView(R.id.iv_pic_3);
                            ImageView iv_4 = (ImageView) holder.getView(R.id.iv_pic_4);

                            // No pictures: one 80x80dp default image and no count badge.
                            if (listStr == null || listStr .size() == 0) {
                                tv_pic_num.setVisibility(View.GONE);
                                if (listStr == null || listStr.size()==0) {
                                    RelativeLayout.LayoutParams llps = (RelativeLayout.LayoutParams) iv_1.getLayoutParams();
                                    llps.height = DensityUtil.dip2px(80);
                                    llps.width = DensityUtil.dip2px(80);
                                    iv_1.setLayoutParams(llps);
                                    iv_1.setVisibility(View.VISIBLE);
                                    iv_2.setVisibility(View.GONE);
                                    iv_3.setVisibility(View.GONE);
                                    iv_4.setVisibility(View.GONE);
                                    Glide.with(getActivity()).load(R.mipmap.xyzx_default).error(
                                            R.mipmap.xyzx_default).into(iv_1);
                                    // Leaves convert early; nothing else follows in this case.
                                    return;
                                }
                            }else {
                                // The badge shows the total count only above four. For example, 6
                                // pictures show "6" while only 4 thumbnails are drawn.
                                if (listStr.size() > 4) {
                                    tv_pic_num.setVisibility(View.VISIBLE);
                                    tv_pic_num.setText(listStr.size() + "");
                                } else {
                                    tv_pic_num.setVisibility(View.GONE);
                                }

                                // One picture fills the whole 80x80dp square.
                                if (listStr.size() == 1) {
                                    RelativeLayout.LayoutParams llps = (RelativeLayout.LayoutParams) iv_1.getLayoutParams();
                                    llps.height = DensityUtil.dip2px(80);
                                    llps.width = DensityUtil.dip2px(80);
                                    iv_1.setLayoutParams(llps);
                                    iv_1.setVisibility(View.VISIBLE);
                                    iv_2.setVisibility(View.GONE);
                                    iv_3.setVisibility(View.GONE);
                                    iv_4.setVisibility(View.GONE);
                                    Glide.with(getActivity()).load(listStr.get(0).getPicpath()).error(
                                            R.mipmap.xyzx_default).into(iv_1);

                                } else if (listStr.size() == 2) {
                                    // Two pictures are 40x80dp columns, with the second shifted
                                    // 41dp so that a 1dp gap separates them.
                                    RelativeLayout.LayoutParams llps = (RelativeLayout.LayoutParams) iv_1.getLayoutParams();
                                    llps.height = DensityUtil.dip2px(80);
                                    llps.width = DensityUtil.dip2px(40);
                                    iv_1.setLayoutParams(llps);

                                    llps = (RelativeLayout.LayoutParams) iv_2.getLayoutParams();
                                    llps.height = DensityUtil.dip2px(80);
                                    llps.width = DensityUtil.dip2px(40);
                                    llps.leftMargin = DensityUtil.dip2px(41);
                                    iv_2.setLayoutParams(llps);
                                    iv_1.setVisibility(View.VISIBLE);
                                    iv_2.setVisibility(View.VISIBLE);
                                    iv_3.setVisibility(View.GONE);
                                    iv_4.setVisibility(View.GONE);
                                    Glide.with(getActivity()).load(listStr.get(0).getPicpath()).error(
                                            R.mipmap.xyzx_default).into(iv_1);
                                    Glide.with(getActivity()).load(listStr.get(1).getPicpath()).error(
                                            R.mipmap.xyzx_default).into(iv_2);
                                } else if (listStr.size() == 3) {
                                    // Three pictures: one tall 40x80dp on the left and two 40x40dp
                                    // stacked on the right at a 41dp offset, the lower one also
                                    // 41dp down.
                                    RelativeLayout.LayoutParams llps = (RelativeLayout.LayoutParams) iv_1.getLayoutParams();
                                    llps.height = DensityUtil.dip2px(80);
                                    llps.width = DensityUtil.dip2px(40);
                                    iv_1.setLayoutParams(llps);

                                    llps = (RelativeLayout.LayoutParams) iv_2.getLayoutParams();
                                    llps.height = DensityUtil.dip2px(40);
                                    llps.width = DensityUtil.dip2px(40);
                                    llps.leftMargin = DensityUtil.dip2px(41);
                                    iv_2.setLayoutParams(llps);

                                    llps = (RelativeLayout.LayoutParams) iv_3.getLayoutParams();
                                    llps.height = DensityUtil.dip2px(40);
                                    llps.width = DensityUtil.dip2px(40);
                                    llps.leftMargin = DensityUtil.dip2px(41);
                                    llps.topMargin = DensityUtil.dip2px(41);
                                    iv_3.setLayoutParams(llps);
                                    iv_1.setVisibility(View.VISIBLE);
                                    iv_2.setVisibility(View.VISIBLE);
                                    iv_3.setVisibility(View.VISIBLE);
                                    iv_4.setVisibility(View.GONE);
                                    Glide.with(getActivity()).load(listStr.get(0).getPicpath()).error(
                                            R.mipmap.xyzx_default).into(iv_1);
                                    Glide.with(getActivity()).load(listStr.get(1).getPicpath()).error(
                                            R.mipmap.xyzx_default).into(iv_2);
                                    Glide.with(getActivity()).load(listStr.get(2).getPicpath()).error(
                                            R.mipmap.xyzx_default).into(iv_3);
                                } else if (listStr.size() >= 4) {
                                    // Four or more pictures form a 2x2 grid of 40dp tiles offset
                                    // by exactly 40dp, so no gap is left; only the first four are
                                    // drawn.
                                    RelativeLayout.LayoutParams llps = (RelativeLayout.LayoutParams) iv_1.getLayoutParams();
                                    llps.height = DensityUtil.dip2px(40);
                                    llps.width = DensityUtil.dip2px(40);
                                    iv_1.setLayoutParams(llps);

                                    llps = (RelativeLayout.LayoutParams) iv_2.getLayoutParams();
                                    llps.height = DensityUtil.dip2px(40);
                                    llps.width = DensityUtil.dip2px(40);
                                    llps.leftMargin = DensityUtil.dip2px(41);
                                    iv_2.setLayoutParams(llps);

                                    llps = (RelativeLayout.LayoutParams) iv_3.getLayoutParams();
                                    llps.height = DensityUtil.dip2px(40);
                                    llps.width = DensityUtil.dip2px(40);
                                    llps.topMargin = DensityUtil.dip2px(40);
                                    iv_3.setLayoutParams(llps);

                                    llps = (RelativeLayout.LayoutParams) iv_4.getLayoutParams();
                                    llps.height = DensityUtil.dip2px(40);
                                    llps.width = DensityUtil.dip2px(40);
                                    llps.topMargin = DensityUtil.dip2px(40);
                                    llps.leftMargin = DensityUtil.dip2px(40);
                                    iv_4.setLayoutParams(llps);
                                    iv_1.setVisibility(View.VISIBLE);
                                    iv_2.setVisibility(View.VISIBLE);
                                    iv_3.setVisibility(View.VISIBLE);
                                    iv_4.setVisibility(View.VISIBLE);
                                    Glide.with(getActivity()).load(listStr.get(0).getPicpath()).error(
                                            R.mipmap.xyzx_default).into(iv_1);
                                    Glide.with(getActivity()).load(listStr.get(1).getPicpath()).error(
                                            R.mipmap.xyzx_default).into(iv_2);
                                    Glide.with(getActivity()).load(listStr.get(2).getPicpath()).error(
                                            R.mipmap.xyzx_default).into(iv_3);
                                    Glide.with(getActivity()).load(listStr.get(3).getPicpath()).error(
                                            R.mipmap.xyzx_default).into(iv_4);
                                }

                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * 显示底部弹窗（照片/视频/取消）
     */
    private void showPopupWindow() {
        // The popup and its click wiring are created once; later calls only show it again.
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout
                    .quanzi_popuwindow, null);
            // Full width, height wrapping its content, and focusable.
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            ImageView iv_bg = (ImageView) contentView.findViewById(R.id.bg);
            iv_bg.setImageDrawable(getResources().getDrawable(R.mipmap
                    .quanzi_change_cover_bg_1));
            contentView.findViewById(R.id.llt_photo).setOnClickListener
                    (this);
            contentView.findViewById(R.id.llt_video).setOnClickListener
                    (this);
            contentView.findViewById(R.id.llt_cancle).setOnClickListener
                    (this);
            // A background drawable is set so that touching outside the popup can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Anchored at the bottom of the host activity's llt_main view.
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.llt_main), Gravity
                .BOTTOM, 0, 0);

    }

    /**
     * Records the last popup choice: 1 for photo and 2 for video.
     */
    int temp = 0;

    @Override
    public void onClick(View v) {
        // Handles the three popup buttons registered in showPopupWindow.
        switch (v.getId()) {
            case R.id.llt_cancle:
                // Cancel only dismisses; the popup object is kept for reuse.
                popupWindow.dismiss();
                break;
            case R.id.llt_photo:
                // Choosing photo only records the choice.
                temp =1;
                break;
            case R.id.llt_video:
                temp =2;
                Intent intent  = new Intent(getActivity(),QuanziMediaRecorderActivity.class);
                // Opens the recorder with request code 1001.
                startActivityForResult(intent,1001);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passed to the base fragment first.
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code, so any child activity that returns
        // 10001 reloads the list from page 1.
        switch (resultCode){
            case 10001:
                perpage = 1;
                getHomePageData();
                break;
        }
    }
    /**
     * 删除帖子
     *显示提示框
     * @param contentid 帖子id
     */
    private void initTyWarnDialog(final String contentid) {
        // The confirmation dialog can only be closed with its buttons, since touches outside it
        // are disabled below.
        TwoButtonOneWarnDialog twoButtonOneWarnDialog = new
                TwoButtonOneWarnDialog(getActivity(), "是否确认删除？", false);
        twoButtonOneWarnDialog.setBtText("确认", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog
                .OnClickBtListner() {
            @Override
            public void OnSure() {
                // The network is checked before showing the wait dialog, so no dialog is left open
                // when offline.
                if (!checkNetwork()) {
                    MyToast.makeMyText(getActivity(), getResources().getString(R.string
                            .netstate_warn));
                } else {
                    showWaitProgressDialog(false);
                    // The wait dialog shown above is dismissed by deleteBbs on failure, or by the
                    // reload's callbacks on success.
                    deleteBbs(contentid);//删除帖子
                }
            }
            @Override
            public void OnCancle() {}
        });
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }

    /**
     * 删除帖子，flag=1表示删除
     */
    private void deleteBbs(String contentid) {
        // The request body is a single reportbean with flag "1" and the post id.
        List<reportbean> requestDealList = new ArrayList<reportbean>();
        reportbean bean = new reportbean();
        bean.setFlag("1");
        bean.setContentid(contentid);
        requestDealList.add(bean);
        // Codes are passed exactly as given; no paging values are sent.
        Map<String, String> params = getRequestMessage(requestDealList,
                "519001", null, "19", null, null, null,
                null, null, null, null,null);// 获取请求参数
        // Sent as a GET request, unlike the list request, which uses POST.
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_addoredit,
                params, "删除帖子接口:",
                new AsyncHttpManagerMiddle.ResultCallback<List<circledesc>>() {

                    @Override
                    public void onError(Throwable ex) {
                        // The wait dialog is closed before the error toast.
                        dismissWaitDialog();
                        // The toast uses the application context instead of the fragment's
                        // activity.
                        MyToast.makeMyText(AppFrameApplication.getInstance(),
                                getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(com.ixrorel.middleware.net.bean.Header
                                                  header, ResponseBusinessHeader
                                                  responseBusinessHeader, List<circledesc>
                                                  dealList) {
                        // On success the list reloads from page 1, so the deleted post disappears.
                        // The wait dialog stays up until that reload's callback dismisses it.
                        if (getResources().getString(R.string.success_code).equals
                                (responseBusinessHeader.getRspcode())) {
                            perpage = 1;
                            getHomePageData();

                        } else {
                            // On failure the dialog is closed here and the list is left unchanged.
                            dismissWaitDialog();
                            MyToast.makeMyText(AppFrameApplication.getInstance(),
                                    responseBusinessHeader.getRspmsg());
                        }

                    }

                    // Cancellation needs no handling here.
                    @Override
                    public void onCancelled(String errorMessage) {

                    }

                    @Override
                    public Type getType() {
                        // Gives the envelope type used to parse the delete response; its body is
                        // not read in onSuccess.
                        return new TypeToken<ResponseMessage<List<circledesc>>>() {
                        }.getType();
                    }
                });
    }
}
