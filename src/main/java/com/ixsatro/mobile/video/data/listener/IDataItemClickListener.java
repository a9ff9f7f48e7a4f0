/*
 * Single click callback that carries the item type, its position and its data object.
 */
package com.ixsatro.mobile.video.data.listener;

public interface IDataItemClickListener {
    public void onItemClick(int type, int position, Object data);
}
