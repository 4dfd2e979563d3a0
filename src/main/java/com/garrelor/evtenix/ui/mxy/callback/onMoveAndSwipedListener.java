/*
 * Callback for reporting that an item moved from one position to another, answering with a
 * boolean.
 */
package com.garrelor.evtenix.ui.mxy.callback;

public interface onMoveAndSwipedListener {
    boolean onItemMove(int oldPosition, int getPosition);

}
