/*
 * Shows a user's circle home page: a header row with background, avatar, name, signature and post
 * count, then that user's posts in a pull-to-refresh list that loads more pages when scrolled to
 * the bottom. getHomePageData is the single fetch path for the first load, pull-down refresh,
 * load-more and the reload after publishing. Its callback turns the server's wrapper object into
 * rows tagged with a viewtype, and the multi-type adapter from getAdapter switches on that
 * viewtype. When the viewed user is the logged-in user, an extra row at index 1 opens a popup for
 * publishing photos, video or text, and the publish screens report back through onActivityResult.
 * The fields perpage and isOwn and the footer's visibility are shared by the scroll listener, the
 * tap handler and the network callbacks.
 */
package com.garrelor.evtenix.ui.community;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.quanzi.home.PicInfoBean;
import com.garrelor.evtenix.net.bean.quanzi.homepageitem;
import com.garrelor.evtenix.net.bean.quanzi.homepages;
import com.garrelor.evtenix.ui.community.home.PublishFile.QuanziMediaRecorderActivity;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;
import com.prisano.lixamchatlib.utils.EaseSmileUtils;
import com.yancy.imageselector.ImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils ContentView annotation injects the content layout, which must contain
 * pull_refresh_list and llt_main because findViews and showPopupWindow look them up.
 */
@ContentView(R.layout.activity_quanzi_homepage)
public class CirCleHomePageActivity extends TempTitleBarActivity implements View.OnClickListener {

    @ViewInject(R.id.pull_refresh_list)
    PullToRefreshMultiListView mPullToRefreshMultiListView;


    /**
     * Holds the list rows and drives refresh, caching and paging. After a successful first page,
     * index 0 holds the header row and, for the owner, index 1 holds the publish row, so data
     * indexes are offset by these rows.
     */
    private MyMultiListViewAdapterContent<homepageitem> mMyMultiListViewAdapterContent;

    /**
     * User whose page is shown, taken from the userid extra; when it is empty, the request falls
     * back to UserInfoStatic.userid.
     */
    private String mUserid;
    private MyListView mMyListView;
    /**
     * One-based page number sent with each request. The scroll listener increments it before a
     * load-more request, and it is decremented again when that page comes back empty or fails, so
     * the next scroll asks for the same page.
     */
    private int perpage = 1;//当前页
    /**
     * Page size sent to the server; the scroll listener also compares the row count with it.
     */
    private int pagesize = 20;
    /**
     * Login data read once in init; operationUI compares its userid with the userid extra to
     * decide isOwn.
     */
    private LoginDeal deal;
    private String username = "";

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * True when the shown page belongs to the logged-in user. operationUI sets it before the first
     * fetch, and it is read when building rows and handling taps.
     */
    boolean isOwn;
    /**
     * Created on the first tap of the publish row and reused afterwards.
     */
    PopupWindow popupWindow = null;

