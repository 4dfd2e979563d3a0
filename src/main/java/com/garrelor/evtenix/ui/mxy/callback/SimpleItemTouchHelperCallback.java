/*
 * ItemTouchHelper callback that allows dragging in all four directions and no swiping. Each drag
 * step passes the adapter positions of the dragged holder and its target to the listener's
 * onItemMove, whose boolean tells the helper whether the move took place. When a drag starts, a
 * holder that implements TabsAdapter.onStateChangedListener gets onItemSelected, and when the
 * helper clears the view it gets onItemClear.
 */
package com.garrelor.evtenix.ui.mxy.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.garrelor.evtenix.adapter.mxy.TabsAdapter;

/**
 * Drag reordering for the category grid: a long press picks an item up (the holder is told, so the
 * save button shows), moving it in any direction reorders the adapter; there is no swipe.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private onMoveAndSwipedListener mAdapter;

    public SimpleItemTouchHelperCallback(onMoveAndSwipedListener adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are 0, so a swipe can never start and onSwiped is left empty.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false tells the helper the items were not swapped, and the drag continues from
        // the old position.
        return mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The instanceof test also rejects the null holder that comes with the idle state.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof TabsAdapter.onStateChangedListener) {
            ((TabsAdapter.onStateChangedListener) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs after super has reset the view, so the holder's own clear handling comes last.
        if (viewHolder instanceof TabsAdapter.onStateChangedListener) {
            ((TabsAdapter.onStateChangedListener) viewHolder).onItemClear();
        }
    }
}
