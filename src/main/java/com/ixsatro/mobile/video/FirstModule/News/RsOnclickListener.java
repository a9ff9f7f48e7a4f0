/*
 * Callback a host view implements to receive integer-coded actions from child cells.
 */
package com.ixsatro.mobile.video.FirstModule.News;

public interface RsOnclickListener {
    public int TAG_REMOVE_UNREAD_CELL = 1;

    public void onClick(int type);
}
