/*
 * Receives a move of an item from fromPosition to toPosition so the backing data can be swapped.
 */
package com.ixsatro.mobile.video.channelmodule.helper;

/**
 * 数据交换
 **/
public interface OnItemMoveListener {

    void onItemMove(int fromPosition, int toPosition);
}
