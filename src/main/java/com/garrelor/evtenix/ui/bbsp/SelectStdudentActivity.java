/*
 * Android screen for choosing which students a video is submitted for. The caller passes the
 * video's info as an extra; its comma-separated student codes preselect rows once the single,
 * non-refreshable student list loads. Tapping rows or the select-all row keeps a selected count,
 * the label and the title-bar menu in step. On back, the selection is returned to the caller as a
 * count and comma-joined codes; when the video has an id, the selection is also posted to the
 * upload endpoint. init reads the passed video info, so findExtras must already have run for the
 * starting count to be right.
 */
package com.garrelor.evtenix.ui.bbsp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.ItemCLickImp;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.bbsp.MyVideoUploadItemDeal;
import com.garrelor.evtenix.net.bean.bbsp.SelectStudentDeal;
import com.garrelor.evtenix.net.bean.bbsp.VideoInfoResponseDeal;
import com.garrelor.evtenix.net.bean.bbsp.VideoUploadRequestDeal;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择提交视频的学生
 */
 @ContentView(R.layout.select_student_video_activity)
public class SelectStdudentActivity extends TempTitleBarActivity implements View.OnClickListener {

    /**
     * Runs the student-list request and holds the loaded rows; getListData() is the source for the
     * count, the select-all state and the returned codes.
     */
    private PulltoRefreshAdapterViewUtil<SelectStudentDeal> mPulltoRefreshAdapterViewUtil;
    @ViewInject(R.id.pull_refresh_list)
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Video info from the intent extras; when null there is no preselection and no upload on back.
     */
    private VideoInfoResponseDeal mVideoInfoResponseDeal;
    /**
     * Count shown in people_num_tv; row taps change it by one, and select-all sets it to the row
     * count or to zero.
     */
    private int mSelectedNum;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Select-all toggle state, flipped only by taps on the select-all row.
     */
    private boolean mIsSelected;
    /**
     * Preselected codes as one comma-separated string, matched against the rows once the list
     * arrives.
     */
    private String mStudentCodes = "";
    @ViewInject(R.id.select_all_iv)
    private ImageView select_all_iv;
    @ViewInject(R.id.people_num_tv)
    private TextView people_num_tv;
    @ViewInject(R.id.select_all_ll)
    private LinearLayout select_all_ll;

    @Override
    protected void init() {
        mIsSelected=false;
        // The starting count is the number of comma-separated codes, for example "a,b,c" gives 3;
        // null or empty codes give 0.
        if (mVideoInfoResponseDeal!=null && !TextUtils.isEmpty(mVideoInfoResponseDeal.getStudentCodes()))
            mSelectedNum=mVideoInfoResponseDeal.getStudentCodes().split(",").length;
        else
            mSelectedNum=0;
        mAsyncHttpManagerMiddle=new AsyncHttpManagerMiddle(this);
        initListView();
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        select_all_ll.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
        people_num_tv.setText(mSelectedNum+"人");
    }

    @Override
    protected void findExtras() {
        // Reads the passed info under the same key that onMenuBackTitleBarClick uses for the
        // returned codes.
        mVideoInfoResponseDeal= (VideoInfoResponseDeal) getIntent().getExtras().
                getSerializable(getResources().getString(R.string.select_studentcode_key));
        if(mVideoInfoResponseDeal!=null)
            mStudentCodes=mVideoInfoResponseDeal.getStudentCodes();
    }

