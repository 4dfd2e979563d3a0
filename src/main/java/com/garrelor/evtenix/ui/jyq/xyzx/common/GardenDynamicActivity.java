/*
 * Shows a pull-to-refresh list of entries fetched from the server. onActivityCreate runs init,
 * which builds the RecyclerView with a GdAdapter and the network helper, and then onRefresh, which
 * loads page "1" through getGdData. When the response code is the success code, the list is tagged
 * by resetData and replaces the adapter data. Tapping a row opens KindDynamicDetailActivity with
 * the entry's infocode. Tapping the rl_click child view opens KindergardenDongtaiActivity with the
 * entry's school code and name.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.GardenDynamicRespone;
import com.garrelor.evtenix.ui.jyq.xyzx.GdAdapter;
import com.garrelor.evtenix.ui.jyq.xyzx.KindDynamicDetailActivity;
import com.garrelor.evtenix.ui.mxy.callback.RecyclerViewItemSpace4;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GardenDynamicActivity extends CommonTitleActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Created in init and used by getGdData, so no request can be made before init has run.
     */
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set back to 2 whenever page 1 loads with rows, so it is always one past the page now shown.
     */
    private int currentPage=2;
    /**
     * Sent in the request as the string "20".
     */
    private static final int PAGE_SIZE=20;
    private GdAdapter newsAdapter;

    protected void init() {
        setTtle("园所动态");

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts with no data; rows arrive only through setNewData in onRefresh.
        newsAdapter = new GdAdapter(null);
        newsAdapter.openLoadAnimation(1);
        // With false, BaseQuickAdapter plays the load animation every time a row scrolls into
        // view, not just the first time.
        newsAdapter.isFirstOnly(false);

        mRecyclerView.setAdapter(newsAdapter);

        refreshLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        refreshLayout.setOnRefreshListener(this);
        // Child-view taps go to this activity's onItemChildClick, while row taps use the anonymous
        // listener registered just below.
        newsAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setBackgroundResource(R.color.gray_ebebeb);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter only ever receives GardenDynamicRespone
                // lists, through setNewData.
                GardenDynamicRespone item= (GardenDynamicRespone) adapter.getData().get(position);
                Intent intent=new Intent(GardenDynamicActivity.this, KindDynamicDetailActivity.class);
                intent.putExtra("infocode",item.getInfocode());
                startActivity(intent);
            }
        });

    }


    /**
     * Required by OnItemClickListener; init attaches a separate anonymous listener, so the adapter
     * does not call this method.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }



    /**
     * Builds the request from a header message number, an empty deal list and a business header
     * carrying page size and page number, which NetParamtProvider turns into a parameter map;
     * perpage is the page number as a string, and the callback's getType decides how the reply is
     * parsed.
     */
    private void getGdData(String perpage,AsyncHttpManagerMiddle.ResultCallback<List<GardenDynamicRespone>> callback) {
        String Url = NetConstants.SERVER.GD_SERVER_RUL;
        List<String> dealList = new ArrayList<>();
        Header header = new Header();
        header.setMsgNo("525106");
        RequestBusinessHeader msgHead = new RequestBusinessHeader();
        msgHead.setPagesize(PAGE_SIZE + "");
        msgHead.setPerpage(perpage);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, msgHead);
        mAsyncHttpManagerMiddle.getHttp(Url, params, "园所动态", callback);
    }


    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    public void onRefresh() {

        // Always asks for page "1", because a refresh replaces the whole list.
        getGdData( "1", new AsyncHttpManagerMiddle.ResultCallback<List<GardenDynamicRespone>>() {
            @Override
            public void onError(Throwable ex) {
                // Stops the spinner on failure so the user can pull again; the rows on screen stay
                // as they were.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<GardenDynamicRespone> coursesDeal) {
                refreshLayout.setRefreshing(false);
                // Compares against the success_code string resource; any other code shows the
                // server's rspmsg as a toast.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // A successful reply with a null or empty list leaves both the rows and
                    // currentPage unchanged.
                    if (coursesDeal != null && coursesDeal.size() > 0) {
                        currentPage=2;
                        newsAdapter.setNewData(resetData(coursesDeal));
                    }


                } else {
                    MyToast.makeMyText(GardenDynamicActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type
                // ResponseMessage<List<GardenDynamicRespone>> so Gson can parse the reply into it.
                return new TypeToken<ResponseMessage<List<GardenDynamicRespone>>>(){}.getType();
            }
        });
    }
    /**
     * Sets each entry's item type in place and returns the same list, which the adapter uses to
     * pick a row layout; for example, thumbs [null, "a.jpg"] give types [2, 3]. It also adds a
     * RecyclerViewItemSpace4 decoration in the gray already used as the list background.
     */
    private List<GardenDynamicRespone> resetData(List<GardenDynamicRespone> list) {
        int cont = list.size();

        // 无缩略图用类型2，有缩略图用类型3
        for (int i = 0; i < cont; i++) {
            GardenDynamicRespone respone = list.get(i);
            if (respone.getThumb() == null) {
                respone.setItemType(2);
            } else {
                respone.setItemType(3);
            }

        }
        int color = ContextCompat.getColor(this, R.color.gray_ebebeb);
        RecyclerViewItemSpace4 rvis = new RecyclerViewItemSpace4(0,
                color);
        mRecyclerView.addItemDecoration(rvis);
        return list;
    }


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // init must come first because onRefresh uses refreshLayout and mAsyncHttpManagerMiddle,
        // which init creates.
        init();
        onRefresh();


    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // The entry is read before the switch, but only the rl_click case uses it.
        GardenDynamicRespone respone= (GardenDynamicRespone) adapter.getData().get(position);
        switch (view.getId()){
            case R.id.rl_click:
                Intent in=new Intent(this,KindergardenDongtaiActivity.class);
                // These are the same extra keys KindergardenDisActivity reads, with UserInfoStatic
                // as its fallback.
                in.putExtra("schoolcode", respone.getSchoolcode());
                in.putExtra("schoolname", respone.getSchoolname());
                startActivity(in);
                break;
            default:
                break;

        }
    }
}