    @Override
    protected void init() {
        deal = LoginHelperUtil.getLoginData();//获取登录信息
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // initListView reads mMyListView, which findViews assigns, so findViews has to have run
        // before init for the adapter to bind to the list.
        initListView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode only, not requestCode. A 10001 result from a publish screen
        // fetches again using the current perpage value.
        if (resultCode == 10001) {//图片视频文字发布完成
            getHomePageData();
        } else if (resultCode == RESULT_OK) {//图片发布
            // Paths selected in ImageSelectorActivity come back under select_result and are
            // forwarded unchanged to the photo publish screen. That screen is started with 10001,
            // so its completion lands in the first branch.
            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");//选择图片返回
            if (pathList != null && pathList.size() != 0) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("select_result", pathList);
                intent.setClass(this, PublishPhototCirCleActivity.class);
                startActivityForResult(intent, 10001);
            } else {
                // An empty or missing selection only shows a prompt; nothing is started.
                MyToast.makeMyText(this, "请选择照片！");
            }
        } else if (resultCode == 3) {//录像完成
            if (data != null) {
                String videoPath = data.getStringExtra(getResources().getString(R.string.videocapture_key));
                Intent intent = new Intent(this, PublishVedioCirCleActivity.class);
                intent.putExtra(getResources().getString(R.string.videocapture_key), videoPath);//文件路径
                startActivityForResult(intent, 10001);
            }
        }
    }


    @Override
    protected void setLayoutView() {

    }


    @Override
    protected void findViews() {
        // Takes the inner list from the pull-to-refresh wrapper and adds the footer once, kept
        // hidden. The footer's visibility later marks a load-more request in flight.
        mMyListView = mPullToRefreshMultiListView.getRefreshableView();
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().getTitleView().setText("个人主页");


    }

    /**
     * Wires the content helper to the pull-to-refresh view and allows pull-down refresh only;
     * further pages come from the scroll-to-bottom listener in setListeners. It then installs the
     * multi-type adapter and the cache.
     */
    private void initListView() {
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<homepageitem>(this, homepageitem.class, mMyListView);
        // 设置所关联的PullToRefreshListView
        mMyMultiListViewAdapterContent.setPullToRefreshBase(
                mPullToRefreshMultiListView);// 必须设置
        // 设置刷新类别，如果为Mode.BOTH，则上拉下拉都可以刷新，如果为Mode.PULL_FROM_START，则只能下拉刷新，如果为Mode.PULL_FROM_END，则只能上拉刷新
        mMyMultiListViewAdapterContent
                .setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        // 设置所使用的Adapter，默认支持多种itemview，复写getBaseItemResource()方法
        mMyMultiListViewAdapterContent.setBaseAdapter(
                getAdapter());// 必须设置
        // 开启缓存
        mMyMultiListViewAdapterContent.setCacheEnable(
                true, "ComMyPublishListFragment");
        mPullToRefreshMultiListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Subtracting 1 removes the pull-to-refresh header from the adapter
                        // position, giving an index into getListData; for example, a tap on
                        // position 3 reads row 2.
                        int pos = (int) (position - 1);
                        // Index 0 is the profile header row, which has no tap action.
                        if(pos!=0){
                            // For the owner, index 1 is the viewtype 2 publish row, so a tap opens
                            // the publish popup instead of a detail page.
                            if(pos==1&&isOwn){
                                showPopupWindow();
                            }else {
                                // Any exception from the lookup, such as an index outside the
                                // list, is caught, and the tap then does nothing.
                                try {
                                    List<homepageitem> homepages = mMyMultiListViewAdapterContent.getListData();
                                    homepageitem mhomepageitem = homepages.get(pos);

                                    Intent intent = new Intent(CirCleHomePageActivity.this,PageItemDescActivity.class);
                                    // The detail screen receives only the post's contentid.
                                    intent.putExtra("contentid",mhomepageitem.getContentid());
                                    startActivityForResult(intent,10003);

                                }catch (Exception e){

                                }
                            }
                        }
                    }
                }
        );//列表点击事件
    }


    @Override
    protected void setListeners() {
        mPullToRefreshMultiListView
                .setIScollToBottom(new IScollToBottom() {
                    @Override
                    public void onScollToBottom() {
                        // Skips paging when the list holds fewer rows than pagesize. The count
                        // includes the header row and, for the owner, the publish row, so with
                        // pagesize 20 a first page of 19 posts plus the header gives 20 rows and
                        // still lets a next-page request go out.
                        if (mMyMultiListViewAdapterContent
                                .getListData().size() < pagesize) {
                            return;
                        }
                        // A visible footer means a load-more request is already pending, so
                        // repeated bottom events are dropped until a callback hides it again.
                        if (!mMyListView.isShowFooterLayout()) {
                            mMyListView.setFooterVisible(true);
                            // Without a network, the footer is hidden again and perpage stays
                            // unchanged, so a later scroll can try again.
                            if (!checkNetwork()) {
                                MyToast.makeMyText(
                                        CirCleHomePageActivity.this,
                                        getResources().getString(R.string.netstate_warn)
                                );
                                mMyListView.setFooterVisible(false);
                                return;
                            }
                            // perpage is advanced before the request; getHomePageData's callback
                            // reads it to decide between replacing and appending rows.
                            perpage++;
                            getHomePageData();
                        }
                    }
                });
        mPullToRefreshMultiListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyListView> refreshView) {
                // Pull-down refresh always restarts from page 1, which makes the callback rebuild
                // the whole list including the header.
                perpage = 1;
                getHomePageData();
            }
        });
    }


    @Override
    protected void operationUI() {
        // Compares the extra with the logged-in userid as a string. An extra of "42" and a login
        // userid of 42 give "42".equals("42"), so isOwn is true; an empty extra or missing login
        // data gives false.
        String userid = getIntent().getStringExtra("userid");
        if(!TextUtils.isEmpty(userid)&&deal!=null&&userid.equals(deal.getUserid()+"")){
            //是自己
            isOwn = true;
        }else {
            isOwn = false;
        }
        // isOwn must be set before this first fetch, because the success callback reads it when
        // inserting the publish row.
        showLoadingImage();
        getHomePageData();


    }

    @Override
    protected void findExtras() {
        // Stored for getHomePageData; operationUI reads the same extra again on its own for the
        // ownership check.
        mUserid = getIntent().getStringExtra("userid");
        setFragmentPageCode("31211009");


    }


    @Override
    protected void clearMemory() {

    }

    /**
     * Builds a one-element list holding the target userid and wraps it with the paging values from
     * perpage and pagesize through getRequestMessage, then posts it. The callback uses perpage to
     * decide whether to replace the rows or append to them.
     */
    private void getHomePageData() {
        List<homepages> dealList = new ArrayList<>();
        homepages mhomepages = new homepages();
        // An empty userid extra requests the logged-in user's page from UserInfoStatic.
        if(TextUtils.isEmpty(mUserid)){
            mhomepages.setUserid(UserInfoStatic.userid);
        }else {
            mhomepages.setUserid(mUserid);
        }
        dealList.add(mhomepages);
        Map<String, String> params = getRequestMessage(dealList, "519104", null, "06",
                null, null, null, null, perpage + "", pagesize + "", null, null);//非详情 字段置null

        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_homepage, params, "个人主页(我发布的)列表获取:", new AsyncHttpManagerMiddle.ResultCallback<List<homepages>>() {
            @Override
            public Type getType() {
                // The TypeToken carries the full generic response type, so the JSON body parses
                // into a list of homepages.
                return new TypeToken<ResponseMessage<List<homepages>>>() {
                }.getType();
            }

            @Override
            public void onSuccess(Header mHeader, ResponseBusinessHeader responseHeader, List<homepages> dealList) {
                // Each success first ends the refresh animation, hides the loading image and hides
                // the footer, which also clears the in-flight marker the scroll listener checks.
                mMyMultiListViewAdapterContent.setRefreshComplete();
                hideLoadingImage();
                if (mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(false);
                }
                // The response header's code is compared with the success_code string resource;
                // any other value goes to the failure branch.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // Page 1 rebuilds the list: posts from the first wrapper's contents become
                    // viewtype 1, then the header row goes in at index 0 and, for the owner, the
                    // publish row at index 1. For example, 3 posts with isOwn true give 5 rows:
                    // header, publish row, then the 3 posts.
                    if (perpage == 1) {//表示当做刷新或加载第一页
                        // An empty response keeps the current rows and skips notifyDataSetChanged.
                        if (dealList == null || dealList.size() == 0)
                            return;

                        homepages contentList = dealList.get(0);//data字段值
                        List<homepageitem> homepages;

                        //表示有数据
                        if (contentList != null) {
                            homepages = contentList.getContents();
                            if (homepages != null) {
                                for (homepageitem mhomepageitem : homepages
                                        ) {
                                    if (mhomepageitem != null) {
                                        mhomepageitem.setViewtype(1);
                                    }
                                }

                            }
                        } else {
                            homepages = new ArrayList<>();
                        }
                        // 头部信息项
                        homepageitem mhomepageitem = new homepageitem();
                        homepages mhomepages = dealList.get(0);
                        mhomepageitem.setBackpic(mhomepages.getBackpic());
                        mhomepageitem.setPicname(mhomepages.getPicname());
                        mhomepageitem.setSign(mhomepages.getSign());
                        mhomepageitem.setContentnum(mhomepages.getContentnum());
                        mhomepageitem.setUsername(mhomepages.getUsername());
                        mhomepageitem.setViewtype(0);
                        homepages.add(0, mhomepageitem);
                        if(isOwn){
                            // The publish row carries no data; viewtype 2 has nothing to bind in
                            // convert.
                            homepageitem mhomepageitem_own = new homepageitem();
                            mhomepageitem_own.setViewtype(2);
                            homepages.add(1, mhomepageitem_own);
                        }
                        // updateDataFromServer replaces all rows, while the load-more branch uses
                        // addData to append.
                        mMyMultiListViewAdapterContent.updateDataFromServer(homepages);
                    } else {//表示加载更多
                        // For later pages, a missing wrapper or an empty contents list undoes the
                        // earlier perpage++, so the next scroll asks for the same page number
                        // again.
                        if (dealList == null || dealList.size() <= 0) {//没有获取到数据
                            perpage--;
                            MyToast.makeMyText(CirCleHomePageActivity.this, "暂无数据");
                            return;
                        }
                        List<homepageitem> homepages = dealList.get(0).getContents();//data字段的值
                        if (homepages == null || homepages.size() == 0) {
                            perpage--;
                            MyToast.makeMyText(CirCleHomePageActivity.this, "暂无数据");
                            return;
                        }

                        // Appended posts are tagged viewtype 1 only; no header or publish row is
                        // added for pages after the first.
                        List<homepageitem> homepages1 = dealList.get(0).getContents();
                        for (homepageitem mhomepageitem : homepages1
                                ) {
                            if (mhomepageitem != null) {
                                mhomepageitem.setViewtype(1);
                            }
                        }

                        mMyMultiListViewAdapterContent.addData(homepages1);
                    }

                    mMyMultiListViewAdapterContent.notifyDataSetChanged();


                } else {//获取失败
                    // A failed business code also rolls perpage back by one. When nothing is
                    // cached, the list is replaced with the single header row from generateDate,
                    // so the header layout still shows.
                    perpage--;
                    if (!mMyMultiListViewAdapterContent.isHasdataInCache()) {
                        mMyMultiListViewAdapterContent
                                .updateDataFromServer(generateDate(null));
                    }

                    // The toast text is the server's own message.
                    MyToast.makeMyText(CirCleHomePageActivity.this, responseHeader.getRspmsg());
                }

            }

            @Override
            public void onError(Throwable ex) {
                // A transport error resets the refresh, loading and footer state and shows a
                // connection warning; the rows stay as they are.
                mMyMultiListViewAdapterContent.setRefreshComplete();
                hideLoadingImage();
                if (mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(false);
                }

                MyToast.makeMyText(CirCleHomePageActivity.this, getResources().getString(R.string.connect_error_warnning)
                );
            }

            @Override
            public void onCancelled(String ex) {

            }
        });

    }

    /**
     * 无数据时生成只含头部的列表
     *
     * @param datalist
     * @return
     */
    private ArrayList<homepageitem> generateDate(ArrayList<homepages> datalist) {
        // With a null or empty argument, the result is one viewtype 0 row with no fields set,
        // which convert renders with the placeholder images and a count of 0. A non-empty argument
        // gives an empty list.
        ArrayList<homepageitem> homepagesList = new ArrayList<homepageitem>();
        if (datalist == null || datalist.size() <= 0) {
            homepageitem mhomepageitem = new homepageitem();
            mhomepageitem.setViewtype(0);
            homepagesList.add(0, mhomepageitem);
        }
        return homepagesList;

    }


    /**
     * 构建多类型Adapter
     *
     * @return
     */
    private MultiQuickAdapterImp<homepageitem> getAdapter() {
        // Multi-type adapter whose convert switches on the viewtype each row received in
        // getHomePageData.
        return new MultiQuickAdapterImp<homepageitem>() {


            @Override
            public int[] getBaseItemResource() {
                // convert's case 0 binds views of the head layout such as iv_top_bg, and case 1
                // binds views of the item layout such as tv_content; these layouts are listed
                // first and second here.
                return new int[]{R.layout.quanzi_homepage_head, R.layout.quanzi_homepage_item,R.layout.circle_me_edit_item};
            }

            @Override
            public void convert(MultiViewHolder holder, homepageitem item, int position,
                                int viewtype) {
                switch (viewtype) {
                    case 0:
                        // Header row: the background and avatar load from URLs with placeholder
                        // images, and an empty contentnum is shown as 0.
                        holder.setImageUrl(R.id.iv_top_bg, item.getBackpic(),
                                R.mipmap.quanzi_default_bg, R.mipmap.quanzi_default_bg);
                        holder.setImageUrl(R.id.cir_iv_headpic, item.getPicname(),
                                R.mipmap.head_image_default);
                        holder.setText(R.id.tv_name, item.getUsername());
                        holder.setText(R.id.sign, item.getSign()
                        );
                        if(TextUtils.isEmpty(item.getContentnum())) {
                            holder.setText(R.id.good, "作品：" + "0"
                            );
                        }else {
                            holder.setText(R.id.good, "作品：" + item.getContentnum()
                            );
                        }

                        break;
                    case 1:
                        // Post row: list rows are recycled, so each branch below sets the
                        // visibility of every picture, text and video view it relies on rather
                        // than assuming a fresh layout.
                        holder.setText(R.id.yuedunum_tv, item.getBrowsenum()+"次");
                        TextView content = (TextView) holder.getView(R.id.tv_content);
                        if (!TextUtils.isEmpty(item.getContent())) {
                            // EaseSmileUtils turns non-empty content into a Spannable with emoji
                            // images, which is stored as SPANNABLE text.
                            Spannable span = EaseSmileUtils.getSmiledText(CirCleHomePageActivity.this, item.getContent());
                            content.setText(span, TextView.BufferType.SPANNABLE);
                        } else {
                            content.setText("");
                        }

                        if (!TextUtils.isEmpty(item.getInfotime())) {
                            holder.setText(R.id.time_tv, TimeUtil.getFriendlyTime(item.getInfotime()));
                        }
                        TextView typeTextView = (TextView) holder.getView(R.id.type_tv);
                        // The post types "0" and "1" each pick a label, a text colour and a
                        // bordered background.
                        if ("0".equals(item.getType())) {//教学
                            typeTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.com_corner_bg_stroke_fuse_ff0000));
                            typeTextView.setTextColor(getResources().getColor(R.color.red_ff0000));
                            typeTextView.setText("教学");
                        } else if ("1".equals(item.getType())) {//育儿
                            typeTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.com_corner_bg_stroke_fuse_6fe172));
                            typeTextView.setTextColor(getResources().getColor(R.color.fuse_6fe172));
                            typeTextView.setText("育儿");
                        }
                        TextView tv_pic_num = (TextView) holder.getView(R.id.tv_pic_num);//图片数量

                        RelativeLayout rllt_txt = (RelativeLayout) holder.getView(R.id.rllt_txt);
                        RelativeLayout rllt_video = (RelativeLayout) holder.getView(R.id.rllt_video);
                        List<PicInfoBean> listStr = item.getPicpath();
                        //有视频时显示视频布局
                        if (!TextUtils.isEmpty(item.getVideopath())) {
                            ImageView iv_video_pic = (ImageView) holder.getView(R.id.iv_video_pic);
                            rllt_txt.setVisibility(View.INVISIBLE);
                            rllt_video.setVisibility(View.VISIBLE);
                            tv_pic_num.setVisibility(View.INVISIBLE);
                            if (listStr != null && listStr.size() > 0) {
                                Glide.with(CirCleHomePageActivity.this).load(listStr.get(0).getPicpath())
                                        .error(R.mipmap.xyzx_default).into(iv_video_pic);
                            } else {
                                Glide.with(CirCleHomePageActivity.this).load(R.mipmap.xyzx_default)
                                        .error(R.mipmap.xyzx_default).into(iv_video_pic);
                            }
                            return;
                        }

                        tv_pic_num.setVisibility(View.VISIBLE);
                        rllt_txt.setVisibility(View.VISIBLE);
                        rllt_video.setVisibility(View.INVISIBLE);

                        ImageView iv_1 = (ImageView) holder.getView(R.id.iv_pic_1);
                        ImageView iv_2 = (ImageView) holder.getView(R.id.iv_pic_2);
                        ImageView iv_3 = (ImageView) holder.getView(R.id.iv_pic_3);
                        ImageView iv_4 = (ImageView) holder.getView(R.id.iv_pic_4);

                        // With no pictures, only iv_1 is shown, at 80 by 80 dp with the default
                        // image, and the count badge is hidden.
                        if (listStr == null || listStr.size() == 0) {
                            tv_pic_num.setVisibility(View.GONE);
                            if (listStr == null || listStr.size() == 0) {
                                RelativeLayout.LayoutParams llps = (RelativeLayout.LayoutParams) iv_1.getLayoutParams();
                                llps.height = DensityUtil.dip2px(80);
                                llps.width = DensityUtil.dip2px(80);
                                iv_1.setLayoutParams(llps);
                                iv_1.setVisibility(View.VISIBLE);
                                iv_2.setVisibility(View.GONE);
                                iv_3.setVisibility(View.GONE);
                                iv_4.setVisibility(View.GONE);
                                Glide.with(CirCleHomePageActivity.this).load(R.mipmap.xyzx_default)
                                        .error(R.mipmap.xyzx_default).into(iv_1);
                            }
                            return;
                        }

                        // The count badge appears only above four pictures, since the grid shows
                        // at most four; for example, 6 pictures show the first four and the text
                        // 6.
                        if (listStr.size() > 4) {
                            tv_pic_num.setVisibility(View.VISIBLE);
                            tv_pic_num.setText("" + listStr.size());
                        } else {
                            tv_pic_num.setVisibility(View.GONE);
                        }

                        // Grid sizes in dp: one picture fills 80x80, and two split it into 40x80
                        // halves with the second placed 41 from the left. Three keep a 40x80 left
                        // half and stack two 40x40 squares on the right, the lower one 41 down.
                        // Four or more form a 2x2 grid of 40x40 squares.
                        if (listStr.size() == 1) {
                            // Sizes are written into each view's existing RelativeLayout params
                            // and applied with setLayoutParams; iv_1 is set back to 80x80 here
                            // because a recycled row may carry a smaller size from an earlier
                            // layout.
                            RelativeLayout.LayoutParams llps = (RelativeLayout.LayoutParams) iv_1.getLayoutParams();
                            llps.height = DensityUtil.dip2px(80);
                            llps.width = DensityUtil.dip2px(80);
                            iv_1.setLayoutParams(llps);
                            iv_1.setVisibility(View.VISIBLE);
                            iv_2.setVisibility(View.GONE);
                            iv_3.setVisibility(View.GONE);
                            iv_4.setVisibility(View.GONE);
                            Glide.with(CirCleHomePageActivity.this).load(listStr.get(0).getPicpath())
                                    .error(R.mipmap.xyzx_default).into(iv_1);

                        } else if (listStr.size() == 2) {
                            RelativeLayout.LayoutParams llps = (RelativeLayout.LayoutParams) iv_1.getLayoutParams();
                            llps.height = DensityUtil.dip2px(80);
                            llps.width = DensityUtil.dip2px(40);
                            iv_1.setLayoutParams(llps);
                            RelativeLayout.LayoutParams llps_2 = (RelativeLayout.LayoutParams) iv_2.getLayoutParams();
                            llps_2.height = DensityUtil.dip2px(80);
                            llps_2.width = DensityUtil.dip2px(40);
                            llps_2.leftMargin = DensityUtil.dip2px(41);
                            iv_2.setLayoutParams(llps_2);
                            iv_1.setVisibility(View.VISIBLE);
                            iv_2.setVisibility(View.VISIBLE);
                            iv_3.setVisibility(View.GONE);
                            iv_4.setVisibility(View.GONE);
                            Glide.with(CirCleHomePageActivity.this).load(listStr.get(0).getPicpath())
                                    .error(R.mipmap.xyzx_default).into(iv_1);
                            Glide.with(CirCleHomePageActivity.this).load(listStr.get(1).getPicpath())
                                    .error(R.mipmap.xyzx_default).into(iv_2);

                        } else if (listStr.size() == 3) {
                            RelativeLayout.LayoutParams llps = (RelativeLayout.LayoutParams) iv_1.getLayoutParams();
                            llps.height = DensityUtil.dip2px(80);
                            llps.width = DensityUtil.dip2px(40);
                            iv_1.setLayoutParams(llps);

                            RelativeLayout.LayoutParams llps_2 = (RelativeLayout.LayoutParams) iv_2.getLayoutParams();
                            llps_2.height = DensityUtil.dip2px(40);
                            llps_2.width = DensityUtil.dip2px(40);
                            llps_2.leftMargin = DensityUtil.dip2px(41);
                            iv_2.setLayoutParams(llps_2);

                            RelativeLayout.LayoutParams llps_3 = (RelativeLayout.LayoutParams) iv_3.getLayoutParams();
                            llps_3.height = DensityUtil.dip2px(40);
                            llps_3.width = DensityUtil.dip2px(40);
                            llps_3.leftMargin = DensityUtil.dip2px(41);
                            llps_3.topMargin = DensityUtil.dip2px(41);
                            iv_3.setLayoutParams(llps_3);

                            iv_1.setVisibility(View.VISIBLE);
                            iv_2.setVisibility(View.VISIBLE);
                            iv_3.setVisibility(View.VISIBLE);
                            iv_4.setVisibility(View.GONE);

                            Glide.with(CirCleHomePageActivity.this).load(listStr.get(0).getPicpath())
                                    .error(R.mipmap.xyzx_default).into(iv_1);
                            Glide.with(CirCleHomePageActivity.this).load(listStr.get(1).getPicpath())
                                    .error(R.mipmap.xyzx_default).into(iv_2);
                            Glide.with(CirCleHomePageActivity.this).load(listStr.get(2).getPicpath())
                                    .error(R.mipmap.xyzx_default).into(iv_3);


                        } else if (listStr.size() >= 4) {
                            RelativeLayout.LayoutParams llps = (RelativeLayout.LayoutParams) iv_1.getLayoutParams();
                            llps.height = DensityUtil.dip2px(40);
                            llps.width = DensityUtil.dip2px(40);
                            iv_1.setLayoutParams(llps);

                            RelativeLayout.LayoutParams llps_2 = (RelativeLayout.LayoutParams) iv_2.getLayoutParams();
                            llps_2.height = DensityUtil.dip2px(40);
                            llps_2.width = DensityUtil.dip2px(40);
                            llps_2.leftMargin = DensityUtil.dip2px(41);
                            iv_2.setLayoutParams(llps_2);

                            RelativeLayout.LayoutParams llps_3 = (RelativeLayout.LayoutParams) iv_3.getLayoutParams();
                            llps_3.height = DensityUtil.dip2px(40);
                            llps_3.width = DensityUtil.dip2px(40);
                            llps_3.topMargin = DensityUtil.dip2px(40);
                            iv_3.setLayoutParams(llps_3);

                            RelativeLayout.LayoutParams llps_4 = (RelativeLayout.LayoutParams) iv_4.getLayoutParams();
                            llps_4.height = DensityUtil.dip2px(40);
                            llps_4.width = DensityUtil.dip2px(40);
                            llps_4.topMargin = DensityUtil.dip2px(40);
                            llps_4.leftMargin = DensityUtil.dip2px(40);
                            iv_4.setLayoutParams(llps_4);

                            iv_1.setVisibility(View.VISIBLE);
                            iv_2.setVisibility(View.VISIBLE);
                            iv_3.setVisibility(View.VISIBLE);
                            iv_4.setVisibility(View.VISIBLE);

                            Glide.with(CirCleHomePageActivity.this).load(listStr.get(0).getPicpath())
                                    .error(R.mipmap.xyzx_default).into(iv_1);
                            Glide.with(CirCleHomePageActivity.this).load(listStr.get(1).getPicpath())
                                    .error(R.mipmap.xyzx_default).into(iv_2);
                            Glide.with(CirCleHomePageActivity.this).load(listStr.get(2).getPicpath())
                                    .error(R.mipmap.xyzx_default).into(iv_3);
                            Glide.with(CirCleHomePageActivity.this).load(listStr.get(3).getPicpath())
                                    .error(R.mipmap.xyzx_default).into(iv_4);
                        }


                        break;

                    // The publish row has no views to bind; the list's item click listener handles
                    // taps on it.
                    case 2:

                        break;

                }
            }
        };
    }



    /**
     * Last publish option chosen in the popup: 1 for photos, 2 for video; the text option leaves
     * it unchanged.
     */
    int temp = 0;// 1为图片 2为视频

    /**
     * Builds the popup once with focusable set to true and gives it a background drawable so
     * touches outside the window dismiss it. Each call shows it anchored to the bottom of
     * llt_main.
     */
    private void showPopupWindow() {

        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.quanzi_popuwindow, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            contentView.findViewById(R.id.llt_photo).setOnClickListener(this);
            contentView.findViewById(R.id.llt_video).setOnClickListener(this);
            contentView.findViewById(R.id.llt_txt).setOnClickListener(this);
            contentView.findViewById(R.id.llt_cancle).setOnClickListener(this);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        popupWindow.showAtLocation((View) findViewById(R.id.llt_main), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Handles the popup's four options, and each path dismisses the popup. The screens started
     * here return their results through onActivityResult, which branches on resultCode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_cancle:
                popupWindow.dismiss();
                break;
            case R.id.llt_photo:
                temp = 1;
                imgChoose();
                popupWindow.dismiss();
                break;
            case R.id.llt_video:
                temp = 2;
                // Video and text publishing both use request code 1001; onActivityResult tells
                // their results apart by result code only.
                Intent intent = new Intent(this, QuanziMediaRecorderActivity.class);
                startActivityForResult(intent, 1001);
                popupWindow.dismiss();

                break;

            case R.id.llt_txt:
                Intent intent1 = new Intent(this, PublishTxtCirCleActivity.class);
                startActivityForResult(intent1, 1001);
                popupWindow.dismiss();
                break;

        }

    }

    /**
     * Configures the image selector for up to 9 pictures with multi-select and the camera enabled,
     * then stores the config through saveImageConfig. It starts the selector with request code
     * 1002, and the chosen paths come back under select_result.
     */
    private void imgChoose() {
        ArrayList<String> pathList = new ArrayList<String>();
        MyImageConfig myImageConfig = new MyImageConfig();
        myImageConfig.setSteepToolBarColor(getResources().getColor(R.color.theme_color));//顶部颜色
        myImageConfig.setTitleBgColor(getResources().getColor(R.color.theme_color));//标题颜色
        myImageConfig.setTitleSubmitTextColor(getResources().getColor(R.color.white));//右侧文字颜色
        myImageConfig.setTitleTextColor(getResources().getColor(R.color.white));//标题文字颜色
        myImageConfig.setTitleText(getResources().getString(R.string.upload_photo_growth));
        myImageConfig.setPathList(pathList);
        myImageConfig.cachepathList = pathList;
        myImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);// 缓存路径
        myImageConfig.setShowCamera(true);// 是否显示拍照
        myImageConfig.setMutiSelect(true);// 是否多选
        myImageConfig.setMaxSize(9);// 可选最大张数
        myImageConfig.saveImageConfig(this, myImageConfig);
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        intent.putExtra("isShowBig", true);
        intent.putExtra("isQuanZi", true);//判断是圈子选择图片好视频
        startActivityForResult(intent, 1002);
    }

}
