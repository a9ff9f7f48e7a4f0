/*
 * Stand-in for the SwipeToLoadLayout library (com.aspsine:swipetoloadlayout), an outside widget
 * that no registry serves: the load-more callback.
 */
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
