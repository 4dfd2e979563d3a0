/*
 * Shows one class's registration detail. It reads the class code from the launching intent and
 * posts a single request for it. The first returned detail record is turned into two captioned
 * groups, unregistered students first and registered students second, and those groups go to the
 * list adapter. The adapter is built in operationUI, possibly before any data exists. The response
 * later replaces the view model and pushes it into that adapter through refresh.
 */
package com.garrelor.evtenix.ui.mine.registration_rate;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.bean.registeration.RegiserationClassDetailBean;
import com.garrelor.evtenix.bean.registeration.RegiserationRateCap;
import com.garrelor.evtenix.bean.registeration.RegisterationClassItem;
import com.garrelor.evtenix.bean.registeration.RegisterationRateClassVO;
import com.garrelor.evtenix.bean.registeration.RegisteredinfoBean;
import com.garrelor.evtenix.bean.registeration.UnregisteredinfoBean;
import com.garrelor.evtenix.bean.registeration.request.ClassRegisterRateRequest;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RegistrationRateClassDetailActivity extends TempTitleBarActivity {

    /**
     * Intent extra key for the class display name, which is placed before a fixed suffix in the
     * title bar.
     */
    public static final String NAME = "classname";
    /**
     * Intent extra key for the class code; getClassDetail parses it as an int.
     */
    public static final String TAG = "classcode";
    private ClassRegisterationRateItemDetailAdapter adapter;
    /**
     * View model rebuilt by resetData on each successful response; it stays null until then.
     */
    private RegisterationRateClassVO bean;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    private RecyclerView mRecyclerView;
    /**
     * Spacing decoration currently attached; refresh removes it before adding a new one so
     * repeated refreshes do not stack decorations.
     */
    private RecyclerViewItemSpace recyclerViewItemSpace;

    @Override
    protected void init() {
        // The HTTP helper must exist before getClassDetail posts through it.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        getClassDetail();
    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_registration_rate);
    }

    @Override
    protected void findViews() {
        getTitlebar().setTitle(getIntent().getStringExtra(NAME)+getString(R.string.register_detail_text));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_registration_rate);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void operationUI() {
        // bean may still be null at this point; the real data reaches the adapter later through
        // refresh and setData.
        adapter = new ClassRegisterationRateItemDetailAdapter(this, bean);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void findExtras() {
    }

    @Override
    protected void clearMemory() {
    }

    /**
     * 初始化数据
     *
     * @param dealList
     */
    private void resetData(RegiserationClassDetailBean dealList) {
        // Each call replaces bean with a new object, so groups from an earlier response are
        // dropped rather than merged.
        bean = new RegisterationRateClassVO();
        //未注册信息
        List<RegiserationRateCap> capList = new ArrayList<RegiserationRateCap>();

        //获取班级学生和孩子信息
        List<RegisterationClassItem> unList = new ArrayList<RegisterationClassItem>();
        // Each unregistered entry copies name, code, picture and info, and gets the fixed
        // notify-parent caption; a null or empty list gives an empty group.
        List<UnregisteredinfoBean> unlist = dealList.getUnregisteredinfo();
        if (unlist != null && unlist.size() > 0) {
            for (UnregisteredinfoBean uninfoBean : unlist) {
                RegisterationClassItem unBean = new RegisterationClassItem();
                unBean.setName(uninfoBean.getStudentname());
                unBean.setCode(uninfoBean.getStudentcode());
                unBean.setPicname(uninfoBean.getPicname());
                unBean.setInfo(uninfoBean.getInfo());
                unBean.setCname(getString(R.string.register_notify_parent));
                unList.add(unBean);
            }
        }
        // The unregistered group is added even when empty, and its tag is formatted with the item
        // count, for example 3 students gives the tag with 3.
        RegiserationRateCap cap2 = new RegiserationRateCap();
        cap2.setTag(getString(R.string.unregister_tag, unList.size()));
        cap2.setItems(unList);
        capList.add(cap2);

        List<RegisterationClassItem> teInfoList = new ArrayList<>();
        List<RegisteredinfoBean> rlist = dealList.getRegisteredinfo();
        if (rlist != null && rlist.size() > 0) {
            for (RegisteredinfoBean rBean : rlist) {
                RegisterationClassItem regBean = new RegisterationClassItem();
                regBean.setName(rBean.getStudentname());
                regBean.setCode(rBean.getStudentcode());
                regBean.setPicname(rBean.getPicname());
                regBean.setInfo(rBean.getInfo());
                // Only registered items carry the parent count, stored as text, so 2 becomes "2".
                regBean.setParentnum(String.valueOf(rBean.getParentnum()));
                regBean.setCname(getString(R.string.register_notify_parent));

                teInfoList.add(regBean);
            }
        }

        // The registered group is always added second, so the adapter always receives exactly two
        // groups in this order.
        RegiserationRateCap cap1 = new RegiserationRateCap();
        cap1.setTag(getString(R.string.register_tag, teInfoList.size()));
        cap1.setItems(teInfoList);
        capList.add(cap1);

        bean.setCapVo(capList);
    }

    private void refresh() {
        int color = ContextCompat.getColor(this, R.color.gray_ebebeb);
        // The old decoration is removed first; without this, each response would add another
        // spacing decoration.
        mRecyclerView.removeItemDecoration(recyclerViewItemSpace);
        recyclerViewItemSpace = new RecyclerViewItemSpace(0, color);
        recyclerViewItemSpace.setHeadSize(1);
        mRecyclerView.addItemDecoration(recyclerViewItemSpace);

        // Requires the adapter created in operationUI; this hands over the freshly built bean.
        adapter.setData(bean);
    }

    private void getClassDetail() {
        // The request list always holds a single entry for the one class.
        List<ClassRegisterRateRequest> dealList = new ArrayList<>();
        String classcode = getIntent().getStringExtra(TAG);
        // Without the class code extra, no request is sent, no progress dialog appears and the
        // list stays empty.
        if (classcode != null) {
            ClassRegisterRateRequest request = new ClassRegisterRateRequest();
            // The extra must be a decimal integer string, because parseInt throws on anything
            // else.
            request.setClasscode(Integer.parseInt(classcode));
            dealList.add(request);

            // The dialog is shown before posting; onSuccess and onError both close it.
            showWaitProgressDialog(false);

            final Map<String, String> params = NetParamtProvider.getRequestMessage(dealList,
                    "522103", null, "09", null, null, null, null, null, null, null, null);

            mAsyncHttpManagerMiddle.postHttp(NetConstants.RegistrationRate.RegistrationRateClassDetail, params, "班级注册率详情(522103):",
                    new AsyncHttpManagerMiddle.ResultCallback<List<RegiserationClassDetailBean>>() {
                        @Override
                        public Type getType() {
                            // TypeToken keeps the generic type so the body deserializes as a list
                            // of detail beans inside the response wrapper.
                            return new TypeToken<ResponseMessage<List<RegiserationClassDetailBean>>>() {
                            }.getType();
                        }

                        @Override
                        public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<RegiserationClassDetailBean> dataList) {
                            dismissWaitDialog();

                            // Success is decided by comparing the response code with a string
                            // resource; any other code shows the server message as a toast.
                            if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                                // Only the first record is used; a null or empty list leaves the
                                // screen unchanged.
                                if (dataList != null && dataList.size() > 0) {
                                    resetData(dataList.get(0));
                                    refresh();
                                }
                            } else {
                                MyToast.makeMyText(RegistrationRateClassDetailActivity.this, responseHeader.getRspmsg());
                            }
                        }

                        @Override
                        public void onError(Throwable ex) {
                            // Errors only close the dialog, with no message to the user.
                            dismissWaitDialog();
                        }

                        @Override
                        public void onCancelled(String ex) {

                        }
                    });
        }
    }
}
