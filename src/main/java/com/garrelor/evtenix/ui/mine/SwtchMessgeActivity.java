package com.garrelor.evtenix.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.ui.mine.teacher.bean.ModulesRequest;
import com.garrelor.evtenix.ui.mine.teacher.bean.MsgInfoResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SwtchMessgeActivity extends CommonTitleActivity{
    private RecyclerView mRecyclerView;
    MsgAdapter adapter;
    private String[] strArr;//从arr里面读取的
    private String moluleStr = "";
    private String[] moduleArr = new String[]{"14_01", "24_02", "24_01", "24_03", "10_02", "19_00", "07_01", "99999"};
    private String[] labelArr;//不同角色需要请求的消息

    private static final String SEP = ",";
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    protected void init() {
        setTtle("消息");
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(SwtchMessgeActivity.this);
        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager =  new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        strArr = getResources().getStringArray(R.array.msg_list);

        getMoluleStr();

        adapter = new MsgAdapter(R.layout.my_msg_layout);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                adapter.getData();


                Intent intent = new Intent(SwtchMessgeActivity.this, MyMessageActivity.class);
                intent.putExtra("molule", moluleStr.split(SEP)[position]);
                intent.putExtra("label", labelArr[position]);

                startActivity(intent);
            }
        });
    }

    private void getMoluleStr() {
        if(UserInfoStatic.usertypecode.equals("3001")){
            moluleStr = moduleArr[0] + SEP + moduleArr[2] + SEP + moduleArr[5] + SEP + moduleArr[6] + SEP + moduleArr[7];
            labelArr = new String[5];
            labelArr[0] = strArr[0];
            labelArr[1] = strArr[2];
            labelArr[2] = strArr[5];
            labelArr[3] = strArr[6];
            labelArr[4] = strArr[7];

        }else if(UserInfoStatic.usertypecode.equals("2001")){
            moluleStr = moduleArr[0] + SEP + moduleArr[1] + SEP + moduleArr[3] + SEP + moduleArr[4] + SEP + moduleArr[5] + SEP + moduleArr[6] + SEP + moduleArr[7];
            labelArr = new String[7];
            labelArr[0] = strArr[0];
            labelArr[1] = strArr[1];
            labelArr[2] = strArr[3];
            labelArr[3] = strArr[4];
            labelArr[4] = strArr[5];
            labelArr[5] = strArr[6];
            labelArr[6] = strArr[7];


        }else if(UserInfoStatic.usertypecode.equals("3002")){
            moluleStr = moduleArr[5] + SEP + moduleArr[6] + SEP + moduleArr[7];
            labelArr = new String[3];
            labelArr[0] = strArr[5];
            labelArr[1] = strArr[6];
            labelArr[2] = strArr[7];

        }else if(UserInfoStatic.usertypecode.equals("2002")){
            moluleStr = moduleArr[6] + SEP + moduleArr[7];
            labelArr = new String[2];
            labelArr[0] = strArr[6];
            labelArr[1] = strArr[7];

        }else{
            moluleStr = moduleArr[5] + SEP + moduleArr[6] + SEP + moduleArr[7];
            labelArr = new String[3];
            labelArr[0] = strArr[5];
            labelArr[1] = strArr[6];
            labelArr[2] = strArr[7];
        }
    }

    private void getMyDataFromService() {
        List<ModulesRequest> stu_list = new ArrayList<ModulesRequest>();
        ModulesRequest deal = new ModulesRequest();
        deal.setModules(moluleStr);
        stu_list.add(deal);
        Map<String, String> param = getRequestMessage(stu_list, "509109", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.SERVER.MES_SERVER, param, "获取消息分类&条数", new AsyncHttpManagerMiddle.ResultCallback<List<MsgInfoResponse>>() {
            @Override
            public void onError(Throwable ex) {}
            @Override
            public void onSuccess(Header headers, ResponseBusinessHeader responsebusiness, List<MsgInfoResponse> deals) {
                if (responsebusiness.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (deals != null && deals.size() > 0) {
                        int len = deals.size();
                        for (int i=0; i<len; i++){
                            MsgInfoResponse msgdeal = deals.get(i);
                            msgdeal.setLable(labelArr[i]);
                        }
                        adapter.setNewData(deals);
                    }
                }
            }
            @Override
            public void onCancelled(String message) {

            }
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<MsgInfoResponse>>>() {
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
        init();
        getMyDataFromService();
    }

    class MsgAdapter extends BaseQuickAdapter<MsgInfoResponse, BaseViewHolder>{

        public MsgAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(BaseViewHolder helper, MsgInfoResponse item) {
            TextView tvLabel = (TextView)helper.getView(R.id.tv_label);
            tvLabel.setText(item.getLable());

            TextView tvMsgCont = (TextView)helper.getView(R.id.tv_cont);
            String num = item.getNum();
            if(StrUtils.string2Int(num) == 0){
                tvMsgCont.setVisibility(View.GONE);
            }else{
                tvMsgCont.setVisibility(View.VISIBLE);
            }

            if(StrUtils.string2Int(num) > 99){
                num = "99+";
            }
            tvMsgCont.setText(num);
        }
    }
}