    @Override
    protected void clearMemory() {

    }
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().getTitleView().setText(getString(R.string.select_student_video));
        getTitlebar().getMenuView().setText(getString(R.string.srue_video));
        // The confirm menu stays hidden until at least one student is selected; row taps and
        // select-all show or hide it.
        getTitlebar().getMenuView().setVisibility(View.GONE);
    }
    @Override
    protected void onMenuBackTitleBarClick() {
        // The upload only starts here and is asynchronous; this method still sets the result and
        // finishes right away.
        if(mVideoInfoResponseDeal!=null && mVideoInfoResponseDeal.getVideoid()!=null){
            postVideoInfo();
        }
        Intent intent=getIntent();
        // The count goes back as a string, and the codes are rebuilt from the rows' selected
        // flags, not from mStudentCodes.
        intent.putExtra(getResources().getString(R.string.select_student_num_key),""+mSelectedNum);
        intent.putExtra(getResources().getString(R.string.select_studentcode_key),getStudentCodes());
        setResult(getResources().getInteger(R.integer.recorder_resultCode),intent);
        finish();
    }

    private void initListView() {
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<SelectStudentDeal>(this,SelectStudentDeal.class,
                null,mPullToRefreshListView,mPullToRefreshListView.getRefreshableView());
        // Pull-to-refresh is turned off, so the list is fetched once per screen.
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.DISABLED);
        // Tells the helper to parse the response body into a ResponseMessage holding a list of
        // SelectStudentDeal.
        mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<SelectStudentDeal>>>() {
        }.getType());
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener<SelectStudentDeal>(){

            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(SelectStdudentActivity.this,
                        SelectStdudentActivity.this.getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<SelectStudentDeal> dealList) {
                hideLoadingImage();
                // Only an empty, non-null list shows the empty image; other results go on to the
                // preselection step.
                if(dealList!=null&&dealList.size()==0){
                    showEmptyImage(3,4);
                } else{
                    if(!TextUtils.isEmpty(mStudentCodes)){
                        String[] list=mStudentCodes.split(",");
                        // When the number of preselected codes equals the row count, for example 4
                        // codes and 4 rows, the select-all icon shows as selected; mIsSelected is
                        // not changed here.
                        if(list.length==dealList.size())
                            select_all_iv.setImageResource(R.mipmap.video_item_selected);
                        // Every code is compared with every row, and matching rows are marked
                        // selected; a code with no matching row marks nothing.
                        for(String studentid:list){
                            for(SelectStudentDeal deal:dealList){
                                if(deal.getStudentcode().equals(studentid)){
                                    deal.setIsSelected(true);
                                }
                            }
                        }
                        mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                    }
                }
            }
        });
        // The loading image only appears when the helper has no cached rows to show.
        if(!mPulltoRefreshAdapterViewUtil.isHasdataInCache()){
            showLoadingImage();
        }
        List<String> dealList = new ArrayList<String>();
        // An empty item list goes in with positional string arguments fixed by the request format.
        Map<String, String> params = getRequestMessage(dealList, "503103", null, "08", null, null, null, null, "1","500",null,null);
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.studentlist, params, "学生信息列表获取:");
        mPulltoRefreshAdapterViewUtil.setItemClick(new ItemCLickImp<SelectStudentDeal>(){
            @Override
            public void itemCLick(SelectStudentDeal item, int position) {
                // Flipping a row moves the count by one, for example from 2 to 3 of 5, and the
                // select-all icon then shows unselected because 3 is not 5.
                item.setIsSelected(!item.isSelected());
                if(item.isSelected())
                    mSelectedNum++;
                else
                    mSelectedNum--;
                mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                people_num_tv.setText(mSelectedNum+"人");
                if(mSelectedNum!=mPulltoRefreshAdapterViewUtil.getListData().size()){
                    select_all_iv.setImageResource(R.mipmap.video_item_unselected);
                }else{
                    select_all_iv.setImageResource(R.mipmap.video_item_selected);
                }
                // The confirm menu is shown only while at least one student is selected.
                if(mSelectedNum==0){
                    getTitlebar().getMenuView().setVisibility(View.GONE);
                }else{
                    getTitlebar().getMenuView().setVisibility(View.VISIBLE);
                }
            }
        });
    }
    private QuickAdapterImp<SelectStudentDeal> getAdapter(){
        return new QuickAdapterImp<SelectStudentDeal>() {

            @Override
            public int getBaseItemResource() {
                return R.layout.select_student_video_list_item;
            }

            @Override
            public void convert(ViewHolder holder, SelectStudentDeal item, int position) {
                holder.setText(R.id.name_tv,item.getStudentname());
                // Loads the thumbnail as a circular image, with the default head image as
                // placeholder.
                holder.setCircleImageUrl(R.id.head_iv,item.getThumb(), R.mipmap.head_image_default);
                if(item.isSelected())
                    holder.setImageResource(R.id.checked_iv,R.mipmap.video_item_selected);
                else
                    holder.setImageResource(R.id.checked_iv,R.mipmap.video_item_unselected);
            }

        };
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.select_all_ll:
                // Each tap flips the select-all state and applies it to every row.
                mIsSelected=!mIsSelected;
                selectAllOrClear(mIsSelected);
                break;
        }
    }

    private void selectAllOrClear(boolean isSelectall) {
        // The icon follows the field while the rows follow the parameter; onClick passes the
        // field, so both match.
        if(mIsSelected)
            select_all_iv.setImageResource(R.mipmap.video_item_selected);
        else
            select_all_iv.setImageResource(R.mipmap.video_item_unselected);
        List<SelectStudentDeal> list=mPulltoRefreshAdapterViewUtil.getListData();
        for (int i = 0; i <list.size() ; i++) {
            // Marks every loaded row, overriding any earlier per-row choices.
            list.get(i).setIsSelected(isSelectall);
        }
        // After select-all the count is the row count, and after clear it is zero.
        if(isSelectall)
            mSelectedNum=list.size();
        else
            mSelectedNum=0;
        mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
        people_num_tv.setText(mSelectedNum+"人");
        if(mSelectedNum==0){
            getTitlebar().getMenuView().setVisibility(View.GONE);
        }else{
            getTitlebar().getMenuView().setVisibility(View.VISIBLE);
        }
    }

    private String getStudentCodes(){
        // Builds the codes of selected rows in list order, for example rows a (selected), b, c
        // (selected) give "a,c"; with no selection the result is empty.
        StringBuffer result = new StringBuffer();
        List<SelectStudentDeal> list=mPulltoRefreshAdapterViewUtil.getListData();
        for (int i=0;i<list.size();i++){
            if(list.get(i).isSelected()){
                result.append(list.get(i).getStudentcode());
                result.append(",");}
        }
        // drop the trailing comma, if any
        if(result.length()>0)
            result.delete(result.length()-1,result.length());
        // Called both when returning the result and when building the upload request.
        return result.toString();
    }
    private void postVideoInfo(){
        // The request carries exactly one item: the video id and path, operate "1", and the
        // current selected codes.
        List<VideoUploadRequestDeal> dealList = new ArrayList<VideoUploadRequestDeal>();
        VideoUploadRequestDeal videoUploadRequestDeal = new VideoUploadRequestDeal();
        videoUploadRequestDeal.setVideoid(mVideoInfoResponseDeal.getVideoid());
        videoUploadRequestDeal.setVideopath(mVideoInfoResponseDeal.getVideopath());
        videoUploadRequestDeal.setOperate("1");
        videoUploadRequestDeal.setStudentcodes(getStudentCodes());
        dealList.add(videoUploadRequestDeal);
        // Other positional arguments follow the same request format as the list call.
        Map<String, String> params = getRequestMessage(dealList, "106027", null, "06", null, null, null, null, null, null, null,null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.uploadVideo, params, "视频信息上传接口:",
                new AsyncHttpManagerMiddle.ResultCallback<List<MyVideoUploadItemDeal>>() {
                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MyVideoUploadItemDeal> deal) {
                        // Success means the response code matches the configured success code; the
                        // same count and codes as on back are then returned and the screen
                        // finishes.
                        if(responseHeader.getRspcode().equals(getString(R.string.success_code))){
                            Intent intent = getIntent();
                            intent.putExtra(getResources().getString(R.string.select_student_num_key), "" + mSelectedNum);
                            intent.putExtra(getResources().getString(R.string.select_studentcode_key), getStudentCodes());
                            setResult(getResources().getInteger(R.integer.recorder_resultCode), intent);
                            SelectStdudentActivity.this.finish();
                        }else{
                            // Any other response code shows the server's message and leaves the
                            // screen open.
                            MyToast.makeMyText(SelectStdudentActivity.this,responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        MyToast.makeMyText(SelectStdudentActivity.this,
                                SelectStdudentActivity.this.getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onCancelled(String ex) {
                    }

                    @Override
                    public Type getType() {
                        // Tells the middleware to parse the upload response into a ResponseMessage
                        // holding a list of MyVideoUploadItemDeal.
                        return new TypeToken<ResponseMessage<List<MyVideoUploadItemDeal>>>(){}.getType();
                    }
                });
    }
}
