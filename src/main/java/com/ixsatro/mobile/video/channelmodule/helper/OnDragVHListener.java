/*
 * Callbacks for a view holder when it is selected and when its drag ends.
 */
package com.ixsatro.mobile.video.channelmodule.helper;

public interface OnDragVHListener {

    /**
     * Item被选中时触发
     */
    void onItemSelected();

    /**
     * Item结束拖拽时触发
     */
    void onItemFinish();
}
