/*
 * Shows, for one class of the logged-in teacher, how far each field's report has progressed and a
 * line chart of past class reports, and lets the user ask for a report for one field or for the
 * whole class. On startup the current class comes from the login data. getAction(true) then
 * fetches the observation points, picks the first one and calls getReportRequest, whose response
 * fills the progress rows, the post flags and the chart. Choosing another class in the title
 * dialog, or another observation point in the popup, reruns getReportRequest with the new
 * classCode or observCode. generateReportRequest only runs while the flags from the last report
 * response allow it; on success it reloads the report and posts a refresh event on the default
 * EventBus. Tapping a chart point opens a pager over every report id currently on the chart.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.ClassReportReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.GenClassReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ClassReportRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvTeacherHomeRefreshBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.GenClassReportRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ReprotTitleIDBean;
import com.garrelor.evtenix.net.bean.login.ClassInfo;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ItemDialog;
import com.garrelor.evtenix.ui.mxy.callback.ActionPopupWindow;
import com.garrelor.evtenix.ui.mxy.callback.ActionResponse;
import com.garrelor.evtenix.ui.mxy.callback.ObsvpointcodesBean;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.suitline.PointClickListener;
import com.garrelor.evtenix.view.suitline.SuitLines;
import com.garrelor.evtenix.view.suitline.Unit;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.talmerio.textstyleplus.StyleBuilder;

/**
 * Acts as its own click listener for the report buttons and the observation label, and initChart
 * registers it as the chart's point listener.
 */
public class GenerateClassReportsActivity extends CommonTitleActivity implements View.OnClickListener,PointClickListener{
    protected TextView shentiTv;
    protected ProgressBar shentiPb;
    protected TextView scbgStTv;
    protected TextView renzhiTv;
    protected ProgressBar renzhiPb;
    protected TextView scbgRenzhiTv;
    protected TextView qingganTv;
    protected ProgressBar qingganPb;
    protected TextView scbgQingganTv;
    protected TextView totalChildNumTv;
    protected Button btnOkClick;
    /**
     * Holds the class names in the same order as classInfoList, plus one extra entry at the end.
     * Because of that order, any dialog position below classInfoList.size() indexes classInfoList
     * directly.
     */
    List<String> classNameList = new ArrayList<>();
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    String classCode;
    String className;
    /**
     * Set only from the report response mark ("0" gives true, "1" gives false). It gates the
     * whole-class generate button and picks that button's background in changeButtonBg.
     */
    private boolean isCanPostData;
    /**
     * Per-field counterparts of isCanPostData. Each is set in the matching setValue case and
     * checked in onClick before a report is generated for that field.
     */
    private boolean IS_ST_CAN_POST, IS_RZ_CAN_POST, IS_QG_CAN_POST;
    List<ClassInfo> classInfoList;
    protected SuitLines suitLine;
    /**
     * Null until getAction succeeds or the user picks a point. It is sent unchanged with every
     * report request, so switching class keeps the chosen point.
     */
    private String observCode;
    protected TextView observTv;
    /**
     * The chart points for the current report. The list is reused across loads and read by
     * onClickPoint, so it must hold the same entries the chart was fed.
     */
    List<Unit> lines = new ArrayList<>();
    private String help_url;

    /**
     * Opens this screen with the given id as the "childId" extra. The class shown is taken from
     * the login data, not from this extra.
     */
    public static void startToMe(Context cn, String childId) {
        Intent intent = new Intent(cn, GenerateClassReportsActivity.class);
        intent.putExtra("childId", childId);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_generate_class_reports;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The selected class comes from the stored login data. getClassIndex must return a valid
        // index into the class list, or get throws.
        LoginDeal loginData = LoginHelperUtil.getLoginData();
        classInfoList = loginData.getClasslist();
        int currentClassIndex = loginData.getClassIndex();
        className=classInfoList.get(currentClassIndex).getClassname();
        classCode=classInfoList.get(currentClassIndex).getClasscode();
        // Names are copied in list order so that a dialog position maps back to the same ClassInfo
        // in onDialogItemClick.
        for (int i = 0; i < classInfoList.size(); i++) {
            classNameList.add(classInfoList.get(i).getClassname());
        }
        classNameList.add("取消");
        setTtle(className);
        setTtleRightImg(R.mipmap.ic_gray_down_arrow);
        setTtleRightView("查看");
        // The HTTP manager must exist before getAction runs below. initView and initChart also run
        // before the first request, so the views and the chart exist when its response arrives.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        initView();
        initChart();
        // With isFirst true, the response silently picks the first observation point and loads the
        // report, instead of showing the chooser popup.
        getAction(true);
    }

