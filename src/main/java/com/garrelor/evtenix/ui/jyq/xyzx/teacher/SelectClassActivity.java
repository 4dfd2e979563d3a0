/*
 * Shows the class list fetched from the server, lets the user tick any subset, and returns the
 * chosen codes and names to the caller. Codes passed in as the "classcode" extra pre-mark matching
 * entries when the response arrives. The title-bar menu text doubles as the select-all state: the
 * menu handler flips every item from it, and each row tap recounts the chosen items to keep it in
 * step. The list data held by the adapter util is the single store that binding, the menu handler
 * and the confirm button all read and change. Preselection only works if mClasscodeList has been
 * read from the Intent before the server response arrives.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.teacher;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.MyMultiListViewAdapterUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.xyzx.xyzx_new.ClassInfoBean;
import com.garrelor.evtenix.net.bean.jyq.xyzx.xyzx_new.ClassTypeBean;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能：选择班级页面
 */
@ContentView(R.layout.select_class_activity)
public class SelectClassActivity extends TempTitleBarActivity implements View.OnClickListener {
    @ViewInject(R.id.button_yellow)
    private Button button_yellow;
    @ViewInject(R.id.contentlist)
    private MyListView mMyListView;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private MyMultiListViewAdapterUtil<ClassInfoBean> mMyMultiListViewAdapterUtil;
    private MyMultiListViewAdapterContent<ClassInfoBean> mMyMultiListViewAdapterContent;
    /**
     * Codes chosen earlier by the caller, or null when the extra is absent; in that case the
     * server's own choose flags are kept on load.
     */
    private ArrayList<String> mClasscodeList;
    /**
     * Set to the loaded list size on success and moved up or down by row taps; the title label is
     * worked out by a full recount instead.
     */
    private int mSelectedNum = 0;


    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // 初始化adapter等操作
        mMyMultiListViewAdapterUtil = new MyMultiListViewAdapterUtil<ClassInfoBean>(this,ClassInfoBean.class, "SelectClassActivity", mMyListView);
        // Tells the util how to parse the server response into ClassInfoBean items.
        mMyMultiListViewAdapterUtil.setType(new TypeToken<ResponseMessage<List<ClassInfoBean>>>() {
        }.getType());
        mMyMultiListViewAdapterContent = mMyMultiListViewAdapterUtil.getMyMultiListViewAdapterContent();
        // getAdapter supplies the row binding that draws each item's name and tick state.
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
    }


    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        button_yellow.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
        button_yellow.setText("确定");
        loadData();
    }


    @Override
    protected void findExtras() {
        mClasscodeList = getIntent().getStringArrayListExtra("classcode");
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void initTitleBar() {
        // The menu text starts as a blank placeholder; it only becomes "全选" or "取消全选" after a
        // non-empty list loads.
        super.initTitleBar();
        //标题栏
        getTitlebar().bindValue(new Titlebar.TitleBuilder(this)
                .title(getResources().getString(R.string.fanwei))
                .menuText(" ")
                .backDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_left_back)));
    }


    /**
     * With no network only a toast is shown and nothing is retried; otherwise the loading image
     * stays up until one of the request callbacks hides it.
     */
    private void loadData() {
        if (!checkNetwork()) {
            MyToast.makeMyText(this, getResources().getString(R.string.netstate_warn));
        } else {
            showLoadingImage();
            getClassFromServer();
        }
    }

    /**
     * The current menu label is the only state read here: "取消全选" clears every item, any other text
     * chooses every item. For example, with 3 of 5 chosen and the label "全选", all 5 become chosen
     * and the label flips. mSelectedNum is not touched.
     */
    @Override
    protected void onMenuBackTitleBarClick() {
        List<ClassInfoBean> classInfoList = mMyMultiListViewAdapterContent.getListData();
        if ("取消全选".equals(getTitlebar().getMenuView().getText())) {
            getTitlebar().getMenuView().setText("全选");
            for (ClassInfoBean bean : classInfoList) {
                bean.setIsChoose(false);
            }
        } else {
            getTitlebar().getMenuView().setText("取消全选");
            for (ClassInfoBean bean : classInfoList) {
                bean.setIsChoose(true);
            }
        }
        mMyMultiListViewAdapterContent.notifyDataSetChanged();
    }

    /**
     * Has one layout, so only view type 0 is bound; other view types leave the row unbound.
     */
    private MultiQuickAdapterImp<ClassInfoBean> getAdapter() {
        return new MultiQuickAdapterImp<ClassInfoBean>() {
            int[] res = {R.layout.class_info_item};

            @Override
            public int[] getBaseItemResource() {
                return res;
            }

            @Override
            public void convert(final MultiViewHolder holder, final ClassInfoBean item, final int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        holder.setText(R.id.tv_content, item.getClassname());
                        if (item.isChoose()) {
                            holder.setImageResource(R.id.iv_select, R.mipmap.circle_report_select);
                        } else {
                            holder.setImageResource(R.id.iv_select, R.mipmap.circle_report_unselect);
                        }
                        // A new listener is set on every bind, so it always captures the item and
                        // holder currently shown in this row.
                        holder.getView(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles the model flag, then swaps the icon in place rather than
                                // refreshing the whole list.
                                item.setIsChoose(!item.isChoose());
                                if (item.isChoose()) {
                                    mSelectedNum++;
                                } else {
                                    mSelectedNum--;
                                }
                                if (item.isChoose()) {
                                    holder.setImageResource(R.id.iv_select, R.mipmap.circle_report_select);
                                } else {
                                    holder.setImageResource(R.id.iv_select, R.mipmap.circle_report_unselect);
                                }
                                // Recounts over the whole list rather than trusting mSelectedNum.
                                // For example, with 4 rows all chosen, number is 4 and equals
                                // cont, so the label becomes "取消全选"; unticking one gives 3 != 4
                                // and "全选".
                                int number = 0;
                                int cont = mMyMultiListViewAdapterContent.getListData().size();
                                for (int i = 0; i < cont; i++) {
                                    boolean ischoose = mMyMultiListViewAdapterContent.getListData().get(i).isChoose();
                                    if (ischoose) {
                                        number++;
                                    }
                                }
                                if (number == cont) {
                                    getTitlebar().getMenuView().setText("取消全选");
                                } else {
                                    getTitlebar().getMenuView().setText("全选");

                                }
                            }
                        });
                        break;
                }
            }
        };
    }

    /**
     * 获取班级列表
     */
    private void getClassFromServer() {
        // The request body is a one-element list holding a ClassTypeBean with type "1".
        ClassTypeBean classTypeBean = new ClassTypeBean();
        classTypeBean.setType("1");
        List<ClassTypeBean> requestDealList = new ArrayList<ClassTypeBean>();
        requestDealList.add(classTypeBean);
        Map<String, String> params = getRequestMessage(requestDealList, "503104", null, "03", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.classlist, params, "获取班级列表接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ClassInfoBean>>() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage();
                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ClassInfoBean> dealList) {
                hideLoadingImage();
                // Success means the response code equals the success_code string resource; any
                // other code shows the server's message.
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    // A null or empty list leaves the adapter as it was and the menu text blank.
                    if (dealList != null && dealList.size() > 0) {
                        mSelectedNum = dealList.size();
                        // Compares counts only, not codes: 6 passed codes against 6 loaded classes
                        // gives "取消全选", even if some codes match no class.
                        if (mClasscodeList != null && mClasscodeList.size() == mSelectedNum) {
                            getTitlebar().getMenuView().setText("取消全选");
                        } else {
                            getTitlebar().getMenuView().setText("全选");
                        }

                        // Every item is set explicitly, so a server-sent flag is overridden
                        // whenever a code list was passed in.
                        if (mClasscodeList != null) {
                            for (ClassInfoBean bean : dealList) {
                                if (mClasscodeList.contains(bean.getClasscode())) {
                                    bean.setIsChoose(true);
                                } else {
                                    bean.setIsChoose(false);
                                }
                            }
                        }
                        // Hands the marked list to the adapter, which then becomes the data read
                        // by the menu handler and onClick.
                        mMyMultiListViewAdapterContent.updateDataFromServer(dealList);
                    }
                } else {
                    MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ClassInfoBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * Collects chosen items in list order, so the code and name lists stay index-aligned.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_yellow:
                ArrayList<String> listclasscode = new ArrayList<>();
                ArrayList<String> listclassname = new ArrayList<>();
                List<ClassInfoBean> infoBeanList = mMyMultiListViewAdapterContent.getListData();
                for (ClassInfoBean bean : infoBeanList) {
                    if (bean.isChoose()) {
                        listclasscode.add(bean.getClasscode());
                        listclassname.add(bean.getClassname());
                    }
                }
                // Reuses the launching Intent, so its other extras go back unchanged and
                // "classcode" is overwritten with the new selection.
                Intent intent = getIntent();
                intent.putStringArrayListExtra("classcode", listclasscode);
                intent.putStringArrayListExtra("classname", listclassname);
                // "all" is only added when every item is chosen; an empty list also gives 0 == 0
                // and sets it.
                if (listclasscode.size() == infoBeanList.size()) {
                    intent.putExtra("all", true);    //全选为true
                }
                // The caller receives result code 10 together with the updated Intent.
                setResult(10, intent);
                finish();
                break;
        }
    }


}
