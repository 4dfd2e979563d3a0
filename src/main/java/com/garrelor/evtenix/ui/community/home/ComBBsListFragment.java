/*
 * Shows a paged list of community posts for one of two sections chosen by mFlag ("0" or "1"), and
 * offers a publish menu for photo, video or text posts. findViews must run before init, because
 * init uses the list view and pull-to-refresh view that findViews looks up. getBBsListFromServer
 * is the single loader. It is called for the first load, for pull-to-refresh, for bottom-scroll
 * paging and for a 10001 activity result. It sends mFlag, mPageNum and PAGESIZE to the server.
 * Each returned bean gets a view type from generateQuanziHomeBean, and the beans then replace or
 * extend the adapter data depending on mPageNum. The same onClick handles the publish button and
 * every popup item, and it logs analytics codes chosen by mFlag.
 */
package com.garrelor.evtenix.ui.community.home;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.quanzi.home.PicInfoBean;
import com.garrelor.evtenix.net.bean.quanzi.home.ShequHomeListBean;
import com.garrelor.evtenix.ui.bbsp.player.FullScreenPlayerActivity;
import com.garrelor.evtenix.ui.community.CirCleHomePageActivity;
import com.garrelor.evtenix.ui.community.PageItemDescActivity;
import com.garrelor.evtenix.ui.community.PublishTxtCirCleActivity;
import com.garrelor.evtenix.ui.community.home.PublishFile.QuanziMediaRecorderActivity;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;
import com.prisano.lixamchatlib.utils.EaseSmileUtils;
import com.yancy.imageselector.ImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evtenix.analysis.manager.EvtenixAnalysis;

/**
 * Implements OnClickListener itself so one switch on view id can serve the publish button and the
 * popup items that showPublishMenuPopupWindow wires to this.
 */
public class ComBBsListFragment extends TempSupportFragment implements View.OnClickListener{
    /** 变量或控件 */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    private ViewGroup rootView;

    private PullToRefreshMultiListView mPullToRefreshMultiListView;

    /** listview数据适配器 */
    private MyMultiListViewAdapterContent<ShequHomeListBean> mMyMultiListViewAdapterContent;
    /** 具体展示listview */
    private MyListView mMyListView;

    /**
     * These values double as indexes into getBaseItemResource's layout array, so text, picture and
     * video must stay 0, 1 and 2 in that order.
     */
    private final int TXT_TYPE = 0;//纯文字类型
    private final int PIC_TYPE = 1;//带照片类型
    private final int VIDEO_TYPE = 2;//视频类型

    /**
     * Only "0" and "1" are recognised; any other value sends no "type" extra to the detail screen
     * and logs no analytics, though it is still sent to the server.
     */
    private String mFlag = "1";
    /**
     * One-based page index. It is raised before a load-more request and lowered again when that
     * page comes back empty.
     */
    private int mPageNum = 1;

    private ImageView publish;

    /**
     * Sent as the page size, and also the minimum list size before bottom scrolling may request
     * another page.
     */
    private final int PAGESIZE = 20;
    /**
     * Built lazily on the first publish tap and then reused.
     */
    PopupWindow publishMenuPopupWindow = null;

