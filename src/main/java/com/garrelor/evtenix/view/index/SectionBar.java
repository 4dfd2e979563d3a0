/*
 * Draws 27 index labels, # followed by A to Z, in equal slots down its height, and maps a touch to
 * the slot under the finger. On a down or move event, it asks the bound ListView's adapter,
 * unwrapped from any header wrapper, for the first row of that section and jumps the list there.
 * Nothing scrolls until setListView has been called, nor when the adapter is not an Indexer.
 */
package com.garrelor.evtenix.view.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.garrelor.evtenix.view.index.interfaces.Indexer;

/**
 * Vertical A-Z (and #) index bar beside a list: touching a letter scrolls the list to the first row
 * of that section, as the list's Indexer adapter gives it; a letter with no rows (-1) does nothing.
 */
public class SectionBar extends View {
    private static final String[] SECTIONS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private ListView listView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SectionBar(Context context) {
        this(context, null);
    }

    public SectionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // The slot comes from y: in a 540px bar each of the 27 slots is 20px, so y=45 gives
            // 45/540*27=2.25, which is index 2, "B".
            int index = (int) (event.getY() / getHeight() * SECTIONS.length);
            // A drag well above or below the bar gives an index out of range, which is ignored; a
            // point just above the top still truncates to 0.
            if (index >= 0 && index < SECTIONS.length && listView != null) {
                Adapter adapter = listView.getAdapter();
                if (adapter instanceof HeaderViewListAdapter) {
                    // Once header views are added, the ListView's adapter is a
                    // HeaderViewListAdapter, which would fail the Indexer check, so the inner
                    // adapter is used.
                    adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                if (adapter instanceof Indexer) {
                    int position = ((Indexer) adapter).getStartPositionOfSection(SECTIONS[index]);
                    if (position != -1) {
                        listView.setSelection(position);
                    }
                }
            }
            // Down and move events are consumed even when nothing scrolls, so the bar keeps
            // getting the rest of the gesture.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / SECTIONS.length;
        // Text is 70% of a slot's height, and its baseline sits 20% of a slot above the slot's
        // bottom edge.
        paint.setTextSize(itemHeight * 0.7f);
        for (int i = 0; i < SECTIONS.length; i++) {
            canvas.drawText(SECTIONS[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
        }
    }
}
