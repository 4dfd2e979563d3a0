/*
 * Shows one day's teacher attendance list: a host sets the date with setDates and later hands over
 * the records through setArgs. setArgs builds the list helper on the pull-to-refresh view that
 * findViews looked up, so it needs the view to exist first. Each row shows the teacher's name,
 * avatar and sign-in time. Tapping a row opens AttdenceTeaDetailActivity with that teacher's code
 * and name and the date rewritten by changDateFmat.
 */
package com.garrelor.evtenix.ui.cqjl;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrorel.appframe.base.adapter.ItemCLickImp;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.net.bean.cqjl.TeachterAttendceDetail;

import java.util.List;

public class AttendTeaFragment extends TempSupportFragment {
    private PullToRefreshListView mPullToRefreshListView;
    private PulltoRefreshAdapterViewUtil<TeachterAttendceDetail> mPulltoRefreshAdapterViewUtil;
    List<TeachterAttendceDetail> mData;
    private ViewGroup rootView;
    private String dates;

    @Override
    protected void init() {

    }

    /**
     * Must be called before any row is tapped, because the click handler passes this value to
     * changDateFmat, which throws on null or on text shorter than ten characters.
     */
    public void setDates(String dates){
        this.dates=dates;
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        // The inflated root is kept as a ViewGroup field as well as being returned.
        rootView=(ViewGroup)inflater.inflate(R.layout.attendce_teachter_sign_list,null);
        return rootView;
    }

    @Override
    protected void findViews(View view) {
        mPullToRefreshListView=(PullToRefreshListView)view.findViewById(R.id.pull_refresh_list);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {

    }

    /**
     * Builds a new helper on each call and replaces the previous one; mPullToRefreshListView is
     * dereferenced here, so findViews must already have run. Calling it again with new data
     * rebinds the list.
     */
    public void setArgs(List<TeachterAttendceDetail> data){
	        this.mData=data;
	        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<>(
	                getActivity(),
	                TeachterAttendceDetail.class,
	                null,
	                mPullToRefreshListView,
	                mPullToRefreshListView.getRefreshableView());
	        // Pull-to-refresh is turned off because the data comes from the caller and is not
	        // fetched by this fragment.
	        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.DISABLED);
	        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());//设置适配器
	        // With null or empty data the adapter is attached but no data is set, and the wait
	        // dialog is not dismissed.
	        if(mData!=null&&mData.size()>0){
	            dismissWaitDialog();//关闭loading
	            mPulltoRefreshAdapterViewUtil.setData(mData);//设置数据源
	            mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();//通知改变
	        }
	        mPulltoRefreshAdapterViewUtil.setItemClick(new ItemCLickImp<TeachterAttendceDetail>() {
	            @Override
	            public void itemCLick(TeachterAttendceDetail item, int position) {
	
	                Intent mIntent=new Intent(getActivity(), AttdenceTeaDetailActivity.class);
	                mIntent.putExtra("TEACHCODE",item.getTeachcode());
	                mIntent.putExtra("TEACHNAME",item.getTeachname());
	                // The row's date is the fragment-wide dates value, not a per-item value, so
	                // every teacher gets the same day.
	                mIntent.putExtra("DATEDAY",changDateFmat(dates));
	                startActivity(mIntent);
	            }
	        });
    }
    private QuickAdapterImp<TeachterAttendceDetail> getAdapter() {
        return new QuickAdapterImp<TeachterAttendceDetail>() {
            @Override
            public int getBaseItemResource() {
                return R.layout.atted_sign_item;
            }

            @Override
            public void convert(ViewHolder holder, TeachterAttendceDetail item, int position) {
                holder.setText(R.id.student_name,item.getTeachname());
                // Falls back to the default head image drawable for the avatar.
                holder.setCircleImageUrl(R.id.student_icon, item.getPicname(), R.mipmap.head_image_default);
                holder.setVisible(R.id.attend_sign_description,true);
                holder.setText(R.id.attend_sign_description,item.getIntotime());
            }
        };
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void clearMemory() {

    }

    /**
     * Keeps characters 0-3, 5-6 and 8-9 and re-joins them with hyphens. For "YYYY/MM/DD hh:mm" it
     * builds "YYYYMMDD", inserts '-' at index 4 to give "YYYY-MMDD", then at index 7 to give
     * "YYYY-MM-DD". Whatever stood at indexes 4 and 7 is discarded, and anything after index 9 is
     * dropped.
     */
    private String changDateFmat(String text){
        String year=text.substring(0,4);
        String month=text.substring(5,7);
        String day=text.substring(8,10);
        String date=year+month+day;
        StringBuilder cdate=new StringBuilder(date);
        cdate.insert(4,"-");
        cdate.insert(7,"-");

        return cdate.toString();
    }

}