    /**
     **********************************************************************************************
     ***********************************基础设置***********************************************
     **********************************************************************************************
     */
    @Override
    protected void init() {
        mMyListView.addFooter();
        // Hides the footer that findViews made visible, so no loading footer shows before any
        // paging happens.
        mMyListView.setFooterVisible(false);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<ShequHomeListBean>(getActivity(),ShequHomeListBean.class, mMyListView);
        //通过 多布局加载的
        mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);
        mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        // The cache key embeds mFlag as read at this moment, so each section keeps its own cache
        // only if setFlag is called before init.
        mMyMultiListViewAdapterContent.setCacheEnable(true, "ComBBsListFragment_"+mFlag);
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
        // Pull-down reloads whatever page mPageNum holds. onLoadmore stays empty because paging is
        // driven by the IScollToBottom listener instead.
        mMyMultiListViewAdapterContent.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                getBBsListFromServer();
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {

            }
        });
    }
    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the layout's root attributes are not applied against a
        // container.
        rootView = (ViewGroup) inflater.inflate(R.layout.community_home_fragment, null);
        return rootView;
    }
    @Override
    protected void findViews(View view) {
        publish = (ImageView) view.findViewById(R.id.publish);

        mPullToRefreshMultiListView = (PullToRefreshMultiListView) view.findViewById(R.id.lv_contentlist);
        // The inner list comes from the pull-to-refresh wrapper; init and the scroll listener both
        // depend on this field.
        mMyListView = mPullToRefreshMultiListView.getRefreshableView();
        mMyListView.addFooter();
        mMyListView.setFooterVisible(true);


    }
    @Override
    protected void findExtras(Bundle savedInstanceState) {

    }
    @Override
    protected void setListeners() {
        publish.setOnClickListener(this);
        //加载更多
        mPullToRefreshMultiListView.setIScollToBottom(new IScollToBottom() {
            @Override
            public void onScollToBottom() {
                Log.i("", "滑动到底部");
                // Paging starts only once the list holds at least 20 items. A first page of 20
                // lets page 2 load; a first page of 12 never pages. After 20+5 items the size is
                // still at least 20, so page 3 is asked for, returns empty, and mPageNum falls
                // back to 2.
                if (mMyMultiListViewAdapterContent.getListData().size() >= PAGESIZE) {
                    // Without network the page number is left unchanged and the footer is hidden,
                    // so the next scroll retries the same page.
                    if (!checkNetwork()) {
                        MyToast.makeMyText(getActivity(), getResources().getString(R.string.netstate_warn));
                        mMyListView.setFooterVisible(false);
                        return;
                    }
                    // Raised before the request, so onSuccess sees a value above 1 and appends
                    // rather than replaces.
                    mPageNum++;
                    getBBsListFromServer();
                }
            }
        });
    }
    @Override
    protected void operationUI() {
        //加载列表数据
        getBBsListFromServer();
    }
    @Override
    public void onPause() {
        super.onPause();
        // The end code depends on the section, so the two tabs are tracked separately.
        if("0".equals(mFlag)){
            EvtenixAnalysis.onFragmentEnd("31211004");
        }else if("1".equals(mFlag)){
            EvtenixAnalysis.onFragmentEnd("31211002");
        }
    }
    @Override
    protected void clearMemory() {

    }
    /**
     * Shows the loading image first; every success and error path of getBBsListFromServer hides it
     * again.
     */
    private void loadDate(){
        showLoadingImage(rootView);
        getBBsListFromServer();
    }
    private MultiQuickAdapterImp<ShequHomeListBean> getAdapter() {
        return new MultiQuickAdapterImp<ShequHomeListBean>() {

            @Override
            public int[] getBaseItemResource() {
                // Index order must match TXT_TYPE, PIC_TYPE and VIDEO_TYPE, because viewtype
                // selects the layout by position.
                return new int[]{R.layout.combbs_home_list_txt_item, R.layout.combbs_home_list_pic_item, R.layout.combbs_home_list_video_item};
            }
            @Override
            public void convert(MultiViewHolder holder, final ShequHomeListBean item, final int position, int viewtype) {
                // viewtype is the value generateQuanziHomeBean stored on the bean.
                switch (viewtype) {
                    case TXT_TYPE:
                        setBaseInfo(holder,item,position);
                        // Text rows listen on content_rl, while picture and video rows listen on
                        // main_rl.
                        holder.getView(R.id.content_rl).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), PageItemDescActivity.class);
                                intent.putExtra("contentid", item.getContentid());
                                // Section "0" opens the detail screen as type "02" and section "1"
                                // as "01".
                                if("0".equals(mFlag)){
                                    intent.putExtra("type","02");
                                }else if("1".equals(mFlag)){
                                    intent.putExtra("type","01");
                                }
                                // Request code 1001 is set, but onActivityResult switches only on
                                // the result code.
                                startActivityForResult(intent, 1001);
                            }
                        });
                        break;
                    case PIC_TYPE:
                        setBaseInfo(holder,item,position);
                        // Only the first picture is shown as the thumbnail; a null or empty list
                        // sets no image.
                        if(item.getPicpath()!=null&&item.getPicpath().size()>0){
                            holder.setImageUrl(R.id.thumb,item.getPicpath().get(0).getPicpath(),R.mipmap.default_pic,R.mipmap.default_pic);
                        }
                        holder.getView(R.id.main_rl).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), PageItemDescActivity.class);
                                intent.putExtra("contentid", item.getContentid());
                                if("0".equals(mFlag)){
                                    intent.putExtra("type","02");
                                }else if("1".equals(mFlag)){
                                    intent.putExtra("type","01");
                                }
                                startActivityForResult(intent, 1001);
                            }
                        });
                        break;
                    case VIDEO_TYPE:
                        setBaseInfo(holder,item,position);
                        if(item.getPicpath()!=null&&item.getPicpath().size()>0){
                            holder.setImageUrl(R.id.video_thumb,item.getPicpath().get(0).getPicpath(),R.mipmap.default_pic,R.mipmap.default_pic);
                        }
                        holder.getView(R.id.video_play).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //播放视频
                                Intent playIntent = new Intent(getActivity(), FullScreenPlayerActivity.class);
                                String videoUrl = item.getVideopath();
                                if (videoUrl != null) {
                                    playIntent.putExtra("videourl", videoUrl);
                                    playIntent.putExtra("HD_url", "");
                                    playIntent.putExtra("SD_url", "");
                                    // The title is the last path segment, so ".../media/clip.mp4"
                                    // gives "clip.mp4". A URL with no slash yields the whole
                                    // string.
                                    String[] temp = videoUrl.split("/");
                                    playIntent.putExtra("video_title", temp[temp.length - 1]);
                                    startActivity(playIntent);
                                }
                            }
                        });
                        holder.getView(R.id.main_rl).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), PageItemDescActivity.class);
                                intent.putExtra("contentid", item.getContentid());
                                if("0".equals(mFlag)){
                                    intent.putExtra("type","02");
                                }else if("1".equals(mFlag)){
                                    intent.putExtra("type","01");
                                }
                                startActivityForResult(intent, 1001);
                            }
                        });
                        break;
                }

                // Binding the final row triggers a full data-set refresh of the adapter.
                if (position == mMyMultiListViewAdapterContent.getListData().size() - 1) {
                    mMyMultiListViewAdapterContent.notifyDataSetChanged();
                }
            }
        };
    }
    /**
     * Shared by all three layouts, so each of them must contain these view ids.
     */
    private void setBaseInfo(MultiViewHolder holder,final ShequHomeListBean item,int pos){
        holder.setImageUrl(R.id.img_upavator, item.getPicname(),R.mipmap.head_image_default,R.mipmap.head_image_default);
        holder.setText(R.id.tv_upname,item.getUsername());
        holder.setText(R.id.yuedunum_tv,item.getBrowsenum());
        holder.setText(R.id.commentnum_tv,item.getReviewnum());
        // A non-empty title takes priority. Otherwise the body is shown with emoticon codes turned
        // into spans by EaseSmileUtils.
        if(TextUtils.isEmpty(item.getTitle())){
            TextView content = holder.getView(R.id.content);
            if(!TextUtils.isEmpty(item.getContent())){
                Spannable span = EaseSmileUtils.getSmiledText(getActivity(), item.getContent());
                content.setText(span, TextView.BufferType.SPANNABLE);
            }else{
                // Cleared explicitly so a recycled row does not keep the previous post's text.
                content.setText("");
            }
        }else{
            holder.setText(R.id.content,item.getTitle());
        }
        // With no time value the time view is left untouched.
        if(!TextUtils.isEmpty(item.getInfotime()) ) {
            holder.setText(R.id.time_tv, TimeUtil.getFriendlyTime(item.getInfotime()));
        }
        //头像或者名称点击事件
        holder.getView(R.id.img_upavator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),CirCleHomePageActivity.class);
                intent.putExtra("userid",item.getUserid());
                startActivity(intent);
            }
        });
        holder.getView(R.id.tv_upname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),CirCleHomePageActivity.class);
                intent.putExtra("userid",item.getUserid());
                startActivity(intent);
            }
        });
    }
    //判断号码是否为手机号
    public boolean checkIsMobile(String mobileNumber){
        boolean flag = false;
        try{
            Pattern regex = Pattern.compile("^1[0-9]{10}$");
            Matcher matcher = regex.matcher(mobileNumber);
            flag = matcher.matches();
        }catch(Exception e){
            flag = false;
        }
        return flag;
    }

    /**
     * Mutates each bean in place and returns the same list. A video path wins over pictures, so a
     * bean with both becomes VIDEO_TYPE; a bean with neither becomes TXT_TYPE.
     */
    private List<ShequHomeListBean> generateQuanziHomeBean(List<ShequHomeListBean> data) {
        for (ShequHomeListBean bean : data) {
            if (!TextUtils.isEmpty(bean.getVideopath())) {
                bean.setViewtype(VIDEO_TYPE);
            } else if(bean.getPicpath() != null && bean.getPicpath().size() > 0){
                bean.setViewtype(PIC_TYPE);
            } else {
                bean.setViewtype(TXT_TYPE);
            }
        }
        return data;
    }



    //获取社区圈子的数据信息
    private void getBBsListFromServer() {
        // The request body is a one-element list whose bean carries only the section type.
        List<ShequHomeListBean> requestDealList = new ArrayList<ShequHomeListBean>();
        ShequHomeListBean quanziBBSListRequest = new ShequHomeListBean();
        quanziBBSListRequest.setType(mFlag);
        requestDealList.add(quanziBBSListRequest);
        // Page number and page size are passed as strings built from mPageNum and PAGESIZE.
        Map<String, String> params = getRequestMessage(requestDealList, "519101", null, "19", null, null, null, null, mPageNum+"", PAGESIZE+"", null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.shequ_homelist_519101, params, "获取社区首页内容列表接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ShequHomeListBean>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ShequHomeListBean> dealList) {
                // Loading image, refresh spinner and footer are all reset before the response code
                // is checked, so the UI never stays in a loading state after a business error.
                hideLoadingImage(rootView);
                mMyMultiListViewAdapterContent.setRefreshComplete();
                if(mMyListView.isShowFooterLayout()){
                    mMyListView.setFooterVisible(false);
                }
                // Success is judged by comparing the response code with the app's success_code
                // string.
                if (ComBBsListFragment.this.getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    // An empty page 3 drops mPageNum back to 2 with a "no more data" toast. An
                    // empty page 1 replaces the list with nothing, clearing the earlier posts.
                    if (dealList != null && dealList.size() == 0) {
                        //数据为空
                        if (mPageNum > 1){
                            //不是第一页，就减回去
                            mPageNum--;
                            MyToast.makeMyText(getActivity(), getResources().getString(R.string.loadmore_nodata_warnning));
                        }else if (mPageNum == 1){
                            //是第一页，就用空数据刷新
                            mMyMultiListViewAdapterContent.updateDataFromServer(generateQuanziHomeBean(dealList));
                        }
                    } else {
                        // Page 1 replaces the adapter data, while any later page is appended.
                        if (mPageNum == 1) {
                            mMyMultiListViewAdapterContent.updateDataFromServer(generateQuanziHomeBean(dealList));
                        } else {
                            mMyMultiListViewAdapterContent.addData(generateQuanziHomeBean(dealList));
                        }
                    }
                } else {
                    // Uses the application context for the toast, so it does not depend on the
                    // fragment's activity.
                    MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onError(Throwable ex) {
                // Resets the same loading indicators as the success path.
                mMyMultiListViewAdapterContent.setRefreshComplete();
                hideLoadingImage(rootView);
                if(mMyListView.isShowFooterLayout()){
                    mMyListView.setFooterVisible(false);
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                // Gives the HTTP manager the full generic type so it can parse a list of beans
                // inside ResponseMessage.
                return new TypeToken<ResponseMessage<List<ShequHomeListBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * Affects later requests, analytics and extras. The cache key only picks it up if this is
     * called before init.
     */
    public void setFlag(String flag){
        this.mFlag = flag;
    }

    @Override
    public void onClick(View v) {
        // The popup items reach this switch only after showPublishMenuPopupWindow has built the
        // popup, so publishMenuPopupWindow is non-null in those cases.
        switch (v.getId()){
            case R.id.publish:
                //发布
                if("0".equals(mFlag)){
                    EvtenixAnalysis.recordFunction("312122028");
                }else if("1".equals(mFlag)){
                    EvtenixAnalysis.recordFunction("312122002");
                }

                showPublishMenuPopupWindow();
                break;
            case R.id.llt_cancle:
                //点取消
                if("0".equals(mFlag)){
                    EvtenixAnalysis.recordFunction("312122031");
                }else if("1".equals(mFlag)){
                    EvtenixAnalysis.recordFunction("312122019");
                }
                publishMenuPopupWindow.dismiss();

                break;
            case R.id.llt_photo:
                //图片
                if("0".equals(mFlag)){
                    EvtenixAnalysis.recordFunction("312122029");
                }else if("1".equals(mFlag)){
                    EvtenixAnalysis.recordFunction("312122003");
                }

                // The image picker is launched with request code 1002 before the popup is
                // dismissed.
                imgChoose();
                publishMenuPopupWindow.dismiss();

                break;
            case R.id.llt_video:
                //视频
                if("0".equals(mFlag)){
                    EvtenixAnalysis.recordFunction("312122030");
                }else if("1".equals(mFlag)){
                    EvtenixAnalysis.recordFunction("312122012");
                }

                // `intent` is declared here, in the switch's shared scope, and reused by the text
                // case below.
                Intent intent = new Intent(getActivity(), QuanziMediaRecorderActivity.class);
                startActivityForResult(intent, 1001);
                publishMenuPopupWindow.dismiss();

                break;
            case R.id.llt_txt:
                //纯文字
                if("0".equals(mFlag)){
                    EvtenixAnalysis.recordFunction("312122031");
                }else if("1".equals(mFlag)){
                    EvtenixAnalysis.recordFunction("312122019");
                }
                intent = new Intent(getActivity(),PublishTxtCirCleActivity.class);
                // Passes the raw section flag to the text publisher.
                intent.putExtra("type",mFlag);
                startActivityForResult(intent, 1001);
                publishMenuPopupWindow.dismiss();

                break;
        }
    }
    /**
     * 显示发布栏
     */
    private void showPublishMenuPopupWindow() {
        // Built and wired only once; later taps just show the same window again.
        if (publishMenuPopupWindow == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.quanzi_popuwindow, null);
            publishMenuPopupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
            //找到控件
            contentView.findViewById(R.id.llt_photo).setOnClickListener(this);
            contentView.findViewById(R.id.llt_video).setOnClickListener(this);
            contentView.findViewById(R.id.llt_cancle).setOnClickListener(this);
            contentView.findViewById(R.id.llt_txt).setOnClickListener(this);
            //点击周围空白处popupWindow消失
            publishMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Anchored to content_ll in the host activity and pinned to the bottom of the screen at
        // full width.
        publishMenuPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.content_ll), Gravity.BOTTOM, 0, 0);
    }
    private void imgChoose() {
        // A fresh empty selection list, also published through the static cachepathList.
        ArrayList<String> pathList = new ArrayList<String>();
        MyImageConfig myImageConfig = new MyImageConfig();
        myImageConfig.setSteepToolBarColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleBgColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleSubmitTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleText(getResources().getString(R.string.upload_photo_growth));
        myImageConfig.setPathList(pathList);
        MyImageConfig.cachepathList = pathList;
        myImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        myImageConfig.setShowCamera(true);
        myImageConfig.setMutiSelect(true);
        // Up to nine images may be picked, with multi-select and a camera entry enabled.
        myImageConfig.setMaxSize(9);
        // The config is saved before the picker starts so that ImageSelectorActivity can read it.
        MyImageConfig.saveImageConfig(getActivity(), myImageConfig);
        Intent intent = new Intent(getActivity(), ImageSelectorActivity.class);
        intent.putExtra("isShowBig", true);
        intent.putExtra("isQuanZi",true);
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen that sets result code 10001 triggers a reload with the current
        // mPageNum, whatever request code it was started with.
        switch (resultCode){
            case 10001:
                getBBsListFromServer();
                break;
        }

    }
}
