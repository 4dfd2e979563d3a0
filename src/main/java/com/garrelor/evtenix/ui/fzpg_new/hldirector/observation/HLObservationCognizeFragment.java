/*
 * Shows the cognize observation list: operationUI requests the points for field code "1" and shows
 * them in an expandable list with all groups opened. The HTTP helper made in init must exist
 * before that request starts. A wait dialog covers the call. A failure shows a connection toast,
 * no data shows the base class's empty image, and data builds an adapter tagged "1".
 */
package com.garrelor.evtenix.ui.fzpg_new.hldirector.observation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.evaluate.STEvaluateObservationAdapter;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.request.EvaluateObservationResquest;
import com.garrelor.evtenix.net.bean.evaluate.response.EvaluateObservationResponse;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HLObservationCognizeFragment extends TempSupportFragment {

    private ExpandableListView listView;

    private STEvaluateObservationAdapter collectAdapter;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private ViewGroup rootView;


    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {

        rootView = (ViewGroup) inflater.inflate(R.layout.activity_evaluate_hldirector_observation_fragment_layout, null);
        return rootView;
    }

    @Override
    protected void findViews(View view) {
        listView = (ExpandableListView) view.findViewById(R.id.expendlist);
    }

    @Override
    protected void init() {
        // Needs an attached fragment, since the helper is built from getActivity().
        mAsyncHttpManagerMiddle=new AsyncHttpManagerMiddle(getActivity());
    }

    @Override
    protected void setListeners() {


    }

    @Override
    protected void operationUI() {
        // Field code "1" selects this page's data; the adapter below is tagged with the same code.
        getRequestCollect("1");
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {

    }

    /**
     * 观察点---认知
     *
     * @param obsvtfield
     */
    private void getRequestCollect(String obsvtfield) {
        // The dialog stays up until onError or onSuccess dismisses it.
        showWaitProgressDialog(false);
        List<EvaluateObservationResquest> dealList = new ArrayList<EvaluateObservationResquest>();
        // Only obsvtfield is set; the bean travels as the only element of the list.
        EvaluateObservationResquest requestBean = new EvaluateObservationResquest();
        requestBean.setObsvtfield(obsvtfield);
        dealList.add(requestBean);

        // The fixed codes here match those sent by the body and emotion pages; only the field code
        // differs between the three.
        Map<String, String> params = getRequestMessage(dealList, "510035", null, "07", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.Evaluate.evaluateNormObsUrl, params, "观察点列表接口：", new AsyncHttpManagerMiddle.ResultCallback<List<EvaluateObservationResponse>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<EvaluateObservationResponse> collectReturnBeans) {
                dismissWaitDialog();
                // A null reply and an empty list are handled the same way.
                if(collectReturnBeans!=null&&collectReturnBeans.size()>0){
                    collectAdapter = new STEvaluateObservationAdapter(getActivity(), collectReturnBeans, "1");
                    listView.setAdapter(collectAdapter);
                    // Taken once, while all groups are still collapsed, so it equals the group
                    // count; each expandGroup call adds that group's children to getCount. With 4
                    // groups, groups 0 to 3 are opened.
                    int groupCount =listView.getCount();
                    for (int i=0;i<groupCount;i++){
                        listView.expandGroup(i);
                    }
                }else {
                    showEmptyImage(0,1,rootView);
                }

            }

            // Nothing is done when the request is cancelled.
            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // The TypeToken's anonymous subclass records
                // ResponseMessage<List<EvaluateObservationResponse>> so the generic type survives
                // erasure and reaches the helper.
                return new TypeToken<ResponseMessage<List<EvaluateObservationResponse>>>() {
                }.getType();

            }
        });

    }

    @Override
    protected void clearMemory() {

    }
}
