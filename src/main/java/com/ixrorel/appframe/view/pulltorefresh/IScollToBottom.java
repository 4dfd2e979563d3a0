/*
 * One no-argument callback that signals the scrolled content reached its bottom.
 */
package com.ixrorel.appframe.view.pulltorefresh;

/**
 * listview、gridview或webview滑动到底部时的回调
 */
public interface IScollToBottom {
    public void onScollToBottom();
}