    @Override
    protected void OnMiddleViewClick(View view) {
        super.OnMiddleViewClick(view);
        // The title's middle view opens a list of classes. Choosing one replaces classCode and
        // className and reloads the report for the current observation point.
        if (classNameList!=null){
            new ItemDialog(this, Color.RED, classNameList, null,
                    new ItemDialog.OnDialogItemClickListener() {

                        @Override
                        public void onDialogItemClick(int position, String item) {
                            // the last item is the cancel entry, not a class
                            if (position >= classInfoList.size()) {
                                return;
                            }
                            classCode=classInfoList.get(position).getClasscode();
                            className=classInfoList.get(position).getClassname();
                            setTtle(className);
                            getReportRequest("0");
                        }
                    }).show();
        }
    }

    @Override
    protected void OnRightViewClik(View view) {
        super.OnRightViewClik(view);
        // Passes the current classCode to the report list screen, so it follows whichever class
        // was last chosen in the dialog.
        ClassReportActivity.startToMe(this,classCode);
    }

    @Override
    public void onClick(View view) {
        // Each field button sends its field code "0", "1" or "2", the same codes setValue switches
        // on. It does so only while that field's flag is true; a tap on a disabled button does
        // nothing.
        if (view.getId()==R.id.scbg_st_tv){
            if (IS_ST_CAN_POST){
                generateReportRequest("0");
            }

        }else if (view.getId()==R.id.scbg_renzhi_tv){
            if (IS_RZ_CAN_POST){
                generateReportRequest("1");
            }

        }else if (view.getId()==R.id.scbg_qinggan_tv){
            if (IS_QG_CAN_POST){
                generateReportRequest("2");
            }

        }
        else if (view.getId()==R.id.btn_ok_click){
            // Passing null leaves the field unset in the request, which asks for the whole class
            // rather than one field.
            if(isCanPostData){
                generateReportRequest(null);
            }
        }else if (view.getId()==R.id.observ_tv){
            // With isFirst false, the observation points are shown in a popup anchored to the
            // title view rather than picked automatically.
            getAction(false);
        }
    }

    private void initView() {
        shentiTv = (TextView) findViewById(R.id.shenti_tv);
        shentiPb = (ProgressBar) findViewById(R.id.shenti_pb);
        scbgStTv = (TextView) findViewById(R.id.scbg_st_tv);
        scbgStTv.setOnClickListener(this);
        renzhiTv = (TextView) findViewById(R.id.renzhi_tv);
        renzhiPb = (ProgressBar) findViewById(R.id.renzhi_pb);
        scbgRenzhiTv = (TextView) findViewById(R.id.scbg_renzhi_tv);
        scbgRenzhiTv.setOnClickListener(this);
        qingganTv = (TextView) findViewById(R.id.qinggan_tv);
        qingganPb = (ProgressBar) findViewById(R.id.qinggan_pb);
        scbgQingganTv = (TextView) findViewById(R.id.scbg_qinggan_tv);
        scbgQingganTv.setOnClickListener(this);
        totalChildNumTv = (TextView) findViewById(R.id.total_child_num_tv);
        btnOkClick = (Button) findViewById(R.id.btn_ok_click);
        btnOkClick.setOnClickListener(this);
        observTv=(TextView)findViewById(R.id.observ_tv);
        observTv.setOnClickListener(this);
        suitLine = (SuitLines) findViewById(R.id.suitLine);
    }

    private void initChart() {
        // The line type and size values are chart settings defined in SuitLines. setClick
        // registers this activity so that onClickPoint receives taps.
        suitLine.setLineType(1);
        suitLine.setXySize(10);
        suitLine.setClick(this);
    }

