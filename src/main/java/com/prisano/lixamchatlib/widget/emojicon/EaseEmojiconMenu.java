/*
 * init joins the groups, in order, into one list and shows it in a seven-column grid. The adapter
 * has one more cell than there are emojis: positions below the list size are emojis, and the last
 * position is the delete cell. Clicks go to the listener inherited from EaseEmojiconMenuBase. Each
 * call of init appends the groups to the same list and adds another grid.
 */
package com.prisano.lixamchatlib.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.prisano.lixamchatlib.domain.EaseEmojicon;
import com.prisano.lixamchatlib.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the emojis of all groups, with a delete cell last.
 */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {

    /**
     * Shared by the adapter and the click listener, so both map positions the same way.
     */
    private final List<EaseEmojicon> emojicons = new ArrayList<>();

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<EaseEmojiconGroupEntity> groupEntities) {
        for (EaseEmojiconGroupEntity group : groupEntities) {
            emojicons.addAll(group.getEmojiconList());
        }
        GridView grid = new GridView(getContext());
        grid.setNumColumns(7);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One extra cell for delete: 20 emojis give 21 cells, with delete at position 20;
                // with no emojis, only the delete cell shows.
                return emojicons.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                // The delete cell has no item, so getItem returns null there.
                return position < emojicons.size() ? emojicons.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every cell this adapter creates is an ImageView, so the cast of a recycled view
                // holds.
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(parent.getContext());
                view.setImageResource(position < emojicons.size()
                        ? emojicons.get(position).getIcon() : android.R.drawable.ic_input_delete);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored until setEmojiconMenuListener has been called.
                if (listener == null) {
                    return;
                }
                // Uses the same position split as the adapter, so the last cell always means
                // delete.
                if (position < emojicons.size()) {
                    listener.onExpressionClicked(emojicons.get(position));
                } else {
                    listener.onDeleteImageClicked();
                }
            }
        });
        // The grid is added as the last child of this LinearLayout.
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
