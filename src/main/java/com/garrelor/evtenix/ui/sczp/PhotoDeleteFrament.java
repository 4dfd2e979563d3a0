/*
 * Shows one student's pictures as a four-column pull-to-refresh grid, letting the user upload,
 * delete pending uploads, open a gallery, and pick pictures in a selection mode.
 * getDataFromService posts a 515004 request; on success it rebuilds mWeiDuPiAll from the first
 * returned action's picture list, and on error it keeps the list as is. Either way
 * getDataFromLocal then appends locally stored uploads of the same actionID, refreshes the grid
 * and reports the count to the host activity. The host must be a FootprintPhotoManagerActivity,
 * which drives delete mode and selection through the public methods. EventBus registration in init
 * is paired with unregistering in clearMemory.
 */
package com.garrelor.evtenix.ui.sczp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

import evtenix.analysis.manager.EvtenixAnalysis;

public class PhotoDeleteFrament extends TempSupportFragment {
    /**
     * Binds mWeiDuPiAll to gv_view and lv_contentlist; built in init, so the views found in
     * findViews must already exist.
     */
    private MyMultiListViewAdapterContent<WeiDuPicInfo> mPicGridViewAdapterViewUtil;
    private String studentcode = "";
    private int numTate = 0;
    /**
     * Backing list for the grid, holding server pictures and local pending uploads. convert treats
     * viewtype 0 as a picture cell and viewtype 1 as the add tile, and click handlers use adapter
     * positions as indexes into this list.
     */
    public List<WeiDuPicInfo> mWeiDuPiAll = new ArrayList<>();
    /**
     * Current mode as applied to items' deletestate: 0 is normal browsing and 1 is selection mode.
     * It is kept so a later fetch can put newly loaded server pictures into the same mode.
     */
    private int mDeleteMode = 0;
    ViewGroup rootView;
    /**
     * 选择数量
     */
    private int choosenum = 0;
    /**
     * Id of the action whose pictures are shown. It comes from setActionBean or from the first
     * action of the last successful fetch, and getDataFromLocal keeps only local uploads with this
     * id.
     */
    private String actionID = "";
    @ViewInject(R.id.lv_contentlist)
    PullToRefreshGridView lv_contentlist;
    GridView gv_view;
    /**
     * Created lazily on the first event in onEventMainThread, so it binds to the Looper of the
     * thread delivering that event.
     */
    private Handler mHandler;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;