    /**
     * Updates one field's row from a response entry, choosing the row by obsvtfield; a code that
     * matches no case leaves every row untouched. The bfb string is parsed as a double and
     * truncated, so "87.6" gives progress 87 and the label "87%". A null or non-numeric string
     * makes parseDouble throw.
     */
    private void setValue(ClassReportRspBean.DataEntity data){
        StyleBuilder mBuilder=new StyleBuilder();
        switch (data.getObsvtfield()){
            case "0":
                shentiPb.setProgress((int) Double.parseDouble(data.getBfb()));
                mBuilder.text("身体").addTextStyle((int)Double.parseDouble(data.getBfb())+"%").textColor(Color.parseColor("#333333")).commit().show(shentiTv);
                // Mark "0" enables the button and gives it the green background; mark "1" disables
                // it and gives it the gray one. Any other mark leaves the flag and the look from
                // the previous load.
                if (data.getMark().contentEquals("0")){
                    IS_ST_CAN_POST=true;
                    scbgStTv.setTextColor(Color.parseColor("#7ede5c"));
                    scbgStTv.setBackgroundResource(R.drawable.button_style_bg_for_textview_green);
                }else if (data.getMark().contentEquals("1")){
                    IS_ST_CAN_POST=false;
                    scbgStTv.setTextColor(Color.parseColor("#999999"));
                    scbgStTv.setBackgroundResource(R.drawable.button_style_bg_for_textview);
                }

                break;
            case "1":
                renzhiPb.setProgress((int) Double.parseDouble(data.getBfb()));
                mBuilder.text("认知").addTextStyle((int)Double.parseDouble(data.getBfb())+"%").textColor(Color.parseColor("#333333")).commit().show(renzhiTv);
                if (data.getMark().contentEquals("0")){
                    IS_RZ_CAN_POST=true;
                    scbgRenzhiTv.setTextColor(Color.parseColor("#7ede5c"));
                    scbgRenzhiTv.setBackgroundResource(R.drawable.button_style_bg_for_textview_green);
                }else if (data.getMark().contentEquals("1")){
                    IS_RZ_CAN_POST=false;
                    scbgRenzhiTv.setTextColor(Color.parseColor("#999999"));
                    scbgRenzhiTv.setBackgroundResource(R.drawable.button_style_bg_for_textview);
                }

                break;
            case "2":
                qingganPb.setProgress((int) Double.parseDouble(data.getBfb()));
                mBuilder.text("情感").addTextStyle((int)Double.parseDouble(data.getBfb())+"%").textColor(Color.parseColor("#333333")).commit().show(qingganTv);
                if (data.getMark().contentEquals("0")){
                    IS_QG_CAN_POST=true;
                    scbgQingganTv.setTextColor(Color.parseColor("#7ede5c"));
                    scbgQingganTv.setBackgroundResource(R.drawable.button_style_bg_for_textview_green);
                }else if (data.getMark().contentEquals("1")){
                    IS_QG_CAN_POST=false;
                    scbgQingganTv.setTextColor(Color.parseColor("#999999"));
                    scbgQingganTv.setBackgroundResource(R.drawable.button_style_bg_for_textview);
                }

                break;
        }
    }

    /**
     * Used when a report response carries no field entries. It sets all three rows to 0 with gray
     * backgrounds, and leaves the per-field flags and text colors as they were.
     */
    private void setDefaultValue(){
        StyleBuilder mBuilder=new StyleBuilder();
        shentiPb.setProgress(0);
        mBuilder.text("身体").addTextStyle("0%").textColor(Color.parseColor("#333333")).commit().show(shentiTv);
        scbgStTv.setBackgroundResource(R.drawable.button_style_bg_for_textview);
        renzhiPb.setProgress(0);
        mBuilder.text("认知").addTextStyle("0%").textColor(Color.parseColor("#333333")).commit().show(renzhiTv);
        scbgRenzhiTv.setBackgroundResource(R.drawable.button_style_bg_for_textview);
        qingganPb.setProgress(0);
        mBuilder.text("情感").addTextStyle("0%").textColor(Color.parseColor("#333333")).commit().show(qingganTv);
        scbgQingganTv.setBackgroundResource(R.drawable.button_style_bg_for_textview);
    }


    /**
     * Maps each answer count onto one of three chart levels using the report's bounds m1 and m3,
     * then feeds the points to the chart. The text passed to feedWithAnim is the same one used for
     * an empty chart.
     */
    public void initChartData(List<ClassReportRspBean.RptidlistEntity.XEntity> mChartList, float m1, float m3) {
        // Removes the previous load's points before new ones are appended, so the chart and
        // onClickPoint never see stale entries.
        if (lines != null) {
            lines.clear();
        }
        suitLine.setVisibility(View.VISIBLE);
        for (int i = 0; i < mChartList.size(); i++) {
            int a = mChartList.get(i).getAnswernum();
            // Example with m1 = 2.5 and m3 = 5: a count of 1 becomes 1, a count of 3 becomes 4,
            // and a count of 6 becomes 7. Counts exactly equal to m1 or m3 fall into the middle
            // level, 4.
            if(a < m1){
                a = 1;
            }else if(a >m3){
                a = 7;
            }else{
                a = 4;
            }
            // The third argument is the list position, so point indices line up with the order in
            // which onClickPoint rebuilds the list from lines.
            lines.add(new Unit(a, mChartList.get(i).getDate(), i, mChartList.get(i).getRptid()));
        }
        suitLine.feedWithAnim(lines, "暂未生成班级报告");
    }

