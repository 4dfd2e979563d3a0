/*
 * Lets the user pick an observation point from a two-column grid grouped under field headers,
 * loaded from the server with message number "510138". Tapping a point posts an OpCode event
 * through EventBus and opens the collection screen for that point. This activity also subscribes
 * to OpCode, so the posted code becomes selected_opCode and the grid redraws that point
 * highlighted. After the first request has finished, each return to the screen refetches the grid
 * without a dialog.
 */
package com.garrelor.evtenix.ui.mxy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.OpCode;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ObservationPointCollectionActivity;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.ui.mxy.callback.ActionResponse;
import com.garrelor.evtenix.ui.mxy.callback.MySection;
import com.garrelor.evtenix.ui.mxy.callback.ObsvpointcodesBean;
import com.garrelor.evtenix.utils.NetParamtProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//观察点行为选择页面
public class SeletorActionActivity extends CommonTitleActivity {
    private RecyclerView mRecyclerView;
    MyAdapter adapter;
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Code of the highlighted point. It starts empty, is set by OpCode events and is compared in
     * MyAdapter.convert.
     */
    String selected_opCode = "";
    /**
     * Stays true until the first request reports back, so the onResume that follows creation does
     * not start a second fetch.
     */
    boolean isFirstIn;


    public static void startToMe(Context cn) {
        Intent intent = new Intent(cn, SeletorActionActivity.class);
        cn.startActivity(intent);
    }

    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two columns per row for the point cells.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);

        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts empty, with separate layouts for point cells and section headers.
        // getAction fills it later.
        adapter = new MyAdapter(R.layout.action_item, R.layout.comment_nav_layout, new ArrayList<MySection>());

        mRecyclerView.setAdapter(adapter);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // The cast requires the RecyclerView's parent to be a RelativeLayout. The margin is 15dp
        // converted to pixels.
        params.bottomMargin = DeviceUtil.dipToPX(this, 15);
    }

    protected void setListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MySection mySection = (MySection) adapter.getItem(position);
                // Header cells are ignored. A point first broadcasts its code and then opens the
                // collection screen with that code and its name.
                if (!mySection.isHeader) {
                    ObsvpointcodesBean obs = mySection.t;

                    EventBus.getDefault().post(new OpCode(obs.getObsvpointcode()));
                    ObservationPointCollectionActivity.startToMe(SeletorActionActivity.this, obs.getObsvpointcode(), obs.getObsvpointname());
                }
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.action_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Registration comes before any fetch or click, so OpCode events posted from this screen
        // reach onEventMainThread.
        EventBus.getDefault().register(this);
        setTtle("选择观测点");
        init();
        setListeners();
        // Set before getAction so that the onResume following creation skips fetching.
        isFirstIn = true;
        getAction(true);
    }

    @Subscribe
    public void onEventMainThread(OpCode item) {
        // Stores the chosen code and redraws the grid so the highlight moves to it.
        selected_opCode = item.getSelected_opCode();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A return from another screen reloads quietly, picking up any change in progress values.
        if (isFirstIn == false) {
            getAction(false);
        }
    }

    private void getAction(final boolean needShowDialog) {
        if (needShowDialog)
            showWaitProgressDialog(false);
        List<Map<String, String>> dealList = new ArrayList<>();
        Map<String, String> map = new Hashtable<>();
        // The request body is a single map with type "0".
        map.put("type", "0");
        dealList.add(map);
        Header header = new Header();
        header.setMsgNo("510138");
        RequestBusinessHeader requestBusinessHeader = new RequestBusinessHeader();
        Map<String, String> parameter = NetParamtProvider.getRequestMessage(dealList, header, requestBusinessHeader);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.ACTION_SERVER, parameter, "观察点行为获取", new AsyncHttpManagerMiddle.ResultCallback<List<ActionResponse>>() {
            @Override
            public void onError(Throwable ex) {
                if (needShowDialog)
                    dismissWaitDialog();
                // Every callback clears isFirstIn, so later resumes refetch whether the first
                // request succeeded or not.
                isFirstIn = false;
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ActionResponse> dealList) {
                if (needShowDialog)
                    dismissWaitDialog();
                isFirstIn = false;
                if (getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    // The grid is replaced only on a successful, non-empty response; otherwise the
                    // current cells stay.
                    if (dealList.size() > 0) {
                        adapter.setNewData(resetData(dealList));
                    }
                }
            }

            @Override
            public void onCancelled(String ex) {
                isFirstIn = false;
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ActionResponse>>>() {
                }.getType();
            }
        });
    }

    /**
     * Flattens the response into section rows: each field adds one header and then one cell per
     * point. Two fields with 3 and 2 points give 7 rows. Empty or null input returns null.
     */
    private List<MySection> resetData(List<ActionResponse> lists) {
        List<MySection> list = null;
        if (lists != null && lists.size() != 0) {
            list = new ArrayList<>();
            for (ActionResponse response : lists) {
                list.add(new MySection(true, response.getObsvtfieldname(), true));
                for (ObsvpointcodesBean bean : response.getObsvpointcodes()) {
                    list.add(new MySection(bean));
                }
            }
        }
        return list;
    }

    class MyAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

        public MyAdapter(int layoutResId, int sectionHeadResId, List<MySection> data) {
            super(layoutResId, sectionHeadResId, data);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, MySection item) {
            helper.setText(R.id.tv_new_comment, item.header);
        }

        @Override
        protected void convert(BaseViewHolder helper, MySection item) {
            ObsvpointcodesBean bean = item.t;

            // The cell is drawn white on green when its code equals selected_opCode, and grey on
            // the plain background otherwise.
            if (selected_opCode.contentEquals(bean.getObsvpointcode())) {
                helper.setTextColor(R.id.tv_action_text, Color.WHITE);
                helper.setBackgroundRes(R.id.tv_action_text, R.drawable.footprint_select_behavior_view_green);
            } else {
                helper.setTextColor(R.id.tv_action_text, Color.parseColor("#666666"));
                helper.setBackgroundRes(R.id.tv_action_text, R.drawable.footprint_select_behavior_view);
            }

            helper.setText(R.id.tv_action_text, bean.getObsvpointname());
            // The bfb string is converted with string2Int and used as the progress bar value.
            helper.setProgress(R.id.pb_land_simple_shape, StrUtils.string2Int(bean.getBfb()));

        }


    }
}
