/*
 * Teacher-side home screen: a pull-to-refresh list of four fixed card rows under a header with
 * shortcut links and a scrolling news strip. onCreate reads the stored login data, picks the
 * current class and pushes that choice into UserInfoStatic, the saved login data and ACache, and
 * builds the names shown by the title dialog. findView wires the views, the adapter, the header
 * and four empty rows. Startup, pull-to-refresh, an EventBus refresh event and a class switch all
 * call getRequestHome, which splits the single returned record into one bean per row and rebuilds
 * the news lines. Row and header clicks open other activities, many keyed by the class at
 * currentClassIndex.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.fragement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.CurrentUserBean;
import com.garrelor.evtenix.bean.evaluate.EvTeacherItemBean;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvTeacherHomeBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvTeacherHomeRefreshBean;
import com.garrelor.evtenix.net.bean.login.ClassInfo;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.ui.czzj_new.content.SelectChildActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CompleteCourseTrackingActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CourseListActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluateTheoryActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluteStoryChatActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.GenerateReportActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.RemindParentsCompleteCourseActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.AutoLayoutViewHolder;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.CircleTextImageView;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ItemDialog;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.MarqueeView;
import com.garrelor.evtenix.ui.mxy.SeletorActionActivity;
import com.garrelor.evtenix.ui.sczp.FootprintSelectChildActivity;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:评估教学的老师端Fragement
 */

