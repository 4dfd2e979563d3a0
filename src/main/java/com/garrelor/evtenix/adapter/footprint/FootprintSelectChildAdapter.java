/*
 * Lists children with an avatar and name plus picture count, and shows a letter header where a new
 * initial begins. It implements Indexer so a letter index can jump to a section. The constructor
 * maps each initial, or "#" for a non-letter, to the first position that uses it, so jumps are
 * correct only when rows with the same initial are contiguous. Tapping a row opens
 * FootprintPhotoManagerActivity for that child.
 */
package com.garrelor.evtenix.adapter.footprint;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrorel.middleware.view.CircleImageView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.footprint.response.FootprintSelectChildResponseBean;
import com.garrelor.evtenix.ui.sczp.FootprintPhotoManagerActivity;
import com.garrelor.evtenix.utils.StringHelper;
import com.garrelor.evtenix.view.index.interfaces.Indexer;

import java.util.HashMap;
import java.util.List;

public class FootprintSelectChildAdapter extends BaseAdapter implements Indexer {
    private LayoutInflater inflater;
    private Context mContext;
    private List<FootprintSelectChildResponseBean> childList;
    /**
     * Maps a section letter to the position of its first row; built once in the constructor.
     */
    private HashMap<String, Integer> indexMap = new HashMap<>();
    private String  action=null;

    public FootprintSelectChildAdapter(Context context, List<FootprintSelectChildResponseBean> childList, String actions) {
        this.mContext = context;
        this.childList = childList;
        this.action=actions;
        // Built a single time, so later changes to childList are not reflected in the index.
        for (int i = 0; i < childList.size(); i++) {
            FootprintSelectChildResponseBean child = childList.get(i);
            String childNameIndex = StringHelper.getHeadChar(child.getStudentname());
            // Names whose head char is null or empty get no section entry.
            if (childNameIndex == null || "".equals(childNameIndex)) {
                continue;
            }
            // 按拼音查找
            String section = childNameIndex.toUpperCase().substring(0, 1);
            // 判断首字母是否是字母
            char idFirstChar = section.toUpperCase().charAt(0);
            boolean flag=Character.isLetter(idFirstChar);
            if (!flag) {
                section = "#";
            }
            // Keeps only the first occurrence: rows A, A, B at positions 0, 1, 2 give {A:0, B:2}.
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
            view = inflater.from(mContext).inflate(R.layout.list_footprint_select_child_item, null);
            viewHolder.selectIndexView = (TextView) view.findViewById(R.id.evaluate_select_child_letter_index_view);
            viewHolder.childNameView = (TextView) view.findViewById(R.id.evaluate_report_child_name_view);
            viewHolder.childImageView = (CircleImageView) view.findViewById(R.id.evaluate_select_child_imge);
            viewHolder.childLayout = (LinearLayout) view.findViewById(R.id.footprint_select_child_layout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHoler) view.getTag();
        }
        // Glide loads the avatar from picname and shows the default head image if loading fails.
        Glide.with(mContext).load(childList.get(position).getPicname()).error(R.mipmap.head_image_default).into(viewHolder.childImageView);
        final  FootprintSelectChildResponseBean child = childList.get(position);

        // Header logic runs only for a non-empty name; otherwise the recycled header keeps its
        // earlier visibility and text.
        if (!TextUtils.isEmpty(childList.get(position).getStudentname())) {
            viewHolder.childNameView.setText(childList.get(position).getStudentname()+"("+childList.get(position).getPicnum()+")");
            String childNameIndex = StringHelper.getHeadChar(child.getStudentname());

            // 判断首字母是否是字母
            char idFirstChar = childNameIndex.toUpperCase().charAt(0);
            boolean flag=Character.isLetter(idFirstChar);

            // The first row always shows a header.
            if (position == 0) {
                if (!flag) {
                    idFirstChar='#';
                }
                setIndex(viewHolder.selectIndexView, String.valueOf(idFirstChar));
            } else {
                // 如果前一个联系人的命字首字母与当前联系人不同则将当前联系人定为一个新的索引起始位置
                if (!flag) {
                    idFirstChar='#';
                }

                // The previous row's initial is normalised the same way, with non-letters mapped
                // to '#', so the two values can be compared directly.
                String preLabel =StringHelper.getHeadChar(childList.get(position-1).getStudentname());
                char preFirstChar = preLabel.toUpperCase().charAt(0);

                boolean flags=Character.isLetter(preFirstChar);

                if(!flags){
                    preFirstChar='#';
                }

                if (idFirstChar != preFirstChar) {
                    setIndex(viewHolder.selectIndexView, String.valueOf(idFirstChar));
                } else {
                    // Rows in the same section as the row above hide the header with GONE, so it
                    // takes up no space.
                    viewHolder.selectIndexView.setVisibility(View.GONE);
                }
            }
        }

        viewHolder.childLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, FootprintPhotoManagerActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context;
                // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the screen out of the recent tasks
                // list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.putExtra("studentcode", child.getStudentcode());
                intent.putExtra("studentname", child.getStudentname());
                mContext.startActivity(intent);

            }
        });

        return view;
    }

    class ViewHoler {
        TextView selectIndexView;
        CircleImageView childImageView;
        TextView childNameView;
        LinearLayout childLayout;
    }

    private void setIndex(TextView section, String str) {
        section.setVisibility(View.VISIBLE);
        section.setText(str);
    }

    @Override
    public int getStartPositionOfSection(String section) {
        // Returns -1 for a letter that has no rows.
        return indexMap.containsKey(section) ? indexMap.get(section) : -1;
    }
}
