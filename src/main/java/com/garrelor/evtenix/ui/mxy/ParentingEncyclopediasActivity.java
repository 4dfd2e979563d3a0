/*
 * Shows the parenting encyclopedia as a scrollable tab strip over a ViewPager with one
 * ParentingEncyclopediaFragment per category. A fixed "最新" tab with kind code 0 comes first,
 * followed by the categories fetched from the server. A four-column sort panel lets the user
 * reorder categories by dragging. Confirming the panel posts the new order and rebuilds the tabs,
 * reselecting the previously chosen kind code. Tapping a category in the panel posts an Event
 * through EventBus, which this activity receives to close the panel and jump to that tab. The
 * static TabTextStatic.responseList carries the category list into the sort adapter and is
 * replaced after a successful submission.
 */
package com.garrelor.evtenix.ui.mxy;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.mxy.TabAdapter;
import com.garrelor.evtenix.adapter.mxy.TabsAdapter;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.bean.AutoClassBean;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.mxy.response.TeachClassifyResponse;
import com.garrelor.evtenix.ui.mxy.callback.Event;
import com.garrelor.evtenix.ui.mxy.callback.SimpleItemTouchHelperCallback;
import com.garrelor.evtenix.ui.mxy.callback.TabTextStatic;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.yixia.camera.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 育儿百科界面
 */
@ContentView(R.layout.activity_teach_tab_layout)
public class ParentingEncyclopediasActivity extends TempTitleBarActivity implements TabsAdapter.onStartDragListener{

    @ViewInject(R.id.tab)
    private TabLayout tab;

    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;

    @ViewInject(R.id.tabs_ll)
    private LinearLayout tabsLl;

    @ViewInject(R.id.sorts_recyclerview)
    private RecyclerView recyclerview;

    @ViewInject(R.id.delete_mask_iv)
    private ImageView delete_mask_iv;

    @ViewInject(R.id.viewpager_ll)
    private LinearLayout viewpagerLl;

    @ViewInject(R.id.add_swop_rl)
    private RelativeLayout add_swop_rl;

    @ViewInject(R.id.rl_nav)
    private RelativeLayout rl_nav;

    @ViewInject(R.id.tv_ok)
    private TextView tv_ok;

    /**
     * One fragment per entry of responseList, kept index-aligned with it; initTabData only
     * appends, so both lists must be cleared before tabs are rebuilt.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab order as shown, with the "最新" entry at index 0 and server categories after it.
     */
    private List<TeachClassifyResponse> responseList = new ArrayList<>();
    private TabAdapter adapter;
    /**
     * Kind code of the tab last selected by the user or by an Event; used to find the same
     * category again after reordering.
     */
    private String kindCode;
    private TabsAdapter tabsAdapter;
    private List<TeachClassifyResponse> classifyList = null ;
    private ItemTouchHelper mItemTouchHelper;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private boolean isChecked;

