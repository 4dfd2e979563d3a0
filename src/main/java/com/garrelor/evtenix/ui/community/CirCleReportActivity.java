/*
 * Lets the user pick one report reason from a list fetched from the server and submit it against
 * the content id passed in the launching intent. operationUI shows a loading image and requests
 * the reasons. Tapping a row marks it selected and copies its type into mCurrReportbean. Submit
 * refuses to send until a type is set. It then adds a flag and the content id to that same bean
 * and sends it, and the screen closes when the response code matches the success string resource.
 * Both requests parse the body as ResponseMessage<List<reportbean>> through a Gson TypeToken.
 */
package com.garrelor.evtenix.ui.community;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.quanzi.reportbean;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 举报
 */
@ContentView(R.layout.activity_circle_report)
public class CirCleReportActivity extends TempTitleBarActivity implements  AdapterView.OnItemClickListener,View.OnClickListener {

    /**
     * 组件
     */
    @ViewInject(R.id.lv_report)
    ListView lv_report;
    @ViewInject(R.id.tv_submit)
    TextView tv_submit;

    /**
     * 数据
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private ReportListAdapter adapter;
    /**
     * This bean is built up into the submission. It starts with no rpttype, which blocks submit,
     * and later gains rpttype, flag and contentid.
     */
    private reportbean mCurrReportbean = new reportbean();

    @Override
    protected void setLayoutView() {

    }
    @Override
    protected void init() {
        // A single manager bound to this activity serves both the list request and the submission.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(CirCleReportActivity.this);
        adapter = new ReportListAdapter();
        lv_report.setAdapter(adapter);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().getTitleView().setText("举报原因");
    }
    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        tv_submit.setOnClickListener(this);
        lv_report.setOnItemClickListener(this);
    }

    @Override
    protected void operationUI() {
        // The loading image is hidden in onError and onSuccess; onCancelled leaves it as is.
        showLoadingImage();
        getDataFromService();
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_submit://提交
                // isEmpty is true for both null and "", so the toast appears until a row has been
                // tapped.
                if (TextUtils.isEmpty(mCurrReportbean.getRpttype())){
                    MyToast.makeMyText(this,"请选择举报原因");
                }else {
                    // The wait dialog opened here is closed in the submission's onError and
                    // onSuccess callbacks.
                    showWaitProgressDialog(true);
                    submitToService();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single selection works by marking every row "1" (unselected) and then the tapped row
        // "0". For example, tapping position 2 in a four-row list leaves the flags as 1,1,0,1.
        // Only the tapped row's rpttype is copied, not the row object.
        List<reportbean> reportbeanList = adapter.getData();
        for (reportbean reportbean1 : reportbeanList){
            reportbean1.setIsSelect("1");
        }
        reportbean mreportbean = reportbeanList.get(position);
        mreportbean.setIsSelect("0");
        mCurrReportbean.setRpttype(mreportbean.getRpttype());
        adapter.notifyDataSetChanged();
    }

    /*
    * 获取举报原因列表
    * */
    private void getDataFromService() {
        List<reportbean> dealList = new ArrayList<reportbean>();
        // The fetch sends an empty bean list, so the request is described only by the fixed codes
        // passed here, with nulls in the remaining slots.
        Map<String, String> params = getRequestMessage(dealList, "519105", null, "06", null, null, null, null, null, null, null,null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_report, params, "获取举报原因列表接口：", new AsyncHttpManagerMiddle.ResultCallback<List<reportbean>>() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage();
                MyToast.makeMyText(CirCleReportActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<reportbean> returnBeans) {
                hideLoadingImage();
                // Rows are shown only for a success code with a non-empty list. A success with an
                // empty or null list also falls through to the empty image.
                if (responseHeader.getRspcode().equals(CirCleReportActivity.this.getResources().getString(R.string.success_code)) && returnBeans != null && returnBeans.size() > 0) {
                    adapter.setData(returnBeans);
                    adapter.notifyDataSetChanged();
                } else {
                    showEmptyImage(2,1);
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type so the response can
                // be parsed into a list of reportbean.
                return new TypeToken<ResponseMessage<List<reportbean>>>() {
                }.getType();
            }
        });
    }
    /*
      * 提交服务器数据
      * */
    private void submitToService() {
        List<reportbean> dealList = new ArrayList<reportbean>();
        // These values are set on the shared bean just before sending, so a retry overwrites them
        // with the same values. getStringExtra gives null if the intent carried no "contentid".
        mCurrReportbean.setFlag("2");
        String contentid = getIntent().getStringExtra("contentid");
        mCurrReportbean.setContentid(contentid);//传进来的内容id
        dealList.add(mCurrReportbean);
        // The body is a one-element list holding the chosen reason.
        Map<String, String> params = getRequestMessage(dealList, "519002", null, "06", null, null, null, null, null, null, null,null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.quanzi_interact, params, "提交举报列表接口：", new AsyncHttpManagerMiddle.ResultCallback<List<reportbean>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(CirCleReportActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<reportbean> returnBeans) {
                dismissWaitDialog();
                // On success the user gets a confirmation and the activity closes. Any other code
                // shows the server's message and keeps the screen open so the user can retry.
                if (responseHeader.getRspcode().equals(CirCleReportActivity.this.getResources().getString(R.string.success_code))) {
                    MyToast.makeMyText(CirCleReportActivity.this, "我们已经收到您的举报，我们会尽快处理，谢谢您的配合");
                    finish();
                } else {
                    MyToast.makeMyText(CirCleReportActivity.this,responseHeader.getRspmsg());
                }

            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<reportbean>>>() {
                }.getType();
            }
        });
    }
    //举报原因列表
    private class ReportListAdapter extends BaseAdapter {

        /**
         * Stays null until setData runs; getCount reports 0 in that state.
         */
        List<reportbean> reportList;

        public void setData(List<reportbean> reportList) {
            this.reportList = reportList;
        }
        public List<reportbean> getData() {
            return reportList;
        }

        @Override
        public int getCount() {
            return reportList != null ? reportList.size() : 0;
        }

        @Override
        public reportbean getItem(int position) {
            return reportList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply their positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder mViewHolder;
            // A new row view is inflated only when there is none to recycle. The holder stored in
            // the view's tag saves repeated findViewById calls.
            if (convertView==null){
                convertView = LayoutInflater.from(CirCleReportActivity.this).inflate(R.layout.report_item,null);
                mViewHolder = new viewHolder();
                mViewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
                mViewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(mViewHolder);
            }else {
                mViewHolder = (viewHolder) convertView.getTag();
            }
            reportbean mreportbean = reportList.get(position);
            if (mreportbean!=null){
                mViewHolder.tv_content.setText(mreportbean.getRpttypename());
                // "0" shows the selected icon and "1" the unselected one. Any other value leaves
                // whatever icon the recycled view last showed.
                if (mreportbean.getIsSelect().equals("0")){
                    mViewHolder.iv_select.setImageDrawable(getResources().getDrawable(R.mipmap.circle_report_select));
                }else  if (mreportbean.getIsSelect().equals("1")){
                    mViewHolder.iv_select.setImageDrawable(getResources().getDrawable(R.mipmap.circle_report_unselect));
                }
            }
            return convertView;
        }

        private class viewHolder{
            private TextView tv_content;
            private ImageView iv_select;
        }
    }
}
