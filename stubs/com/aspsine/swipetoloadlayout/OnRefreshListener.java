/*
 * Stand-in for the SwipeToLoadLayout library (com.aspsine:swipetoloadlayout), an outside widget
 * that no registry serves: the refresh callback.
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