    @Override
    protected void init() {
        initSortViews();
        mAsyncHttpManagerMiddle=new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void findViews() {
        EventBus.getDefault().register(this);
    }

    /**
     * Tab index to restore after a rebuild; it is one past the category's index in the sort list
     * because the "最新" tab precedes all categories.
     */
    int position = 0;

    /**
     * Builds the tab list and the fragments from the server categories, then binds the adapter,
     * the ViewPager and the TabLayout.
     */
    private void initTabData(List<TeachClassifyResponse> responses) {

        List<TeachClassifyResponse> lists = new ArrayList<>();

        TeachClassifyResponse response = new TeachClassifyResponse();
        response.setKindname("最新");
        response.setKindcode(String.valueOf(0));
        if (response != null) {
            lists.add(response);
        }

        if (responses != null && responses.size() >0) {
            lists.addAll(responses);
        }

          if (lists!=null && lists.size()>0){
              for (int i=0;i<lists.size();i++){
                  responseList.add(lists.get(i));
              }
          }

        for (int i = 0; i < responseList.size(); i++) {
            String kindcode = responseList.get(i).getKindcode();
            ParentingEncyclopediaFragment fragment = new ParentingEncyclopediaFragment();
            Bundle bundle = new Bundle();
            // Each kind code must parse as an int, otherwise Integer.parseInt throws
            // NumberFormatException; the fragment receives it under "parent_fragment".
            bundle.putInt("parent_fragment",Integer.parseInt(kindcode));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The existing adapter is reused and given the new fragment list, so a rebuild does not
        // create a second adapter.
        if (adapter !=null){
            adapter.setFrament(fragments);
        }
        else {
            adapter = new TabAdapter(getSupportFragmentManager(), fragments);
        }

        adapter.setTabTitle(responseList);
        viewpager.setAdapter(adapter);


        // Binding the TabLayout to the ViewPager takes tab titles from the adapter, which is why
        // setTabTitle must run before this call.
        tab.setupWithViewPager(viewpager);
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabs) {
                // Keeps kindCode in step with the visible tab so later submissions and panel
                // openings can locate it.
                kindCode= responseList.get(tabs.getPosition()).getKindcode();
                viewpager.setCurrentItem(tabs.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabs) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tabs) {

            }
        });
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Applies the saved position only once, right after a successful reorder, then clears the
        // flag so ordinary loads start at tab 0.
        if (isAutoCheck) {
            isAutoCheck = false;
            viewpager.setCurrentItem(position);
            tab.setScrollPosition(position, 0.2f, true);
        }

    }

    /**
     * Set only in the submission success path to request that initTabData restore the saved
     * position.
     */
    boolean isAutoCheck;
    @Override
    protected void setListeners() {
        tabsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Opens the sort panel, fills it with every category except "最新", and marks the category
        // of the current tab as checked.
        add_swop_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabsLl.setVisibility(View.VISIBLE);

                rl_nav.setVisibility(View.VISIBLE);
                List<TeachClassifyResponse> responseListAll = new ArrayList<>();
                if (responseList!=null&& responseList.size()>0){
                    // If the "最新" tab is selected, its code "0" normally matches no category, so
                    // nothing is checked and position keeps its earlier value.
                    String selectCode = responseList.get(tab.getSelectedTabPosition()).getKindcode();
                    for (TeachClassifyResponse mTeachClassifyResponse:responseList){
                        if (!mTeachClassifyResponse.getKindname().equals("最新")){
                            responseListAll.add(mTeachClassifyResponse);
                        }
                    }
                    for (int i=0;i<responseListAll.size();i++){
                        if (selectCode.equals(responseListAll.get(i).getKindcode())){
                            // Example: the selected kind is the third category (i = 2), so
                            // position becomes 3, matching its tab index after "最新".
                            position = i+1;
                            responseListAll.get(i).setIsCheck(true);
                        }
                        else {
                            responseListAll.get(i).setIsCheck(false);
                        }
                    }
                }

                if (tabsAdapter!=null) {
                    tabsAdapter.setData(responseListAll);
                    tabsAdapter.notifyDataSetChanged();
                }

            }
        });

        // Closes the panel and resets the adapter's getAa() value to 0, which re-enables item
        // clicks (see the 10000 check in initSortViews).
        delete_mask_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabsAdapter.setAa(0);
                setDown();
            }
        });
        // Submits the order currently held by the sort adapter.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定按钮
                postAtuoServerData();
            }
        });
    }

    @Override
    protected void operationUI() {
        //获取百科大数据
        getDataFromService();

    }

    /**向服务器请求数据*/
    private void getDataFromService() {
        // The category request sends an empty deal list; the other fields are fixed request codes
        // passed to NetParamtProvider.
        List<String> dealList =new ArrayList<>();
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList,"520107",null,"05",null,null,null,null,null,null,null,null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.parent_encyclo_server_url, params, "育儿百科分类获取接口", new AsyncHttpManagerMiddle.ResultCallback<List<TeachClassifyResponse>>() {
            @Override
            public void onError(Throwable ex) {
                // Any transport failure only shows a toast, and the tabs stay empty.
                MyToast.makeMyText(ParentingEncyclopediasActivity.this,getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<TeachClassifyResponse> list) {
                // "0000" is the success response code here; any other code shows the server
                // message and builds no tabs.
                if ("0000".equals(responseHeader.getRspcode())) {
                  classifyList = new ArrayList<TeachClassifyResponse>();
                  classifyList.addAll(list);

                    // The sort adapter is created in init from this static field, so that adapter
                    // may have received an earlier value or null; opening the panel supplies it
                    // with fresh data through setData.
                    TabTextStatic.responseList =list;
                    //初始化
                    initTabData(list);
                }else {
                    MyToast.makeMyText(ParentingEncyclopediasActivity.this,responseHeader.getRspmsg());
                }

            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<TeachClassifyResponse>>>(){}.getType();
            }
        });
    }

    /**
     * Handles the Event posted when a sort-panel item is tapped: closes the panel, refreshes the
     * titles and jumps to the tab whose index the Event carries.
     */
    @Subscribe
    public void onEventMainThread(Event item) {
        setDown();
        adapter.setTabTitle(responseList);
        tab.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(item.getPosition());
        tab.setScrollPosition(item.getPosition(), 0.2f, true);

        // item.getPosition() already includes the +1 offset for "最新", so it indexes responseList
        // directly.
        kindCode= responseList.get(item.getPosition()).getKindcode();
        Log.i("选中下标", "" + tab.getSelectedTabPosition());
    }
    /**
     * Hides the sort panel and the confirm button; rl_nav is not hidden here.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setDown() {
        tabsLl.setVisibility(View.GONE);
        tv_ok.setVisibility(View.GONE);
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
        Intent in = new Intent(this,PublicSearchActivity.class);
        in.putExtra("setFlag",1);
        startActivity(in);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().bindValue(new Titlebar.TitleBuilder(this)
                .title("育儿乐园")
                .menuDrawable(R.mipmap.pec_search_icon)
                .backDrawable(R.mipmap.ic_left_back));
    }

    /**
     * Wires the sort grid; tv_ok is handed to the adapter as well.
     */
    private void initSortViews() {

        tabsAdapter = new TabsAdapter(this, this, TabTextStatic.responseList,tv_ok);

        tabsAdapter.setListener(new TabsAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks are ignored while getAa() returns 10000. Example: tapping grid item 2
                // posts Event(3), because the tabs start with "最新".
                if (tabsAdapter.getAa()!=10000) {
                    Event item = new Event<>(position + 1);
                    EventBus.getDefault().post(item);
                    android.util.Log.e("tag", position + "");
                }
            }
        });
        // Lays out the sort grid in four columns.
        GridLayoutManager manger = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(manger);
        recyclerview.setAdapter(tabsAdapter);

        // The callback receives move gestures for the adapter; startDrag lets the adapter begin a
        // drag on its own through onStartDragListener.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(tabsAdapter);

        mItemTouchHelper = new ItemTouchHelper(callback);

        mItemTouchHelper.attachToRecyclerView(recyclerview);
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by TabsAdapter to start a drag on a chosen holder without waiting for a long
        // press.
        mItemTouchHelper.startDrag(viewHolder);
    }


    /**
     *自定义百科界面提交接口
     */
    private void postAtuoServerData() {
        List<AutoClassBean> dealList =new ArrayList<>();
        if (dealList!=null && dealList.size()>0){
            dealList.clear();
        }
        // Sends one AutoClassBean per category, in the adapter's current order and carrying only
        // the kind code.
        if(tabsAdapter.getSwapList()!=null && tabsAdapter.getSwapList().size()>0){
            for (int i=0;i<tabsAdapter.getSwapList().size();i++){
                AutoClassBean bean = new AutoClassBean();
                bean.setKindcode(tabsAdapter.getSwapList().get(i).getKindcode());
                dealList.add(bean);
            }
        }


        // The count field carries the number of categories as a string, alongside fixed request
        // codes.
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList,
                "520201", null,
                "05", null,
                ""+tabsAdapter.getSwapList().size(), "1",
                null, null, null,
                null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.paren_opedia_auto_server_url, params, "自定育儿乐园百科提交接口", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> list) {
                // This success check reads the code from a string resource rather than the literal
                // used in getDataFromService.
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    tv_ok.setVisibility(View.GONE);
                    // Replacing the static list means any sort adapter built later starts from the
                    // submitted order.
                    TabTextStatic.responseList = null;
                    TabTextStatic.responseList =tabsAdapter.getSwapList();
                    classifyList = new ArrayList<TeachClassifyResponse>();
                    classifyList.addAll(tabsAdapter.getSwapList());

                    // Both lists are cleared because initTabData appends to them; without this
                    // step, the old tabs would remain in front of the new ones.
                    if (responseList!=null&&responseList.size()>0){
                        responseList.clear();
                    }
                    if (fragments!=null&&fragments.size()>0){
                        fragments.clear();
                    }


                    List<TeachClassifyResponse>mList = tabsAdapter.getSwapList();
                    isAutoCheck =true;

                    // Finds the previously selected kind in the new order. Example: kindCode "12"
                    // at index 2 gives position 3. If no entry matches, position keeps its earlier
                    // value.
                    for (int i=0;i<mList.size();i++){
                        if (mList.get(i).getKindcode().equals(kindCode)){
                            position = i+1;
                            break;
                        }
                    }


                    initTabData(tabsAdapter.getSwapList());


                } else {
                    MyToast.makeMyText(getApplicationContext(), responseHeader.getRspmsg());
                }

            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>(){}.getType();
            }
        });
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findExtras() {
        // Sets a fixed page code through the base activity.
        setFragmentPageCode("31201005");
    }

    @Override
    protected void clearMemory() {
        // Pairs with the register call in findViews so the destroyed activity stops receiving
        // Events.
        EventBus.getDefault().unregister(this);
    }

}