    @Override
    protected void init() {
        // Subscribes onEventMainThread; clearMemory must unregister it, or the bus keeps a
        // reference to this fragment.
        EventBus.getDefault().register(this);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        mPicGridViewAdapterViewUtil = new MyMultiListViewAdapterContent<>(getActivity(), WeiDuPicInfo.class, gv_view);
        mPicGridViewAdapterViewUtil.setPullToRefreshBase(lv_contentlist);
        mPicGridViewAdapterViewUtil.setBaseAdapter(getPhotoListAdapter());
        mPicGridViewAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        mPicGridViewAdapterViewUtil.setData(mWeiDuPiAll);
        // Only pull-from-start is enabled, so a pull always refetches everything; load-more is
        // left empty.
        mPicGridViewAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                getDataFromService("8");
            }
            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {

            }
        });
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        rootView = (ViewGroup) inflater.inflate(R.layout.frament_footprint_photopool_layout, container, false);
        return rootView;
    }

    @Override
    protected void findViews(View view) {
        lv_contentlist=(PullToRefreshGridView)view.findViewById(R.id.lv_contentlist);
        gv_view=lv_contentlist.getRefreshableView();
        // Four columns here match getDataFromService, which asks the server for thumbnails a
        // quarter of the screen width wide.
        gv_view.setNumColumns(4);
        gv_view.setVerticalSpacing( DeviceUtil.dipToPX(getActivity(), 5));
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        if(getActivity() !=null && !getActivity().isFinishing()){
            showWaitProgressDialog(false);
        }
        // Expects an arguments Bundle carrying "studentcode". It must be read before the fetch,
        // because both the request and the local DAO query filter by it.
        studentcode = getArguments().getString("studentcode");
        getDataFromService("8");

    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {
        setFragmentPageCode("31141063");
    }

    private MultiQuickAdapterImp<WeiDuPicInfo> getPhotoListAdapter() {
        return new MultiQuickAdapterImp<WeiDuPicInfo>() {
            @Override
            public int[] getBaseItemResource() {
                // The array order matters: convert's switch uses viewtype 0 for the picture layout
                // and 1 for the add-tile layout.
                return new int[]{R.layout.weidu_gridview_item, R.layout.weidu_add_item};
            }

            @Override
            public void convert(MultiViewHolder holder, final WeiDuPicInfo item, final int position, int viewtype) {
                // Views are recycled, so every branch sets the visibility of each overlay it
                // relies on instead of assuming defaults.
                switch (viewtype) {
                    case 0:
                        holder.setImageUrl(R.id.thumb_iv, item.getPicpath_thumb(), R.mipmap.default_pic, R.mipmap.default_pic);
                        // deletestate 0 is normal mode. isNormal marks a picture already on the
                        // server and shows it bare, while non-normal items are local uploads drawn
                        // with a mask and a status.
                        if (item.getDeletestate() == 0) {
                            if (item.isNormal()) {
                                holder.getView(R.id.mask).setVisibility(View.GONE);
                                holder.getView(R.id.loading_tv).setVisibility(View.GONE);
                                holder.getView(R.id.faild_warn).setVisibility(View.GONE);
                                holder.getView(R.id.iv_delete).setVisibility(View.GONE);
                                holder.getView(R.id.choose_iv).setVisibility(View.GONE);
                            } else {
                                holder.getView(R.id.mask).setVisibility(View.VISIBLE);
                                // Not sending yet: shows the waiting-to-upload label and the
                                // delete icon so the pending upload can be dropped.
                                if (!item.isSendding()) {
                                    holder.getView(R.id.faild_warn).setVisibility(View.GONE);
                                    holder.getView(R.id.choose_iv).setVisibility(View.GONE);
                                    holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.loading_tv).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.loading_tv, "等待上传");
                                }else {
                                    // While sending, stateCode selects the overlay: 0 shows
                                    // progress as a percentage (for example 42 becomes "42%"), 1
                                    // is finished and 2 is failed.
                                    if(item.getStateCode()==0) {
                                        holder.getView(R.id.faild_warn).setVisibility(View.GONE);
                                        holder.getView(R.id.iv_delete).setVisibility(View.GONE);
                                        holder.getView(R.id.loading_tv).setVisibility(View.VISIBLE);
                                        holder.setText(R.id.loading_tv, item.getPercent() + "%");
                                    }else if(item.getStateCode()==1) {
                                        // Marks the item normal, so the next bind takes the plain
                                        // thumbnail branch and the gallery click accepts it.
                                        item.setIsNormal(true);
                                        holder.getView(R.id.iv_delete).setVisibility(View.GONE);
                                        holder.getView(R.id.mask).setVisibility(View.GONE);
                                        holder.getView(R.id.loading_tv).setVisibility(View.GONE);
                                        holder.getView(R.id.faild_warn).setVisibility(View.GONE);
                                    }else  if(item.getStateCode()==2){
                                        // A failed upload shows the warning and the delete icon
                                        // but hides the progress label.
                                        holder.getView(R.id.faild_warn).setVisibility(View.VISIBLE);
                                        holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
                                        holder.getView(R.id.loading_tv).setVisibility(View.GONE);

                                    }
                                    holder.getView(R.id.thumb_iv).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(item.getStateCode()==2){

                                            }
                                        }
                                    });
                                }
                            }
                            // 删除图片
                            holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Only local items show this icon, and their localpicid is
                                    // built from an integer id in getDataFromLocal, so it parses.
                                    // The row is removed from the database and then from
                                    // mWeiDuPiAll by adapter position before the grid is redrawn.
                                    WeiduUploadingPicInfoDao.deletePic(Integer.parseInt(item.getLocalpicid()));
                                    mWeiDuPiAll.remove(position);
                                    mPicGridViewAdapterViewUtil.notifyDataSetChanged();
                                }
                            });
                            holder.getView(R.id.thumb_iv).setOnClickListener(new View.OnClickListener() {
                                /**
                                 * 浏览大图
                                 */
                                @Override
                                public void onClick(View v) {
                                    // The gallery opens only for normal, server-side pictures in
                                    // normal mode, and only when the host activity is still
                                    // attached.
                                    if (item.isNormal() ) {
                                        if(item.getDeletestate() == 0) {
                                            FootprintPhotoManagerActivity f = ((FootprintPhotoManagerActivity) getActivity());
                                            if (f != null) {
                                                Intent intent = new Intent(getActivity(), ImgZoomGalleryActivity.class);
                                                List<WeiDuPicInfo> mWeiDuPicInfosTemp = new ArrayList<WeiDuPicInfo>();
                                                int curPos = 0;
                                                // Collects every normal picture cell in list order,
                                                // skipping the add tile and pending uploads, so the
                                                // gallery pages through only viewable pictures.
                                                // curPos ends up as the tapped position whenever the
                                                // list holds any picture cell, and stays 0
                                                // otherwise.
                                                for (WeiDuPicInfo weiDuPicInfo : mWeiDuPiAll) {
                                                    if (weiDuPicInfo.getViewtype() == 0
                                                            && weiDuPicInfo.isNormal()) {
                                                        mWeiDuPicInfosTemp.add(weiDuPicInfo);
                                                    }
                                                    if (weiDuPicInfo.getViewtype() == 0) {
                                                        curPos = position;
                                                    }
                                                }
                                                ArrayList<String> photoUrlList = new ArrayList<>();
                                                ArrayList<String> photoIdList = new ArrayList<>();
                                                if (mWeiDuPicInfosTemp != null) {
                                                    String url = "";
                                                    for (WeiDuPicInfo mWeiDuPicInfo : mWeiDuPicInfosTemp) {
                                                        // Uses the picpath_zl URL when present and falls
                                                        // back to picpath. Ids are added in the same order,
                                                        // so url and id lists stay index-aligned.
                                                        if (mWeiDuPicInfo.getPicpath_zl() == null) {
                                                            url = mWeiDuPicInfo.getPicpath();
                                                        } else {
                                                            url = mWeiDuPicInfo.getPicpath_zl();
                                                        }
                                                        photoUrlList.add(url);
                                                        photoIdList.add(mWeiDuPicInfo.getPicid());
                                                    }
                                                }
                                                intent.putStringArrayListExtra(
                                                        "IMG_GALLERY_URL",
                                                        photoUrlList);
                                                intent.putStringArrayListExtra(
                                                        "photoid",
                                                        photoIdList);
                                                intent.putExtra("TALK_CONTENT_KEY", "");
                                                intent.putExtra("DELETE", "DELETE");
                                                intent.putExtra("IMG_GALLERY_POSITION",
                                                        curPos);
                                                // The gallery's move options come from the host's
                                                // action list, excluding the action named "最近删除"
                                                // (recently deleted). Names and ids go into parallel
                                                // lists at matching indexes.
                                                List<ActionBean> actionlistAll = f.getActionList();
                                                ArrayList<String> moptions = new ArrayList<>();
                                                ArrayList<String> tags = new ArrayList<>();
                                                if (actionlistAll != null) {
                                                    for (ActionBean mActionBean : actionlistAll) {
                                                        if (!mActionBean.getActionname().equals("最近删除")) {
                                                            moptions.add(mActionBean.getActionname());
                                                            tags.add(mActionBean.getActionid());
                                                        }
                                                    }
                                                }
                                                intent.putStringArrayListExtra("option", moptions);
                                                intent.putStringArrayListExtra("tag", tags);
                                                intent.putExtra("title", "最近删除");
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            });
                        } else if (item.getDeletestate() == 1) {
                            // In selection mode every overlay is hidden except choose_iv, whose
                            // icon reflects the item's current ischoose flag.
                            holder.getView(R.id.mask).setVisibility(View.GONE);
                            holder.getView(R.id.loading_tv).setVisibility(View.GONE);
                            holder.getView(R.id.faild_warn).setVisibility(View.GONE);
                            holder.getView(R.id.iv_delete).setVisibility(View.GONE);
                            holder.getView(R.id.choose_iv).setVisibility(View.VISIBLE);
                            if (item.ischoose()) {
                                holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_select_icon);
                            } else {
                                holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_noselect_icon);
                            }
                            holder.getView(R.id.choose_iv).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each tap flips the flag and adjusts choosenum by one, so
                                    // choosenum follows the number of taps that selected versus
                                    // deselected.
                                    item.setIschoose(!item.ischoose());
                                    if (item.ischoose()) {
                                        choosenum++;
                                        holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_select_icon);

                                    } else {
                                        holder.getView(R.id.choose_iv).setBackgroundResource(R.mipmap.cloudphoto_noselect_icon);
                                        choosenum--;
                                    }
                                    FootprintPhotoManagerActivity activity = ((FootprintPhotoManagerActivity) getActivity());
                                    // When choosenum is zero the host greys out its controls; any
                                    // other count enables them.
                                    if(choosenum==0) {
                                        if (activity != null) {
                                            activity.isGray(true);
                                        }
                                    }else{
                                        if (activity != null) {
                                            activity.isGray(false);
                                        }
                                    }
                                }
                            });
                        }

                        break;
                    case 1:
                        holder.getView(R.id.add_image).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The add tile reacts only in normal mode.
                                if (item.getDeletestate() == 0) {
                                    EvtenixAnalysis.recordFunction("311422086");
                                    int listnum = mWeiDuPiAll.size();
                                    // With 10 items in mWeiDuPiAll this is 120 − 10 + 1 = 111,
                                    // passed as the selector's maximum and total.
                                    int num = 120 - listnum + 1;
                                    imgChoose(false, actionID, num, 0);
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 选择图片
     */
    public List<WeiDuPicInfo> getPicChooseList() {
        // Returns the chosen items in selection mode, skipping the add tile. It also stamps each
        // returned item with the current actionID and picfrom "1", so the items in mWeiDuPiAll are
        // changed as well.
        List<WeiDuPicInfo> weiDuPicInfoList = new ArrayList<>();
        if (mWeiDuPiAll != null) {
            for (WeiDuPicInfo weiDuPicInfo : mWeiDuPiAll) {
                if (weiDuPicInfo.getDeletestate() == 1 && weiDuPicInfo.ischoose() && weiDuPicInfo.getViewtype() != 1) {
                    weiDuPicInfo.setActionid(actionID);
                    weiDuPicInfo.setPicfrom("1");
                    weiDuPicInfoList.add(weiDuPicInfo);
                }
            }
        }
        return weiDuPicInfoList;
    }

    public void refresh() {
        // Refetches from the server. The list is cleared only on a successful response.
        getDataFromService("8");
    }

    public void setActionBean(List<ActionBean> beanList) {
        // Takes the first action's id; a null or empty list leaves actionID unchanged. A later
        // successful fetch overwrites it with the server's first action.
        if (beanList != null && beanList.size() > 0) {
            actionID = beanList.get(0).getActionid();
        }
    }

    public void setDeleteMode(int isdeletemode) {
        // Stored before the loop so getDataFromService can apply the mode to pictures that arrive
        // later.
        mDeleteMode = isdeletemode;
        if (mPicGridViewAdapterViewUtil != null) {
            if (mWeiDuPiAll != null) {
                for (WeiDuPicInfo weiDuPicInfo : mWeiDuPiAll) {
                    // Affects only server pictures (non-null picid) and the add tile. Local
                    // pending uploads have no picid, keep their deletestate, and so stay in the
                    // upload rendering. Every affected item's choice is cleared.
                    if (weiDuPicInfo.getPicid() != null || weiDuPicInfo.getViewtype() == 1) {
                        weiDuPicInfo.setIschoose(false);
                        weiDuPicInfo.setDeletestate(isdeletemode);
                    }
                }
            }
            mPicGridViewAdapterViewUtil.notifyDataSetChanged();
        }
    }

    public void selectOrCancelAllPic(boolean isAllSeleceted) {
        if (mPicGridViewAdapterViewUtil != null) {
            // Both branches force deletestate 1, so selecting or clearing all also enters
            // selection mode; only the ischoose flag differs. The same picid or add-tile filter as
            // setDeleteMode applies.
            if (isAllSeleceted) {
                for (WeiDuPicInfo weiDuPicInfo : mWeiDuPiAll) {
                    if (weiDuPicInfo.getPicid() != null || weiDuPicInfo.getViewtype() == 1) {
                        weiDuPicInfo.setIschoose(true);
                        weiDuPicInfo.setDeletestate(1);
                    }
                }
            } else {
                for (WeiDuPicInfo weiDuPicInfo : mWeiDuPiAll) {
                    if (weiDuPicInfo.getPicid() != null || weiDuPicInfo.getViewtype() == 1) {
                        weiDuPicInfo.setIschoose(false);
                        weiDuPicInfo.setDeletestate(1);
                    }
                }
            }
            mPicGridViewAdapterViewUtil.notifyDataSetChanged();
        }
    }

    @Override
    protected void clearMemory() {
        // Undoes the registration made in init.
        EventBus.getDefault().unregister(this);
    }

    /**
     * image chooce
     *
     * @param actionID
     * @param haveNum
     */
    private void imgChoose(boolean issingle, String actionID, int maxSize, int haveNum) {
        // This list is given to the config and also stored in the static cachepathList, so both
        // refer to the same list.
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
        // Single mode turns multi-select off and sets no maximum; multi mode caps the selection at
        // maxSize.
        if (issingle) {
            myImageConfig.setMutiSelect(!issingle);
        } else {
            myImageConfig.setMutiSelect(true);
            myImageConfig.setMaxSize(maxSize);
        }
        // The config is saved before the selector starts, so the selector can read it when it
        // opens.
        MyImageConfig.saveImageConfig(getActivity(), myImageConfig);
        Intent intent = new Intent(getActivity(), CloudPhotoImageSelectorActivity.class);
        intent.putExtra("totalNum", maxSize);
        intent.putExtra("haveNum", haveNum);
        intent.putExtra("studentcode", studentcode);
        intent.putExtra("actionid", actionID);
        intent.putExtra("tempValue", 2);
        intent.putExtra("sizeControl", true);
        // Results come back to this fragment under request code 1002.
        startActivityForResult(intent, 1002);
    }

    /**
     * 网络获取数据
     */
    private void getDataFromService(String obsvtfield) {
        // A detached fragment has no context for the screen size or the request, so the call does
        // nothing.
        if (getActivity() == null) {
            return;
        }
        List<WeiduPicManagerBean> dealList = new ArrayList<>();
        WeiduPicManagerBean mWeiduPicManagerBean = new WeiduPicManagerBean();
        mWeiduPicManagerBean.setObsvtfield(obsvtfield);
        mWeiduPicManagerBean.setStudentcode(studentcode);
        dealList.add(mWeiduPicManagerBean);
        // The square thumbnail size is a quarter of the screen width, matching the four grid
        // columns. On a 1080-pixel-wide screen this gives 270 × 270.
        int width = DeviceUtil.getScreenWidth(getActivity()) / 4;
        int height = width;
        // The request carries one bean with the field code and student code, plus the thumbnail
        // width and height as strings.
        Map<String, String> params = getRequestMessage(dealList, "515004", null, "05", null, null, null, null, null, null, width + "", height + "");
        if (mAsyncHttpManagerMiddle != null) {
            mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.select515004, params, "查询不同领域的照片池列表(515004)", new AsyncHttpManagerMiddle.ResultCallback<List<ActionBean>>() {
                @Override
                public void onError(Throwable ex) {
                    // The refresh spinner and wait dialog are closed before the attachment check,
                    // so they stop even if the activity is finishing.
                    mPicGridViewAdapterViewUtil.setRefreshComplete();
                    dismissWaitDialog();
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // On error mWeiDuPiAll is not cleared, so local uploads are checked against
                    // the pictures already shown.
                    getDataFromLocal();
                }

                @Override
                public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ActionBean> actionBeans) {
                    dismissWaitDialog();
                    mPicGridViewAdapterViewUtil.setRefreshComplete();
                    // The null and finishing checks come first because getString needs an attached
                    // fragment. A non-success code returns without touching the list.
                    if (getActivity() == null || getActivity().isFinishing() || !responseHeader.getRspcode()
                            .equals(getString(R.string.success_code))) return;
                    // Clearing here makes a successful response replace the list rather than
                    // append to it, even when it brings no pictures.
                    mWeiDuPiAll.clear();
                    if (actionBeans != null && actionBeans.size() > 0) {
                        if(actionBeans.get(0) != null&&actionBeans.get(0).getPiclist() != null) {
                            actionID = actionBeans.get(0).getActionid();
                            // In selection mode the new pictures get deletestate 1 before they are
                            // added, so the grid does not flash back to normal mode.
                            if (mDeleteMode == 1) {
                                for (WeiDuPicInfo weiDuPicInfo : actionBeans.get(0).getPiclist()) {
                                    weiDuPicInfo.setDeletestate(mDeleteMode);
                                }
                            }
                            // Only the first action's pictures are shown. Local uploads are merged
                            // in on every path that gets past the response-code check.
                            mWeiDuPiAll.addAll(actionBeans.get(0).getPiclist());
                            getDataFromLocal();
                        }else{
                            getDataFromLocal();
                        }
                    }else{
                        getDataFromLocal();
                    }
                }

                @Override
                public void onCancelled(String msg) {

                }

                @Override
                public Type getType() {
                    return new TypeToken<ResponseMessage<List<ActionBean>>>() {
                    }.getType();
                }
            });
        }
    }

    /**
     * Appends locally stored pictures of the current action that are not yet in the list.
     */
    private void getDataFromLocal() {
        // Loads all stored upload rows for the student, then filters them by actionID below.
        List<WeiDuUploadingPicInfo> uploadingPicInfoList = WeiduUploadingPicInfoDao.findData(studentcode);
        if (uploadingPicInfoList != null && uploadingPicInfoList.size() > 0) {
            for (int j = 0; j < uploadingPicInfoList.size(); j++) {
                String localid = "" + uploadingPicInfoList.get(j).getId();

                boolean isHav = false;
                // Skips a row whose id already appears as some item's localpicid, so repeated
                // refreshes add no duplicates. The scan is linear for each row.
                for (int k = 0; k < mWeiDuPiAll.size(); k++) {
                    WeiDuPicInfo weiDuPicInfotemp = mWeiDuPiAll.get(k);
                    if (localid.equals(weiDuPicInfotemp.getLocalpicid())) {
                        isHav = true;
                        break;
                    }
                }
                if (!isHav) {
                    // Rows of other actions are ignored. A null actionID matches nothing.
                    if (actionID != null && actionID.equals(uploadingPicInfoList.get(j).getActionid())) {
                        WeiDuPicInfo weiDuPicInfo = new WeiDuPicInfo();
                        weiDuPicInfo.setIsNormal(false);
                        weiDuPicInfo.setLocalpicid("" + uploadingPicInfoList.get(j).getId());
                        weiDuPicInfo.setPicpath(uploadingPicInfoList.get(j).getPicurl());
                        // Rows whose state is "1001" become sending with stateCode 2, which
                        // convert draws as failed with a delete icon. All other rows stay
                        // not-sending and show the waiting label.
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
        }
        // Always redraws and reports the count, even when nothing was added, because callers rely
        // on this for the server result too.
        mPicGridViewAdapterViewUtil.notifyDataSetChanged();
        setPicNum();
    }

    @Subscribe
    public void onEventMainThread(WeiDuPicInfo event) {
        if(mHandler ==null){
            mHandler = new Handler();
        }
        // addlocal "1" does nothing here. "2" schedules a full refetch 500 ms later on mHandler.
        if (event != null && "1".equals(event.getAddlocal())) {
        } else if (event != null && "2".equals(event.getAddlocal())) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getDataFromService("8");
                }
            }, 500);
        }
    }

    private void setPicNum() {
        FootprintPhotoManagerActivity f= (FootprintPhotoManagerActivity)getActivity();
        if(f != null) {
            int num;
            if (mWeiDuPiAll != null && mWeiDuPiAll.size() > 0) {
                // When the add tile comes first it is not counted. For example, an add tile plus 5
                // pictures reports 5 under field "8".
                if (mWeiDuPiAll.get(0).getViewtype() == 1) {
                    num = mWeiDuPiAll.size() - 1;
                } else {
                    num = mWeiDuPiAll.size();
                }
            } else {
                num = 0;
            }
            f.setShowNum("8", "" + num);
        }
    }

}
