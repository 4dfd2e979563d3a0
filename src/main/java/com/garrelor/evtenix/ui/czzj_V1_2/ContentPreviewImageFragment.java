/*
 * Shows a preview of one page of PrintData: setData stores the data, findViews hands it to a
 * PreView, and clearMemory asks that view to release its memory.
 */
package com.garrelor.evtenix.ui.czzj_V1_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.view.growthimgview.coverview.PreView;

public class ContentPreviewImageFragment extends TempSupportFragment{
    private PreView coverView;
    private PrintData mData;
    @Override
    protected void init() {

    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.foorprint_preview_layout, null);
    }

    @Override
    protected void findViews(View view) {
        coverView = (PreView) view.findViewById(R.id.foot_pv);
        // The view gets data only when there is at least one image URL; with null data or an empty
        // list it stays as inflated.
        if(mData != null && mData.imgurllist != null && mData.imgurllist.size()>0)
        coverView.setData(mData);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {

    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void clearMemory() {
        coverView.clearMenory();
    }

    public void setData(PrintData tempdata){
        // Must be called before findViews for the data to appear.
        mData = tempdata;
    }

}
