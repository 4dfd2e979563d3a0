/*
 * Lists a school's teachers in a pull-to-refresh list and opens a teacher's page in a web view
 * when a row is tapped. onActivityCreate builds the list and adapter, then calls onRefresh
 * directly for the first load. Each refresh, from that call or from a pull, sends one request for
 * page 1 and replaces the whole list with the reply. The spinner stops on both success and error.
 * A failure code or a network error shows a toast and leaves the list as it was.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.xyzx.xyzx_new.TeacherFengcaiBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.mine.MyWebViewActivity;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 老师风采：the school's teachers with their achievements; a tap opens the teacher's page.
 * Without a schoolcode extra the logged-in user's school is listed.
 */
public class TeachersFengcaiActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Only page 1 of this size is ever requested; nothing asks for later pages.
     */
    private static final int PAGE_SIZE = 20;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private SwipeRefreshLayout refreshLayout;
    private BaseQuickAdapter<TeacherFengcaiBean, BaseViewHolder> adapter;

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle("老师风采");
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with null data, which the adapter treats as an empty list until the first reply.
        adapter = new BaseQuickAdapter<TeacherFengcaiBean, BaseViewHolder>(R.layout.teacher_fengcai_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, TeacherFengcaiBean item) {
                helper.setText(R.id.tv_name, item.getTeachname());
                helper.setText(R.id.tv_content, item.getContent());
                ImageDisplay.displayUserImage(item.getPicname(), (ImageView) helper.getView(R.id.head_iv));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Reads the tapped bean from the adapter's current data, so it matches what the
                // row shows.
                TeacherFengcaiBean item = adapter.getData().get(position);
                Intent in = new Intent(TeachersFengcaiActivity.this, MyWebViewActivity.class);
                // The page address comes from the bean's shareurl and the title from the teacher's
                // name.
                in.putExtra("weburl", item.getShareurl());
                in.putExtra("title", item.getTeachname());
                startActivity(in);
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // Loads once on open. No spinner shows for this call, because setRefreshing(true) is never
        // called.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Header header = new Header();
        header.setMsgNo(Constants.ServerCode.XYZX_TEAFENGCAI_SERVER_CODE);
        RequestBusinessHeader msgHead = new RequestBusinessHeader();
        // Page size and page number are sent as strings: 20 per page, page 1.
        msgHead.setPagesize(PAGE_SIZE + "");
        msgHead.setPerpage("1");
        String schoolcode = getIntent().getStringExtra("schoolcode");
        // Only null falls back to the logged-in user's school; an empty schoolcode extra is sent
        // as it is.
        msgHead.setSchoolcode(schoolcode == null ? UserInfoStatic.schoolcode : schoolcode);
        Map<String, String> params = NetParamtProvider.getRequestMessage(new ArrayList<String>(), header, msgHead);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.teacher_fengcai, params, "老师风采",
                new AsyncHttpManagerMiddle.ResultCallback<List<TeacherFengcaiBean>>() {
                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<TeacherFengcaiBean> list) {
                        // Stopped before the code is checked, so the spinner ends whatever the
                        // reply says.
                        refreshLayout.setRefreshing(false);
                        // Only the success code from resources counts. Any other code shows the
                        // server's message and keeps the old list.
                        if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                            // Replaces the adapter's data and refreshes the list; a null list
                            // leaves it empty.
                            adapter.setNewData(list);
                        } else {
                            MyToast.makeMyText(TeachersFengcaiActivity.this, responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        refreshLayout.setRefreshing(false);
                        MyToast.makeMyText(TeachersFengcaiActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onCancelled(String ex) {
                    }

                    @Override
                    public Type getType() {
                        // Gives the full reply type, so the middleware can parse the body into a
                        // list of TeacherFengcaiBean.
                        return new TypeToken<ResponseMessage<List<TeacherFengcaiBean>>>() {
                        }.getType();
                    }
                });
    }
}
