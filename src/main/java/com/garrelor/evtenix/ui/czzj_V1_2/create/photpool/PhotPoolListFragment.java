/*
 * Loads one dimension's pool of photos for a student from the server and shows them in a
 * four-column pull-to-refresh grid where the user can tick a photo. findExtras takes the shared
 * request parameters from the hosting PublicEvalAnecdoteActivity. init wraps the grid prepared in
 * findViews with the adapter helper. operationUI and every pull-down call getPoolPhotoFromServer,
 * which replaces the grid's data. Tapping a thumbnail opens a zoomable gallery over the whole
 * list, and tapping the tick mark toggles that photo's choose flag. An already-used photo first
 * needs confirming through PhotDialogManager, whose answer reaches onSure for the position saved
 * in mPosition.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create.photpool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshGridView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.move.respone.StyleListRespone;
import com.garrelor.evtenix.net.bean.sczp.ActionBean;
import com.garrelor.evtenix.net.bean.sczp.WeiDuPicInfo;
import com.garrelor.evtenix.net.bean.sczp.WeiduPicRequestBean;
import com.garrelor.evtenix.ui.czzj_V1_2.create.PublicEvalAnecdoteActivity;
import com.garrelor.evtenix.ui.czzj_V1_2.create.manager.PhotDialogManager;
import com.garrelor.evtenix.ui.czzj_V1_2.create.manager.PhotZoomGalleryActivity;
import com.garrelor.evtenix.ui.czzj_V1_2.create.manager.onDialogCallback;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 照片池
 */
public class PhotPoolListFragment extends TempSupportFragment implements onDialogCallback {
    /**
     * Pull-to-refresh wrapper around gv_view; the adapter helper ends its refresh spinner after
     * each response.
     */
    PullToRefreshGridView lv_contentlist;
    /**
     * Holds the WeiDuPicInfo items shown in the grid; every selection read and write goes through
     * getListData, so the choose flags live on these item objects.
     */
    private MyMultiListViewAdapterContent<WeiDuPicInfo> mPicGridViewAdapterViewUtil;
    /**
     * Bundle key read in init; when the arguments carry it, its value replaces the one given to
     * the constructor.
     */
    private static final String FLAG = "obsvtfield";
    /**
     * Dimension code sent with each request; after a load, "9" hides recent_del_tip and any other
     * value shows it.
     */
    private String obsvtfield;
    private ViewGroup rootView;
    /**
     * Shared parameters taken from the hosting activity in findExtras; its student code goes into
     * every request, so it must be set before operationUI or a refresh runs.
     */
    StyleListRespone respone;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Grid position waiting for the confirmation dialog's answer, written in the tick handler and
     * read in onSure.
     */
    private int mPosition;
    private GridView gv_view;
    private ImageView recent_del_tip;

    public PhotPoolListFragment(String obsvtfield){
        this.obsvtfield=obsvtfield;
    }

