/*
 * Shows one student's photo pool as a four-column pull-to-refresh grid that mixes photos returned
 * by the server with uploads still queued in the local upload table. operationUI reads the student
 * code and calls getDataFromService; its callback clears and refills the shared list on success,
 * and on success or network error it hands off to getDataFromLocal. getDataFromLocal merges
 * pending local rows, keeps an add tile at index 0 while the list is under the photo limit,
 * refreshes the grid and reports the photo count to the host activity. The adapter's click
 * handlers, the EventBus handler and the public delete-mode methods all change mWeiDuPiAll in
 * place and then call notifyDataSetChanged. The host activity is cast to
 * FootprintPhotoManagerActivity in several places, so the fragment is expected to run inside it.
 */
package com.garrelor.evtenix.ui.sczp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.garrelor.evtenix.db.bean.czzj.WeiDuUploadingPicInfo;
import com.garrelor.evtenix.db.czzj.WeiduUploadingPicInfoDao;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.sczp.ActionBean;
import com.garrelor.evtenix.net.bean.sczp.WeiDuPicInfo;
import com.garrelor.evtenix.net.bean.sczp.WeiduPicManagerBean;
import com.yancy.imageselector.CloudPhotoImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;
import com.yixia.camera.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

import evtenix.analysis.manager.EvtenixAnalysis;

public class PhotoPoolFrament extends TempSupportFragment {

    /**
     * findViews also assigns this field with findViewById, and init wires the adapter to that
     * value.
     */
    @ViewInject(R.id.lv_contentlist)
    PullToRefreshGridView lv_contentlist;
    /**
     * Inner GridView taken from the pull-to-refresh wrapper; the adapter is bound to it and its
     * column count is set in findViews.
     */
    GridView gv_view;
    private MyMultiListViewAdapterContent<WeiDuPicInfo> mPicGridViewAdapterViewUtil;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Set from the fragment arguments in operationUI and used for the server query, every
     * upload-table lookup and the image selector intent.
     */
    private String studentcode = "";
    ViewGroup rootView;
    private int numTate = 0;
    /**
     * Backing model of the grid: index 0 may hold an add tile (viewtype 1), and the other entries
     * are server photos (with a picid) or local pending uploads (with a localpicid).
     */
    public List<WeiDuPicInfo> mWeiDuPiAll = new ArrayList<>();
    /**
     * Also read when a list arrives from the server, so new rows take the current mode and no add
     * tile is inserted in front of a non-empty list.
     */
    private int mDeleteMode = 0;//0(默认):展示， 1：删除模式
    /**
     * Changed only by the per-cell choose toggle; when it returns to zero the host activity is
     * told to grey out.
     */
    private int choosenum = 0;//已选中数量
    /**
     * Photo limit: the add tile is kept only while the list is shorter than this. setActionBean
     * replaces it with any nonzero maximum.
     */
    private int defaultPicNum = 72;
    /**
     * Local upload rows for this student; loaded in operationUI and reloaded by getDataFromLocal
     * after its first call.
     */
    private List<WeiDuUploadingPicInfo> uploadingPicInfoList;
    /**
     * Lets the first getDataFromLocal call reuse the rows loaded in operationUI instead of
     * querying again.
     */
    private boolean first = true;
    /**
     * Created lazily on the main looper by the event handler; clearMemory drops its pending
     * callbacks.
     */
    private Handler mHandler;


    /**
     * Filled by setActionBean or by the first action in a server response; used to filter local
     * rows, to stamp chosen photos and as the selector's action id.
     */
    private String actionID = "" ;//当前面板的活动id