public class EvaluateTeacherFragement extends EvaluteBaseHomeFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    protected SwipeRefreshLayout swipeLayout;
    protected RecyclerView recyclerview;
    /**
     * Multi-type adapter built on mList, so rows follow the order of that list. initHeadView needs
     * it to exist before it can add the header.
     */
    EvTeacherHomeAdapter mEvTeacherHomeAdapter;
    protected LinearLayout zpglLin;
    protected LinearLayout pgysLin;
    private LinearLayout scrollLin;
    protected MarqueeView autoVertScroll;
    protected TextView moreTv;
    protected TextView pgllTv;
    /**
     * Backing rows shared with the adapter. They are cleared and refilled in place so that
     * notifyDataSetChanged shows the new content. Row order is the card order: types 1, 2, 3, 4.
     */
    List<EvTeacherItemBean> mList = new ArrayList<>();
    /**
     * News lines, each a friendly time text followed by the content. onStart and onSuccess both
     * use its size to decide whether the marquee flips.
     */
    ArrayList<String> mScrollNewsList = new ArrayList<>();
    /**
     * Created in onCreate. getRequestHome uses it, so no request may run before onCreate.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    @Override
    protected int setLayout() {
        // This layout must contain the recyclerview and swipeLayout ids that initView looks up.
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered check stops a second registration, because EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The list is emptied before refilling so the dialog shows each class name only once.
        if (classNameList != null) {
            classNameList.clear();
        }
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        LoginDeal loginDeal = LoginHelperUtil.getLoginData();
        if (loginDeal != null) {
            classInfoList = loginDeal.getClasslist();
            // The saved index is sent through ChangeClassBaseInfo so the static fields and saved
            // login data agree with it. It is also cached as a string.
            currentClassIndex = loginDeal.getClassIndex();

            ChangeClassBaseInfo(currentClassIndex);
            ACache.get(getActivity()).put("currentClassIndex", "" + currentClassIndex);
        }
        // The title and the dialog names are set only when classes exist. currentClassIndex must
        // be below the list size. For example, classes A, B, C give the dialog list A, B, C, 取消,
        // four entries in all.
        if (classInfoList != null && classInfoList.size() != 0) {
            currentClassName = classInfoList.get(currentClassIndex).getClassname();
            for (int i = 0; i < classInfoList.size(); i++) {
                classNameList.add(classInfoList.get(i).getClassname());
            }
            classNameList.add("取消");
        }
    }

    // Called when an EvTeacherHomeRefreshBean is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(EvTeacherHomeRefreshBean ob) {
        // Runs on the main thread, so the request callbacks and view updates it leads to start
        // from that thread. A bean with the flag unset is ignored.
        if (ob.isNeedRefresh()) {
            getRequestHome(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate, so a destroyed fragment gets no more refresh
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void findView(View view) {
        setTtleLeftView(false);
        setTtleRightImg(R.mipmap.ic_gray_down_arrow);
        setTtle(currentClassName);
        // Order matters. initView sets up recyclerview before initAdapter attaches to it, and the
        // adapter must exist before initHeadView adds the header. initDefaultData runs last to
        // show four empty cards before any data arrives.
        initView(view);
        initAdapter();
        initHeadView();
        initDefaultData();
    }

    @Override
    protected void OnMiddleViewClick(View view) {
        super.OnMiddleViewClick(view);
        // The dialog opens only once onCreate has filled the class names.
        if (classNameList != null && classNameList.size() > 0) {
            new ItemDialog(getActivity(), Color.RED, classNameList, null, new ItemDialog.OnDialogItemClickListener() {
                @Override
                public void onDialogItemClick(int i, String name) {
                    // The dialog position is used directly as the class index, since the names
                    // were added in classInfoList order. The choice is then saved, put in the
                    // title and reloaded.
                    currentClassIndex = i;
                    ChangeClassBaseInfo(currentClassIndex);
                    ACache.get(getActivity()).put("currentClassIndex", currentClassIndex+"");
                    currentClassName = classInfoList.get(i).getClassname();
                    setTtle(currentClassName);
                    getRequestHome(true);
                }
            }).show();
        }
    }

    @Override
    protected void setData() {
        // Takes the refresh path, so no wait dialog is shown. The callback then resets the swipe
        // spinner.
        getRequestHome(true);
    }

    private void initView(View view) {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);

        //设置下拉刷新时的转动圆圈的颜色
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initHeadView() {
        // Inflated against the list's parent with attachToRoot false, so layout params resolve but
        // the adapter owns adding the view as its header.
        View headView = getActivity().getLayoutInflater().inflate(R.layout.evlaute_teacher_first_headerview, (ViewGroup) recyclerview.getParent(), false);
        zpglLin = (LinearLayout) headView.findViewById(R.id.zpgl_lin);
        zpglLin.setOnClickListener(this);
        pgysLin = (LinearLayout) headView.findViewById(R.id.pgys_lin);
        pgysLin.setOnClickListener(this);
        scrollLin = (LinearLayout) headView.findViewById(R.id.scroll_lin);
        autoVertScroll = (MarqueeView) headView.findViewById(R.id.auto_vert_scroll);
        moreTv = (TextView) headView.findViewById(R.id.more_tv);
        moreTv.setOnClickListener(this);
        pgllTv = (TextView) headView.findViewById(R.id.pgll_tv);
        pgllTv.setOnClickListener(this);
        //将头布局添加进adapter
        mEvTeacherHomeAdapter.addHeaderView(headView);
    }

    private void initAdapter() {
        mEvTeacherHomeAdapter = new EvTeacherHomeAdapter(mList);
        // Animates rows as they appear.
        mEvTeacherHomeAdapter.openLoadAnimation();//打开动画
        recyclerview.setAdapter(mEvTeacherHomeAdapter);

        // Only views registered with helper.addOnClickListener in convert report here. Several ids
        // share one case because the icon and its row open the same screen.
        mEvTeacherHomeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.more_iv:
                        SeletorActionActivity.startToMe(getActivity());
                        break;
                    case R.id.yjkcbz_tv:
                    case R.id.kcbz_iv:
                        // Needs classInfoList loaded and currentClassIndex in range, otherwise get
                        // throws.
                        String classCode = classInfoList.get(currentClassIndex).getClasscode();

                        CourseListActivity.startToMe(getActivity(), classCode, currentClassIndex, "bz");
                        break;
                    case R.id.kcgz_iv:
                    case R.id.wwckc_lin:
                        RemindParentsCompleteCourseActivity.startToMe(getActivity());
                        break;
                    case R.id.ywckc_lin:
                    case R.id.ycykc_lin:
                        CompleteCourseTrackingActivity.startToMe(getActivity());
                        break;
                    case R.id.pgbg_iv:
                    case R.id.kccbg_lin:
                        /**
                         * 生成课程测报告
                         */
                        GenerateReportActivity.startToMe(getActivity(), "can");
                        // The mode string decides which report list GenerateReportActivity opens:
                        // "can" here, "other" for yscbg_lin below.
                        break;
                    case R.id.yscbg_lin:
                        /**
                         * 已生成测报告
                         */
                        GenerateReportActivity.startToMe(getActivity(), "other");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initDefaultData() {
        // Placeholder rows carry a type but no item data, so convert takes its empty-data paths
        // and shows blank cards until the first response.
        EvTeacherItemBean tmp = new EvTeacherItemBean();
        tmp.setItemType(1);
        EvTeacherItemBean tmp1 = new EvTeacherItemBean();
        tmp1.setItemType(2);

        EvTeacherItemBean tmp2 = new EvTeacherItemBean();
        tmp2.setItemType(3);
        EvTeacherItemBean tmp3 = new EvTeacherItemBean();
        tmp3.setItemType(4);
        //将默认数据设置到mdata
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        mList.add(tmp);
        mList.add(tmp1);
        mList.add(tmp2);
        mList.add(tmp3);
        if (mEvTeacherHomeAdapter != null) {
            mEvTeacherHomeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads in refresh mode, so only the swipe spinner shows progress.
        getRequestHome(true);
    }

    List<String> classNameList = new ArrayList<>();
    String currentClassName;
    List<ClassInfo> classInfoList = null;
    /**
     * Defaults to the first class until login data gives a saved index.
     */
    int currentClassIndex = 0;

    @Override
    public void onClick(View v) {
        // Header clicks are dispatched by view id. pgys_lin needs a valid class at
        // currentClassIndex to get the class code.
        if (v.getId() == R.id.zpgl_lin) {
            //照片管理
            Intent intent = new Intent(getActivity(), FootprintSelectChildActivity.class);
            getActivity().startActivity(intent);
        } else if (v.getId() == R.id.pgys_lin) {
            //评估影像
            SelectChildActivity.startToMe(getActivity(), classInfoList.get(currentClassIndex).getClasscode(), "", "");
        } else if (v.getId() == R.id.more_tv) {//更多，跳转到评估故事列表
            EvaluteStoryChatActivity.startToMe(getActivity());
        } else if (v.getId() == R.id.pgll_tv) {//评估理论，跳转到评估理论列表
            EvaluateTheoryActivity.startToMe(getActivity());
        }
    }

    /**
     * isRefresh  true：下拉刷新，结束时收起刷新圈；false：显示等待对话框
     */
    private void getRequestHome(final boolean isRefresh) {
        // false shows a blocking wait dialog and true relies on the swipe spinner. Every call in
        // this class passes true.
        if (!isRefresh) {
            showWaitProgressDialog(false);
        }
        List<String> param = new ArrayList<>();
        // The base-class helper builds the query map from an empty parameter list and a fixed
        // request code, with all other arguments null.
        Map<String, String> map = getRequestMessage(param, "510139", null, null, null, null,
                null, null, null, null, null, null);
        // getType below tells the helper how to parse the body, so onSuccess gets a typed list.
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_home_teacherr_url,
                map, "老师端首页接口：", new AsyncHttpManagerMiddle.ResultCallback<List<EvTeacherHomeBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        // Closes whichever progress indicator this request opened, so a failed
                        // request never leaves a spinner running.
                        if (!isRefresh) {
                            dismissWaitDialog();
                        } else {
                            swipeLayout.setRefreshing(false);
                        }
                        // getResources throws on a fragment that is not attached, so the error
                        // toast is skipped after the screen goes away.
                        if (isAdded()) {
                            MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                        }
                    }

                    @Override
                    public void onCancelled(String type) {
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader businessHeader, List<EvTeacherHomeBean> result) {
                        if (!isRefresh) {
                            dismissWaitDialog();
                        } else {
                            swipeLayout.setRefreshing(false);
                        }
                        // Only a one-element result is applied. A null, empty or longer result
                        // leaves the rows and news strip as they were.
                        if (result != null && result.size() == 1) {//这里目前就一个返回数据
                            if (mList != null) {
                                mList.clear();
                            }
                            if (mScrollNewsList != null) {
                                mScrollNewsList.clear();
                            }
                            //数据克隆时单独保存每一次数据
                            EvTeacherHomeBean tmpData1 = new EvTeacherHomeBean();
                            tmpData1.setDpevltstlist(result.get(0).getDpevltstlist());
                            tmpData1.setDpevltstunum(result.get(0).getDpevltstunum());
                            EvTeacherItemBean tmp = new EvTeacherItemBean();
                            tmp.setItemType(1);
                            tmp.setItemData(tmpData1);
                            mList.add(tmp);

                            EvTeacherHomeBean tmpData2 = new EvTeacherHomeBean();
                            tmpData2.setStuddpevltrptnum(result.get(0).getStuddpevltrptnum());
                            tmpData2.setGenstuddpevltrptnum(result.get(0).getGenstuddpevltrptnum());
                            EvTeacherItemBean tmp1 = new EvTeacherItemBean();
                            tmp1.setItemType(2);
                            tmp1.setItemData(tmpData2);
                            mList.add(tmp1);
                            EvTeacherHomeBean tmpData3 = new EvTeacherHomeBean();
                            tmpData3.setIscourse(result.get(0).getIscourse());
                            tmpData3.setCoursedate(result.get(0).getCoursedate());
                            EvTeacherItemBean tmp2 = new EvTeacherItemBean();
                            tmp2.setItemType(3);
                            tmp2.setItemData(tmpData3);
                            mList.add(tmp2);
                            EvTeacherHomeBean tmpData4 = new EvTeacherHomeBean();
                            tmpData4.setNcoursenum(result.get(0).getNcoursenum());
                            tmpData4.setCoursenum(result.get(0).getCoursenum());
                            tmpData4.setCourselooknum(result.get(0).getCourselooknum());
                            EvTeacherItemBean tmp3 = new EvTeacherItemBean();
                            tmp3.setItemType(4);
                            tmp3.setItemData(tmpData4);
                            mList.add(tmp3);
                            // A null or empty scroll list leaves mScrollNewsList empty after the
                            // clear above.
                            List<EvTeacherHomeBean.ScrollListEntity> temList = result.get(0).getScrolllist();
                            if (temList != null && temList.size() != 0) {
                                for (int i = 0; i < temList.size(); i++) {
                                    // TimeUtil turns the info time into a friendly label that is
                                    // joined directly to the content, with no separator.
                                    String strTime = TimeUtil.getFriendlyTime(temList.get(i).getInfotime());
                                    mScrollNewsList.add(strTime + temList.get(i).getContent());
                                }
                            }
                            //数据加载完毕更新adapter数据源
                            if (mEvTeacherHomeAdapter != null) {
                                mEvTeacherHomeAdapter.notifyDataSetChanged();
                            }
                            //广播通告数据更新
                            if (mScrollNewsList == null || mScrollNewsList.size() == 0) {
                                scrollLin.setVisibility(View.GONE);
                            } else {
                                scrollLin.setVisibility(View.GONE);
                                autoVertScroll.startWithList(mScrollNewsList);
                                autoVertScroll.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, TextView textView) {
                                    }
                                });
                                // Flipping needs at least two lines. One news line stays still and
                                // three lines rotate. onStart applies the same threshold.
                                if (mScrollNewsList.size() < 2) {
                                    autoVertScroll.stopFlipping();
                                } else {
                                    autoVertScroll.startFlipping();
                                }
                            }

                        }

                    }

                    @Override
                    public Type getType() {
                        // The anonymous TypeToken subclass keeps the full generic type
                        // ResponseMessage<List<EvTeacherHomeBean>> at runtime, which Gson needs to
                        // parse a parameterized type.
                        return new TypeToken<ResponseMessage<List<EvTeacherHomeBean>>>() {
                        }.getType();
                    }
                });

    }

    //多种样式adapter，共四种条目
    public class EvTeacherHomeAdapter extends BaseMultiItemQuickAdapter<EvTeacherItemBean, AutoLayoutViewHolder> {
        /**
         * Null until a type 1 row binds with a non-empty list. After that it is cleared and
         * refilled on each bind of that row.
         */
        private List<EvTeacherHomeBean.DpevltstlistEntity> mCollectList;
        /**
         * Built while mCollectList is still null. Data reaches it later through setNewData in
         * convert.
         */
        ChildImgAndTextAdapter mChildImgAndTextAdapter;
        /**
         * The same list object as the fragment's mList, so the types set there drive
         * getDefItemViewType.
         */
        private List<EvTeacherItemBean> mData;

        public EvTeacherHomeAdapter(@Nullable List<EvTeacherItemBean> data) {
            super(data);
            mData = data;
            // These type ids must match the setItemType values used in initDefaultData and
            // onSuccess, or a row would have no layout.
            addItemType(1, R.layout.ev_teacher_item_sjcj_layout);
            addItemType(2, R.layout.ev_teacher_item_pgbg_layout);
            addItemType(3, R.layout.ev_teacher_item_kcbz_layout);
            addItemType(4, R.layout.ev_teacher_item_kcgz_layout);
            mChildImgAndTextAdapter = new ChildImgAndTextAdapter(mCollectList);
        }

        @Override
        protected int getDefItemViewType(int position) {
            // The view type is whatever item type was stored on the bean at that position.
            return mData.get(position).getItemType();
        }

        @Override
        protected void convert(AutoLayoutViewHolder helper, EvTeacherItemBean item) {
                switch (helper.getItemViewType()) {
                    case 1://亲，数据采集
                        // Each bind of the type 1 row gives its nested list a new horizontal
                        // layout manager and reattaches the shared child adapter.
                        RecyclerView recv = (RecyclerView) helper.getView(R.id.head_rcv);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recv.setLayoutManager(linearLayoutManager);
                        if (mCollectList != null) {
                            // Cleared first so the entries of earlier binds do not pile up.
                            mCollectList.clear();
                        }
                        if (item != null && item.getItemData() != null && item.getItemData().getDpevltstlist()
                                != null && item.getItemData().getDpevltstlist().size() != 0) {
                            if (mCollectList == null) {
                                mCollectList = new ArrayList<>();
                            }
                            if (mCollectList != null) {
                                mCollectList.addAll(item.getItemData().getDpevltstlist());
                                // Collections.sort uses the natural ordering that
                                // DpevltstlistEntity defines, so the avatar order follows its
                                // compareTo.
                                Collections.sort(mCollectList);
                            }
                        }
                        if (mChildImgAndTextAdapter != null) {
                            recv.setAdapter(mChildImgAndTextAdapter);
                            mChildImgAndTextAdapter.setNewData(mCollectList);
                        }
                        // The empty tip shows when the list exists but is empty. While
                        // mCollectList is still null the tip's visibility is not changed.
                        if (mCollectList != null) {
                            if (mCollectList.size() > 0) {
                                helper.setVisible(R.id.collect_tip, false);
                            } else {
                                helper.setVisible(R.id.collect_tip, true);
                            }
                        }

                        // more_iv goes through the fragment's child-click listener, while a tap
                        // anywhere else on the row opens the same action screen directly.
                        helper.addOnClickListener(R.id.more_iv);
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SeletorActionActivity.startToMe(getActivity());
                            }
                        });
                        break;
                    case 2://评估报告
                        if (item != null && item.getItemData() != null) {
                            // Counts are shown with the unit 份. For example, 5 becomes "5份".
                            helper.setText(R.id.kccbg_tv, item.getItemData().getStuddpevltrptnum() + "份");
                            helper.setText(R.id.yscbg_tv, item.getItemData().getGenstuddpevltrptnum() + "份");
                        }
                        helper.addOnClickListener(R.id.kccbg_lin);
                        helper.addOnClickListener(R.id.yscbg_lin);
                        helper.addOnClickListener(R.id.pgbg_iv);
                        break;

                    case 3:

                        if (item != null && item.getItemData() != null) {
                            // iscourse 0 shows the assigned date, and any other value hides the
                            // date label.
                            if (item.getItemData().getIscourse() == 0) {
                                helper.setText(R.id.ybz_time_tv, "已布置：" + item.getItemData().getCoursedate());
                            } else {
                                helper.setVisible(R.id.ybz_time_tv, false);

                            }
                        }
                        helper.addOnClickListener(R.id.yjkcbz_tv);
                        helper.addOnClickListener(R.id.kcbz_iv);
                        break;
                    case 4:
                        if (item != null && item.getItemData() != null) {
                            // The three course counts are shown with the unit 人, for example 12
                            // becomes "12人".
                            helper.setText(R.id.wwckc_tv, item.getItemData().getNcoursenum() + "人");
                            helper.setText(R.id.ywckc_num_tv, item.getItemData().getCoursenum() + "人");
                            helper.setText(R.id.ycykc_num_tv, item.getItemData().getCourselooknum() + "人");
                        }
                        helper.addOnClickListener(R.id.kcgz_iv);
                        helper.addOnClickListener(R.id.wwckc_lin);
                        helper.addOnClickListener(R.id.ywckc_lin);
                        helper.addOnClickListener(R.id.ycykc_lin);

                        break;
                    default:
                        break;
                }
        }
    }

    public class ChildImgAndTextAdapter extends BaseQuickAdapter<EvTeacherHomeBean.DpevltstlistEntity,
            AutoLayoutViewHolder> {
        public ChildImgAndTextAdapter(@Nullable List<EvTeacherHomeBean.DpevltstlistEntity> data) {
            super(R.layout.child_img_adapter_layout, data);
        }
        @Override
        protected void convert(AutoLayoutViewHolder helper, EvTeacherHomeBean.DpevltstlistEntity item) {
            // Glide is tied to this fragment's lifecycle. Disk caching is off, so each bind loads
            // the picture again, and the default head image covers both loading and failure.
            Glide.with(EvaluateTeacherFragement.this)
                    .load(item.getPicname())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.head_image_default)
                    .error(R.mipmap.head_image_default)
                    .into((ImageView) helper.getView(R.id.head_iv2));
            CircleTextImageView headiv = ((CircleTextImageView) helper.getView(R.id.head_iv2));
            // The int cast drops any fraction, so 87.9 would show as "87%".
            headiv.setText((int) item.getBfb() + "%");
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SeletorActionActivity.startToMe(getActivity());
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes flipping only when at least two news lines exist, matching the rule in
        // onSuccess. autoVertScroll must already be set by findView.
        if (mScrollNewsList != null && mScrollNewsList.size() >= 2) {
            autoVertScroll.startFlipping();
        } else {
            autoVertScroll.stopFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the marquee while the fragment is not visible. onStart decides again whether to
        // restart it.
        autoVertScroll.stopFlipping();
    }

    /**
     * 切换班级修改用户基础信息
     *
     * @param classIndex
     */
    private void ChangeClassBaseInfo(int classIndex) {
        // Sets the static index first, then saves it into the stored login data. The class code,
        // grade type and name are copied into UserInfoStatic only when the index is inside the
        // class list, and setCurrentData then mirrors them into the user bean.
        UserInfoStatic.classIndex = classIndex;
        LoginDeal mLoginDeal = LoginHelperUtil.getLoginData();
        mLoginDeal.setClassIndex(classIndex);
        LoginHelperUtil.saveLoginData(mLoginDeal);
        if (mLoginDeal != null) {

            if (mLoginDeal != null && mLoginDeal.getClasslist() != null && mLoginDeal.getClasslist().size() > 0
                    && UserInfoStatic.classIndex < mLoginDeal.getClasslist().size()) {
                UserInfoStatic.classcode = mLoginDeal.getClasslist().get(UserInfoStatic.classIndex).getClasscode();
                // Grade type comes from the first class of the school at
                // UserInfoStatic.schoolIndex, not from the selected class.
                UserInfoStatic.gradetype = mLoginDeal.getSchoollist().get(UserInfoStatic.schoolIndex).getClasslist()
                        .get(0).getGradetype();
                UserInfoStatic.classname = mLoginDeal.getClasslist().get(UserInfoStatic.classIndex).getClassname();

            }
            setCurrentData();
        }
    }

    /**
     * 重新写入配置类
     */
    private void setCurrentData() {
        // Reloads the login data and copies the same three class values into its CurrentUserBean
        // when the index is in range. A new bean is made if none is stored, and the login data is
        // then saved again.
        LoginDeal mLoginDeal = LoginHelperUtil.getLoginData();
        CurrentUserBean bean = mLoginDeal.getBean();
        if (bean == null) {
            bean = new CurrentUserBean();
        }
        if (mLoginDeal != null && mLoginDeal.getClasslist() != null && mLoginDeal.getClasslist().size() > 0
                && UserInfoStatic.classIndex < mLoginDeal.getClasslist().size()) {
            bean.setClasscode(mLoginDeal.getClasslist().get(UserInfoStatic.classIndex).getClasscode());
            bean.setGradetype(mLoginDeal.getSchoollist().get(UserInfoStatic.schoolIndex).getClasslist()
                    .get(0).getGradetype());
            bean.setClassname(mLoginDeal.getClasslist().get(UserInfoStatic.classIndex).getClassname());
        }
        LoginHelperUtil.saveLoginData(mLoginDeal);
    }
}
