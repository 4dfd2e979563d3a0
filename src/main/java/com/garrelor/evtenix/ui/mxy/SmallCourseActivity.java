/*
 * Shows a paged list of course items in a pull-to-refresh list, loads each page from the server
 * and opens a web page when a row is tapped. findViews takes the inner list view, and init then
 * builds the adapter helper around it with caching and a pull-from-start refresh. Every load goes
 * through getDataFromService, which reads the shared perpage counter. Page 1 replaces the list and
 * later pages are appended, while a failed or empty later page steps the counter back. Scrolling
 * to the bottom asks for the next page, and returning from the detail screen with result 10009
 * reloads page 1.
 */
package com.garrelor.evtenix.ui.mxy;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.pulltorefresh.IScollToBottom;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.mxy.response.CoursesDeal;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.auto_listview)
public class SmallCourseActivity extends TempTitleBarActivity{
    @ViewInject(R.id.pull_refresh_list)
    private PullToRefreshMultiListView mPullToRefreshMultiListView;

    private MyListView mMyListView;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private MyMultiListViewAdapterContent<CoursesDeal> mMyMultiListViewAdapterContent;
    /**
     * The 1-based page number sent with each request. It is raised before a load-more request and
     * lowered again when that request fails, so the next scroll asks for the same page.
     */
    private int perpage = 1;
    /**
     * Rows per page sent to the server, also used as the load-more threshold. With 10, reaching
     * the bottom fetches more only once the list holds at least 10 rows, so a short first page
     * never triggers paging.
     */
    private int pagesize = 10;

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("微课");
    }

    @Override
    protected void findExtras() {
        setFragmentPageCode("31201009");
    }

    @Override
    protected void init() {
        // The footer starts hidden, and both request callbacks hide it again once a load finishes.
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // mMyMultiListViewAdapterContent wraps mMyListView, so findViews must already have set
        // that field.
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<CoursesDeal>(this,CoursesDeal.class,mMyListView);
        mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);
        mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
        // The list is cached under the key SmallCourseList.
        mMyMultiListViewAdapterContent.setCacheEnable(true,"SmallCourseList");
        mMyMultiListViewAdapterContent.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // Resetting to page 1 makes onSuccess replace the list instead of appending to it.
                perpage = 1;
                getDataFromService(false);
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {

            }
        });
    }

    /**
     * Builds a single-layout adapter. convert binds one CoursesDeal to a row and attaches a click
     * handler to that row.
     */
    private MultiQuickAdapterImp<CoursesDeal> getAdapter(){
        MultiQuickAdapterImp<CoursesDeal> adapter = new MultiQuickAdapterImp<CoursesDeal>() {
            @Override
            public int[] getBaseItemResource() {
                int list_item[] = {R.layout.home_college_smal_item};
                return list_item;
            }
            @Override
            public void convert(MultiViewHolder holder, final CoursesDeal item, int position, int viewtype) {
               if(item != null){
                   ((TextView) holder.getView(R.id.college_small_title)).setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
                   ((TextView) holder.getView(R.id.college_samll_content)).setText(Html.fromHtml(item.getBrief() == null ? "" : item.getBrief()));
                   holder.setText(R.id.college_small_pv_name, item.getPv());
                   // A bad infotime only leaves the date view unset instead of failing the whole
                   // row binding.
                   try {
                       holder.setText(R.id.college_small_time,TimeUtil.transeAtoB(item.getInfotime(),"yyyy-MM-dd"));
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
                   holder.setVisible(R.id.views_flase,true);
                   holder.setVisible(R.id.fl_smal,false);
                   holder.setImageUrl(R.id.iv_action_picname,item.getThumb(),R.mipmap.default_pic,R.mipmap.default_pic);

                   // Taps are handled on the ll_onclick view inside each row. The empty list item
                   // listener in setListeners does nothing.
                   holder.getView(R.id.ll_onclick).setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           if(item != null){
                               Intent intent = new Intent(SmallCourseActivity.this,BaseWebViewActivity.class);
                               intent.putExtra("contentcode","03");
                               intent.putExtra("url",item.getShareurl());
                               // infocode arrives as a string but is passed on as an int through
                               // StrUtils.string2Int.
                               intent.putExtra("dataid",StrUtils.string2Int(item.getInfocode()));
                               intent.putExtra("title",item.getTitle());
                               intent.putExtra("picpath",item.getThumb());
                               intent.putExtra("infotime",item.getInfotime());
                               intent.putExtra("isSmallCourseShare",true);
                               intent.putExtra("sharemark",item.getBrief());
                               intent.putExtra("sharepic",item.getSharepic());
                               intent.putExtra("lnum",item.getLnum());
                               // Request code 10003 is matched in onActivityResult to decide
                               // whether to reload.
                               startActivityForResult(intent,10003);
                           }
                       }
                   });
               }
            }
        };

        return adapter;
    }

    @Override
    protected void findViews() {
        mMyListView = mPullToRefreshMultiListView.getRefreshableView();
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
    }

    @Override
    protected void setListeners() {
        mPullToRefreshMultiListView.setIScollToBottom(new IScollToBottom() {
            @Override
            public void onScollToBottom() {
                // No more pages are requested while the list holds fewer rows than one page.
                if(mMyMultiListViewAdapterContent.getListData().size() >= pagesize){
                    // When offline, the app warns and hides the footer without touching perpage,
                    // so a later scroll retries the same page.
                    if(!checkNetwork()){
                        MyToast.makeMyText(SmallCourseActivity.this,getResources().getString(R.string.netstate_warn));
                        mMyListView.setFooterVisible(false);
                    }else{
                        // The page is raised before the request, and onError or an empty or failed
                        // response lowers it again.
                        perpage++;
                        getDataFromService(false);
                    }
                }
            }
        });

        mPullToRefreshMultiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    protected void operationUI() {
        // First load: page 1 with the blocking progress dialog.
        perpage = 1;
        getDataFromService(true);
    }

    /**
     * Sends perpage and pagesize as strings in the request parameters. isShowDialog is true only
     * for the first load; refreshes and load-more rely on the pull indicator or footer instead.
     */
    private void getDataFromService(boolean isShowDialog){
        List<String> dealList = new ArrayList<String>();
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList,  "520106",null, "05", null, null, null, null,"" + perpage, "" + pagesize, null, null);
        if(isShowDialog){
            showWaitProgressDialog(false);
        }
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.small_course_server_url, params, "示例微课列表接口", new AsyncHttpManagerMiddle.ResultCallback<List<CoursesDeal>>() {
            @Override
            public void onError(Throwable ex) {
                // On a failed request the refresh indicator is stopped and perpage is stepped
                // back, keeping the rows already shown.
                dismissWaitDialog();
                mMyMultiListViewAdapterContent.setRefreshComplete();
                perpage--;
                if(mMyListView.isShowFooterLayout()){
                    mMyListView.setFooterVisible(false);
                }
            }
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CoursesDeal> responseBody) {
                dismissWaitDialog();
                mMyMultiListViewAdapterContent.setRefreshComplete();
                if(mMyListView.isShowFooterLayout()){
                    mMyListView.setFooterVisible(false);
                }
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // A non-null empty list means no more data. For example, if page 3 comes back
                    // empty, perpage drops to 2, a toast is shown and the list is unchanged. An
                    // empty page 1 clears the list and shows the empty image.
                    if (responseBody != null && responseBody.size() == 0) {
                        if (perpage > 1) {
                            perpage--;
                            MyToast.makeMyText(getApplicationContext(), getResources().getString(R.string.loadmore_nodata_warnning));
                        }else if(perpage == 1){
                            mMyMultiListViewAdapterContent.updateDataFromServer(responseBody);
                            showEmptyImage(1, 2);
                        }
                    } else {
                        // perpage at 1 replaces the data, as after a pull refresh or the first
                        // load, and any later page is appended.
                        if (perpage == 1) {
                            mMyMultiListViewAdapterContent.updateDataFromServer(responseBody);
                        } else {
                            mMyMultiListViewAdapterContent.addData(responseBody);
                        }
                    }
                } else {
                    // A non-success response code also steps the page back and shows the server's
                    // message.
                    perpage--;
                    MyToast.makeMyText(SmallCourseActivity.this, responseHeader.getRspmsg());
                }
            }
            @Override
            public void onCancelled(String ex) {

            }
            @Override
            public Type getType() {
                // The type given to the parser is the full response envelope holding the list, not
                // the bare list.
                return new TypeToken<ResponseMessage<List<CoursesDeal>>>() {}.getType();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 is the item-click request. Result 10009 from the web screen reloads page 1 so
        // changes made there show up.
        if(requestCode == 10003 && resultCode == 10009){
            perpage = 1;
            getDataFromService(false);
        }
    }

    @Override
    protected void clearMemory() {

    }
}