    @Override
    protected void init() {
        if (getArguments() != null) {
            obsvtfield = getArguments().getString(FLAG);
        }
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(mContext);
        // The helper is bound to gv_view and lv_contentlist, which findViews assigns, so findViews
        // must run first; only pull-from-start is enabled and onLoadmore is empty, so the whole
        // list arrives in one request.
        mPicGridViewAdapterViewUtil = new MyMultiListViewAdapterContent<>(mContext, WeiDuPicInfo.class, gv_view);
        mPicGridViewAdapterViewUtil.setPullToRefreshBase(lv_contentlist);
        mPicGridViewAdapterViewUtil.setBaseAdapter(getPotoPoolAdapter());
        mPicGridViewAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        mPicGridViewAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // A pull-down repeats the initial request and replaces the list rather than
                // appending to it.
                getPoolPhotoFromServer(obsvtfield, respone.getStudentcode());
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {

            }
        });
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent; rootView also anchors the loading and empty images shown by
        // the request.
        rootView = (ViewGroup) inflater.inflate(R.layout.frament_footprint_photopool_layout,null);
        return rootView;
    }

    @Override
    protected void findViews(View v) {
        lv_contentlist=(PullToRefreshGridView)v.findViewById(R.id.lv_contentlist);
        recent_del_tip=(ImageView)v.findViewById(R.id.recent_del_tip);
        gv_view=lv_contentlist.getRefreshableView();
        // Four columns match the request, which asks for thumbnails a quarter of the screen width;
        // the 5dp row spacing is converted to pixels for this device.
        gv_view.setNumColumns(4);
        gv_view.setVerticalSpacing(DeviceUtil.dipToPX(getActivity(),5));
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        // First load, using the dimension code and the student code from respone.
        getPoolPhotoFromServer(obsvtfield,respone.getStudentcode());
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {
        setFragmentPageCode("31141063");
        // Only a PublicEvalAnecdoteActivity host supplies respone; any other host leaves it null.
        if(getActivity() instanceof PublicEvalAnecdoteActivity){
            PublicEvalAnecdoteActivity aty=(PublicEvalAnecdoteActivity)getActivity();
            respone= aty.getPublicParameter();
        }
    }

    @Override
    protected void clearMemory() {

    }

    /**
     * 返回选中的照片对象
     * */
    public WeiDuPicInfo getPhotChooseathList(){
        // Scans in grid order and returns the first item whose choose flag is set; returns null
        // when the list is null or empty, or when nothing is chosen.
        List<WeiDuPicInfo> mWeiDuPiAll=mPicGridViewAdapterViewUtil.getListData();
        if(mWeiDuPiAll!=null&&mWeiDuPiAll.size()>0){
            for(WeiDuPicInfo mWeiDuPicInfo:mWeiDuPiAll){
                if(mWeiDuPicInfo.ischoose()){
                    return mWeiDuPicInfo;
                }
            }
        }
        return null;
    }

    /**
     * 获取照片
     * @param  obsvtfield 维度
     * */
    private void getPoolPhotoFromServer(String obsvtfield, String studentcode){
        // The request body is a one-element list holding the dimension code and the student code.
        List<WeiduPicRequestBean> dealList=new ArrayList<>();
        WeiduPicRequestBean weiduPicRequestBean=new WeiduPicRequestBean();
        weiduPicRequestBean.setObsvtfield(obsvtfield);
        // Returns before any request when the fragment has no activity, since the screen width
        // below needs it.
        if(getActivity()==null){
            return;
        }
        weiduPicRequestBean.setStudentcode(studentcode);
        dealList.add(weiduPicRequestBean);
        // Square thumbnail size, a quarter of the screen width: a 1080-pixel-wide screen asks for
        // 270x270, passed as the last two string arguments.
        int width= DeviceUtil.getScreenWidth(getActivity())/4;
        int height=width;
        Map<String,String> params = getRequestMessage(dealList, "514029",null, "05",null,null,null,null,null,null,width+"",height+"");
        // No request is made until init has created the manager.
        if(mAsyncHttpManagerMiddle!=null){
            showLoadingImage(rootView);
            mAsyncHttpManagerMiddle.getHttp(NetConstants.GrwothManager.getDimensUrl, params, "获取"+obsvtfield+"照片池&最近删除图片接口：", new AsyncHttpManagerMiddle.ResultCallback<List<ActionBean>>() {

                @Override
                public void onError(Throwable ex) {
                    // On error the spinner and loading image are cleared and the grid keeps its
                    // previous data.
                    mPicGridViewAdapterViewUtil.setRefreshComplete();
                    hideLoadingImage(rootView);
                }

                @Override
                public void onSuccess(Header header,ResponseBusinessHeader responseHeader, List<ActionBean> dealList) {
                    hideLoadingImage(rootView);
                    mPicGridViewAdapterViewUtil.setRefreshComplete();
                    // The grid is only updated when the response code equals success_code; any
                    // other code leaves it unchanged and shows no message.
                    if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                        if(dealList!=null&&dealList.size()>0){
                            // Only the first ActionBean's picture list is used.
                            List<WeiDuPicInfo> requestList=dealList.get(0).getPiclist();
                            if(requestList!=null&&requestList.size()>0){
                                mPicGridViewAdapterViewUtil.updateDataFromServer(requestList);
                                mPicGridViewAdapterViewUtil.notifyDataSetChanged();
                                if(obsvtfield.contentEquals("9")){
                                    recent_del_tip.setVisibility(View.GONE);
                                }else{
                                    recent_del_tip.setVisibility(View.VISIBLE);
                                }

                            }else{
                                // An empty picture list shows the empty image; the grid's existing
                                // data is not cleared here.
                                showEmptyImage(0,1,rootView);
                            }
                        }else{
                            throw new RuntimeException("dealList isEmpty() and size == 0");
                        }
                    }
                }

                @Override
                public void onCancelled(String cex) {

                }

                @Override
                public Type getType() {
                    // Tells the manager to parse the body as a ResponseMessage wrapping a list of
                    // ActionBean; it must match the callback's generic type.
                    return new TypeToken<ResponseMessage<List<ActionBean>>>() {}.getType();
                }

            });
        }
    }

    /**
     * Builds a single-layout cell adapter; each cell shows the thumbnail and a tick mark whose
     * icon follows the item's choose flag.
     */
    private MultiQuickAdapterImp<WeiDuPicInfo> getPotoPoolAdapter(){
        return new MultiQuickAdapterImp<WeiDuPicInfo>() {
            @Override
            public int[] getBaseItemResource() {
                int[] res = { R.layout.weidu_gridview_item};
                return res;
            }

            @Override
            public void convert(MultiViewHolder helper, final WeiDuPicInfo item, final int position, int viewtype) {
                    // default_pic is given for both image arguments, so a missing or failed
                    // thumbnail shows the same picture.
                    helper.setImageUrl(R.id.thumb_iv, item.getPicpath_thumb(), R.mipmap.default_pic, R.mipmap.default_pic);
                    helper.setVisible(R.id.choose_iv,true);

                    // The icon is picked from the flag on every bind, so any flag change only
                    // shows after notifyDataSetChanged.
                    if(item.ischoose()){
                        helper.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_select_icon);
                    }else{
                        helper.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_noselect_icon);
                    }
                    helper.getView(R.id.thumb_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Four parallel lists are built from the whole grid, where index i in
                            // each belongs to the same photo, so IMG_GALLERY_POSITION can be the
                            // tapped cell's position.
                            ArrayList<String> photoUrlList = new ArrayList<>();
                            ArrayList<String> pagnoList = new ArrayList<>();
                            ArrayList<String> umarkList = new ArrayList<>();
                            ArrayList<String> idList = new ArrayList<>();
                            List<WeiDuPicInfo> mWeiDuPiAll=mPicGridViewAdapterViewUtil.getListData();
                            if(mWeiDuPiAll!=null){
                                    for(WeiDuPicInfo mWeiDuPicInfo:mWeiDuPiAll){
                                        photoUrlList.add(mWeiDuPicInfo.getPicpath());
                                        umarkList.add(mWeiDuPicInfo.getUmark());
                                        idList.add(mWeiDuPicInfo.getPicid());
                                        // A photo without a page number still gets an entry,
                                        // "10001", so pagnoList stays the same length as the other
                                        // lists.
                                        if(mWeiDuPicInfo.getPageno()==null){
                                            pagnoList.add("10001");
                                        }else{
                                            pagnoList.add(mWeiDuPicInfo.getPageno());
                                    }
                                }
                            }
                            Intent intent = new Intent(getActivity(), PhotZoomGalleryActivity.class);
                            intent.putStringArrayListExtra("IMG_GALLERY_URL", photoUrlList);//图片路径地址集合
                            intent.putExtra("TALK_CONTENT_KEY","");//图片说话内容
                            intent.putStringArrayListExtra("allList", umarkList);//图片标记集合
                            intent.putStringArrayListExtra("pagnoList", pagnoList);//图片页面集合
                            intent.putStringArrayListExtra("idList", idList);//图片Id集合
                            intent.putExtra("IMG_GALLERY_POSITION", position);//浏览照片所在位置编号
                            intent.putExtra("title", "照片池");
                            startActivityForResult(intent,10008);
                        }
                    });
                    helper.getView(R.id.choose_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The loop only changes the item at the tapped position.
                            List<WeiDuPicInfo> picInfo=mPicGridViewAdapterViewUtil.getListData();
                            for(int i=0;i<picInfo.size();i++){
                                if(position==i){
                                    // Tapping an already chosen photo clears its flag.
                                    if(picInfo.get(position).ischoose()){
                                        picInfo.get(position).setIschoose(!picInfo.get(position).ischoose());
                                    }else{
                                        if(getActivity() instanceof PublicEvalAnecdoteActivity){
                                            PublicEvalAnecdoteActivity aty=(PublicEvalAnecdoteActivity)getActivity();
                                            // When getOtherObsSeletorImg returns true the photo
                                            // stays unchosen and a toast limits the choice to one
                                            // picture; break ends the loop, but the redraw below
                                            // still runs.
                                            if(aty.getOtherObsSeletorImg()){
                                                picInfo.get(position).setIschoose(false);
                                                MyToast.makeMyText(mContext,"您最多可勾选1张图片");
                                                break;
                                            }
                                            PhotDialogManager manager=new PhotDialogManager(getActivity());
                                            String umark=picInfo.get(position).getUmark();
                                            // With umark "0" the flag is not set here: a dialog
                                            // quoting the photo's page number opens and onSure
                                            // decides; any other umark, including null, chooses
                                            // the photo at once.
                                            if(umark!=null&&"0".equals(umark)){
                                                String pageno=picInfo.get(position).getPageno();
                                                manager.hintDialog("你勾选的照片已经在评估轶事第"+pageno+"页被应用,确定使用吗?","确定","取消",PhotPoolListFragment.this);
                                                // Saved so onSure can find the item the dialog was
                                                // opened for.
                                                mPosition=position;
                                            }else{
                                                picInfo.get(position).setIschoose(true);
                                            }


                                        }

                                    }
                                }else{
                                    picInfo.get(i).setIschoose(picInfo.get(i).ischoose());
                                }
                            }
                            mPicGridViewAdapterViewUtil.notifyDataSetChanged();
                            // After every tap, the activity's tvDelete text is black when
                            // getOtherObsSeletorImg returns true and no_all_white otherwise;
                            // onSure repeats the same update.
                            if(getActivity() instanceof PublicEvalAnecdoteActivity){
                                PublicEvalAnecdoteActivity aty=(PublicEvalAnecdoteActivity)getActivity();
                                if(aty.getOtherObsSeletorImg()){
                                    aty.tvDelete.setTextColor(Color.BLACK);
                                }else{
                                    aty.tvDelete.setTextColor(getResources().getColor(R.color.no_all_white));
                                }
                            }
                        }
                    });


            }

        };
    }

    @Override
    public void onSure(String item) {
        // Dialog callback registered in the tick handler: an item equal to PhotDialogManager.TAG
        // chooses the photo at mPosition, and any other value leaves it unchosen.
        List<WeiDuPicInfo> picInfo=mPicGridViewAdapterViewUtil.getListData();
        if(PhotDialogManager.TAG.equals(item)){
            picInfo.get(mPosition).setIschoose(true);
        }else{
            picInfo.get(mPosition).setIschoose(false);
        }
        mPicGridViewAdapterViewUtil.notifyDataSetChanged();
        if(getActivity() instanceof PublicEvalAnecdoteActivity){
            PublicEvalAnecdoteActivity aty=(PublicEvalAnecdoteActivity)getActivity();
            if(aty.getOtherObsSeletorImg()){
                aty.tvDelete.setTextColor(Color.BLACK);
            }else{
                aty.tvDelete.setTextColor(getResources().getColor(R.color.no_all_white));
            }
        }

    }
}
