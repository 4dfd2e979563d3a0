/*
 * Connects ItemTouchHelper to the page adapter. It allows dragging in all four directions but no
 * swiping, and forwards each accepted move to onMoveAndSwipedListener.onItemMove. When the dragged
 * holder implements MoveAdapter.onStateChangedListener, it is told that dragging started and
 * ended.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create.manager;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.garrelor.evtenix.ui.mxy.callback.onMoveAndSwipedListener;
import com.yixia.camera.util.Log;

public class MoveItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private onMoveAndSwipedListener mAdapter;

    public MoveItemTouchHelperCallback(onMoveAndSwipedListener adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlagVer = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int dragFlagHor = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are 0, so items cannot be swiped away and onSwiped is not reached.
        return makeMovementFlags(dragFlagVer | dragFlagHor, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        boolean isMove = true;
        // Rows of different view types refuse to swap; returning false leaves both in place.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            Log.i("onMove", "item不同类型");
            isMove = false;
        } else {
            mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            Log.i("onMove", "移动位置" + viewHolder.getAdapterPosition() + "-" + target.getAdapterPosition());

        }
        return isMove;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only dragging is enabled here, so any non-idle state is a drag start. The holder gives
        // its feedback before the superclass records the selection.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof MoveAdapter.onStateChangedListener) {
                MoveAdapter.onStateChangedListener onStateChangedListener = (MoveAdapter.onStateChangedListener) viewHolder;
                onStateChangedListener.onItemSelected();
                Log.i("onSelectedChanged", "当状态改变时回调此方法");
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The superclass resets the dragged view first, and then the holder rebinds the whole
        // list.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof MoveAdapter.onStateChangedListener) {
            MoveAdapter.onStateChangedListener onStateChangedListener = (MoveAdapter.onStateChangedListener) viewHolder;
            onStateChangedListener.onItemClear();
            Log.i("clearView", "用来清除施加在item上的一些状态");
        }
    }
}
