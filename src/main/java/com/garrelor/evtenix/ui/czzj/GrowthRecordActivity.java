/*
 * Shows the class's students in a pull-to-refresh grid with a search box. initGridView first fills
 * the grid from the local student table, then requests the list from the server. A successful
 * reply is converted and written back to the local table, so later local reads include it. Typing
 * in the search box queries the local table only, never the server. The two converters map between
 * the stored type and the network type used by the grid.
 */
package com.garrelor.evtenix.ui.czzj;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.ItemCLickImp;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshGridView;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.ixrorel.middleware.view.SearchEditTextView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.db.bean.common.StudentBaseInfo;
import com.garrelor.evtenix.db.common.StudentBaseInfoDao;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.common.StudentBaseInfoDeal;
import com.garrelor.evtenix.view.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.growth_record_activity)
public class GrowthRecordActivity extends TempTitleBarActivity implements SearchEditTextView.OnTextChangeListener{
    @ViewInject(R.id.pull_refresh_grid)
    private PullToRefreshGridView mPullToRefreshGridView;
    @ViewInject(R.id.searchtxt_filter_edit)
    private SearchEditTextView searchtxt_filter_edit;
    /**
     * Tag for this activity's Log.e output.
     */
    private String TAG = "GrowthRecordActivity";
    private PulltoRefreshAdapterViewUtil<StudentBaseInfoDeal> mPulltoRefreshAdapterViewUtil;
    private StudentBaseInfoDao mStudentBaseInfoDao;//学生信息services
    private List<StudentBaseInfoDeal> dataList;
    @Override
    protected void init() {
        // Created before initGridView, which reads the local table through it straight away;
        // onTextChanged checks it for null.
        mStudentBaseInfoDao=new StudentBaseInfoDao();
        initGridView();
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        searchtxt_filter_edit.setChangeListener(this);
    }

