/*
 * Presents a popup that fills its area, holding a list of option labels and a cancel text. The
 * constructor fills an inner PopuWindowListAdapter with options. Tapping a row sends the row's
 * position, its label and the matching tag to onItemClickListener and then dismisses the popup,
 * while cancel only dismisses it. options and tags are read at the same position, so they have to
 * line up one to one.
 */
package com.garrelor.evtenix.view.PopWindowView;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrelor.evtenix.R;

import java.util.List;

import org.xutils.x;

public class SwitchPopuwindow extends PopupWindow {

    List<String> options;
    /**
     * Read only at click time, by row position, so it needs at least as many entries as options.
     */
    List<String> tags;
    public onItemClickListener mOnItemClickListener;

    public SwitchPopuwindow(Context context, List<String> moptions, List<String> tags, onItemClickListener mListener) {
        super(context);
        mOnItemClickListener = mListener;
        options = moptions;
        this.tags = tags;
        // 将自定义布局与popupwindow关联起来
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popupwinow_listviewswitch_layout, null);
        this.setContentView(contentView);
        // MATCH_PARENT in both directions makes the popup as large as the area it is shown in.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        TextView j_btnCancle1 = (TextView) contentView.findViewById(R.id.j_btnCancle1);
        j_btnCancle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ListView lv_mylv = (ListView) contentView.findViewById(R.id.lv_mylv);
        PopuWindowListAdapter adapter = new PopuWindowListAdapter();
        adapter.setDatas(options);
        lv_mylv.setAdapter(adapter);
        lv_mylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Calls the listener before dismissing, so the popup is still showing while the
                // callback runs.
                mOnItemClickListener.onItemClick(position, options.get(position), tags.get(position));
                dismiss();
            }
        });
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Keeps its own reference to the list given to setDatas, which is the same list the outer
     * class reads on clicks; a null list shows no rows.
     */
    public class PopuWindowListAdapter extends BaseAdapter {
        private List<String> options;

        public void setDatas(List<String> options) {
            this.options = options;
        }

        public List<String> getData() {
            return this.options;
        }

        @Override
        public int getCount() {
            return options == null ? 0 : options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows. A new row is inflated from popuwindow_list_item with the xUtils
         * application context, and its TextView is cached in a ViewHolder stored as the row's tag.
         * A recycled row gets its holder back from that tag, so only the text changes for each
         * position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder = null;
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(x.app()).inflate(
                        R.layout.popuwindow_list_item, null);
                mViewHolder.tv_weekname = (TextView) convertView.findViewById(R.id.tv_weekname);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            mViewHolder.tv_weekname.setText(options.get(position));
            return convertView;
        }

        private class ViewHolder {
            TextView tv_weekname;
        }

    }

    public interface onItemClickListener {
        void onItemClick(int position, String option, String tag);
    }

}
