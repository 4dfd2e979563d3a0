/*
 * Shows a vertical list of three-bar charts for one observation point within a batch, and reloads
 * the list when another point is picked elsewhere. operationUI attaches a ThreeBarChartsAdapter to
 * the RecyclerView, registers with EventBus and loads the point code "A". Later, an Event tagged
 * "flag1" changes the label and reloads the list with that event's point code. getData sends one
 * request record to the class-report endpoint. On a successful, non-empty reply, resetData turns
 * each response into a ClassReportChartsVO for the adapter. Registration in operationUI is paired
 * with unregistration in clearMemory.
 */
package com.garrelor.evtenix.ui.fzpg_new.hldirector;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.bean.ClassReportChartsVO;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.request.EvaluateClassReportDetail;
import com.garrelor.evtenix.net.bean.evaluate.response.EvaluateClassDetailRespone;
import com.garrelor.evtenix.ui.fzpg_new.hldirector.observation.ThreeBarChartsAdapter;
import com.garrelor.evtenix.ui.mxy.callback.Event;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EvaluateReport3barchartActivity extends TempTitleBarActivity implements View .OnClickListener{

    /**
     * Passed as the request code argument of getRequestMessage on every call made by getData.
     */
    private static final String URL_CODE = "523104";
    private RecyclerView rcv_charts;
    private TextView tv_label_title;

    /**
     * 三条线表格展示
     */
    ThreeBarChartsAdapter adapter2;



    @Override
    protected void init() {

    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.evaluate_prof_leader_layout);
    }

    @Override
    protected void findViews() {



        getTitlebar().setTitle("班级排名");
        rcv_charts = (RecyclerView) findViewById(R.id.rcv_charts);
        tv_label_title = (TextView) findViewById(R.id.tv_label_title);

    }

    @Override
    protected void setListeners() {

        tv_label_title.setOnClickListener(this);

    }

    @Override
    protected void findExtras() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void operationUI() {


        // Needs rcv_charts from findViews. adapter2 must exist before any reply reaches onSuccess,
        // because onSuccess calls refreshData on it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        rcv_charts.setHasFixedSize(true);

        rcv_charts.setLayoutManager(linearLayoutManager);
        adapter2 = new ThreeBarChartsAdapter(this);
        rcv_charts.setAdapter(adapter2);
        // Registered here and unregistered in clearMemory; in between, onEventMainThread receives
        // posted Event objects.
        EventBus.getDefault().register(this);
        // The first load uses the literal point code "A" before any Event has chosen a point.
        getData("A");

    }

    /**
     * 对数据进行处理
     * @param dealList
     * @return
     */
    private List<ClassReportChartsVO> resetData(List<EvaluateClassDetailRespone>  dealList) {

        // Builds one VO per response, in the same order. Each numeric string is parsed as a float
        // and rounded to the nearest int; for example, "87.6" becomes 88 and "87.4" becomes 87. A
        // null or non-numeric string makes parseFloat throw, so the whole list is not built.
        List<ClassReportChartsVO> list = new ArrayList<>();
        for (EvaluateClassDetailRespone respone : dealList) {
            ClassReportChartsVO vo = new ClassReportChartsVO();
            int minVlaue= Math.round(Float.parseFloat(respone.getMingauge1()));
            vo.setLowStandard(minVlaue);

            int maxVlaue= Math.round(Float.parseFloat(respone.getMaxgauge3()));
            vo.setHighStandard(maxVlaue);


            int maxnum= Math.round(Float.parseFloat(respone.getYmaxnum()));
            vo.setMaxnum(maxnum);

            // The chart series is passed on exactly as getX returns it, with no conversion.
            vo.setCharts(respone.getX());
            list.add(vo);
        }

        return list;
    }


    @Override
    protected void clearMemory() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Event item) {
        // Only events tagged "flag1" are handled and all others are ignored. The label shows the
        // point's name and the new request uses the point's code.
        if ("flag1".equals(item.getTag())) {
            tv_label_title.setText(item.getObsvpointname());
            getData(item.getObsvpointcode());
        }
    }


    /**
     * 获取网络数据
     * @param obsvpointcode  观测点
     */
    private void getData(String obsvpointcode) {

        // The request takes a list, but getData sends only one record per call.
        List<EvaluateClassReportDetail> dealList = new ArrayList<EvaluateClassReportDetail>();
        EvaluateClassReportDetail request = new EvaluateClassReportDetail();
        request.setObsvpointcode(obsvpointcode);
        request.setType("2");
        // batchno comes from the launching Intent; if that extra is absent, the value sent is
        // null.
        request.setBatchno(getIntent().getStringExtra("batchno"));
        dealList.add(request);
        AsyncHttpManagerMiddle mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        Map<String, String> mDataParsMap = getRequestMessage(dealList,URL_CODE,null,"07",null,null,null,null,null,null,null,null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.EvaluateSmaple.EvaluatorClassReportDetail,
                mDataParsMap, "班级报告详情-班级排名(523104) 3个:",new AsyncHttpManagerMiddle.ResultCallback<List<EvaluateClassDetailRespone>>() {
                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader,List<EvaluateClassDetailRespone>  dealList) {
                        dismissWaitDialog();
                        // Results are shown only when the response code matches the success_code
                        // string and the list is non-empty. Otherwise the adapter keeps whatever
                        // it showed before.
                        if (getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                            if (dealList != null&&dealList.size()>0) {
                                List<ClassReportChartsVO> list =resetData(dealList);
                                adapter2.refreshData(list);
                            }
                        }


                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        // The anonymous TypeToken subclass keeps the full generic type, which type
                        // erasure would otherwise lose. This lets the wrapper be parsed with
                        // EvaluateClassDetailRespone elements.
                        return new TypeToken<ResponseMessage<List<EvaluateClassDetailRespone>>>() {}.getType();
                    }
                });

    }
}
