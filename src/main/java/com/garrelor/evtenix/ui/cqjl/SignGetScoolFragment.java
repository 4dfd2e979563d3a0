/*
 * Shows one class's attendance list for a chosen day and lets users with type code 3001 pick
 * unsigned students and submit make-up sign-ins for them. The host sets the type flag, date and
 * class code, then operationUI calls initListView, which builds a paging list helper, wires its
 * adapter, result, click and refresh callbacks, and requests the first page. Row taps and the
 * select-all icon update each item's flag and the shared selectNum counter. submitSignInfo sends
 * the flagged students, then rebuilds the list and posts a refresh event when the server answers
 * 0000.
 */
package com.garrelor.evtenix.ui.cqjl;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.ItemCLickImp;
import com.ixrorel.appframe.base.adapter.OnRefresh;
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
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.bbsp.VideoInfoResponseDeal;
import com.garrelor.evtenix.net.bean.cqjl.ReadcardRequstData;
import com.garrelor.evtenix.net.bean.cqjl.ReadcardResponseData;
import com.garrelor.evtenix.net.bean.cqjl.SignSubmitRequstData;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.EventRefreshAtdBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.AttendanceDetailActivity;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SignGetScoolFragment extends TempSupportFragment implements View.OnClickListener{
    private final String TAG = "SignGetScoolFragment";
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Owns the list data, the adapter and the HTTP paging; it is replaced each time initListView
     * runs, so no reference to it should be kept outside this field.
     */
    private PulltoRefreshAdapterViewUtil<ReadcardResponseData> mPulltoRefreshAdapterViewUtil;
    private ViewGroup rootView;

    //选中人员的个数
    private int selectNum;
    /**
     * Select-all toggle state; onClick flips it and passes the new value to selectAllOrClear.
     */
    private boolean mIsSelected;
    String classCode;
    /**
     * Key built in initListView from class code, type and date; it is given to the list helper and
     * to the first-page request.
     */
    String pagecode;

    ReadcardResponseData responseData;

    private ImageView student_all_select;
    private TextView sign_btn_submit;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Current page number, 1-based; load-more increments it and the result callback steps it back
     * when a later page comes back empty.
     */
    private int mPageNum = 1;
    /**
     * Page size sent by refresh and load-more; the first load and the search ask for 1000 rows
     * instead.
     */
    private final int pageNo = 12;
    private RelativeLayout rl_bottom_sign_nav;
    /**
     * Zero-based type flag; every request sends mFlag + 1, so a flag of 0 goes out as type 1.
     */
    private int mFlag;
    /**
     * Name filter kept across refresh and load-more so paging stays inside the last search.
     */
    private String mSearchName = "";
    /**
     * Date string as set by the host; changDateFmat expects it to have at least ten characters.
     */
    private String dateDay;

    /**
     * Must be called before operationUI runs, because initListView reads mFlag to build the page
     * key and the request type.
     */
    public void setFlag(int flag){
        this.mFlag=flag;
    }

    /**
     * Read by operationUI, by row clicks and by submit, so it should be set before the fragment
     * builds its list.
     */
    public void setDate(String date){
        this.dateDay=date;
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        mIsSelected = false;
        selectNum = 0;
        // Created once per fragment and used only for the make-up submit; list requests go through
        // the list helper instead.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getContext());
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
         // Inflated with no parent, so the root layout's own layout parameters are not applied;
         // rootView is kept for the empty-image helpers.
         rootView = (ViewGroup)inflater.inflate(R.layout.sign_activity_attdence_list, null);
       return rootView;
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void findViews(View view)          {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        student_all_select      = (ImageView)   view.findViewById(R.id.student_all_select);
        sign_btn_submit         = (TextView)    view.findViewById(R.id.sign_btn_submit);
        rl_bottom_sign_nav      = (RelativeLayout)view.findViewById(R.id.rl_bottom_sign_nav);

        // 老师身份显示底部导航栏，其他身份隐藏
        if (UserInfoStatic.usertypecode != null && !UserInfoStatic.usertypecode.equals("") && UserInfoStatic.usertypecode.equals("3001"))
        {
            rl_bottom_sign_nav.setVisibility(View.VISIBLE);
        }
        else if(UserInfoStatic.usertypecode.equals("3002") || UserInfoStatic.usertypecode.equals("3003")){
            // Type codes other than 3001, 3002 and 3003 leave the bar at its layout default.
            rl_bottom_sign_nav.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListeners() {
        student_all_select.setOnClickListener(this);
        sign_btn_submit.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
        initListView(dateDay);
    }


    /**
     * Also needed before operationUI, since the page key and every request carry the class code.
     */
    public void bundleClassCode(String classcode){
        classCode=classcode;
    }

    // 搜索方法
    public void seachServerData(String name)        {
        // Resets paging so a later load-more continues from page 1 of the search result.
        mSearchName = name;
        mPageNum = 1;
        List<ReadcardRequstData> dealList = new ArrayList<ReadcardRequstData>();
        ReadcardRequstData data = new ReadcardRequstData();
        data.setStudentname(name);
        data.setDateday(changDateFmat(dateDay));
        // The search sends service code 505105 and asks for up to 1000 rows in one page.
        data.setType(mFlag+1);
        data.setClasscode(classCode);
        dealList.add(data);
        Map<String,String> params = getRequestMessage(dealList, "505105", "","05","","","","","1","1000","","");
        if (mPulltoRefreshAdapterViewUtil != null)        {
            // Clears the helper's paging state before the new request; nothing is sent if
            // initListView has not yet created the helper.
            mPulltoRefreshAdapterViewUtil.resetState();
            mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.readcard, params,"出勤记录学生搜索请求路径");
        }
    }

    /**
     * 加载补签列表
     */
    public void initListView(String date) {

    // Example: class code C1, flag 0 and date D give the key 505001_C1_1_D, so each class, type
    // and day gets its own key.
    pagecode ="505001_"+classCode+"_"+(mFlag+1)+"_"+date;
    mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<ReadcardResponseData>(
            getContext(),
            ReadcardResponseData.class,
            pagecode,
            mPullToRefreshListView,
            mPullToRefreshListView.getRefreshableView());
    // Pull gestures are disabled on the helper; the OnRefresh callbacks below only run if the
    // helper triggers them.
    mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.DISABLED);
    // Gson type token the helper uses to parse the response into a list of ReadcardResponseData.
    mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<ReadcardResponseData>>>(){}.getType());
    mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());

    mPulltoRefreshAdapterViewUtil.setOnResultListener(
            new PulltoRefreshAdapterViewUtil.OnResultListener<VideoInfoResponseDeal>() {
                @Override
                public void onError(Throwable ex) {

                }
                @Override
                public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<VideoInfoResponseDeal> dealList) {
                    // Closes any wait dialog, including the one submitSignInfo opens before it
                    // rebuilds the list.
                    dismissWaitDialog();
                    // A null list fails this test and falls to the else branch, so it hides the
                    // empty image like a non-empty page.
                    if (dealList != null && dealList.size() == 0){
                        if (mPageNum == 1)        {
                            if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {
                                showEmptyImage(0,1,rootView);
                            }
                        }
                        else        {
                              // Example: load-more moved mPageNum from 2 to 3 and page 3 was
                              // empty, so it goes back to 2 and the next load-more asks for page 3
                              // again.
                              mPageNum--;
                              MyToast.makeMyText(getContext(), getResources().getString(R.string.loadmore_nodata_warnning));
                        }
                    }else {
                        // Any non-empty page removes an empty image left by an earlier load.
                        hideEmptyImage(rootView);
                    }
                }
            });

        // 分页加载数据
        List<ReadcardRequstData> dealList = new ArrayList<ReadcardRequstData>();
        // First load uses service code 301014 with page 1 and size 1000, so one request normally
        // fills the list.
        ReadcardRequstData requstData = new ReadcardRequstData();
        requstData.setDateday(changDateFmat(date));
        requstData.setType(mFlag+1);
        requstData.setClasscode(classCode);
        requstData.setStudentname(mSearchName);
        dealList.add(requstData);
        Map<String,String> params = getRequestMessage(dealList, "301014", null,"05",null,null,null,pagecode,"1", "1000",null,null);

        // Issued before the click and refresh listeners are attached below; only taps and
        // refreshes after that point reach them.
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.readcard, params,"出勤记录补签列表接口:");

        //处理item点击
        mPulltoRefreshAdapterViewUtil.setItemClick(new ItemCLickImp<ReadcardResponseData>() {
            @Override
            public void itemCLick(ReadcardResponseData item, int position) {
                 // Opens the detail screen for the tapped student with the reformatted fragment
                 // date and a fixed mode value of 2.
                 AttendanceDetailActivity.startToMe(
                         getActivity(),
                         item.getStudentcode(),
                         item.getStudentname(),
                         item.getThumb(),
                         changDateFmat(dateDay),2);

            }
        });
       // 操作刷新加载操作
        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh()
        {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // Refresh restarts at page 1 with size pageNo and keeps the current name filter.
                mPageNum = 1;
                List<ReadcardRequstData> dealList = new ArrayList<ReadcardRequstData>();
                ReadcardRequstData requstData = new ReadcardRequstData();
                requstData.setDateday(changDateFmat(date));
                requstData.setType(mFlag+1);
                requstData.setClasscode(classCode);
                requstData.setStudentname(mSearchName);
                dealList.add(requstData);
                Map<String,String> params = getRequestMessage(dealList, "301014", null,"05",null,null,null,pagecode,String.valueOf(mPageNum),
                        String.valueOf(pageNo),null,null);

                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.readcard, params,"出勤列表接口:");
            }
            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                // Incremented before the request, so the result callback can undo it when the page
                // comes back empty.
                mPageNum++;
                List<ReadcardRequstData> dealList = new ArrayList<ReadcardRequstData>();
                ReadcardRequstData requstData = new ReadcardRequstData();
                requstData.setDateday(changDateFmat(dateDay));
                requstData.setType(mFlag+1);
                requstData.setClasscode(classCode);
                requstData.setStudentname(mSearchName);
                dealList.add(requstData);

                // Unlike refresh, load-more sends an empty string rather than the page key and
                // uses the date field instead of the date argument.
                Map<String,String> params = getRequestMessage(dealList, "301014", "","05","","","","",String.valueOf(mPageNum),String.valueOf(pageNo),"","");
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.readcard, params,"补签列表加载更多:");
            }
        });

    }

    /**
     * 设置adapter
     */
    private QuickAdapterImp<ReadcardResponseData> getAdapter() {

        // Builds each row from the item's status, its data source and the viewer's type code.
        return new QuickAdapterImp<ReadcardResponseData>() {
            @Override
            public int getBaseItemResource() {
                return R.layout.atted_sign_item;
            }

            @Override
            public void convert(ViewHolder holder, final ReadcardResponseData item, int position) {
                // Status 1 is a student without a sign-in; type 3001 sees a selector, types 3002
                // and 3003 see an orange 未签 label.
                if("1".equals(item.getStatus())) {
                    //判断老师身份
                    if (UserInfoStatic.usertypecode != null && !UserInfoStatic.usertypecode.equals("") && UserInfoStatic.usertypecode.equals("3001")) {
                        holder.setVisible(R.id.sign_no_selector,true);
                        holder.setVisible(R.id.attend_sign_description, false);
                    } else if (UserInfoStatic.usertypecode.equals("3002") || UserInfoStatic.usertypecode.equals("3003")){
                        holder.setVisible(R.id.sign_no_selector, false);
                        holder.setVisible(R.id.attend_sign_description, true);
                        holder.setText(R.id.attend_sign_description,"未签");
                        TextView attend_sign_description = (TextView)holder.getView().findViewById(R.id.attend_sign_description);
                        attend_sign_description.setTextColor(Color.parseColor("#f68b2b"));
                    }
                } else if("0".equals(item.getStatus())) {
                    // Status 0 rows always hide the selector; data source 0 shows the entry time,
                    // 1 shows 补签 plus the time in green, 2 shows 已请假.
                    if(item.getDatasource() == 0) {
                        holder.setVisible(R.id.sign_no_selector, false);
                        holder.setVisible(R.id.attend_sign_description, true);
                        holder.setText(R.id.attend_sign_description,item.getIntotime());
                        TextView attend_sign_description = (TextView)holder.getView().findViewById(R.id.attend_sign_description);
                        attend_sign_description.setTextColor(Color.parseColor("#808080"));
                    } else if(item.getDatasource() == 1) {
                        holder.setVisible(R.id.sign_no_selector, false);
                        holder.setVisible(R.id.attend_sign_description, true);
                        holder.setText(R.id.attend_sign_description,"补签"+item.getIntotime());
                        TextView attend_sign_description = (TextView)holder.getView().findViewById(R.id.attend_sign_description);
                        attend_sign_description.setTextColor(Color.parseColor("#79c500"));
                    } else if(item.getDatasource() == 2) {
                        holder.setVisible(R.id.sign_no_selector, false);
                        holder.setVisible(R.id.attend_sign_description, true);
                        holder.setText(R.id.attend_sign_description,"已请假");
                        TextView attend_sign_description = (TextView)holder.getView().findViewById(R.id.attend_sign_description);
                        attend_sign_description.setTextColor(Color.parseColor("#808080"));
                    }

                }

                //每位学生选中事件
                holder.getView().findViewById(R.id.fl_attend).setOnClickListener(new View.OnClickListener() {
                    @Override
                        public void onClick(View v) {
                           // Only status 1 rows change selection, and only for type 3001;
                           // selectNum moves up or down by one with each toggle.
                           if("1".equals(item.getStatus())){
                               if (UserInfoStatic.usertypecode.equals("3001")) {
                                   item.setIsFlag(!item.isFlag());
                                   if (item.isFlag()) {
                                       selectNum = selectNum + 1;
                                   } else {
                                       selectNum = selectNum - 1;
                                   }
                               }
                           }
                           // Redraws the rows so the selector icon follows the new flag.
                           mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                           // The header icon turns on only when selectNum equals the whole list
                           // size, counting status 0 rows; example: 3 rows with 2 selected leaves
                           // it off.
                           if(selectNum != mPulltoRefreshAdapterViewUtil.getListData().size()){
                                student_all_select.setImageResource(R.mipmap.agreem_no);
                           }else {
                                student_all_select.setImageResource(R.mipmap.agreem_ok);
                           }
                        }
                });

                // Set on every bind so a recycled row view never keeps an icon from the item it
                // showed before.
                if (item.isFlag()) {
                    holder.setImageResource(R.id.sign_no_selector, R.mipmap.agreem_ok);
                } else
                    holder.setImageResource(R.id.sign_no_selector, R.mipmap.agreem_no);
                holder.setText(R.id.student_name, item.getStudentname());
                holder.setCircleImageUrl(R.id.student_icon, item.getThumb(),R.mipmap.head_image_default);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Submit runs only when checkNetwork returns true.
        switch (v.getId()){
            case R.id.student_all_select:
                mIsSelected = !mIsSelected;
                selectAllOrClear(mIsSelected);
                break;
            case R.id.sign_btn_submit:
                if (checkNetwork()){
                    submitSignInfo(dateDay);
                }
                break;
        }
    }

    /**
     * Lets outside code reset the counter, for example after it swaps the list, so the header icon
     * comparison stays consistent.
     */
    public void setSelectNum(int selectnum){
        this.selectNum=selectnum;
    }
    /**
     * Exposes the select-all icon so outside code can change its image when it changes the
     * selection.
     */
    public ImageView getSelectAllIcon(){
        return student_all_select;
    }
    /**
     * Keeps the toggle in step when outside code clears or sets the selection; the next tap on the
     * icon flips from this value.
     */
    public void setmIsSelected(boolean isSelect){
        this.mIsSelected=isSelect;
    }

    /**
     * 全选和清除
     */
    private void selectAllOrClear(boolean isSelectall) {

        // The icon follows mIsSelected rather than the parameter; both are equal when the call
        // comes from onClick.
        if(mIsSelected) {
            student_all_select.setImageResource(R.mipmap.agreem_ok);
        }else {
            student_all_select.setImageResource(R.mipmap.agreem_no);
        }

        // Every row's flag is set, including status 0 rows, but only status 1 rows are counted
        // below.
        List<ReadcardResponseData> list = mPulltoRefreshAdapterViewUtil.getListData();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsFlag(isSelectall);
        }
        // Selecting all adds one for each status 1 row when the viewer's type is 3001; other
        // viewers add nothing.
        if (isSelectall) {
            for (int i=0;i<list.size();i++){
                if(list.get(i).getStatus().equals("1") && UserInfoStatic.usertypecode.equals("3001")){
                    selectNum++;
                }
            }
        } else {
            // Clearing resets the counter to zero whatever it was before.
            selectNum = 0;
        }
        mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
    }

    /**
     * Sends one request entry per flagged status 1 student, only for type 3001; an empty list or
     * no match shows the 选择补签学生 prompt instead.
     */
    private void submitSignInfo(String date) {

        List<ReadcardResponseData> list = mPulltoRefreshAdapterViewUtil.getListData();
        List<SignSubmitRequstData> dealList = new ArrayList<SignSubmitRequstData>();
        if(!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                // Flags alone are not enough, because select-all also flags status 0 rows; this
                // filter drops them.
                if (list.get(i).isFlag() && list.get(i).getStatus().equals("1") && UserInfoStatic.usertypecode.equals("3001")) {
                    SignSubmitRequstData request = new SignSubmitRequstData();
                    request.setAtddate(changDateFmat(date));
                    request.setSource(mFlag+1+"");
                    // The student code must parse as an int, or Integer.parseInt throws
                    // NumberFormatException and nothing is sent.
                    request.setStudentcode1(Integer.parseInt(list.get(i).getStudentcode()));
                    request.setStudentname1(list.get(i).getStudentname());
                    dealList.add(request);
                }
            }

            if(dealList.isEmpty()) {
                MyToast.makeMyText(getContext(), "选择补签学生");
            }else {
                // Sends service code 505001 with the entry count, for example 2 selected students
                // give 2.
                Map<String,String> params = getRequestMessage(dealList, "505001", "","05","",dealList.size()+"","1","","","","","");
                // The dialog is closed in each of the onError, onCancelled and onSuccess
                // callbacks.
                showWaitProgressDialog(false);
                mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.makeup, params,"提交补签接口",new AsyncHttpManagerMiddle.ResultCallback<List<String>>(){
                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> result) {
                        dismissWaitDialog();
                        // On 0000 the list is rebuilt from page 1 and the counter cleared; any
                        // other code shows the server's message and keeps the selection.
                        if("0000".equals(responseHeader.getRspcode())){
                        // Creates a new list helper and adapter, which drops every row flag set
                        // before the submit.
                        initListView(dateDay);
                        selectNum = 0;
                        //通知刷新
                        EventBus.getDefault().post(new EventRefreshAtdBean(true));
                        } else {
                           MyToast.makeMyText(getContext(),responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {
                        dismissWaitDialog();
                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<String>>>() {}.getType();
                    }
                });
            }
        }else {
            MyToast.makeMyText(getContext(), "选择补签学生");
        }


    }

    /**
     * Returns null for a null or empty string; otherwise it needs at least ten characters or
     * substring throws StringIndexOutOfBoundsException.
     */
    private String changDateFmat(String date){
        String yymmdd = null;
        if(!TextUtils.isEmpty(date)){
            // Takes characters 0-3, 5-6 and 8-9, so any single-character separators in the input
            // are ignored.
            String yy = date.substring(0,4);
            String mm = date.substring(5,7);
            String dd = date.substring(8,10);
            String yymd = yy+mm+dd;
            // Example: yyyy.MM.dd becomes yyyyMMdd, then a dash goes in at index 4 and another at
            // index 7, giving yyyy-MM-dd.
            StringBuilder sb=new StringBuilder(yymd);
            sb.insert(4,"-");
            sb.insert(7,"-");
            yymmdd = sb.toString();
        }
        return yymmdd;
    }
}
