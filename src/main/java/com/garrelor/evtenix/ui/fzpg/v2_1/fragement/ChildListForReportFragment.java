/*
 * Shows the children of one class as a list grouped by first letter, loaded from the server for
 * the class code and page passed in the arguments. onFragmentViewCreate sets up the RecyclerView
 * and the side letter bar, attaches the adapter to mList, and then starts the request. The request
 * callback refills mList in place, gives each child a first-letter key, sorts the list and
 * refreshes the adapter. The letter bar, the section headers and the click handler all read that
 * shared list, so they only do anything once data has arrived. Tapping a child opens a pager over
 * every listed child's report, starting at the tapped one.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ChildListBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ReprotTitleIDBean;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.ChildListRqBean;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.ChildListRspBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluateReportViewPagerActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.QuickIndexBar;
import com.garrelor.evtenix.utils.StringHelper;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChildListForReportFragment extends BaseWithTitleFragement {

    public static final String ARGS_PAGE = "args_page";
    public static final String ARGS_CLASS_CODE = "args_code";
    /**
     * Page index from the arguments, sent to the server as the obsvtfield value in the request.
     */
    private int mPage;
    protected View rootView;
    protected RecyclerView recyclerview;
    protected QuickIndexBar qib;
    ReportAdapter mReportAdapter;
    private LinearLayoutManager manager;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private String mClassCode;
    /**
     * Shared with ReportAdapter, which keeps the same reference as mDatas, so the list must be
     * cleared and refilled in place; assigning a new list would leave the adapter showing the old
     * one.
     */
    private List<ChildListBean> mList = new ArrayList<>();

    public static ChildListForReportFragment newInstance(int page, String code) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        args.putString(ARGS_CLASS_CODE, code);
        ChildListForReportFragment fragment = new ChildListForReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the values packed by newInstance, so the fragment must be created through
        // that factory.
        mPage = getArguments().getInt(ARGS_PAGE);
        mClassCode = getArguments().getString(ARGS_CLASS_CODE);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
    }

    @Override
    protected int setLayout() {
        return R.layout.fragement_child_list_for_report;
    }

    @Override
    protected void onFragmentViewCreate(View view, Bundle savedInstanceState) {
        setTtlebarVisiable(false);
        // initView runs before initAdapter because the adapter is attached to the RecyclerView
        // that initView finds; the request starts last, once the adapter exists to be refreshed.
        initView(view);
        initAdapter();
        getRequestChildList();
    }

    private void initView(View rootView) {
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(manager);
        qib = (QuickIndexBar) rootView.findViewById(R.id.qib);
        qib.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // Finds the first child whose stored key equals the tapped letter, then scrolls so
                // that child sits at the top. For example, with keys A, A, M, M and letter "M",
                // the scan stops at index 2, getPositionForSection('M') returns 2, and the list
                // scrolls to row 2. A letter that no child has causes no scroll. The match is
                // exact, so it depends on the letter bar and the keys using the same case.
                for (int i = 0; i < mList.size(); i++) {
                    if (!letter.equals("" + mList.get(i).getStuNamePingYin().charAt(0))) continue;
                    int position = mReportAdapter.getPositionForSection(mList.get(i).getStuNamePingYin().charAt(0));
                    if (position != -1) {
                        manager.scrollToPositionWithOffset(position, 0);
                    }
                    break;
                }
            }

            @Override
            public void onReset() {

            }
        });
    }

    private void initAdapter() {

        mReportAdapter = new ReportAdapter(mList);
        mReportAdapter.openLoadAnimation();
        recyclerview.setAdapter(mReportAdapter);

        mReportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds report id and title pairs for every child in the current sorted order, so
                // the tapped position passed as "index" points to the same child in the pager.
                ArrayList<ReprotTitleIDBean> rspIDS = new ArrayList<ReprotTitleIDBean>();
                for (int i = 0; i < mList.size(); i++) {
                    ReprotTitleIDBean bean = new ReprotTitleIDBean();
                    bean.setRptid(mList.get(i).getRptId());
                    bean.setTitle(mList.get(i).getStuName());
                    rspIDS.add(bean);
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), EvaluateReportViewPagerActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("type", 0);
                intent.putExtra("urls", rspIDS);
                startActivity(intent);
            }
        });
    }

    private class ReportAdapter extends BaseQuickAdapter<ChildListBean, BaseViewHolder> {
        List<ChildListBean> mDatas;

        public ReportAdapter(@Nullable List<ChildListBean> data) {
            super(R.layout.adapter_child_list_for_report, data);
            mDatas = data;
        }

        /**
         * Linear scan that returns the index of the first item whose key starts with ch, or -1 if
         * none does.
         */
        public int getPositionForSection(char ch) {

            char firstChar;
            for (int i = 0; i < getItemCount(); i++) {
                if (mDatas != null && mDatas.size() > 0) {
                    firstChar = mDatas.get(i).getStuNamePingYin().charAt(0);
                    if (firstChar == ch) {
                        return i;
                    }
                }
            }
            return -1;
        }

        @Override
        protected void convert(BaseViewHolder helper, ChildListBean item) {

            // The first row always shows its letter header. Each later row shows a header only
            // when its upper-cased first letter differs from the previous item's, so each group
            // gets exactly one header. For example, keys A, A, B give headers on rows 0 and 2.
            if (helper.getAdapterPosition() == 0) {
                helper.setText(R.id.head_letter_tv, String.valueOf(item.getStuNamePingYin().toUpperCase().charAt(0)));
                helper.setVisible(R.id.head_letter_tv, true);
            } else if (helper.getAdapterPosition() > 0) {

                // 首字母相同的隐藏
                char currFirstLetter = item.getStuNamePingYin().toUpperCase().charAt(0);
                char lastFirstLetter = mDatas.get(helper.getAdapterPosition() - 1).getStuNamePingYin().toUpperCase().charAt(0);
                if (currFirstLetter == lastFirstLetter) {
                    helper.setVisible(R.id.head_letter_tv, false);
                } else {
                    helper.setText(R.id.head_letter_tv, String.valueOf(currFirstLetter));
                    helper.setVisible(R.id.head_letter_tv, true);
                }
            }

            helper.setText(R.id.name_tv, item.getStuName());
            ImageDisplay.displayUserImage(item.getStuPic(), (ImageView) helper.getView(R.id.head_iv));

        }
    }

    /**
     * 幼儿园儿童列表-查看报告
     */
    private void getRequestChildList() {
        // Sends one request bean holding the class code and the page as a string, wrapped by
        // getRequestMessage under code "510170".
        showWaitProgressDialog(true);

        List<ChildListRqBean> dealList = new ArrayList<>();

        ChildListRqBean requestBean = new ChildListRqBean();
        requestBean.setClasscode(mClassCode);
        requestBean.setObsvtfield(mPage + "");
        dealList.add(requestBean);

        Map<String, String> params = getRequestMessage(dealList, "510170", null, null, null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.Evaluate.ev_510170, params, "列表接口：", new AsyncHttpManagerMiddle.ResultCallback<List<ChildListRspBean>>() {

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                if (isAdded()) {
                    MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                }
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ChildListRspBean> returnBeans) {

                dismissWaitDialog();

                // Any response code other than "0000" shows the server's message and leaves the
                // current list unchanged.
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                    return;
                }

                // An empty result returns before the list is cleared, so the previous children
                // stay on screen.
                if (returnBeans == null || returnBeans.size() <= 0) return;

                if (mList != null) {
                    // Rebuilds mList in place, copying each child's name, picture, code and report
                    // id from the response.
                    mList.clear();
                    for (int i = 0; i < returnBeans.size(); i++) {
                        ChildListBean bean = new ChildListBean();
                        bean.setStuName(returnBeans.get(i).getStudentname());
                        bean.setStuPic(returnBeans.get(i).getPicname());
                        bean.setStuCode(returnBeans.get(i).getStudentcode());
                        bean.setRptId(returnBeans.get(i).getRptid());
                        mList.add(bean);
                    }
                }

                if (mList == null || mList.size() <= 0) {
                    return;
                }

                // The key is the first character of the upper-cased name, converted by
                // StringHelper.getPinYinHeadChar. A null or empty name throws inside the try, and
                // that child keeps "#" as its key.
                for (int i = 0; i < mList.size(); i++) {
                    String str = "#";
                    try {
                        str = mList.get(i).getStuName().toUpperCase().substring(0, 1);
                        str = StringHelper.getPinYinHeadChar(str);
                    } catch (Exception e) {
                        System.out.println("某个str为\" \" 空");
                    }

                    mList.get(i).setStuNamePingYin(str);
                }
                // Sorts by ChildListBean's own ordering. The section headers and the letter jump
                // assume that children sharing a key end up next to each other.
                Collections.sort(mList);

                if (mReportAdapter != null) {
                    mReportAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ChildListRspBean>>>() {
                }.getType();
            }
        });
    }

}
