/*
 * Shows how many people viewed one item, with a ring for the view rate, labels for the school
 * total and the viewed count, and a per-class list. Each row in that list opens
 * XyzxSeeRecordActivity for that class. initTitleBar reads the item code and init creates the HTTP
 * manager; both must run before operationUI, which sets up the non-refreshing list and sends one
 * request. The success callback uses only the first returned XyzxSeeWeightDeal, fills the ring and
 * labels from it, and hands its class list to the list helper. Errors hide the loading image and
 * show a connection warning.
 */
package com.garrelor.evtenix.ui.jyq.xyzx;

import android.content.Intent;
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
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxClassDetail;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxSeeWeightDeal;
import com.garrelor.evtenix.view.CircleView;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.xyzx_see_weight_activity)
public class XyzxSeeWeightActivity extends TempTitleBarActivity  {


    @ViewInject(R.id.cv_weight)
    CircleView cv_weight;

    @ViewInject(R.id.tv_all)
    TextView tv_all;

    @ViewInject(R.id.tv_see)
    TextView tv_see;

    private String infocode;

    @ViewInject(R.id.pull_refresh_list)
    private PullToRefreshListView mPullToRefreshListView;
    private PulltoRefreshAdapterViewUtil<XyzxClassDetail> mPulltoRefreshAdapterViewUtil;

    /**
     * Created in init and used once by operationUI to send the request.
     */
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("查看记录");
        // Read here rather than in findExtras; both the request and the item click use it.
        infocode=getIntent().getStringExtra("XYZX_ITEM_CODE");
    }

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle=new AsyncHttpManagerMiddle(this);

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
        showLoadingImage();
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<XyzxClassDetail>(
                this, XyzxClassDetail.class, null, mPullToRefreshListView,
                mPullToRefreshListView.getRefreshableView());
        // 设置下拉和上拉刷新功能是否可用
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.DISABLED);
        // 给AdapterView设置适配器
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        mPulltoRefreshAdapterViewUtil.setItemClick(new ItemCLickImp<XyzxClassDetail>() {
            @Override
            public void itemCLick(XyzxClassDetail item, int position) {
                Intent intent=new Intent(XyzxSeeWeightActivity.this,XyzxSeeRecordActivity.class);
                intent.putExtra("XYZX_ITEM_CODE",infocode);
                // Passes the clicked class's id as the class code, which each record page then
                // adds to its requests.
                intent.putExtra("XYZX_CLASS_CODE",item.getId());
                startActivity(intent);

            }
        });
        List<XyzxSeeWeightDeal>dealList=new ArrayList<XyzxSeeWeightDeal>();
        XyzxSeeWeightDeal  xyzxDeal=new XyzxSeeWeightDeal();
        xyzxDeal.setInfocode(infocode);
        dealList.add(xyzxDeal);
        // Page number and size are sent as empty strings, so this call asks for no particular
        // page.
        Map<String, String> params = getRequestMessage(dealList,
                "506129", "", "06", "", "", "", "","", "", "", "");
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.school_news_detailEdit,params,
                "园长点击查看率情况查看记录接口:"
                ,new AsyncHttpManagerMiddle.ResultCallback<List<XyzxSeeWeightDeal>>(){
                    @Override
                    public void onError(Throwable ex) {
                        hideLoadingImage();
                        MyToast.makeMyText(XyzxSeeWeightActivity.this,
                                getResources().getString(R.string.connect_error_warnning));
                    }
                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<XyzxSeeWeightDeal> XyzxSeeWeightDeals) {
                        hideLoadingImage();
                        String success_code = getResources().getString(
                                R.string.success_code);
                        if (responseHeader.getRspcode().equals(
                                success_code)) {
                            // Only the first element is used; a null or empty list leaves the
                            // ring, labels and class list unchanged.
                            if (XyzxSeeWeightDeals!=null&&XyzxSeeWeightDeals.size()>0){
                                XyzxSeeWeightDeal mXyzxSeeWeightDeal=XyzxSeeWeightDeals.get(0);
                                cv_weight.setTextSecond(mXyzxSeeWeightDeal.getViewrate());
                                cv_weight.setMaxPercent(100);
                                float percent = 0;
                                try{
                                    // Strips the percent sign before parsing: "85%" becomes 85.0,
                                    // drawn against the maximum of 100. A parse failure or a null
                                    // rate is caught and leaves percent at 0.
                                    String replace = mXyzxSeeWeightDeal.getViewrate().replace("%", "");
                                    percent = Float.parseFloat(replace);
                                }catch (Exception e){

                                }
                                cv_weight.setPercent(percent);
                                cv_weight.setTextFirst("查看率");
                                tv_all.setText("全校:"+mXyzxSeeWeightDeal.getTotals()+"人");
                                tv_see.setText("已查看:"+mXyzxSeeWeightDeal.getViews()+"人");
                                List<XyzxClassDetail>data=mXyzxSeeWeightDeal.getData();
                                // The list is replaced only when classes came back, so an empty
                                // class list keeps whatever rows were already shown.
                                if (data!=null&&data.size()>0){
                                    mPulltoRefreshAdapterViewUtil.setData(data);
                                    mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                                }

                            }

                        } else {
                            // A non-success code shows the server's message and leaves the screen
                            // as it was.
                            MyToast.makeMyText(XyzxSeeWeightActivity.this,
                                    responseHeader.getRspmsg());
                        }
                    }
                    @Override
                    public void onCancelled(String ex) {
                    }
                    @Override
                    public Type getType() {
                        // Tells the manager to parse the body as a ResponseMessage wrapping a list
                        // of XyzxSeeWeightDeal.
                        return new TypeToken<ResponseMessage<List<XyzxSeeWeightDeal>>>() {
                        }.getType();
                    }
                });
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    /**
     * 填充list_view数据
     */
    private QuickAdapterImp<XyzxClassDetail> getAdapter(){
        // Row adapter binding each class's name, viewed count and total to one
        // xyzx_see_weight_item row.
        return new QuickAdapterImp<XyzxClassDetail>() {

            @Override
            public int getBaseItemResource() {

                return R.layout.xyzx_see_weight_item;//填充数据的布局
            }

            @Override
            public void convert(ViewHolder holder,
                                XyzxClassDetail item, int position) {
                //设置数据
                holder.setText(R.id.tv_name, item.getName());
                // Views and totals go to separate text views, the totals with a leading slash,
                // e.g. "12" and "/30".
                holder.setText(R.id.tv_currnum, item.getViews());
                holder.setText(R.id.tv_allnum, "/"+item.getTotals());

            }
        };
    }

}
