/*
 * Lists background templates of one template type in a paged, pull-to-refresh grid and lets the
 * user apply one of them. findExtras reads the student, year, semester and template type from the
 * intent. operationUI then builds the grid helper, which asks for page 1 with 8 items per page and
 * keeps mPageNum in step with refresh and load-more. Tapping a cell's use button sends an update
 * request, and on a success code the screen returns result 10002 and finishes. Tapping the cell
 * itself opens ImgGalleryActivity, and the screen finishes the same way when that activity returns
 * 10002.
 */
package com.garrelor.evtenix.ui.czzj_new.content;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.ItemCLickImp;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshGridView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_new.content.GetModelResponseDeal;
import com.garrelor.evtenix.net.bean.czzj_new.content.UpdateModelTypeDeal;
import com.garrelor.evtenix.net.bean.czzj_new.content.picbean;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import evtenix.analysis.manager.EvtenixAnalysis;

/**
 * 更换背景
 */

@ContentView(R.layout.new_growth_change_module_activity)
public class GrowthChangeModuleActivity extends TempTitleBarActivity {

    /**
     * Static reference to the current instance, assigned in operationUI so other code can reach
     * this activity.
     */
    public static GrowthChangeModuleActivity mGrowthChangeModuleActivity = null;
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    @ViewInject(R.id.pull_refresh_grid)
    private PullToRefreshGridView mPullToRefreshGridView;
    private PulltoRefreshAdapterViewUtil<GetModelResponseDeal> mPulltoRefreshAdapterViewUtil;
    private String temptypeid="";//成长历程模板类型
    private String mYear;
    /**
     * Page being requested, starting at 1; load-more raises it, and an empty later page steps it
     * back.
     */
    private int mPageNum = 1;
    /**
     * Page size is kept as a string because every value passed to getRequestMessage is a string.
     */
    private final String PAGE_SIZE = "8";
    private String studentid;
    private String mSemestercon;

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
        mGrowthChangeModuleActivity=this;
        initListView();
    }

    @Override
    protected void findExtras() {
        mYear=getIntent().getStringExtra("year");
        studentid=getIntent().getStringExtra("studentcode");
        mSemestercon=getIntent().getStringExtra("semestercon");
        temptypeid=getIntent().getStringExtra("temptypeid");
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().getTitleView().setText("所有背景");
    }
    private void initListView() {

        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<GetModelResponseDeal>(GrowthChangeModuleActivity.this, GetModelResponseDeal.class, null, mPullToRefreshGridView, mPullToRefreshGridView.getRefreshableView());
        // BOTH turns on pulling from either end: pull-down refreshes and pull-up loads more.
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
        mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<GetModelResponseDeal>>>() {
        }.getType());
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        List<GetModelResponseDeal> dealList = new ArrayList<>();
        GetModelResponseDeal mGetModelResponseDeal=new GetModelResponseDeal();
        mGetModelResponseDeal.setTemptypeid(temptypeid);
        dealList.add(mGetModelResponseDeal);
        // The request carries one deal holding the template type, with the page number and
        // PAGE_SIZE in the slots after the run of empty strings; this map is built once, while
        // mPageNum is 1, and onRefresh reuses it.
        final Map<String, String> params = getRequestMessage(dealList, "514101", "", "05", "", "", "", "", mPageNum + "", PAGE_SIZE, "", "");
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.getTempcurr_new, params, "成长足迹获模板类型接口:");
        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // Refresh sets the page back to 1, clears the helper's state and resends the first
                // map, whose page value is already 1.
                mPageNum = 1;
                mPulltoRefreshAdapterViewUtil.resetState();
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.getTempcurr_new, params, "成长足迹获模板类型接口:");
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                // Load-more needs a new map because the page number is fixed into the map as a
                // string; e.g. after page 2 the next pull sends page 3 with size 8.
                mPageNum++;
                List<GetModelResponseDeal> dealList = new ArrayList<>();
                GetModelResponseDeal mGetModelResponseDeal=new GetModelResponseDeal();
                mGetModelResponseDeal.setTemptypeid(temptypeid);
                dealList.add(mGetModelResponseDeal);
                Map<String, String> params = getRequestMessage(dealList, "514101", "", "05", "", "", "", "", mPageNum + "", PAGE_SIZE, "", "");
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.getTempcurr_new, params, "成长足迹获模板类型接口:");
            }
        });
        mPulltoRefreshAdapterViewUtil.setItemClick(new ItemCLickImp<GetModelResponseDeal>() {
            @Override
            public void itemCLick(GetModelResponseDeal item, int position) {
                Intent imgGalleryIntent = new Intent(GrowthChangeModuleActivity.this, ImgGalleryActivity.class);
                List<GetModelResponseDeal> modelResponseDeals=mPulltoRefreshAdapterViewUtil.getListData();
                ArrayList<picbean> picbeans= new ArrayList<>();
                // The tapped position indexes the helper's list data, so the list and the grid
                // must stay in step.
                GetModelResponseDeal mGetModelResponseDeal=modelResponseDeals.get(position);
                picbean mpicbean= new picbean();
                // The template id must be a decimal integer string, or parseInt throws
                // NumberFormatException; the gallery receives it as the picture's flag.
                mpicbean.flag= Integer.parseInt(mGetModelResponseDeal.getId());
                mpicbean.path=mGetModelResponseDeal.getThumb_big();
                picbeans.add(mpicbean);
                imgGalleryIntent.putExtra("studentid", studentid);
                imgGalleryIntent.putExtra("year", mYear);
                imgGalleryIntent.putExtra("semestercon", mSemestercon);
                imgGalleryIntent.putExtra("temptypeid", temptypeid);
                // The gallery gets a one-item list opened at index 0, plus flag 1 and the context
                // extras; here the student value goes under the key studentid, not studentcode.
                imgGalleryIntent.putExtra("IMG_GALLERY_URL", picbeans);
                imgGalleryIntent.putExtra("IMG_GALLERY_POSITION", 0);
                imgGalleryIntent.putExtra("flag",1);
                // Request code 10002 is matched in onActivityResult, so applying a template from
                // the gallery also closes this screen.
                startActivityForResult(imgGalleryIntent, 10002);
            }
        });

        mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener<GetModelResponseDeal>() {
            @Override
            public void onError(Throwable ex) {
                // The pull indicator is stopped on both error and success, so the grid never stays
                // in the refreshing state.
                mPulltoRefreshAdapterViewUtil.getAdapterViewContent().setRefreshComplete();
                MyToast.makeMyText(GrowthChangeModuleActivity.this, "网络连接失败！");
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(Header header,ResponseBusinessHeader responseHeader, List<GetModelResponseDeal> getModelResponseDeals) {
                dismissWaitDialog();
                mPulltoRefreshAdapterViewUtil.getAdapterViewContent().setRefreshComplete();
                // Only a response code equal to the success_code string resource counts as
                // success; any other code shows the server's message.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (mPageNum == 1) {
                        // On page 1, an empty list shows the empty-state image; any other result,
                        // including a null list, becomes the grid's whole data set, so a refresh
                        // replaces the pages loaded before it.
                        if (getModelResponseDeals != null && getModelResponseDeals.size() == 0) {
                            showEmptyImage(2,3);
                        } else {
                            hideEmptyImage();
                            mPulltoRefreshAdapterViewUtil.setData(getModelResponseDeals);
                            mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                        }
                    } else {
                        if (getModelResponseDeals.size() == 0) {
                            // An empty later page means there is no more data, so the counter
                            // steps back and the next pull-up asks for the same page again; e.g.
                            // if page 4 is empty, mPageNum returns to 3 and the next load-more
                            // requests 4 again.
                            mPageNum--;
                            MyToast.makeMyText(GrowthChangeModuleActivity.this, getResources().getString(R.string.loadmore_nodata_warnning));
                        }
                    }
                } else {
                    MyToast.makeMyText(GrowthChangeModuleActivity.this, responseHeader.getRspmsg());
                }
            }
        });
    }

    private QuickAdapterImp<GetModelResponseDeal> getAdapter() {

        // Each cell shows the template name and thumbnail, falling back to the default picture,
        // and wires its use button to apply that cell's template.
        return new QuickAdapterImp<GetModelResponseDeal>() {

            @Override
            public int getBaseItemResource() {
                return R.layout.new_growth_change_module_list_item;
            }

            @Override
            public void convert(ViewHolder holder, final GetModelResponseDeal item, int position) {
                holder.setText(R.id.growth_model_describ, item.getTemplibname());
                holder.setImageUrl(R.id.growth_model_image, item.getThumb(),R.mipmap.default_pic);
                holder.getView(R.id.growth_model_use).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The use tap is recorded under a fixed function code before the request
                        // is sent.
                        EvtenixAnalysis.recordFunction("311022023");
                        updateModelTypeToService(item.getId());
                    }
                });
            }
        };
    }

    /**
     * Sends the chosen template id with the student, year, semester and template type under
     * request code 514016, with no paging values; a wait dialog is shown first and every callback
     * dismisses it.
     */
    private void updateModelTypeToService(String id) {
        List<UpdateModelTypeDeal> dealList= new ArrayList<>();
        UpdateModelTypeDeal mUpdateModelTypeDeal=new UpdateModelTypeDeal();
        mUpdateModelTypeDeal.setId(id);
        mUpdateModelTypeDeal.setTemptypeid(temptypeid);
        mUpdateModelTypeDeal.setStudentcode(studentid);
        mUpdateModelTypeDeal.setYear(mYear);
        mUpdateModelTypeDeal.setSemestercon(mSemestercon);
        dealList.add(mUpdateModelTypeDeal);
        final Map<String, String> params = getRequestMessage(dealList, "514016", "", "05", "", "", "", "", "", "", "", "");
        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.updateElegrowvolum_new, params, "更换足迹模板接口:", new AsyncHttpManagerMiddle.ResultCallback<List<UpdateModelTypeDeal>>() {

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<UpdateModelTypeDeal> updateModelTypeDeals) {
                dismissWaitDialog();
                if(responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))){
                    // Result 10002 tells the caller the template was changed; on error or cancel
                    // the screen stays open and shows no message.
                    setResult(10002);
                    finish();
                }else{
                    MyToast.makeMyText(GrowthChangeModuleActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
                dismissWaitDialog();
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<UpdateModelTypeDeal>>>() {
                }.getType();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 10002 coming back with result 10002 from the gallery passes that result on
        // and closes this screen; any other result falls through.
        if(requestCode== 10002&&resultCode== 10002){
            setResult(10002);
            finish();
        }
        // The superclass call runs in every case, including after finish has been called.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
