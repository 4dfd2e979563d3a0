/*
 * One scroll offset, totalScrollY, is changed by every input and read by drawing: raw drags change
 * it in onTouchEvent, while flings and taps hand it to timer tasks that tick every 10 ms. Row
 * indices come from positon plus the offset in whole rows, wrapped in loop mode and clamped
 * otherwise. The timer field also serves as the busy flag: each new timer cancels the previous
 * one, drawing updates selectedItem only while the field is null, and b clears it once the wheel
 * stops.
 */
package com.ixrorel.middleware.view.PickerWindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Picker wheel: shows the items of arrayList in rows of height l * h, the selected one in the
 * middle. totalScrollY is the scroll in pixels from item positon; dragging moves it, a fling runs
 * LoopTimerTask, a tap on a row runs MyTimerTask, and when the wheel stops (message 2000) it
 * snaps to the nearest row and reports it to the listener (message 3000).
 */
public class LoopView extends View {

    /**
     * Seven rows: three above and three below the selected one. onMeasure sizes the view to them,
     * and onDraw loops k from -3 to 3.
     */
    private static final int VISIBLE_ITEMS = 7;

    List<String> arrayList = new ArrayList<>();
    boolean isLoop = true;
    int positon;
    float l = 2.0F;
    int h;
    int totalScrollY;
    final MessageHandler handler = new MessageHandler(this);

    private int selectedItem;
    private LoopListener listener;
    private Timer timer;
    private float lastY;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    private final GestureDetector gestureDetector;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(Color.GRAY);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(Color.BLACK);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(Color.LTGRAY);
        // h is the text size in pixels; at density 2, 16sp gives 32, so a row (l * h) is 64 px and
        // the view 448 px tall.
        h = (int) textSize;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching stops a running fling or snap, and returning true makes the detector
                // claim ACTION_DOWN, so onTouchEvent's switch skips it.
                cancelTimer();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelTimer();
                timer = new Timer();
                // The task gets the fling speed and its own timer and runs every 10 ms, starting
                // at once.
                timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0L, 10L);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Counts rows from the centre to the tap: with a 448 px view and 64 px rows, a tap
                // at y 350 gives round(1.97) = 2, so the wheel moves two items on; a tap on the
                // centre row gives 0.
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
                scrollTo(selectedItem + rows);
                return true;
            }
        });
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    public void setArrayList(List<String> list) {
        // The caller's list is kept by reference, and positon and totalScrollY stay as they are,
        // so only selectedItem is recomputed against the new size.
        arrayList = list;
        selectedItem = indexAt(totalScrollY);
        invalidate();
    }

    public void setNotLoop() {
        isLoop = false;
    }

    public void setCurrentItem(int item) {
        // Makes item the new base and zeroes the offset. item is not checked here; the next draw
        // with no timer running replaces selectedItem with the wrapped or clamped index.
        positon = item;
        totalScrollY = 0;
        selectedItem = item;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    static int getSelectItem(LoopView loopView) {
        return loopView.selectedItem;
    }

    /**
     * The wheel stopped: snap to the nearest row and report it.
     */
    static void b(LoopView loopView) {
        // Dropping the timer marks the wheel idle, so onDraw recomputes selectedItem again and a
        // later plain release can send 2000.
        loopView.timer = null;
        float itemHeight = loopView.itemHeight();
        // Rounds to whole rows: 100 px with 64 px rows becomes 128.
        loopView.totalScrollY = (int) (Math.round(loopView.totalScrollY / itemHeight) * itemHeight);
        if (!loopView.isLoop) {
            // Without looping, the offset stays between the first and the last item: positon 2
            // with five items allows -128 to 128 px.
            loopView.totalScrollY = Math.max((int) (-loopView.positon * itemHeight),
                    Math.min(loopView.totalScrollY, (int) ((loopView.arrayList.size() - 1 - loopView.positon) * itemHeight)));
        }
        loopView.selectedItem = loopView.indexAt(loopView.totalScrollY);
        loopView.invalidate();
        loopView.handler.sendEmptyMessage(3000);
    }

    final void c() {
        // Nothing is reported when there is no listener or the list is empty.
        if (listener != null && !arrayList.isEmpty()) {
            listener.onItemSelect(selectedItem);
        }
    }

    private void scrollTo(int item) {
        if (!isLoop) {
            item = Math.max(0, Math.min(item, arrayList.size() - 1));
        }
        cancelTimer();
        timer = new Timer();
        timer.schedule(new MyTimerTask(this, item, timer), 0L, 10L);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private float itemHeight() {
        return l * h;
    }

    private int indexAt(int scrollY) {
        // Float division followed by rounding picks the nearest row: an offset of 100 with 64 px
        // rows adds 2.
        int index = positon + Math.round(scrollY / itemHeight());
        int size = arrayList.size();
        if (size == 0) {
            return 0;
        }
        if (isLoop) {
            // Java's % keeps the sign, so adding size wraps negative indices: index -1 of 5
            // becomes 4.
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(index, size - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        // resolveSize honours an exact or at-most height from the parent; the width takes whatever
        // the parent offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = arrayList.size();
        if (size == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int rowsFromStart = Math.round(totalScrollY / itemHeight);
        // shift is what is left within the row, between -32 and 32 px for 64 px rows. An offset of
        // 100 gives row 2 with shift -28, so that item is drawn 28 px below the centre.
        float shift = totalScrollY - rowsFromStart * itemHeight;
        if (timer == null) {
            selectedItem = indexAt(totalScrollY);
        }
        // Two lines mark the band of the centre row.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintLine);
        for (int k = -VISIBLE_ITEMS / 2; k <= VISIBLE_ITEMS / 2; k++) {
            int index = positon + rowsFromStart + k;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                // Without looping, rows before the first item and after the last one stay blank.
                continue;
            }
            // Adding h / 2 moves the baseline down by about half the text height, so the text sits
            // near the middle of its row.
            float y = centerY + k * itemHeight - shift + h / 2f;
            canvas.drawText(arrayList.get(index), centerX, y, k == 0 ? paintCenter : paintOuter);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On release, the detector consumes taps and flings. A plain drag release is not consumed,
        // so the switch sends 2000 to snap, unless a timer is already moving the wheel.
        if (!gestureDetector.onTouchEvent(event)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger down lowers the offset and shows earlier items.
                    totalScrollY -= (int) (event.getY() - lastY);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (timer == null) {
                        handler.sendEmptyMessage(2000);
                    }
                    break;
            }
        }
        // lastY is updated on every event, including ACTION_DOWN, so each move is measured from
        // the previous event.
        lastY = event.getY();
        return true;
    }
}