   /**
    * Only the background changes here; the click itself is gated separately by isCanPostData in
    * onClick.
    */
   private void changeButtonBg(){
       if (isCanPostData){
           btnOkClick.setBackgroundResource(R.drawable.bottom_button_green);
       }else {
           btnOkClick.setBackgroundResource(R.drawable.bottom_button_gray);
       }
   }

    @Override
    public void onClickPoint(int point) {
        // Builds one entry per chart point, all titled with the current class name, so the pager
        // can page through every report on the chart, starting at the tapped one.
        ArrayList<ReprotTitleIDBean> rspIDS = new ArrayList<>();
        for(int i = 0; i < lines.size();i++){
            ReprotTitleIDBean bean = new ReprotTitleIDBean();
            bean.setRptid(""+lines.get(i).getRptid());
            bean.setTitle(className);
            rspIDS.add(bean);
        }
        Intent intent=new Intent();
        intent.setClass(this, EvaluateReportViewPagerActivity.class);
        // Passes the tapped point's index as the start page. The type value 2 tells the pager what
        // kind of report list it receives.
        intent.putExtra("index",point);
        intent.putExtra("type",2);
        intent.putExtra("urls",rspIDS);
        startActivity(intent);
    }


    /**
     * Requests report generation for classCode and, when ob is not null, for that single field
     * only. The wait dialog shown here is closed in onError and in onSuccess.
     */
    private void generateReportRequest(String ob) {
        showWaitProgressDialog(false);
        List<GenClassReqBean> dealList = new ArrayList<>();
        GenClassReqBean bean = new GenClassReqBean();
        bean.setClasscode(classCode);
        if (ob!=null){
            bean.setObsvtfield(ob);
        }
        dealList.add(bean);
        // The message number and the trailing null arguments are handed unchanged to the inherited
        // getRequestMessage builder.
        Map<String, String> params = getRequestMessage(dealList, "510168", null, null, null, null, null, null, null,null,null,null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG. ev_gen_class_report_teacher_url, params,
                "生成评估报告：", new AsyncHttpManagerMiddle.ResultCallback<List<GenClassReportRspBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                        MyToast.makeMyText(GenerateClassReportsActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<GenClassReportRspBean> bean) {
                        dismissWaitDialog();
                        // "0000" is treated as success. Any other code shows the server's message
                        // and changes nothing on screen.
                        if (responseHeader.getRspcode().contentEquals("0000")){
                            MyToast.makeMyText(GenerateClassReportsActivity.this, "生成成功");
                            // Reloading reads fresh marks, so the flags and button looks follow
                            // the server's state after generation.
                            getReportRequest("0");
                            // Notifies subscribers on the default EventBus that the teacher home
                            // data should be refreshed.
                            EventBus.getDefault().post(new EvTeacherHomeRefreshBean(true));

                        }else {
                            MyToast.makeMyText(GenerateClassReportsActivity.this, responseHeader.getRspmsg());
                        }

                    }

                    @Override
                    public void onCancelled(String msg) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<GenClassReportRspBean>>>() {
                        }.getType();
                    }
                });
    }

    //观察点行为数据获取
    private void getAction(final boolean isFirst) {
        // The request carries an empty deal list; only the header's message number selects what
        // the server returns.
        List<String> dealList = new ArrayList<>();
        Header header = new Header();
        header.setMsgNo("510138");
        RequestBusinessHeader businessHeader = new RequestBusinessHeader();
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList,
                header, businessHeader);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.ACTION_SERVER, params,
                "观察点行为获取", new AsyncHttpManagerMiddle.ResultCallback<List<ActionResponse>>() {
                    @Override
                    public void onError(Throwable ex) {

                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
                                          List<ActionResponse> dealList) {
                        // Success is checked against the success_code string resource rather than
                        // a literal code.
                        if (getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                            if (dealList.size() > 0) {
                                List<ObsvpointcodesBean> infoList=new ArrayList<ObsvpointcodesBean>();
                                // Flattens the observation points of every response entry into one
                                // list in server order, so index 0 is the first point of the first
                                // entry.
                                for(ActionResponse response:dealList){
                                    for(ObsvpointcodesBean bean:response.getObsvpointcodes()){
                                        infoList.add(bean);
                                    }
                                }
                                if (!isFirst){
                                    ActionPopupWindow popupWindow=new ActionPopupWindow(GenerateClassReportsActivity.this,observCode,infoList);
                                    popupWindow.showPopListView(getTitleView(),new ActionPopupWindow.OnItemClickListener() {
                                        @Override
                                        public void OnItemClick(String oName, String oCode) {
                                            // Picking a point stores its code and name, then
                                            // reloads the report for the current class with that
                                            // point.
                                            observCode=oCode;
                                            observTv.setText(oName);
                                            getReportRequest("0");
                                        }

                                    });
                                }else {
                                    // On first load the first point becomes the default. If no
                                    // points come back, observCode stays null and no report is
                                    // requested.
                                    if (infoList!=null&&infoList.size()>0){
                                        observCode=infoList.get(0).getObsvpointcode();
                                        observTv.setText(infoList.get(0).getObsvpointname());
                                        getReportRequest("0");
                                    }

                                }

                            }
                        }
                    }

                    @Override
                    public void onCancelled(String msg) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<ActionResponse>>>() {
                        }.getType();
                    }
                });
    }



    /**
     * Loads the class report for classCode and observCode; every caller in this class passes type
     * "0". The response drives the child count, isCanPostData, the three field rows and the chart.
     */
    private void getReportRequest(String type) {
        showWaitProgressDialog(false);
        List<ClassReportReqBean> dealList = new ArrayList<>();
        ClassReportReqBean bean = new ClassReportReqBean();
        bean.setClasscode(classCode);
        bean.setType(type);
        bean.setObsvpointcode(observCode);
        dealList.add(bean);
        Map<String, String> params = getRequestMessage(dealList, "510151", null, null, null, null, null, null, null,null,null,null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG. ev_class_report_teacher_url, params,
                "获取班级报告：", new AsyncHttpManagerMiddle.ResultCallback<List<ClassReportRspBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                        MyToast.makeMyText(GenerateClassReportsActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ClassReportRspBean> bean) {
                        dismissWaitDialog();
                        if (!responseHeader.getRspcode().contentEquals("0000")){
                            MyToast.makeMyText(GenerateClassReportsActivity.this, responseHeader.getRspmsg());
                        }else {
                            // A null or empty list leaves the previous screen state in place; only
                            // the wait dialog has been closed.
                            if(bean==null||bean.size()==0){
                                return;
                            }else {
                                totalChildNumTv.setText("班级孩子总数:"+bean.get(0).getStudentnum());
                                // Only the first list element is read, and its mark decides
                                // whether the whole-class generate button is enabled.
                                if (bean.get(0).getMark().contentEquals("0")){
                                    isCanPostData=true;
                                }else if (bean.get(0).getMark().contentEquals("1")){
                                    isCanPostData=false;
                                }
                                changeButtonBg();

                                // With no field entries, all rows reset to zero. Otherwise each
                                // entry updates its own row, and a row with no entry keeps its
                                // values from the previous load.
                                if (bean.get(0).getData()==null||bean.get(0).getData().size()==0){
                                    setDefaultValue();
                                }else {
                                    for(int i=0;i<bean.get(0).getData().size();i++){
                                        setValue(bean.get(0).getData().get(i));
                                    }
                                }
                                // With no report ids, or no points in the first one, the chart is
                                // cleared and fed an empty list so that its empty-state text
                                // shows.
                                if (bean.get(0).getRptidlist()==null||bean.get(0).getRptidlist().size()==0||bean.get(0).getRptidlist().get(0).getX()==null){
                                    if (lines!=null)
                                        lines.clear();
                                    // The chart bounds 2 and 6, with a maximum of 8, are fixed and
                                    // match the three levels used in initChartData: 1 lies below
                                    // 2, 4 lies between 2 and 6, and 7 lies between 6 and 8.
                                    suitLine.setM1M3(2,6);
                                    suitLine.setYmax(8);
                                    suitLine.feedWithAnim(lines, "暂未生成班级报告");
                                }else {
                                    // Only the first report-id entry is used. Its mingauge1 and
                                    // maxgauge3 values become the thresholds for sorting answer
                                    // counts into levels.
                                    ClassReportRspBean.RptidlistEntity e = bean.get(0).getRptidlist().get(0);
                                    float m1 = e.getMingauge1();
                                    float m3 = e.getMaxgauge3();
                                    suitLine.setM1M3(2,6);
                                    suitLine.setYmax(8);
                                    initChartData(bean.get(0).getRptidlist().get(0).getX(),m1,m3);
                                    help_url = e.getStudsolutionurl();
                                }



                            }

                        }

                    }

                    @Override
                    public void onCancelled(String msg) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<ClassReportRspBean>>>() {
                        }.getType();
                    }
                });
    }

}
