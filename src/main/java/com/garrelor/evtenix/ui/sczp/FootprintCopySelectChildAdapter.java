/*
 * A list adapter for choosing the students to copy photos to, with a letter header and a selection
 * mark on each row. The constructor builds a map from each initial letter to the first row whose
 * name starts with it, and getStartPositionOfSection answers from that map. getView shows a letter
 * header when a row's initial differs from the previous row's. Tapping a row whose umark is "0"
 * flips the bean's own selected flag and tells the registered OnClickSelectLisener the new state.
 */
package com.garrelor.evtenix.ui.sczp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrorel.middleware.view.CircleImageView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.sczp.CopySelectStudentBean;
import com.garrelor.evtenix.utils.StringHelper;
import com.garrelor.evtenix.view.index.interfaces.Indexer;

import java.util.HashMap;
import java.util.List;

public class FootprintCopySelectChildAdapter extends BaseAdapter implements Indexer {

    private Context mContext;
    private List<CopySelectStudentBean> childList;
    /**
     * Maps an upper-case section label, or "#" for names whose head does not start with a letter,
     * to the first position carrying it.
     */
    private HashMap<String, Integer> indexMap = new HashMap<String, Integer>();

    private String action = null;

    public FootprintCopySelectChildAdapter(Context context, List<CopySelectStudentBean> childList, String action) {
        this.mContext = context;
        this.childList = childList;
        this.action = action;
        // remember the first position of each initial letter, non-letters grouped under "#"
        for (int i = 0; i < childList.size(); i++) {
            CopySelectStudentBean child = childList.get(i);
            String childNameIndex = StringHelper.getHeadChar(child
                    .getStudentname());
            if (childNameIndex == null || "".equals(childNameIndex)) {
                continue;
            }
            // Only the first upper-cased character of getHeadChar's result is used. With heads
            // "An", "Al" and "Bo" at positions 0 to 2, the map becomes A→0 and B→2.
            String section = childNameIndex.toUpperCase().substring(0, 1);
            char idFirstChar = section.toUpperCase().charAt(0);
            boolean flag = Character.isLetter(idFirstChar);
            if (!flag) {
                section = "#";
            }
            // The first position seen wins, so later rows with the same initial leave the entry
            // unchanged.
            if (!indexMap.containsKey(section)) {
                indexMap.put(section, i);
            }
        }
    }

    @Override
    public int getCount() {
        return childList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHoler viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHoler();
            view = LayoutInflater.from(mContext).inflate(R.layout.list_zpsccopy_select_child_item, null);
            viewHolder.selectIndexView = (TextView) view.findViewById(R.id.evaluate_select_child_letter_index_view);
            viewHolder.childNameView = (TextView) view.findViewById(R.id.evaluate_report_child_name_view);
            viewHolder.childImageView = (CircleImageView) view.findViewById(R.id.evaluate_select_child_imge);
            viewHolder.childLayout = (LinearLayout) view.findViewById(R.id.footprint_select_child_layout);
            viewHolder.selectView = (ImageView) view.findViewById(R.id.checked_iv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHoler) view.getTag();
        }
        // Glide falls back to the default head image when the picture fails to load.
        Glide.with(mContext).load(childList.get(position).getPicname()).error(R.mipmap.head_image_default).into(viewHolder.childImageView);

        CopySelectStudentBean child = childList.get(position);
        // The header and name are updated only for a non-empty name. Otherwise a recycled row
        // keeps its previous name and header.
        if (!TextUtils.isEmpty(childList.get(position).getStudentname())) {
            viewHolder.childNameView.setText(childList.get(position).getStudentname());
            String childNameIndex = StringHelper
                    .getHeadChar(child.getStudentname());
            char idFirstChar = childNameIndex.toUpperCase().charAt(0);
            boolean flag = Character.isLetter(idFirstChar);
            // The first row always shows its header. Later rows show one only when their initial,
            // with non-letters folded to "#", differs from the row above. Headers therefore appear
            // once per letter only when same-initial rows are adjacent.
            if (position == 0) {
                if (!flag) {
                    idFirstChar = '#';
                }
                setIndex(viewHolder.selectIndexView, String.valueOf(idFirstChar));
            } else {
                if (!flag) {
                    idFirstChar = '#';
                }
                String preLabel = StringHelper
                        .getHeadChar((childList
                                .get(position - 1).getStudentname()));
                char preFirstChar = preLabel.toUpperCase().charAt(0);
                boolean flags = Character.isLetter(preFirstChar);
                if (!flags) {
                    preFirstChar = '#';
                }
                if (idFirstChar != preFirstChar) {
                    setIndex(viewHolder.selectIndexView, String.valueOf(idFirstChar));
                } else {
                    viewHolder.selectIndexView.setVisibility(View.GONE);
                }
            }
        }
        // An umark of "1" shows the forbidden icon. An umark of "0" shows the selected or
        // unselected mark from the bean's flag. Any other value leaves the icon the recycled view
        // had.
        if ("1".equals(childList.get(position).getUmark())) {
            viewHolder.selectView.setImageResource(R.mipmap.sczp_forbiden_icon);
        } else if ("0".equals(childList.get(position).getUmark())) {
            if (childList.get(position).isSelected()) {
                viewHolder.selectView.setImageResource(R.mipmap.video_item_selected);
            } else {
                viewHolder.selectView.setImageResource(R.mipmap.video_item_unselected);
            }
        }

        viewHolder.childLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the selection image is the third child of the row layout.
                ImageView selectView = (ImageView) ((LinearLayout) v).getChildAt(2);
                // Only rows with umark "0" react to taps. The flag is stored on the bean, so
                // selections survive scrolling and can be read back from the list.
                if ("0".equals(childList.get(position).getUmark())) {
                    childList.get(position).setIsSelected(!childList.get(position).isSelected());
                    if (childList.get(position).isSelected()) {
                        selectView.setImageResource(R.mipmap.video_item_selected);
                        if (mOnClickSelectLisener != null) {
                            mOnClickSelectLisener.OnSelectClick(true);
                        }
                    } else {
                        selectView.setImageResource(R.mipmap.video_item_unselected);
                        if (mOnClickSelectLisener != null) {
                            mOnClickSelectLisener.OnSelectClick(false);
                        }
                    }
                }
            }
        });


        return view;
    }

    private void setIndex(TextView section, String text) {
        section.setVisibility(View.VISIBLE);
        section.setText(text);
    }

    class ViewHoler {
        TextView selectIndexView;// 索引
        LinearLayout childLayout;
        TextView childNameView;// 儿童名称
        CircleImageView childImageView;// 儿童图片
        ImageView selectView;
    }

    @Override
    public int getStartPositionOfSection(String sectionLabel) {
        // Returns -1 for a label with no row, for example "Z" when no name starts with Z.
        return indexMap.containsKey(sectionLabel) ? indexMap.get(sectionLabel) : -1;
    }

    private OnClickSelectLisener mOnClickSelectLisener;

    public void setOnClickSelectLisener(OnClickSelectLisener monClickSelectLisener) {
        this.mOnClickSelectLisener = monClickSelectLisener;
    }

    /**
     * Receives the new selected state after each toggle of a selectable row.
     */
    public interface OnClickSelectLisener {
        void OnSelectClick(boolean isSelected);
    }
}
