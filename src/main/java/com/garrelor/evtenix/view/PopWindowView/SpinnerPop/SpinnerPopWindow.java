/*
 * A drop-down list shown as a popup window. The constructor inflates a content view that holds a
 * MyListView, sizes the popup to wrap its content, and attaches an adapter helper whose rows show
 * each SpinnerItemBean's text. Callers load rows with setSpinnerItemBeanList and get the clicked
 * row's position through OnItemSelectListener. getHeight measures the content view again on each
 * call, so it reflects the rows that are currently loaded.
 */
package com.garrelor.evtenix.view.PopWindowView.SpinnerPop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.garrelor.evtenix.R;

import java.util.List;

public class SpinnerPopWindow extends PopupWindow {
    private MyListView mylistview;
    /**
     * Row layout id; passing -1 to the constructor keeps this default.
     */
    private int mItemlayouid = R.layout.xyzx_notice_type_itemlayout;
    private OnItemSelectListener mOnItemSelectListener;
    private View mMenuView;
    private MyMultiListViewAdapterContent<SpinnerItemBean> mListViewAdapterViewUtil;

    /**
     * Receives the zero-based position of the clicked row in the list.
     */
    public interface OnItemSelectListener {
        public void setOnItemSelect(int position);
    }

    public SpinnerPopWindow(Activity context, int layoutid, int itemlayouid) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // -1 selects the built-in layout; any other layout id is expected to contain a MyListView
        // with id mylistview, since the lookup below casts to that type.
        if (layoutid == -1) {
            mMenuView = inflater.inflate(R.layout.spinner_popwindow_layout, null);
        } else {
            mMenuView = inflater.inflate(layoutid, null);
        }
        if (itemlayouid != -1) {
            mItemlayouid = itemlayouid;
        }
        this.mylistview = (MyListView) mMenuView.findViewById(R.id.mylistview);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // A fully transparent ColorDrawable leaves only the inflated layout visible around the
        // list.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        //初始化listView adapterutil
        mListViewAdapterViewUtil = new MyMultiListViewAdapterContent<>(context, SpinnerItemBean.class, mylistview);
        mListViewAdapterViewUtil.setBaseAdapter(getListAdapter());
    }

    public SpinnerPopWindow(Activity context) {
        this(context, -1,-1);
    }

    @Override
    public int getHeight() {
        // UNSPECIFIED specs let the view take its natural size, so the height is known before the
        // popup is shown; because it is recomputed on every call, the result grows as more rows
        // are set.
        mMenuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return mMenuView.getMeasuredHeight();
    }

    public void setOnItemSelectListener(OnItemSelectListener lisener) {
        this.mOnItemSelectListener = lisener;
        // Each call replaces any earlier click listener on the list; the listener passed in is
        // called without a null check, so it must not be null.
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mOnItemSelectListener.setOnItemSelect(position);
            }
        });
    }

    private MultiQuickAdapterImp<SpinnerItemBean> getListAdapter() {
        return new MultiQuickAdapterImp<SpinnerItemBean>() {
            @Override
            public int[] getBaseItemResource() {
                // Only one layout is listed, and convert fills rows of view type 0 by putting the
                // bean's text into notice_item.
                int[] res = {R.layout.xyzx_notice_type_itemlayout};
                return res;
            }

            @Override
            public void convert(MultiViewHolder holder, SpinnerItemBean item, int position, int viewtype) {
                switch (viewtype) {
                    case 0://ViewHolder 处理
                        holder.setText(R.id.notice_item, item.getText());

                        break;
                }

            }
        };
    }

    /**
     * Passes the rows to the adapter helper built in the constructor; call getHeight after this so
     * the popup is sized for the new rows.
     */
    public void setSpinnerItemBeanList(List<SpinnerItemBean> spinnerItemBeanList){
        mListViewAdapterViewUtil.setData(spinnerItemBeanList);
    }
}
