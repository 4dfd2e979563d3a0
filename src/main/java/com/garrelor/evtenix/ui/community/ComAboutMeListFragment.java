/*
 * Shows a paged, pull-to-refresh list of entries, each rendered with one of three row layouts. The
 * list view must exist before init runs, because init hands mMyListView and
 * mPullToRefreshMultiListView to the list-content helper, and both are assigned only in findViews.
 * operationUI shows a loading image and fetches page 1. A pull-down fetches page 1 again, and a
 * scroll to the bottom fetches the next page. getDataFromService posts the request, depactData
 * maps each entry's type string to a viewtype, and the helper either replaces or extends its data;
 * the adapter then binds rows and opens profile, detail, gallery or player screens on taps.
 */
package com.garrelor.evtenix.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.garrelor.evtenix.adapter.quanzi.Adapter;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.quanzi.circleactivebean;
import com.garrelor.evtenix.net.bean.quanzi.home.PicInfoBean;
import com.garrelor.evtenix.ui.bbsp.player.FullScreenPlayerActivity;
import com.garrelor.evtenix.ui.community.home.QuanziImgZoomGalleryActivity;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.recyclerview.SpaceItem;
import com.prisano.lixamchatlib.utils.EaseSmileUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 回复我的列表
 *
 */
public class ComAboutMeListFragment extends TempSupportFragment implements View.OnClickListener {

    private MyMultiListViewAdapterContent<circleactivebean> mMyMultiListViewAdapterContent;//appframe的封装，多类型的listveiw
    /**
     * The list inside the pull-to-refresh wrapper. Its footer's visibility also serves as the
     * "page load in flight" flag checked by the scroll-to-bottom listener.
     */
    private MyListView mMyListView;
    private ViewGroup rootView;//只用于这一页的一些按钮的触发操作，比如没有网络时显示的 重新加载按钮,如果之后还加了其他的按钮，那就再改
    /**
     * Wrapper that supplies the pull gesture and the scroll-to-bottom callback. The adapter helper
     * calls setRefreshComplete on it when a response or error arrives.
     */
    private PullToRefreshMultiListView mPullToRefreshMultiListView;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * One-based page number sent to the server. It is reset to 1 on pull, increased by one before
     * each load-more, and decreased again when that page comes back empty.
     */
    private int perpage = 1;
    /**
     * Rows requested per page. The list must already hold at least this many rows before load-more
     * is allowed.
     */
    private int pagesize = 20;

