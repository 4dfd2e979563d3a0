/*
 * Shows one content page preview inside FootprintBrowseActivity. The host hands in a mark URL, a
 * map of integer comment data and a comment text through setData, and findViews passes them once
 * to a ContentPreView. A tap on the view's tip is forwarded to the host's pefromClick, and
 * clearMemory drops the view and all three data fields.
 */
package com.garrelor.evtenix.ui.czzj_V1_2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.view.growthimgview.contentview.ContentPreView;
import com.garrelor.evtenix.view.growthimgview.coverview.CoverView;

import java.util.Map;

public class ContentPreFragment extends TempSupportFragment{
    private String mMarkurl;
    private Map<String, Integer> mCommentdata;
    private String mCommenttext;
    /**
     * Host activity, set on attach and cleared on detach; the tip listener checks it for null, so
     * a tap after detach does nothing.
     */
    FootprintBrowseActivity mParent;
    private ContentPreView coverView;

    @Override
    protected void init() {

    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.foorprint_contentpre_layout, null);
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mParent = (FootprintBrowseActivity) mContext;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mParent = null;
    }

    @Override
    protected void findViews(View view) {
        coverView = (ContentPreView) view.findViewById(R.id.foot_pv);
        // The fields are read only here, so setData must run before the view is built; later
        // setData calls do not reach the view.
        coverView.setData(mMarkurl, mCommentdata, mCommenttext);
        coverView.setOnTipClik(new CoverView.OnTipClick() {
            @Override
            public void onClick(View view) {
                if(mParent != null)mParent.pefromClick();
            }
        });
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
        coverView = null;
        mMarkurl = null;
        mCommentdata = null;
        mCommenttext = null;
        System.gc();
    }

    public void setData(String markurl,
                        Map<String, Integer> commentdata, String
                                commenttext){
        mMarkurl = markurl;
        mCommentdata = commentdata;
        mCommenttext = commenttext;
    }
}
