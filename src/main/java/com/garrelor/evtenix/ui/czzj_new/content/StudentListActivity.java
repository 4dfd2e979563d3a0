/*
 * Lets the user pick students from a class list and returns the picked ones to the calling screen.
 * The list is first filled from the local student table. A network result then replaces it, with
 * the student named first in the "studentlistcode" extra moved to the top, and that result is
 * written back to the table. Selection state lives in a map from list position to "true"/"false".
 * The adapter's bind code, the item and select-all click handlers and the confirm button all share
 * that map, so it is reset whenever a new list is set.
 */
package com.garrelor.evtenix.ui.czzj_new.content;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.db.bean.common.StudentBaseInfo;
import com.garrelor.evtenix.db.common.StudentBaseInfoDao;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.common.StudentBaseInfoDeal;
import com.garrelor.evtenix.view.MyToast;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 学生信息列表展示
 */
@ContentView(R.layout.activity_czzj_studentlist)
public class StudentListActivity extends TempTitleBarActivity {
    @ViewInject(R.id.pull_refresh_list)
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Wraps the pull-to-refresh list: it holds the adapter's data, runs the HTTP request and
     * reports parsed results to its result listener. It is created in initListView, which
     * operationUI calls before any click can reach the handlers that use it.
     */
    private PulltoRefreshAdapterViewUtil<StudentBaseInfoDeal> mPulltoRefreshAdapterViewUtil;
    private StudentBaseInfoDao mStudentBaseInfoDao;
    private List<StudentBaseInfoDeal> dataList;
    @ViewInject(R.id.btn_sure)
    private Button btn_sure;
    @ViewInject(R.id.llt_check)
    private LinearLayout llt_check;
    @ViewInject(R.id.cb_checkbox)
    private ImageView cb_checkbox;
    /**
     * Student codes separated by '|', read from the intent in operationUI. The first code is the
     * fixed student, who is sorted to the top and cannot be deselected. Any student whose code
     * occurs in the string is shown as preselected.
     */
    private String studentlistcode = "";
    /**
     * Keys are list positions and values are the strings "true" or "false". Every row is set to
     * "false" whenever a list is set, and convert rewrites the entry on every bind.
     */
    HashMap<Integer,String> map=new HashMap<Integer, String>();
    @Override
    protected void init() {
        mStudentBaseInfoDao=new StudentBaseInfoDao();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("选择学生");
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        studentlistcode=getIntent().getStringExtra("studentlistcode");
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the result from positions marked "true". The size check skips keys left
                // over from a longer earlier list, since the map is never cleared. With an empty
                // list nothing happens and the screen stays open.
                List<StudentBaseInfoDeal> lists=mPulltoRefreshAdapterViewUtil.getListData();
                if(lists!=null&&lists.size()>0){
                    List<StudentBaseInfoDeal> list=new ArrayList<StudentBaseInfoDeal>();
                    Set<Integer> set=map.keySet();
                    for(Integer key:set){
                        String istrue=map.get(key);
                        if(!TextUtils.isEmpty(istrue)&&"true".equals(istrue)){
                            if(key<lists.size()){
                                list.add(lists.get(key));
                            }
                        }
                    }
                    Intent intent=new Intent();
                    // ArrayList is Serializable, so the cast lets the whole list travel as one
                    // extra. The caller receives it under "data" with result code 1001.
                    intent.putExtra("data", (Serializable) list);
                    setResult(1001,intent);
                    finish();
                }
            }
        });
        llt_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The select-all state is read from the checkbox image itself, by comparing
                // drawable constant states with the selected icon. Toggling flips the icon, then
                // writes the opposite of the old state to every position in the map.
                boolean istrue=cb_checkbox.getDrawable().getConstantState().equals(getResources().getDrawable(R.mipmap.attend_sign_select).getConstantState());
                if(istrue){
                        cb_checkbox.setImageDrawable(getResources().getDrawable(R.mipmap.student_no_selector));
                }else{
                    cb_checkbox.setImageDrawable(getResources().getDrawable(R.mipmap.attend_sign_select));
                }
                Set<Integer> set=map.keySet();
                for(Integer key:set){
                    map.put(key,"" + (!istrue));
                }
                // When clearing, the code string is cut to its first entry, because convert
                // re-marks any student whose code appears in the string. Without the cut, the
                // other preselected students would turn checked again on the next bind. The fixed
                // student is still re-marked "true" by convert.
                String[] s = studentlistcode.split("\\|");
                if (s != null && s.length > 0) {
                    if(istrue) {
                        studentlistcode = s[0];
                    }
                }
                // Rebinds the rows so convert redraws each icon from the updated map.
                mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
            }
        });
        initListView();
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }



    private void initListView() {
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<StudentBaseInfoDeal>(StudentListActivity.this, StudentBaseInfoDeal.class, null, mPullToRefreshListView, mPullToRefreshListView.getRefreshableView());
        // The TypeToken keeps the generic type ResponseMessage<List<StudentBaseInfoDeal>> at
        // runtime, which Gson needs to parse the reply into a typed list.
        Type type = new TypeToken<ResponseMessage<List<StudentBaseInfoDeal>>>() {
        }.getType();
        mPulltoRefreshAdapterViewUtil.setType(type);
        // Only pull-down refresh is enabled; onLoadmore below is empty.
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());

        try {
            // Shows cached students from the local table, all unselected, before the network reply
            // arrives. If nothing is stored locally and the helper holds no cached data, a loading
            // image is shown instead. Exceptions here are printed, and the network request below
            // still runs.
            List<StudentBaseInfo> list = mStudentBaseInfoDao.findStudentData("");
            if (null != list && list.size() > 0) {
                List<StudentBaseInfoDeal> list_stu = toStudentBaseInfoDeal(mStudentBaseInfoDao.findStudentData(""));
                if (null != list_stu && list_stu.size() > 0 && null != mPulltoRefreshAdapterViewUtil) {
                    for(int i=0;i<list_stu.size();i++){
                        map.put(i,"false");
                    }
                    mPulltoRefreshAdapterViewUtil.setData(list_stu);
                    mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                }
            } else {
                if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache())
                    showLoadingImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener<StudentBaseInfoDeal>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<StudentBaseInfoDeal> dealList) {
                // 数据加载成功后，关闭等待界面
                hideLoadingImage();
                // An empty list shows the empty-state image. A null list takes the else branch but
                // fails its null check, so the current rows stay.
                if (dealList != null && dealList.size() == 0)
                    showEmptyImage(2, 3);
                else
                    try {
                        if (dealList != null && dealList.size() > 0) {
                            //重新排序,将选择的量放在首位
                            List<StudentBaseInfoDeal> studentlist = new ArrayList<StudentBaseInfoDeal>();
                            for (int i = 0; i < dealList.size(); i++) {
                                studentlist.add(i, null);
                            }
                            boolean issuc = false;
                            for (int i = 0; i < dealList.size(); i++) {
                                StudentBaseInfoDeal mStudentBaseInfoDeal = dealList.get(i);
                                String[] code_array = studentlistcode.split("\\|");
                                if (code_array != null && code_array.length > 0) {
                                    String currstudentcode = code_array[0];
                                    if (currstudentcode.equals(mStudentBaseInfoDeal.getStudentcode())) {
                                        //找到后放置到第一个位置,设置成功
                                        studentlist.set(0, mStudentBaseInfoDeal);
                                        issuc = true;
                                    } else {
                                        //没找到,如果标识已经成功则不需要偏移,否则向下偏移一个, 不影响原有位置
                                        if (issuc) {
                                            studentlist.set(i, mStudentBaseInfoDeal);
                                        } else {
                                            studentlist.set(i + 1, mStudentBaseInfoDeal);
                                        }
                                    }
                                }
                            }
                            // The reordered list is converted for storage, with class and school
                            // codes taken from UserInfoStatic, and saved through updateDataList
                            // after the rows are shown. A DbException there is caught and ignored.
                            List<StudentBaseInfo> list = toStudentBaseInfo(studentlist);
                            if (null != list && list.size() > 0) {
                                for(int i=0;i<list.size();i++){
                                    map.put(i,"false");
                                }
                            }
                            mPulltoRefreshAdapterViewUtil.setData(studentlist);
                            mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                            mStudentBaseInfoDao.updateDataList(list);
                        }
                    } catch (DbException e) {
                    }
            }
        });
        List<String> dealList = new ArrayList<String>();
        // The same parameters are built for the first load and for each pull-down refresh, so both
        // results pass through the onSuccess handler above.
        Map<String, String> params = getRequestMessage(dealList, "503103", null, "08", null, null, null, null, "1", "500", null, null);
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.studentlist, params, "学生信息列表获取:");
        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                List<String> dealList = new ArrayList<String>();
                Map<String, String> params = getRequestMessage(dealList, "503103", null, "08", null, null, null, null, "1", "500", null, null);
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.studentlist, params, "学生信息列表获取:");
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {

            }
        });
    }

    private QuickAdapterImp<StudentBaseInfoDeal> getAdapter() {
        return new QuickAdapterImp<StudentBaseInfoDeal>() {
            @Override
            public int getBaseItemResource() {
                return R.layout.growth_student_gridview_item1;
            }

            @Override
            public void convert(ViewHolder holder, final StudentBaseInfoDeal item, final int position) {
                // convert runs on every bind, including after notifyDataSetChanged, so each row's
                // state is recomputed from studentlistcode and the map.
                final LinearLayout llt_item=(LinearLayout)holder.getView().findViewById(R.id.llt_item);
                holder.setText(R.id.tv_label,item.getStudentname());
                holder.setImageUrl(R.id.iv_icon,item.getPicname(),R.mipmap.head_image_default,R.mipmap.head_image_default);
                final String[] code_array = studentlistcode.split("\\|");
                final ImageView mCheckBox=(ImageView)holder.getView().findViewById(R.id.cb_checkbox);
                llt_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first code is the fixed student, and a click on that row changes
                        // nothing. Any other row flips its icon and stores the new state for its
                        // position.
                        String currStudentCode = code_array[0];
                        if (!currStudentCode.equals(item.getStudentcode())) {
                            //不是首选学生,打开选择功能,否则禁止选择
                            boolean isCheck = true;
                            if (mCheckBox.getDrawable().getConstantState().equals(getResources().getDrawable(R.mipmap.attend_sign_select).getConstantState())) {
                                mCheckBox.setImageDrawable(getResources().getDrawable(R.mipmap.student_no_selector));
                               isCheck=false;
                            } else {
                                mCheckBox.setImageDrawable(getResources().getDrawable(R.mipmap.attend_sign_select));
                               isCheck=true;
                            }
                            map.put(position,""+(isCheck));
                        }
                    }
                });
                String[] s = studentlistcode.split("\\|");
                // The fixed student's row is forced to "true" and disabled. The match tests
                // whether the first code contains the item's code, rather than testing equality.
                if (s != null && s.length > 0 && s[0].contains(item.getStudentcode())) {
                    map.put(position,"true");
                    llt_item.setEnabled(false);
                    llt_item.setClickable(false);
                }else{
                    llt_item.setEnabled(true);
                    llt_item.setClickable(true);
                }
                // Any student whose code occurs anywhere in the full string is marked selected, so
                // codes passed in through the intent show up as checked.
                if(studentlistcode.contains(item.getStudentcode())){
                    map.put(position,"true");
                }
                // The map value then picks the icon. Writing it back gives each bound position an
                // explicit "true" or "false" entry.
                String isCheck=map.get(position);
                if(!TextUtils.isEmpty(isCheck)&&"true".equals(isCheck)){
                    map.put(position,"true");
                    mCheckBox.setImageDrawable(getResources().getDrawable(R.mipmap.attend_sign_select));
                }else{
                    map.put(position,"false");
                    mCheckBox.setImageDrawable(getResources().getDrawable(R.mipmap.student_no_selector));
                }
            }
        };
    }

    /**
     * Copies name, code, studentsname (into nickname) and picname (into thumb) for storage. Null
     * or empty input gives an empty list.
     */
    private List<StudentBaseInfo> toStudentBaseInfo(List<StudentBaseInfoDeal> list) {
        List<StudentBaseInfo> studentList = new ArrayList<StudentBaseInfo>();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                StudentBaseInfo studentBaseInfo = new StudentBaseInfo();
                studentBaseInfo.setStudentname(list.get(i).getStudentname());
                studentBaseInfo.setStudentcode(list.get(i).getStudentcode());
                studentBaseInfo.setClasscode(UserInfoStatic.classcode);
                studentBaseInfo.setSchoolcode(UserInfoStatic.schoolcode);
                studentBaseInfo.setNickname(list.get(i).getStudentsname());
                studentBaseInfo.setThumb(list.get(i).getPicname());
                studentList.add(studentBaseInfo);
            }
        }
        return studentList;
    }

    /**
     * Reverse mapping for local rows: only name, code and thumb (into picname) are copied, so
     * other fields stay unset on cached rows.
     */
    private List<StudentBaseInfoDeal> toStudentBaseInfoDeal(List<StudentBaseInfo> list) {
        List<StudentBaseInfoDeal> dataList = new ArrayList<StudentBaseInfoDeal>();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                StudentBaseInfoDeal testData = new StudentBaseInfoDeal();
                testData.setStudentname(list.get(i).getStudentname());
                testData.setStudentcode(list.get(i).getStudentcode());
                testData.setPicname(list.get(i).getThumb());
                dataList.add(testData);
            }
        }
        return dataList;
    }
}
