/*
 * Single-method callback that receives an object from a clicked table item.
 */
package com.ixsatro.mobile.video.matchlist.cells;

public interface OnChildTableItemClickListener {
    void onTableItemClick(Object msgObj);
}