    @Override
    protected void operationUI() {

    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle(getResources().getString(R.string.growth_text));

    }
    /**
     * 初始化学生列表
     */
    private void initGridView(){
        // The helper owns the grid, its adapter and the request, and parses replies into
        // StudentBaseInfoDeal.
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<StudentBaseInfoDeal>(this, StudentBaseInfoDeal.class, null, mPullToRefreshGridView, mPullToRefreshGridView.getRefreshableView());
        // A TypeToken keeps the full generic type, which erasure would otherwise drop, so the
        // reply is parsed as ResponseMessage<List<StudentBaseInfoDeal>>.
        mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<StudentBaseInfoDeal>>>() {}.getType());
        // Only pulling down from the top triggers a refresh.
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        try{
            List<StudentBaseInfo> list=mStudentBaseInfoDao.findStudentData("");
            // Stored students are shown at once. With none stored and nothing cached in the
            // helper, the loading image stays up until the server replies.
            if (list!=null&&list.size()>0){//有小孩，必须要有值
                List<StudentBaseInfoDeal> list_tea = toStudentBaseInfoDeal(mStudentBaseInfoDao.findStudentData(""));
                if (list_tea!=null&&list_tea.size()>0){
                    if (mPulltoRefreshAdapterViewUtil!=null){
                        mPulltoRefreshAdapterViewUtil.setData(list_tea);
                        mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                    }
                }
            }else{
                if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache())
                    showLoadingImage();
            }
        }catch (Exception e){
            // A failed local read is only printed, and the network request below is still sent.
            e.printStackTrace();
        }
        mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener<StudentBaseInfoDeal>() {

            @Override
            public void onError(Throwable ex) {
                // A failed request only shows a toast, and any locally loaded list stays on
                // screen.
                MyToast.makeMyText(getApplicationContext(),getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<StudentBaseInfoDeal> dealList) {
                hideLoadingImage();
                // An empty reply shows the empty image. A null reply goes to the else branch,
                // where the size check skips saving, so nothing changes.
                if (dealList != null && dealList.size() == 0) {
                    showEmptyImage(2, 3);
                } else {
                    try{
                        if (dealList!=null&&dealList.size()>0){
                            List<StudentBaseInfo> list=toStudentBaseInfo(dealList) ;
                            if (list!=null&&list.size()>0){
                                // Saves the server's students locally, so the local read at the
                                // start of initGridView and the search can find them.
                                mStudentBaseInfoDao.updateDataList(list);
                            }

                        }
                    }catch (DbException e){
                        // A database failure is logged and the grid keeps whatever the helper
                        // loaded.
                        Log.e(TAG, e.toString());
                    }
                }
            }
        });
        List<String> dealList=new ArrayList<>();
        Map<String,String>map=getRequestMessage(dealList, "503103", null, "08", null, null, null, null, "1", "500", null, null);
        // The result listener is registered above, before the request is sent, so the reply is
        // handled.
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.studentlist, map,"学生信息列表获取:");
        // Tapping a student does nothing yet.
        mPulltoRefreshAdapterViewUtil.setItemClick(new ItemCLickImp<StudentBaseInfoDeal>() {
            @Override
            public void itemCLick(StudentBaseInfoDeal o, int position) {
            }
        });
    }
    /**
     * Binds each cell to a student's name and picture URL, with the default head image as the
     * fallback.
     */
    private QuickAdapterImp<StudentBaseInfoDeal> getAdapter() {
        return new QuickAdapterImp<StudentBaseInfoDeal>() {
            @Override
            public int getBaseItemResource() {
                return R.layout.growth_student_gridview_item;
            }
            @Override
            public void convert(ViewHolder holder, StudentBaseInfoDeal item, int position) {
                holder.setText(R.id.grid_tv_label,item.getStudentname());
                holder.setImageUrl(R.id.grid_iv_icon,item.getPicname(), R.mipmap.head_image_default
                );
            }
        };
    }
    @Override
    public void onTextChanged(String text) {
        try {
            // Empty text is ignored, so clearing the box leaves the last filtered list on screen.
            if (mStudentBaseInfoDao!=null&&!TextUtils.isEmpty(text)){
                List<StudentBaseInfo> list_st=mStudentBaseInfoDao.findStudentData(text);
                // No local match leaves the grid unchanged instead of emptying it.
                if (list_st!=null&&list_st.size()>0){
                    List<StudentBaseInfoDeal> list=toStudentBaseInfoDeal(list_st);
                    if (list!=null&&list.size()>0){
                        if (mPulltoRefreshAdapterViewUtil != null) {
                            mPulltoRefreshAdapterViewUtil.updateItems(list);
                        }
                    }
                }
            }
        }catch (Exception e){
            // Any failure during the search is logged and the grid stays as it was.
            Log.e(TAG,e.toString());
        }

    }

    /**
     * 存STUDENT 数据库转换
     * @param list
     * @return
     */
    private List<StudentBaseInfo> toStudentBaseInfo(List<StudentBaseInfoDeal>list) {
        // Class and school codes come from the logged-in user's static info, not from the server
        // record, and the picture name is stored as the thumb. Null or empty input gives an empty
        // list.
        List<StudentBaseInfo> studentList=new ArrayList<>();
        if (list!=null&&list.size()>0){
            for (int i=0;i<list.size();i++){
                StudentBaseInfo studentBaseInfo=new StudentBaseInfo();
                studentBaseInfo.setStudentname(list.get(i).getStudentname());
                studentBaseInfo.setStudentcode(list.get(i).getStudentcode());
                studentBaseInfo.setClasscode(UserInfoStatic.classcode);
                studentBaseInfo.setSchoolcode(UserInfoStatic.schoolcode);
                studentBaseInfo.setNickname(list.get(i).getNickname());
                studentBaseInfo.setThumb(list.get(i).getPicname());
                studentList.add(studentBaseInfo);
            }
        }
        return  studentList;
    }
    /***
     * 取STUDENT 数据库转换
     * @param list
     * @return
     */
    private List<StudentBaseInfoDeal> toStudentBaseInfoDeal(List<StudentBaseInfo> list){
        // Copies only name, code and thumb (as picname), so nickname and the class and school
        // codes are not carried into the grid items.
        List<StudentBaseInfoDeal> dataList=new ArrayList<>();
        if (list!=null&&list.size()>0){
            for(int i=0;i<list.size();i++){
                StudentBaseInfoDeal testData=new StudentBaseInfoDeal();
                testData.setStudentname(list.get(i).getStudentname());
                testData.setStudentcode(list.get(i).getStudentcode());
                testData.setPicname(list.get(i).getThumb());
                dataList.add(testData);
            }
        }
        return dataList;
    }
}
