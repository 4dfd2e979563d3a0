/*
 * Popup window that lists report types, full width and as tall as its content, and takes focus
 * while shown. Each row shows the type name and a count badge, hidden when the count is null and
 * shown as "99+" above 99. Tapping a row passes that item's type id to the listener when one is
 * set, writes the type name into the TextView given to the constructor, and dismisses the popup.
 * The list is read directly from the supplied list on every bind.
 */
package com.garrelor.evtenix.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.ReportTypeWithDeal;

import java.util.List;

/**
 * 报表类型的Popwindow
 */
public class ReportPopupWindow extends PopupWindow {
    private TextView text;
    private List<ReportTypeWithDeal> mList;
    private View mMenuView;
    private Context mContext;
    private setOnItemClickListener listener;

    public ReportPopupWindow(Context mContext, List<ReportTypeWithDeal> mList, TextView text) {
        super(mContext);
        // The TextView passed in receives the chosen type name when a row is tapped.
        this.text=text;
        this.mContext=mContext;
        this.mList=mList;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.report_typewith_popuwindow_list, null);
        ListView listView= (ListView) mMenuView.findViewById(R.id.report_listview);
        // The adapter reads mList and mContext from this window, not from its constructor
        // argument.
        ReportTypeWithAdapter adapter=new ReportTypeWithAdapter(mContext);
        listView.setAdapter(adapter);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    public setOnItemClickListener getListener() {
        return listener;
    }

    public void setListener(setOnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds a row's child views so a recycled row does not need findViewById again.
     */
    class ViewHodler{
        RelativeLayout rl_click;
        TextView listmun;
        TextView type_show;
    }
    class ReportTypeWithAdapter extends BaseAdapter{

        public ReportTypeWithAdapter(Context context) {
        }

        @Override
        public int getCount() {
            // A null list shows as an empty menu; getItem and getView still expect a non-null
            // list.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler hodler;
            // Inflates a row and caches its views in the tag only when no recycled view is
            // offered; otherwise the cached holder is reused.
            if (convertView==null){
                hodler=new ViewHodler();
                convertView= LayoutInflater.from(mContext).inflate(R.layout.with_item, null);
                hodler.rl_click= (RelativeLayout) convertView.findViewById(R.id.rl_click);
                hodler.type_show= (TextView) convertView.findViewById(R.id.type_show);
                hodler.listmun= (TextView) convertView.findViewById(R.id.listmun);
                convertView.setTag(hodler);
            }else{
                hodler= (ViewHodler) convertView.getTag();
            }

            final ReportTypeWithDeal deal=mList.get(position);
            hodler.type_show.setText(deal.getType());
            // getListmun is compared against null, so a missing count hides the badge.
            if (deal.getListmun()!=null){
                hodler.listmun.setVisibility(View.VISIBLE);
                // Caps the badge text: 100 shows "99+", while 99 shows "99".
                if (deal.getListmun()>99){
                    hodler.listmun.setText("99+");
                }else {
                    hodler.listmun.setText(deal.getListmun() + "");
                }
            }else {
                hodler.listmun.setVisibility(View.GONE);
            }
            // The listener is set again on every bind because rows are recycled; this ties the
            // click to the item now shown at this position.
            hodler.rl_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Notifying the listener is optional, but the TextView update and dismiss
                    // always run.
                    if (listener!=null)
                        listener.setSetFlag(deal.getTypeid());
                    text.setText(deal.getType());
                    dismiss();
                }
            });
            return convertView;
        }
    }

    /**
     * Callback that receives the type id of the tapped row.
     */
    public interface setOnItemClickListener{
        void setSetFlag(int flag);
    }
}
