/*
 * Lists the classes of one school and opens a per-class screen when a row is tapped. Callers start
 * it through startToMe, which packs a school name, a school code and a flag into the intent.
 * onActivityCreate first runs init, which reads those extras, sets the title and wires up the
 * list. It then runs getMyDataFromService, which posts a class-list request for the stored school
 * code and fills the adapter from the reply. On a tap the flag chooses between the reminder screen
 * and the curriculum screen, and the class and school codes are passed on.
 */
package com.garrelor.evtenix.ui.jyq.kind_2_1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.xyzx.xyzx_new.ClassInfoBean;
import com.garrelor.evtenix.net.bean.jyq.xyzx.xyzx_new.ClassTypeBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.jyq.mrsp_new.RemindActivity;
import com.garrelor.evtenix.ui.jyq.yzjh_new.CurriculumActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SchoolClassActivity extends CommonTitleActivity {
    private RecyclerView mRecyclerView;
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    MsgAdapter adapter;
    /**
     * Read from the intent in init and reused both in the class-list request and in the extras of
     * every tapped row, so it must be set before getMyDataFromService runs.
     */
    String schoolcode;
    /**
     * Holds the routing flag. It is read again from the intent on each tap, not in init.
     */
    int flag;

    /**
     * The extra keys written here must match the ones read in init and in the tap handler. A flag
     * of 1 sends taps to RemindActivity; any other value sends them to CurriculumActivity.
     */
    public static void startToMe(Context context, String schoolname, String schoolcode, int flag) {
        Intent intent = new Intent(context, SchoolClassActivity.class);
        intent.putExtra("schoolname", schoolname);
        intent.putExtra("schoolcode", schoolcode);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    protected void init() {
        schoolcode = getIntent().getStringExtra("schoolcode");
        // For the user type code "3002" the title is a fixed string instead of the school name
        // from the intent.
        if ("3002".equals(UserInfoStatic.usertypecode)) {
            setTtle("一周计划");
        } else {
            setTtle(getIntent().getStringExtra("schoolname"));
        }

        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        adapter = new MsgAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassInfoBean bean = (ClassInfoBean) adapter.getData().get(position);
                // A missing extra yields 0, which routes the tap to CurriculumActivity.
                flag = getIntent().getIntExtra("flag", 0);
                String classcode = bean.getClasscode();
                Intent intent;
                if (flag == 1) {
                    intent = new Intent(SchoolClassActivity.this, RemindActivity.class);
                } else {
                    intent = new Intent(SchoolClassActivity.this, CurriculumActivity.class);
                }
                intent.putExtra("classcode", classcode);
                intent.putExtra("schoolcode", schoolcode);
                startActivity(intent);
            }
        });
    }

    private void getMyDataFromService() {
        List<ClassTypeBean> dealList = new ArrayList<>();
        ClassTypeBean request = new ClassTypeBean();
        request.setType("2");
        request.setSchoolcode(schoolcode);
        dealList.add(request);
        // Wraps the single request bean in the list form that getRequestMessage takes, with
        // "503104" as the message code and the remaining slots left null.
        Map<String, String> params = getRequestMessage(dealList, "503104", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.classlist, params, "班级列表", new AsyncHttpManagerMiddle.ResultCallback<List<ClassInfoBean>>() {
            @Override
            public void onError(Throwable ex) {
            }



            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ClassInfoBean> responses) {
                // Rows are replaced only when the response code equals the success code string and
                // the list is non-empty. An empty or failed reply leaves whatever rows were shown
                // before.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (responses != null && responses.size() > 0) {
                        adapter.setNewData(responses);

                    }
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // Gives the HTTP layer the full envelope type so it can parse the body before
                // handing the inner class list to onSuccess.
                return new TypeToken<ResponseMessage<List<ClassInfoBean>>>() {
                }.getType();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.action_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // init must run first, because the request reads schoolcode and the reply writes into the
        // adapter that init creates.
        init();
        getMyDataFromService();
    }

    /**
     * Binds each class bean to one row, showing only its class name.
     */
    class MsgAdapter extends BaseQuickAdapter<ClassInfoBean, BaseViewHolder> {
        public MsgAdapter() {
            super(R.layout.school_class_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassInfoBean item) {
            helper.setText(R.id.tv_label, item.getClassname());

        }
    }

}
