/*
 * Shows one class's registration detail and lets the user send reminders. The class code and class
 * name arrive as intent extras. getClassDetail posts the class code, and on a success code
 * resetData reshapes the first result into a RegisterationRateClassVO that holds a rate summary
 * plus three titled sections: teachers, unregistered students and registered students. refresh
 * then hands that object to the adapter. The activity registers with EventBus in findViews and
 * unregisters in clearMemory; an Event tagged "JPUSH_MSG" triggers sendJpushMsgPost, which posts a
 * push request and shows the outcome as a toast, and both requests share the
 * AsyncHttpManagerMiddle made in init.
 */
package com.garrelor.evtenix.ui.mine.registration_rate;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.sharesdk.framework.ShareSDK;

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
import com.garrelor.evtenix.bean.registeration.RegistrationRateVO;
import com.garrelor.evtenix.bean.registeration.TeacherinfoBean;
import com.garrelor.evtenix.bean.registeration.UnregisteredinfoBean;
import com.garrelor.evtenix.bean.registeration.request.ClassRegisterRateRequest;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.ui.mxy.callback.Event;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 班级注册率详情页面
 */
public class RegistrationRateClassActivity extends TempTitleBarActivity {

    /**
     * Intent extra key for the class code; RegistrationRateActivity puts the same literal when
     * launching this page.
     */
    public static final String TAG = "classcode";
    /**
     * Intent extra key for the class name, used for the title bar and for each teacher item.
     */
    public static final String NAME = "classname";
    private RecyclerView mRecyclerView;
    private RecyclerViewItemSpace recyclerViewItemSpace;
    private ClassRegisterationRateItemAdapter adapter;// 班级注册率页面使用
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Built by resetData after a successful detail response; operationUI passes whatever this
     * holds at that moment to the adapter.
     */
    private RegisterationRateClassVO bean;

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        getClassDetail();
    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_registration_rate);
    }

    @Override
    protected void findViews() {
        // This registration is paired with the unregister call in clearMemory.
        EventBus.getDefault().register(this);
        getTitlebar().setTitle(getIntent().getStringExtra(NAME));
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_registration_rate);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void setListeners() {
    }

    /**
     * Receives every Event posted to the default bus; only the "JPUSH_MSG" tag sends a reminder,
     * and all other tags are ignored.
     */
    @Subscribe
    public void onEventMainThread(Event item) {
        if (item.getTag().equals("JPUSH_MSG"))
            sendJpushMsgPost(item);
    }

    @Override
    protected void operationUI() {

        adapter = new ClassRegisterationRateItemAdapter(this, bean);

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void findExtras() {
    }

    @Override
    protected void clearMemory() {
        // Exceptions from the ShareSDK shutdown are swallowed so teardown still completes.
        EventBus.getDefault().unregister(this);

        try {
            ShareSDK.logDemoEvent(2, null);
            ShareSDK.stopSDK(this);
        } catch (Exception e) {
            // 暂时不做处理
        }
    }

    /**
     * 重新封装bean实体类
     * 
     * @param dealList
     */
    private void resetData(RegiserationClassDetailBean dealList) {
        // Builds a new bean on each call. The rate text goes through Float.parseFloat, so
        // non-numeric text throws NumberFormatException; sections are appended in the order
        // teachers, unregistered, registered.
        bean = new RegisterationRateClassVO();

        RegistrationRateVO vo = new RegistrationRateVO();
        vo.setBfb(Float.parseFloat((dealList.getBfb())));
        vo.setParentinfonum(dealList.getParentinfonum());
        vo.setTotalstunum(dealList.getTotalstunum());
        vo.setStudentnum(dealList.getStudentnum());
        vo.setTime(dealList.getTime());
        bean.setRegisterationRateVO(vo);

        List<RegiserationRateCap> capList = new ArrayList<RegiserationRateCap>();
        List<RegisterationClassItem> dinfList = new ArrayList<RegisterationClassItem>();

        List<TeacherinfoBean> list = dealList.getTeacherinfo();
        if (list != null && list.size() > 0) {
            for (TeacherinfoBean teacherinfoBean : list) {
                RegisterationClassItem item = new RegisterationClassItem();
                item.setName(teacherinfoBean.getTeachname());
                item.setCode(teacherinfoBean.getTeachcode());
                item.setPicname(teacherinfoBean.getPicname());
                // Only teacher items get the class code, the class name and the teacher flag;
                // student items carry none of these.
                item.setClasscode(StrUtils.string2Int(getIntent()
                        .getStringExtra(TAG)));
                item.setCname(getString(R.string.register_notify_teacher));
                item.setIsTeacher(true);
                item.setCode(teacherinfoBean.getTeachcode());
                item.setClassname(getIntent().getStringExtra(NAME));
                dinfList.add(item);
            }
        }
        RegiserationRateCap cap = new RegiserationRateCap();
        cap.setTag(getString(R.string.class_register_tag));
        cap.setItems(dinfList);
        capList.add(cap);

        List<RegisterationClassItem> unList = new ArrayList<RegisterationClassItem>();
        List<UnregisteredinfoBean> unlist = dealList.getUnregisteredinfo();
        if (unlist != null && unlist.size() > 0) {
            for (UnregisteredinfoBean uninfoBean : unlist) {
                RegisterationClassItem unBean = new RegisterationClassItem();
                unBean.setName(uninfoBean.getStudentname());
                unBean.setCode(uninfoBean.getStudentcode());
                unBean.setPicname(uninfoBean.getPicname());
                unBean.setCname(getString(R.string.register_notify_parent));
                unBean.setInfo(uninfoBean.getInfo());
                unList.add(unBean);
            }
        }
        RegiserationRateCap cap2 = new RegiserationRateCap();
        // The unregistered section title embeds its item count; 4 students gives a title
        // containing "4", and a null or empty list gives "0". The teacher section title has no
        // count.
        cap2.setTag(getString(R.string.unregister_tag, "" + unList.size()));
        cap2.setItems(unList);
        capList.add(cap2);

        List<RegisterationClassItem> teInfoList = new ArrayList<RegisterationClassItem>();
        List<RegisteredinfoBean> rlist = dealList.getRegisteredinfo();
        if (rlist != null && rlist.size() > 0) {
            for (RegisteredinfoBean rBean : rlist) {
                RegisterationClassItem regBean = new RegisterationClassItem();
                regBean.setName(rBean.getStudentname());
                regBean.setCode(rBean.getStudentcode());
                regBean.setPicname(rBean.getPicname());
                // Only registered items carry the parent count, converted to text.
                regBean.setParentnum(String.valueOf(rBean.getParentnum()));
                regBean.setInfo(rBean.getInfo());
                regBean.setCname(getString(R.string.register_notify_parent));
                teInfoList.add(regBean);
            }
        }
        RegiserationRateCap cap1 = new RegiserationRateCap();
        cap1.setTag(getString(R.string.register_tag, "" + teInfoList.size()));
        cap1.setItems(teInfoList);
        capList.add(cap1);
        bean.setCapVo(capList);

    }

    /**
     * Swaps in a spacing decoration with a header count of 3, removing the old one first so
     * repeated loads do not stack decorations, then passes the rebuilt bean to the adapter created
     * in operationUI.
     */
    private void refresh() {

        int spaceColor = ContextCompat.getColor(this, R.color.gray_ebebeb);
        mRecyclerView.removeItemDecoration(recyclerViewItemSpace);
        recyclerViewItemSpace = new RecyclerViewItemSpace(
                0, spaceColor);
        recyclerViewItemSpace.setHeadSize(3);// 头部项数
        mRecyclerView.addItemDecoration(recyclerViewItemSpace);

        adapter.setData(bean);
    }

    /**
     * 获取班级注册率详情
     */
    private void getClassDetail() {
        // With no class code extra nothing is requested and no wait dialog appears; otherwise the
        // request list holds one item with the code converted to int by string2Int.
        List<ClassRegisterRateRequest> dealList = new ArrayList<ClassRegisterRateRequest>();
        String classcode = getIntent().getStringExtra(TAG);
        if (classcode != null) {
            ClassRegisterRateRequest request = new ClassRegisterRateRequest();
            request.setClasscode(StrUtils.string2Int(classcode));
            dealList.add(request);

            showWaitProgressDialog(false);
            Map<String, String> params = NetParamtProvider.getRequestMessage(
                    dealList, "522102", null, "09", null, null, null, null,
                    null, null, null, null);
            mAsyncHttpManagerMiddle
                    .postHttp(
                            NetConstants.RegistrationRate.RegistrationRateKindergartenDetail,
                            params,
                            "某班注册率详情(522102):",
                            new AsyncHttpManagerMiddle.ResultCallback<List<RegiserationClassDetailBean>>() {

                                @Override
                                public void onError(Throwable ex) {
                                    dismissWaitDialog();
                                }

                                @Override
                                public void onSuccess(Header header,
                                        ResponseBusinessHeader responseHeader,
                                        List<RegiserationClassDetailBean> dataList) {
                                    dismissWaitDialog();
                                    // Success means the business response code equals the app's
                                    // success-code string; any other code shows the server's
                                    // message instead. A success with an empty list leaves the
                                    // view unchanged.
                                    if (responseHeader
                                            .getRspcode()
                                            .equals(getResources()
                                                    .getString(
                                                            R.string.success_code))) {
                                        if (dataList != null && dataList.size() > 0) {
                                            RegiserationClassDetailBean detail = dataList
                                                    .get(0);
                                            resetData(detail);
                                            refresh();
                                        }
                                    } else {
                                        MyToast.makeMyText(
                                                RegistrationRateClassActivity.this,
                                                responseHeader.getRspmsg());
                                    }
                                }

                                @Override
                                public void onCancelled(String ex) {
                                }

                                @Override
                                public Type getType() {
                                    return new TypeToken<
                                    ResponseMessage<List<RegiserationClassDetailBean>>>() {
                                    }.getType();
                                }
                            });
        }
    }

    private void sendJpushMsgPost(Event item) {
        // The event's position value is sent as the teacher code and its class code as the class,
        // in a one-item list. Only the toasts report the result; errors and cancellation show
        // nothing.
        List<TeacherinfoBean> dealList = new ArrayList<TeacherinfoBean>();
        TeacherinfoBean request = new TeacherinfoBean();
        request.setTeachcode(item.getPosition());
        request.setClasscode(item.getClasscode());
        dealList.add(request);

        Map<String, String> params = NetParamtProvider.getRequestMessage(
                dealList, "522104", null, "09", null, null, null, null, null,
                null, null, null);
        mAsyncHttpManagerMiddle.postHttp(
                NetConstants.RegistrationRate.jpush_msg_url, params,
                "消息推送(522104):", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {

                    @Override
                    public void onError(Throwable ex) {

                    }

                    @Override
                    public void onSuccess(Header header,
                            ResponseBusinessHeader responseHeader,
                            List<String> dataList) {
                        if (responseHeader.getRspcode().equals(
                                getResources().getString(
                                        R.string.success_code))) {
                            MyToast.makeMyText(getApplicationContext(),
                                    getString(R.string.completed_remind));
                        } else {
                            MyToast.makeMyText(getApplicationContext(),
                                    responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<
                        ResponseMessage<List<String>>>() {
                        }.getType();
                    }
                });
    }

}