    /**
     * Builds the network helper and the list-content helper, then links that helper to the refresh
     * wrapper (pull from the top only) and to the multi-type adapter from getAdapter. It reads
     * view fields that only findViews sets.
     */
    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<circleactivebean>(getActivity(), circleactivebean.class, mMyListView);
        mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);
        mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without a parent. The same root is kept so that the loading,
        // empty and hide-loading helpers can draw into it.
        rootView = (ViewGroup) inflater.inflate(R.layout.activity_circle_aboutme, null);
        return rootView;
    }


    @Override
    protected void findViews(View mRoot) {
        // Fetches the wrapper and its inner list. The footer is shown at once so that it covers
        // the first load started by operationUI, and it is hidden when that load finishes.
        mPullToRefreshMultiListView = (PullToRefreshMultiListView) mRoot.findViewById(R.id.lv_contentlist);
        mMyListView = mPullToRefreshMultiListView.getRefreshableView();
        mMyListView.addFooter();
        mMyListView.setFooterVisible(true);
    }

    @Override
    protected void setListeners() {
        //listview设置滑动到底部时加载数据的监听
        mPullToRefreshMultiListView.setIScollToBottom(new IScollToBottom() {
            @Override
            public void onScollToBottom() {
                // Load-more needs a full first page in the list, so with fewer than 20 rows no
                // request is sent. For example, 12 rows means the server had nothing more, while
                // 20 rows allows page 2 to be asked for.
                if(mMyMultiListViewAdapterContent.getListData().size() >=pagesize){
                    // A visible footer means a request is still pending, so this check keeps a
                    // second scroll event from starting another request for the same page.
                    if(!mMyListView.isShowFooterLayout()){
                        mMyListView.setFooterVisible(true);
                        // When the device is offline, the page number is left alone and the footer
                        // is hidden again, so the next scroll can retry.
                        if(!checkNetwork()){
                            MyToast.makeMyText(getActivity(),getResources().getString(R.string.netstate_warn));
                            mMyListView.setFooterVisible(false);
                        }else{
                            // The page is increased before the request. onSuccess reads perpage to
                            // decide between appending and treating the response as the first
                            // page.
                            perpage+=1;
                            getDataFromService();
                        }
                    }
                }
            }
        });
        mPullToRefreshMultiListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyListView> refreshView) {
                // A pull always restarts from page 1, and onSuccess then replaces the list
                // contents instead of appending to them.
                perpage = 1;
                getDataFromService();
            }
        });
    }

    /**
     * @see 获取数据
     */
    private void getDataFromService() {
        List<String> dealList = new ArrayList<String>();
        // The page and page size are sent as decimal strings, for example "2" and "20" for the
        // second page. The other arguments are fixed values or null, and dealList is an empty
        // list.
        Map<String, String> params = getRequestMessage(dealList, "519103", null, "06", null, null, null, null, perpage + "", pagesize + "", null, null);
        // The callback's getType tells the helper how to parse the body. onSuccess and onError
        // both hide the loading image, end the refresh state and drop the footer before any other
        // work.
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.shequ_huifume_519103, params, "回复我的列表数据获取:", new AsyncHttpManagerMiddle.ResultCallback<ArrayList<circleactivebean>>() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage(rootView);
                mMyMultiListViewAdapterContent.setRefreshComplete();
                if(mMyListView.isShowFooterLayout()){
                    mMyListView.setFooterVisible(false);
                }
                // The toast is shown only while the fragment is attached, because getActivity and
                // getResources need an attached fragment.
                if (ComAboutMeListFragment.this.isAdded()) {
                    MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                }
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, ArrayList<circleactivebean> dealList) {
                hideLoadingImage(rootView);
                mMyMultiListViewAdapterContent.setRefreshComplete();
                if(mMyListView.isShowFooterLayout()){
                    mMyListView.setFooterVisible(false);
                }
                // Rows change only when the response code equals the success code string. Any
                // other code leaves the list as it was, with just the loading indicators cleared.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // Page 1 decides between replacing the rows and appending to them. This covers
                    // both the first load and a pull-down refresh.
                    if(perpage == 1){
                        if(dealList ==null || dealList.size() == 0){
                            // An empty first page shows the empty-state image and returns early,
                            // so notifyDataSetChanged is skipped.
                            showEmptyImage(0,1,rootView);
                            return;
                        }else{
                            // Each entry's viewtype is set first, so that the adapter can choose
                            // the right layout for it. updateItems then replaces the current rows.
                            ArrayList<circleactivebean> list = depactData(dealList);
                            mMyMultiListViewAdapterContent.updateItems(list);
                        }
                    }else{
                        if(dealList ==null || dealList.size() == 0){
                            // Rolling the page back means the next scroll asks for this same page
                            // again. For example, perpage goes 2 → 3, page 3 comes back empty, and
                            // perpage drops back to 2.
                            perpage-=1;
                            MyToast.makeMyText(getActivity(),getResources().getString(R.string.loadmore_nodata_warnning));
                            return;
                        }
                        ArrayList<circleactivebean> list = depactData(dealList);
                        // Later pages are appended after the rows that are already shown.
                        mMyMultiListViewAdapterContent.addData(list);
                    }
                    mMyMultiListViewAdapterContent.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type
                // ResponseMessage<ArrayList<circleactivebean>> at runtime despite erasure, so Gson
                // can build the typed list that onSuccess receives.
                return new TypeToken<ResponseMessage<ArrayList<circleactivebean>>>() {
                }.getType();
            }

        });
    }

    /**
     * @see 重绘 Type
     * @param datalist
     * @return
     */
    private ArrayList<circleactivebean> depactData(ArrayList<circleactivebean> datalist) {
        // Sets each bean's viewtype in place from its type string, and null entries are skipped.
        // "0" with an empty video path gives 0, "0" with a video path gives 2, "1" gives 1 and "2"
        // gives 0. Any other string leaves viewtype unchanged.
        for (circleactivebean mcircleactivebean : datalist) {
            if (mcircleactivebean != null) {
                if (mcircleactivebean.getType().equals("0")) {//回复
                    if (TextUtils.isEmpty(mcircleactivebean.getVideopath()) ) {//回复 无视频
                        mcircleactivebean.setViewtype(0);
                    } else {//回复不为空，视频不为空
                        mcircleactivebean.setViewtype(2);
                    }
                } else if (mcircleactivebean.getType().equals("1")) {//回复评论
                    mcircleactivebean.setViewtype(1);
                } else if (mcircleactivebean.getType().equals("2")) {//赞
                    // Type "2" shares layout 0 with plain replies. convert then hides the content
                    // block and shows the praise icon for these rows.
                    mcircleactivebean.setViewtype(0);
                }
            }
        }
        // Returns the same list object that was passed in, now with viewtypes set. No copy is
        // made.
        return datalist;
    }

    @Override
    protected void operationUI() {
        // Shows the loading image and starts the page 1 request. The footer is already visible
        // from findViews, and both are cleared when the response arrives.
        showLoadingImage(rootView);
        //这边加载数据
        getDataFromService();
    }

    @Override
    protected void findExtras(Bundle extras) {
        // Sets a fixed page code through the base fragment. The extras bundle is not read.
        setFragmentPageCode("31211007");
    }

    @Override
    protected void clearMemory() {

    }

    /**
     * Builds the multi-type adapter. The layout for each row is chosen by indexing
     * getBaseItemResource with the row's viewtype, so the array order must match the numbers that
     * depactData assigns.
     */
    private MultiQuickAdapterImp<circleactivebean> getAdapter() {
        return new MultiQuickAdapterImp<circleactivebean>() {

            /**
             * 按 viewtype 顺序：回复、回复评论、回复视频
             * @return
             */
            @Override
            public int[] getBaseItemResource() {
                // Index 0, 1 and 2 line up with viewtype 0, 1 and 2. Reordering this array without
                // changing depactData would bind rows to the wrong views.
                return new int[]{R.layout.circle_aboutme_review, R.layout.circle_aboutme_reviewrec, R.layout.circle_aboutme_review_video };
            }

            // The avatar, name and time views are bound for every viewtype. The switch then fills
            // the views that only that layout has. Each row's listeners capture its item, so a tap
            // opens screens for the bean bound at that moment.
            @Override
            public void convert(final MultiViewHolder holder, final circleactivebean item, int position, int viewtype) {
                //公共的部分
                holder.setImageUrl(R.id.img_upavator, item.getPicname(), R.mipmap.head_image_default, R.mipmap.head_image_default);
                holder.setText(R.id.tv_upname, item.getUsername());
                holder.setText(R.id.tv_time, TimeUtil.getFriendlyTime(item.getInfotime()));
                // Tapping the avatar or the name opens CirCleHomePageActivity with the entry's
                // username and userid.
                ImageView img_upavator = (ImageView)holder.getView(R.id.img_upavator);
                img_upavator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), CirCleHomePageActivity.class);
                        intent.putExtra("username", item.getUsername());
                        intent.putExtra("userid", item.getUserid());
                        startActivity(intent);
                    }
                });
                holder.getView(R.id.tv_upname).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), CirCleHomePageActivity.class);
                        intent.putExtra("username", item.getUsername());
                        intent.putExtra("userid", item.getUserid());
                        startActivity(intent);
                    }
                });
                switch (viewtype) {
                    case 0://回复 无视频
                        TextView circle_review_content = (TextView) holder.getView(R.id.circle_review_content);
                        LinearLayout llt_content =(LinearLayout)holder.getView(R.id.llt_content);
                        // In layout 0, the reviews text goes into circle_review_content, and
                        // emoticon codes are turned into images by getSmiledText.
                        if (!TextUtils.isEmpty(item.getReviews())) {
                            Spannable span = EaseSmileUtils.getSmiledText(getActivity(), item.getReviews());
                            circle_review_content.setText(span, TextView.BufferType.SPANNABLE);
                        }
                        // A type "2" row hides the reply block and shows the praise icon. Any
                        // other row does the reverse, and both cases are set each time because row
                        // views are recycled.
                        if(item.getType().equals("2")){//回复下的赞则不显示内容
                            llt_content.setVisibility(View.GONE);
                            holder.getView(R.id.praise_icon).setVisibility(View.VISIBLE);
                        }else{
                            llt_content.setVisibility(View.VISIBLE);
                            holder.getView(R.id.praise_icon).setVisibility(View.GONE);
                        }


                        TextView circle_content = (TextView) holder.getView(R.id.circle_content);
                        // The post content view is hidden when there is no content, and it is
                        // reset to visible otherwise so that a recycled row shows it again.
                        if (TextUtils.isEmpty(item.getContent())) {
                            circle_content.setVisibility(View.GONE);
                        } else {
                            circle_content.setVisibility(View.VISIBLE);
                            Spannable span = EaseSmileUtils.getSmiledText(getActivity(), item.getContent());
                            circle_content.setText(span, TextView.BufferType.SPANNABLE);
                        }
                        // A tap on the content text starts the detail screen without a request
                        // code. A tap on llt_content or photo_ll starts it with request code 1001
                        // instead.
                        circle_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), PageItemDescActivity.class);
                                intent.putExtra("contentid", item.getContentid());
                                startActivity(intent);
                            }
                        });
                        holder.getView(R.id.llt_content).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v){
                                Intent i= new Intent(getActivity(),PageItemDescActivity.class);
                                i.putExtra("contentid", item.getContentid());
                                startActivityForResult(i, 1001);
                            }
                        });
                        holder.getView(R.id.photo_ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v){
                                Intent i= new Intent(getActivity(),PageItemDescActivity.class);
                                i.putExtra("contentid", item.getContentid());
                                startActivityForResult(i, 1001);
                            }
                        });

                        //上传的图片 显示
                        RecyclerView rv_photo = (RecyclerView) holder.getView(R.id.rv_photo);
                        // Image rows show the horizontal thumbnail strip only when there is at
                        // least one picture. Otherwise it is hidden so that a recycled row does
                        // not show old images.
                        ArrayList<PicInfoBean> picList = item.getPicpath();
                        if (picList != null && picList.size() != 0) {
                            rv_photo.setVisibility(View.VISIBLE);
                            initRecycleView(rv_photo, picList);
                        } else {
                            rv_photo.setVisibility(View.GONE);
                        }
                        break;
                    case 1://回复评论
                        // In layout 1, the rplreviews text fills the block inside llt_content, and
                        // the block is hidden when that text is empty. The reviews text goes to
                        // circle_content.
                        LinearLayout llt_content1 =(LinearLayout)holder.getView(R.id.llt_content);
                        TextView temp_review_content = (TextView) holder.getView(R.id.circle_review_content);
                        if (TextUtils.isEmpty(item.getRplreviews())) {
                            llt_content1.setVisibility(View.GONE);
                        } else {
                            llt_content1.setVisibility(View.VISIBLE);
                            Spannable span = EaseSmileUtils.getSmiledText(getActivity(), item.getRplreviews());
                            temp_review_content.setText(span, TextView.BufferType.SPANNABLE);
                        }
                        TextView circle_content1 = (TextView) holder.getView(R.id.circle_content);
                        if (!TextUtils.isEmpty(item.getReviews())) {
                            Spannable span = EaseSmileUtils.getSmiledText(getActivity(), item.getReviews());
                            circle_content1.setText(span, TextView.BufferType.SPANNABLE);
                        }

                        holder.getView(R.id.llt_content).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v){
                                Intent i= new Intent(getActivity(),PageItemDescActivity.class);
                                i.putExtra("contentid", item.getContentid());
                                startActivityForResult(i, 1001);
                            }
                        });
                        holder.getView(R.id.circle_content).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), PageItemDescActivity.class);
                                intent.putExtra("contentid", item.getContentid());
                                startActivity(intent);
                            }
                        });
                        break;
                    case 2://回复视频

                        // Layout 2 puts the reviews text above a video thumbnail. depactData picks
                        // this layout only for type "0" entries that have a video path.
                        if (!TextUtils.isEmpty(item.getReviews())) {
                            Spannable span = EaseSmileUtils.getSmiledText(getActivity(), item.getReviews());
                            TextView circle_review_content_video = (TextView) holder.getView(R.id.circle_review_content);
                            circle_review_content_video.setText(span, TextView.BufferType.SPANNABLE);
                        }

                        TextView circle_content2 = (TextView) holder.getView(R.id.circle_content);
                        if (TextUtils.isEmpty(item.getContent())) {
                            circle_content2.setVisibility(View.GONE);
                        } else {
                            circle_content2.setVisibility(View.VISIBLE);
                            Spannable span = EaseSmileUtils.getSmiledText(getActivity(), item.getContent());
                            circle_content2.setText(span, TextView.BufferType.SPANNABLE);
                        }

                        // The thumbnail is the first picture's path. When there are no pictures,
                        // the view is not set here.
                        ArrayList<PicInfoBean> piclists = item.getPicpath();
                        if (piclists != null && piclists.size() != 0) {//设置图片
                            String picpath = piclists.get(0).getPicpath();
                            holder.setImageUrl(R.id.iv_video_pic, picpath, R.mipmap.video_image_default, R.mipmap.video_image_default);
                        }
                        RelativeLayout rllt_video = (RelativeLayout) holder.getView(R.id.rllt_video);
                        rllt_video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent playIntent = new Intent(getActivity(),
                                        FullScreenPlayerActivity.class);
                                playIntent.putExtra("videourl", item.getVideopath());
                                playIntent.putExtra("HD_url", "");
                                playIntent.putExtra("SD_url", "");
                                // The video title is the last path segment, for example
                                // "a/b/clip.mp4" gives "clip.mp4". String.split drops trailing
                                // empty parts, so "a/b/" gives "b", and a path with no slash gives
                                // the whole string.
                                String[] temp = item.getVideopath().split("/");
                                playIntent.putExtra("video_title", temp[temp.length - 1]);
                                startActivity(playIntent);
                            }
                        });

                        // In the video layout, tapping the content text, llt_content or video_ll
                        // each opens the detail screen with request code 1001.
                        circle_content2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), PageItemDescActivity.class);
                                intent.putExtra("contentid", item.getContentid());
                                startActivityForResult(intent, 1001);
                            }
                        });

                        holder.getView(R.id.llt_content).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v){
                                Intent i= new Intent(getActivity(),PageItemDescActivity.class);
                                i.putExtra("contentid", item.getContentid());
                                startActivityForResult(i, 1001);
                            }
                        });
                        holder.getView(R.id.video_ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v){
                                Intent i= new Intent(getActivity(),PageItemDescActivity.class);
                                i.putExtra("contentid", item.getContentid());
                                startActivityForResult(i, 1001);
                            }
                        });
                        break;
                    default:
                        break;
                }
                /**
                 * 图片异步加载时使用,防止positon错乱，当最后一条加载完图片时再 notifyDataSetChanged
                 */
                if (position == mMyMultiListViewAdapterContent.getListData().size() - 1) {
                    // A full refresh is requested once, when the row at the last index is bound.
                    // For example, with 20 rows it fires when position 19 binds.
                    mMyMultiListViewAdapterContent.notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Returns true only for exactly 11 digits starting with 1, for example "13000000000".
     * "1300000000" (10 digits) or a leading "2" gives false.
     */
    public boolean checkIsMobile(String mobileNumber) {
        boolean flag = false;
        try {
            Pattern regex = Pattern.compile("^1[0-9]{10}$");
            Matcher matcher = regex.matcher(mobileNumber);
            flag = matcher.matches();
        } catch (Exception e) {
            // Any exception thrown while compiling or matching gives false instead of being passed
            // to the caller.
            flag = false;
        }
        return flag;
    }

    /***
     * item中初始化 recycleview
     *
     * @param rv_photo
     * @param picList
     */
    private void initRecycleView(RecyclerView rv_photo, final ArrayList<PicInfoBean> picList) {
        // Each call sets a new horizontal layout manager and a new adapter on the strip. It also
        // adds another SpaceItem(2, 0) decoration.
        LinearLayoutManager weatherManager = new LinearLayoutManager(getActivity());
        weatherManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_photo.setLayoutManager(weatherManager);
        rv_photo.addItemDecoration(new SpaceItem(2, 0));
        final com.garrelor.evtenix.adapter.quanzi.Adapter adapter = new Adapter(getActivity());
        adapter.setData(picList);
        rv_photo.setAdapter(adapter);

        // A tap on a thumbnail sends every picture URL plus the tapped index, so the gallery opens
        // at that image. For example, tapping the third thumbnail passes position 2.
        adapter.setOnItemClickListener(new com.garrelor.evtenix.adapter.quanzi.Adapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(),
                        QuanziImgZoomGalleryActivity.class);
                ArrayList<String> photoUrlList = new ArrayList<String>();
                for (int i = 0; i < picList.size(); i++) {
                    photoUrlList.add(picList.get(i).getPicpath());
                }
                intent.putStringArrayListExtra(
                        "IMG_GALLERY_URL", photoUrlList);
                intent.putExtra("IMG_GALLERY_POSITION", position);
                intent.putExtra("TALK_CONTENT_KEY", "");
                startActivity(intent);
            }

            @Override
            public void onItemDelete(int position) {
            }
        });
    }



    @Override
    public void onClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first. A result code of 10001 then fetches data again,
        // using whatever value perpage holds at that point.
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case 10001:
                getDataFromService();
                break;
            default:
                break;
        }
    }
}