    /**
     * Registers for EventBus upload events (clearMemory unregisters) and builds the grid adapter
     * over mWeiDuPiAll. Later code edits that list and calls notifyDataSetChanged rather than
     * passing a new list.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        mAsyncHttpManagerMiddle=new AsyncHttpManagerMiddle(getActivity());
        mPicGridViewAdapterViewUtil = new MyMultiListViewAdapterContent<WeiDuPicInfo>(getActivity(), WeiDuPicInfo.class, gv_view);//初始化gridAdapter
        mPicGridViewAdapterViewUtil.setPullToRefreshBase(lv_contentlist);
        mPicGridViewAdapterViewUtil.setBaseAdapter(getPhotoListAdapter());
        mPicGridViewAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        mPicGridViewAdapterViewUtil.setData(mWeiDuPiAll);
        // Only pull-from-start is enabled, so only onRefresh does any work; onLoadmore is left
        // empty.
        mPicGridViewAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // A pull-down runs the same query as the first load, with the same "9" field
                // value.
                getDataFromService("9");
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {

            }
        });

    }

    @Override
    protected View onGetLayoutView(LayoutInflater mInflater, ViewGroup container) {
        rootView = (ViewGroup) mInflater.inflate(R.layout.frament_footprint_photopool_layout, container, false);
        return rootView;
    }

    @Override
    protected void findViews(View view) {
        // The tip image in the shared layout is always hidden in this grid.
        ImageView tip= (ImageView) view.findViewById(R.id.recent_del_tip);
        tip.setVisibility(View.GONE);
        lv_contentlist = (PullToRefreshGridView) view.findViewById(R.id.lv_contentlist);
        gv_view = lv_contentlist.getRefreshableView();
        // Four columns match the thumbnail size requested in getDataFromService, a quarter of the
        // screen width.
        gv_view.setNumColumns(4);
        gv_view.setVerticalSpacing(DeviceUtil.dipToPX(getActivity(),5));


    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        // Skips the progress dialog when the activity is gone or finishing; the server callbacks
        // dismiss it.
        if (getActivity() != null && !getActivity().isFinishing()) {
            showWaitProgressDialog(false);
        }

        // getArguments must be non-null here; if the key is missing, getString returns null and
        // that null is used for every later query.
        studentcode = getArguments().getString("studentcode");
        getDataFromService("9");
        // Runs after the request is started; getDataFromLocal reuses this list on its first call
        // when it is non-null.
        uploadingPicInfoList = WeiduUploadingPicInfoDao.findData(studentcode);
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {
        setFragmentPageCode("31141063");
    }

    /**
     * 照片列表适配器
     */
    private MultiQuickAdapterImp<WeiDuPicInfo> getPhotoListAdapter() {
        // Binds two cell types. Photo cells render by delete state, then by upload state, and
        // add-tile taps open the image selector.
        return new MultiQuickAdapterImp<WeiDuPicInfo>() {

            @Override
            public int[] getBaseItemResource() {
                // The layouts are listed in view-type order: index 0 is the photo cell and index 1
                // is the add cell handled in convert.
                return new int[]{
                        R.layout.weidu_gridview_item,
                        R.layout.weidu_add_item
                };
            }

            @Override
            public void convert(final MultiViewHolder holder, final WeiDuPicInfo item, final int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        // Server photos and local pending rows both carry a thumbnail path;
                        // default_pic is used for the placeholder and error images.
                        holder.setImageUrl(R.id.thumb_iv, item.getPicpath_thumb(), R.mipmap.default_pic, R.mipmap.default_pic);
                        // deletestate 0 is browse mode; deletestate 1 shows only the choose icon
                        // for multi-select.
                        if(item.getDeletestate() == 0){
                            // Normal entries are finished photos, so every overlay is hidden.
                            if(item.isNormal()){
                                holder.retrieveView(R.id.mask).setVisibility(View.GONE);
                                holder.retrieveView(R.id.loading_tv).setVisibility(View.GONE);
                                holder.retrieveView(R.id.faild_warn).setVisibility(View.GONE);
                                holder.retrieveView(R.id.iv_delete).setVisibility(View.GONE);
                                holder.retrieveView(R.id.choose_iv).setVisibility(View.GONE);
                            }else{
                                holder.retrieveView(R.id.mask).setVisibility(View.VISIBLE);
                                // Not yet sending: the "waiting for upload" label shows and the
                                // delete icon lets the user drop the queued item.
                                if(!item.isSendding()){
                                    holder.retrieveView(R.id.faild_warn).setVisibility(View.GONE);
                                    holder.retrieveView(R.id.choose_iv).setVisibility(View.GONE);
                                    holder.retrieveView(R.id.iv_delete).setVisibility(View.VISIBLE);
                                    holder.retrieveView(R.id.loading_tv).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.loading_tv,"等待上传");
                                }else{
                                    // State 0 is in progress: the label shows the percent, so a
                                    // percent of 40 is drawn as "40%".
                                    if (item.getStateCode() == 0) {
                                        holder.retrieveView(R.id.faild_warn).setVisibility(View.GONE);
                                        holder.retrieveView(R.id.iv_delete).setVisibility(View.GONE);
                                        holder.retrieveView(R.id.loading_tv).setVisibility(View.VISIBLE);
                                        holder.setText(R.id.loading_tv,item.getPercent()+"%");
                                    } else if (item.getStateCode() == 1) {//成功
                                        // Marks the item normal so the next bind takes the plain
                                        // branch and taps open the gallery.
                                        item.setIsNormal(true);
                                        holder.retrieveView(R.id.iv_delete).setVisibility(View.GONE);
                                        holder.retrieveView(R.id.mask).setVisibility(View.GONE);
                                        holder.retrieveView(R.id.loading_tv).setVisibility(View.GONE);
                                        holder.retrieveView(R.id.faild_warn).setVisibility(View.GONE);
                                    }else if(item.getStateCode() == 2){//失败
                                        // Failed and oversize states share the warning overlay and
                                        // differ only in the warning text; both offer the delete
                                        // icon.
                                        holder.retrieveView(R.id.faild_warn).setVisibility(View.VISIBLE);
                                        holder.setText(R.id.warn_tv,getResources().getString(R.string.upload_fail));
                                        holder.retrieveView(R.id.iv_delete).setVisibility(View.VISIBLE);
                                        holder.retrieveView(R.id.loading_tv).setVisibility(View.GONE);
                                    }else if(item.getStateCode() == 3){//图片超出大小限制
                                        holder.retrieveView(R.id.faild_warn).setVisibility(View.VISIBLE);
                                        holder.setText(R.id.warn_tv,getResources().getString(R.string.is_max));
                                        holder.retrieveView(R.id.iv_delete).setVisibility(View.VISIBLE);
                                        holder.retrieveView(R.id.loading_tv).setVisibility(View.GONE);
                                    }
                                }
                                holder.retrieveView(R.id.thumb_iv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (item.getStateCode() == 2) {
                                        }
                                    }
                                });
                            }
                            // The delete icon is visible only on pending or failed cells, which
                            // carry a local id. Tapping it removes the upload-table row and the
                            // list entry.
                            holder.retrieveView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Integer.parseInt throws NumberFormatException if the local
                                    // id is null or not numeric.
                                    WeiduUploadingPicInfoDao.deletePic(Integer.parseInt(item.getLocalpicid()));
                                    mWeiDuPiAll.remove(position);
                                    // Restores the add tile when a delete takes a full list below
                                    // the limit. With a limit of 72 and 72 photos and no tile, one
                                    // delete leaves 71, so a tile is inserted at 0.
                                    if (mWeiDuPiAll.size()==defaultPicNum-1&&mWeiDuPiAll.get(0).getViewtype()!=1&&mDeleteMode!=1){//删除后未满上限时补回添加按钮
                                        WeiDuPicInfo weiDuPicInfo = new WeiDuPicInfo() ;
                                        weiDuPicInfo.setViewtype(1);
                                        mWeiDuPiAll.add(0,weiDuPicInfo);
                                    }
                                    mPicGridViewAdapterViewUtil.notifyDataSetChanged();

                                }
                            });
                            // Opens the zoom gallery only for finished photos in browse mode;
                            // pending cells ignore taps.
                            holder.retrieveView(R.id.thumb_iv).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (item.isNormal() && item.getDeletestate() == 0) {
                                        // Tapping does nothing if the fragment is detached and
                                        // getActivity returns null.
                                        final FootprintPhotoManagerActivity activity = (FootprintPhotoManagerActivity) getActivity();
                                        if (activity != null) {
                                            Intent intent = new Intent(getActivity(), ImgZoomGalleryActivity.class);
                                            List<WeiDuPicInfo> mWeiDuPicInfosTemp = new ArrayList<WeiDuPicInfo>();
                                            // The gallery list built below skips the add tile, so
                                            // when a tile is present the tapped index is shifted
                                            // down by one. For example, position 3 with a tile at
                                            // 0 becomes gallery index 2.
                                            int curPos = position ;
                                            // Collects only finished photo cells; the add tile and
                                            // pending uploads are left out of the gallery.
                                            for (WeiDuPicInfo weiDuPicInfo : mWeiDuPiAll){
                                                if (weiDuPicInfo.getViewtype() == 0 && weiDuPicInfo.isNormal()){
                                                    mWeiDuPicInfosTemp.add(weiDuPicInfo) ;
                                                }
                                                if (weiDuPicInfo.getViewtype()==1){
                                                    curPos = position -1;
                                                    continue;
                                                }
                                            }
                                            ArrayList<String> photoUrlList = new ArrayList<String>();  //图集 需要传
                                            ArrayList<String> photoIdList = new ArrayList<String>();  //图集 需要传
                                            if (mWeiDuPicInfosTemp != null) {
                                                for (WeiDuPicInfo mWeiDuPicInfo : mWeiDuPicInfosTemp) {
                                                    String url;
                                                    // Prefers picpath_zl when set and falls back to
                                                    // picpath; URLs and ids are passed as parallel lists
                                                    // in the same order.
                                                    if (mWeiDuPicInfo.getPicpath_zl() == null){
                                                        url = mWeiDuPicInfo.getPicpath() ;
                                                    } else {
                                                        url = mWeiDuPicInfo.getPicpath_zl() ;
                                                    }
                                                    photoUrlList.add(url);
                                                    photoIdList.add(mWeiDuPicInfo.getPicid());
                                                }
                                            }
                                            intent.putStringArrayListExtra("IMG_GALLERY_URL", photoUrlList);
                                            intent.putStringArrayListExtra("photoid", photoIdList);
                                            intent.putExtra("TALK_CONTENT_KEY", "");
                                            intent.putExtra("IMG_GALLERY_POSITION", curPos);
                                            // Builds the gallery's drop-down from the host
                                            // activity's actions, leaving out the entry named
                                            // "照片池"; option names and action ids stay
                                            // index-aligned.
                                            List<ActionBean> actionlistAll = activity.getActionList();
                                            ArrayList<String> moptions = new ArrayList<>();
                                            ArrayList<String> tags = new ArrayList<>();
                                            if (actionlistAll != null) {
                                                for (ActionBean mActionBean : actionlistAll) {
                                                    if (!mActionBean.getActionname().equals("照片池")) {
                                                        moptions.add(mActionBean.getActionname());
                                                        tags.add(mActionBean.getActionid());
                                                    }
                                                }
                                            }
                                            intent.putStringArrayListExtra("option", moptions);//下拉菜单显示数据
                                            intent.putStringArrayListExtra("tag", tags);//菜单对应的活动id
                                            intent.putExtra("title", "照片池");//标题
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            }else if(item.getDeletestate() == 1){
                            // Multi-select mode hides every upload overlay and shows the choose
                            // icon for both server and local cells.
                            holder.retrieveView(R.id.mask).setVisibility(View.GONE);
                            holder.retrieveView(R.id.loading_tv).setVisibility(View.GONE);
                            holder.retrieveView(R.id.faild_warn).setVisibility(View.GONE);
                            holder.retrieveView(R.id.iv_delete).setVisibility(View.GONE);
                            holder.retrieveView(R.id.choose_iv).setVisibility(View.VISIBLE);
                            // The icon reflects the item's own ischoose flag, so selections made
                            // by selectOrCancelAllPic show on the next bind.
                            if (item.ischoose()) {
                                holder.retrieveView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_select_icon);
                            } else {
                                holder.retrieveView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_noselect_icon);
                            }

                            holder.retrieveView(R.id.choose_iv).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Flips the flag and keeps choosenum in step, so the count
                                    // only moves by the taps made on these cells.
                                    item.setIschoose(!item.ischoose());
                                    if (item.ischoose()) {
                                        choosenum++;
                                        holder.retrieveView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_select_icon);
                                    } else {
                                        holder.retrieveView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_noselect_icon);
                                        choosenum--;
                                    }
                                    FootprintPhotoManagerActivity activity = (FootprintPhotoManagerActivity) getActivity();
                                    // Passes true to isGray when nothing is chosen and false
                                    // otherwise.
                                    if (choosenum == 0) {
                                        if (null != activity) {
                                            activity.isGray(true);
                                        }
                                    } else {
                                        if (null != activity) {
                                            activity.isGray(false);
                                        }
                                    }
                                }
                            });
                        }
                        break;
                    // Add cell: the tap is ignored while the tile is in delete state 1, which
                    // setDeleteMode sets on it.
                    case 1:
                        holder.retrieveView(R.id.add_image).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item.getDeletestate() == 0) {
                                    EvtenixAnalysis.recordFunction("311422086");//选择图片埋点
                                    // The list size includes the add tile, so num is the number of
                                    // photos still allowed. With a limit of 72 and 10 photos plus
                                    // the tile (size 11), num = 72 - 11 + 1 = 62.
                                    int listnum = mWeiDuPiAll.size();
                                    int num = defaultPicNum - listnum + 1;
                                    imgChoose(false, actionID, num, 0);
                                }
                            }
                        });
                        break;
                }
            }
        };
    }

    /**
     * 获取删除模式下选中的照片
     */
    public List<WeiDuPicInfo> getPicChooseList() {
        // Returns chosen photo entries in multi-select mode, leaving out the add tile. Each
        // returned item is stamped with the current actionID, which changes the shared list
        // entries themselves.
        List<WeiDuPicInfo> weiDuPicInfoList = new ArrayList<>();
        if (mWeiDuPiAll != null) {
            for (WeiDuPicInfo weiDuPicInfo : mWeiDuPiAll) {
                if (weiDuPicInfo.getDeletestate() == 1 && weiDuPicInfo.ischoose() && weiDuPicInfo.getViewtype() != 1) {
                    weiDuPicInfo.setActionid(actionID);
                    weiDuPicInfoList.add(weiDuPicInfo) ;
                }
            }
        }
        return weiDuPicInfoList ;
    }


    /**
     * Public entry point for the same query that pull-down runs.
     */
    public void refresh(){
      getDataFromService("9");
    }

    /**
     * Reads only the first action: it becomes the current actionID, and its picture maximum
     * becomes the limit unless it is zero.
     */
    public void setActionBean(List<ActionBean> beanList) {
        if (beanList == null || beanList.size() <= 0) {
            return;
        } else {
            actionID = beanList.get(0).getActionid();
            // Integer.parseInt throws NumberFormatException if the maximum is null or not numeric;
            // a zero value leaves the current limit in place.
            if (Integer.parseInt(beanList.get(0).getPicmaxnum()) == 0) {

            } else {
                defaultPicNum = Integer.parseInt(beanList.get(0).getPicmaxnum());
            }
        }
    }

    /**
     * The mode is stored before the null check, so it applies to the next server load even if the
     * adapter has not been built yet.
     */
    public void setDeleteMode(int isdeletemode) {
        mDeleteMode = isdeletemode;
        if (mPicGridViewAdapterViewUtil == null || mWeiDuPiAll == null) {
            return;
        } else {
            // Entering multi-select removes the add tile, but only when at least one photo follows
            // it.
            if (isdeletemode == 1 && mWeiDuPiAll != null && mWeiDuPiAll.size() > 1&&mWeiDuPiAll.get(0).getViewtype() == 1) {
                mWeiDuPiAll.remove(0);
            } else if (isdeletemode == 0 && mWeiDuPiAll != null && mWeiDuPiAll.size() > 0&&mWeiDuPiAll.get(0).getViewtype() == 0&&mWeiDuPiAll.size()<defaultPicNum) {
                WeiDuPicInfo weiDuPicInfo = new WeiDuPicInfo();
                weiDuPicInfo.setViewtype(1);
                mWeiDuPiAll.add(0, weiDuPicInfo);
            }
            // Only server photos (with a picid) and the tile change state; local pending rows keep
            // their current delete state and selection.
            for (WeiDuPicInfo weiDuPicInfo : mWeiDuPiAll) {
                if(weiDuPicInfo.getPicid() != null ||weiDuPicInfo.getViewtype() == 1){
                    weiDuPicInfo.setIschoose(false);
                    weiDuPicInfo.setDeletestate(isdeletemode);
                }
            }
        }
        mPicGridViewAdapterViewUtil.notifyDataSetChanged();
    }

    /**
     * Both branches also put matching entries into delete state 1. They differ only in whether
     * every server photo and the tile are chosen or cleared.
     */
    public void selectOrCancelAllPic(boolean isAllSeleceted) {
        if (mPicGridViewAdapterViewUtil == null) {
            return;
        } else {
            if (isAllSeleceted) {
                for (WeiDuPicInfo weiDuPicInfo : mWeiDuPiAll) {
                    if(weiDuPicInfo.getPicid() != null ||weiDuPicInfo.getViewtype() == 1){
                        weiDuPicInfo.setIschoose(true);
                        weiDuPicInfo.setDeletestate(1);
                    }
                }
            } else {
                for (WeiDuPicInfo weiDuPicInfo : mWeiDuPiAll) {
                    if(weiDuPicInfo.getPicid() != null || weiDuPicInfo.getViewtype() == 1){
                        weiDuPicInfo.setIschoose(false);
                        weiDuPicInfo.setDeletestate(1);
                    }
                }
            }
        }
        mPicGridViewAdapterViewUtil.notifyDataSetChanged();
    }

    /**
     * Builds the selector configuration and starts the multi-image picker with request code 1002.
     * maxSize caps how many images can be picked, and haveNum is sent as an extra.
     */
    private void imgChoose(boolean issingle, String actionID, int maxSize, int haveNum) {
        // 自由配置选项
        ArrayList<String> pathList= new ArrayList<>();
        MyImageConfig myImageConfig = new MyImageConfig();
        myImageConfig.setSteepToolBarColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleBgColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleSubmitTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleText(getResources().getString(R.string.upload_photo_growth));
        myImageConfig.setPathList(pathList);
        // The same path list is stored in a static field of MyImageConfig, so it is shared with
        // whatever reads that static later.
        MyImageConfig.cachepathList = pathList;//赋值静态成员
        myImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        // setMutiSelect(!issingle) is false here, so single mode turns multi-select off and sets
        // no maximum.
        if (issingle) {
            myImageConfig.setMutiSelect(!issingle);
        } else {
            myImageConfig.setMutiSelect(true);
            myImageConfig.setMaxSize(maxSize);
        }
        MyImageConfig.saveImageConfig(getActivity(), myImageConfig);
        Intent intent = new Intent(getActivity(), CloudPhotoImageSelectorActivity.class);
        // totalNum repeats maxSize; the student code and action id are sent so the selector gets
        // both values.
        intent.putExtra("totalNum", maxSize);
        intent.putExtra("haveNum", haveNum);
        intent.putExtra("studentcode", studentcode);
        intent.putExtra("actionid", actionID);
        intent.putExtra("tempValue", 2);
        intent.putExtra("sizeControl", true);
        startActivityForResult(intent, 1002);
    }


        /**
     * 查询照片池列表
     *
     * @param obsvtfield
     */
    private void getDataFromService(String obsvtfield) {
        // Sends one query bean with the field value and student code. The thumbnail size is also
        // sent as width and height strings.
        List<WeiduPicManagerBean> dealList = new ArrayList<>();
        WeiduPicManagerBean mWeiduPicManagerBean = new WeiduPicManagerBean();
        mWeiduPicManagerBean.setObsvtfield(obsvtfield);//默认查询领域
        mWeiduPicManagerBean.setStudentcode(studentcode);
        dealList.add(mWeiduPicManagerBean);
        // The size is a square quarter of the screen width, matching the four columns; a
        // 1080-pixel-wide screen asks for 270 by 270.
        int width = DeviceUtil.getScreenWidth(getActivity())/4;
        int height = width;
        final Map<String, String> params = getRequestMessage(dealList, "515004", null, "05", null, null, null, null, null, null,width+"",height+"");
        // If the manager was never created, nothing is requested and the grid is not refreshed.
        if(mAsyncHttpManagerMiddle != null){
            mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.select515004, params,"查询不同领域的照片池列表(515004)",
                    new AsyncHttpManagerMiddle.ResultCallback<List<ActionBean>>() {
                        @Override
                        public void onError(Throwable ex) {
                            // On a network error the list is not cleared; getDataFromLocal still
                            // merges local rows, skipping local ids already in the list and adding
                            // no second tile at index 0.
                            mPicGridViewAdapterViewUtil.setRefreshComplete();
                            dismissWaitDialog();
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                getDataFromLocal();
                            }
                        }

                        @Override
                        public void onSuccess(Header header, ResponseBusinessHeader responseBusinessHeader, List<ActionBean> responseMessage) {
                            dismissWaitDialog();
                            mPicGridViewAdapterViewUtil.setRefreshComplete();
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                // Any other response code leaves the list as it was, and only the
                                // dialog and the refresh spinner are stopped.
                                if (responseBusinessHeader.getRspcode().equals(getString(R.string.success_code))) {
                                    // Clearing first removes the old add tile and old rows, so
                                    // getDataFromLocal rebuilds the tile from scratch.
                                    mWeiDuPiAll.clear();
                                    if (responseMessage != null && responseMessage.size() > 0 && responseMessage.get(0) != null && responseMessage.get(0).getPiclist() != null) {
                                        actionID = responseMessage.get(0).getActionid();
                                        // Server rows arrive in multi-select state when the user
                                        // is already in that mode, so they render with choose
                                        // icons.
                                        if (mDeleteMode == 1) {
                                            for (WeiDuPicInfo weiDuPicInfo : responseMessage.get(0).getPiclist()) {
                                                weiDuPicInfo.setDeletestate(mDeleteMode);
                                            }
                                        }
                                        mWeiDuPiAll.addAll(responseMessage.get(0).getPiclist());
                                        // Called on both response shapes so pending local uploads
                                        // and the tile are restored even when the server returns
                                        // no pictures.
                                        getDataFromLocal();
                                    } else {
                                        getDataFromLocal();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onCancelled(String t) {

                        }

                        @Override
                        public Type getType() {
                            return new TypeToken<ResponseMessage<List<ActionBean>>>() {
                            }.getType() ;
                        }
                    }) ;
        }

    }

    /**
     * Appends local upload rows for the current action that are not yet in the list, manages the
     * add tile, then refreshes the grid and the count.
     */
    private void getDataFromLocal(){
        // The first call reuses the rows from operationUI when they are non-null; every later call
        // queries the upload table again so new queue entries appear.
        if(!first || uploadingPicInfoList == null){
            uploadingPicInfoList = WeiduUploadingPicInfoDao.findData(studentcode);
        }
        first = false;
        if(uploadingPicInfoList != null && uploadingPicInfoList.size() >0){
            for (int j = 0; j < uploadingPicInfoList.size(); j++) {
                String localid = "" + uploadingPicInfoList.get(j).getId();
                boolean isHav = false;
                // Dedupe by local id, so repeated refreshes do not add the same pending upload
                // twice.
                for (int k = 0; k < mWeiDuPiAll.size(); k++) {
                    WeiDuPicInfo weiDuPicInfotemp = mWeiDuPiAll.get(k);
                    if (localid.equals(weiDuPicInfotemp.getLocalpicid())) {
                        isHav = true;
                        break;
                    }
                }
                // Only rows whose action id matches the current actionID are shown; a null
                // actionID adds none.
                if (!isHav && actionID != null && actionID.equals(uploadingPicInfoList.get(j).getActionid())) {
                    WeiDuPicInfo weiDuPicInfo = new WeiDuPicInfo();
                    weiDuPicInfo.setIsNormal(false);
                    weiDuPicInfo.setLocalpicid("" + uploadingPicInfoList.get(j).getId());
                    String path = uploadingPicInfoList.get(j).getPicurl();
                    // When the stored path lies in the picture cache folder, the original path is
                    // used for picpath, while the thumbnail always uses the stored path.
                    if (path != null && path.contains(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH)) {
                        weiDuPicInfo.setPicpath(uploadingPicInfoList.get(j).getOriginalurl());
                    } else {
                        weiDuPicInfo.setPicpath(uploadingPicInfoList.get(j).getPicurl());
                    }
                    weiDuPicInfo.setPicpath_thumb(uploadingPicInfoList.get(j).getPicurl());
                    // A row whose state is "1001" is shown as sending with state code 2, which
                    // convert draws as the failed overlay with a delete icon.
                    if ("1001".equals(uploadingPicInfoList.get(j).getState())) {
                        weiDuPicInfo.setIsSendding(true);
                        weiDuPicInfo.setStateCode(2);
                    }
                    if (mWeiDuPiAll != null) {
                        mWeiDuPiAll.add(weiDuPicInfo);
                    }
                }
            }
        }

        if (mWeiDuPiAll != null){
            // The tile is added only under the limit and when index 0 is not already a tile. In
            // multi-select mode it is added only to an empty list.
            if (mWeiDuPiAll.size() < defaultPicNum && (mWeiDuPiAll.size() == 0 || mWeiDuPiAll.get(0).getViewtype() !=1 )) {
                if (mDeleteMode == 1) {
                    if (mWeiDuPiAll.size() == 0) {
                        WeiDuPicInfo mWeiDuPicInfo = new WeiDuPicInfo();
                        mWeiDuPicInfo.setViewtype(1);
                        mWeiDuPiAll.add(0, mWeiDuPicInfo);
                    }
                } else {
                    WeiDuPicInfo mWeiDuPicInfo = new WeiDuPicInfo();
                    mWeiDuPicInfo.setViewtype(1);
                    mWeiDuPiAll.add(0, mWeiDuPicInfo);
                }
            }
        }
        mPicGridViewAdapterViewUtil.notifyDataSetChanged();
        // Runs after the adapter refresh so the host activity's count matches the list just built.
        setPicNum();
    }

    /**
     * Upload events come in three kinds: "1" merges newly queued local rows, "2" or isOver reloads
     * from the server, and any other event updates one cell's progress by local id.
     */
    @Subscribe
    public void onEventMainThread(WeiDuPicInfo event){
        // No thread mode is set on the annotation, so every adapter refresh below is posted to the
        // main looper through this handler.
        if(mHandler== null){
            mHandler = new Handler(Looper.getMainLooper());
        }
        // Each queued row not yet in the list by local id is appended as a pending entry, using
        // the same path choice as getDataFromLocal.
        if(event != null && "1".equals(event.getAddlocal())){
            List<WeiDuUploadingPicInfo> localdata = WeiduUploadingPicInfoDao.findData(studentcode);
            for(int j=0; j<localdata.size(); j++){
                if("1".equals(localdata.get(j).getActionid())){
                    boolean ishaspic = false;
                    for(WeiDuPicInfo weiDuPicInfo : mWeiDuPiAll){
                        if(weiDuPicInfo.getLocalpicid() != null && weiDuPicInfo.getLocalpicid().equals("" + localdata.get(j).getId())){
                            ishaspic = true;
                            break;
                        }
                    }
                    if(!ishaspic){
                        WeiDuPicInfo weiDuPicInfo = new WeiDuPicInfo();
                        weiDuPicInfo.setIsNormal(false);
                        weiDuPicInfo.setLocalpicid("" + localdata.get(j).getId());
                        String path = localdata.get(j).getPicurl() ;
                        if(path != null && path.contains(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH)){
                            weiDuPicInfo.setPicpath(localdata.get(j).getOriginalurl());
                        }else{
                            weiDuPicInfo.setPicpath(localdata.get(j).getPicurl());
                        }
                        weiDuPicInfo.setPicpath_thumb(localdata.get(j).getPicurl());
                        mWeiDuPiAll.add(weiDuPicInfo);
                    }
                }
            }
            // If the merge pushes the list past the limit, the entry at index 0 is removed, which
            // is the add tile when one is present. With a limit of 72, a tile plus 71 photos plus
            // one new row is 73, so the tile is dropped.
            if(mWeiDuPiAll.size()>defaultPicNum){
                mWeiDuPiAll.remove(0);
            }
            // The refresh runs after 500 ms; clearMemory removes it if the fragment is torn down
            // first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPicGridViewAdapterViewUtil.notifyDataSetChanged();
                    setPicNum();
                }
            },500);
        }else if(event != null && ("2".equals(event.getAddlocal()) || event.isOver())){
            // Delays the reload by 500 ms and sends the same "9" field value as the other loads.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getDataFromService("9");
                }
            }, 500);

        }else {
            // Copies percent, sending flag, normal flag, state code and server picid from the
            // event into the matching cell, so convert can redraw its overlay.
            if (mWeiDuPiAll != null) {
                for (int j = 0; j < mWeiDuPiAll.size(); j++) {
                    if (event.getLocalpicid() != null && event.getLocalpicid().equals(mWeiDuPiAll.get(j).getLocalpicid())) {
                        Log.i("", "上传进度：" + event.getPercent());
                        mWeiDuPiAll.get(j).setPercent(event.getPercent());
                        mWeiDuPiAll.get(j).setIsSendding(event.isSendding());
                        mWeiDuPiAll.get(j).setIsNormal(event.isNormal());
                        mWeiDuPiAll.get(j).setStateCode(event.getStateCode());
                        mWeiDuPiAll.get(j).setPicid(event.getPicid());
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPicGridViewAdapterViewUtil.notifyDataSetChanged();
                                setPicNum();
                            }
                        },500);
                        // Only the first cell with that local id is updated and refreshed.
                        break;
                    }
                }
            }

        }
    }

    /**
     * Reports the number of photos to the host activity, not counting a tile at index 0. For
     * example, a tile plus 10 photos reports 10, and an empty list reports 0.
     */
    private void setPicNum(){
        FootprintPhotoManagerActivity activity = (FootprintPhotoManagerActivity) getActivity();
        if (activity != null) {
            int num= 0;
            if ((mWeiDuPiAll!=null&&mWeiDuPiAll.size()>0)){
                if (mWeiDuPiAll.get(0).getViewtype()==1){
                    num = mWeiDuPiAll.size() - 1;
                }else{
                    num = mWeiDuPiAll.size() ;
                }
            }else{
                num = 0 ;
            }
            // The count goes to the host activity as a string under the same "9" key used in the
            // server query.
            activity.setShowNum("9", num + "");
        }
    }

    /**
     * Teardown step: unregisters from EventBus and clears the handler so no queued refresh or
     * reload runs after the fragment is gone.
     */
    @Override
    protected void clearMemory() {
        EventBus.getDefault().unregister(this);
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
