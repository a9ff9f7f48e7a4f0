/*
 * Callbacks for share list events: an item tap with its data, a share tap with its row holder,
 * close, rate and collection taps.
 */
package com.ixsatro.appbusinessui.lib.components.share;

import com.ixsatro.appbusinessui.lib.components.player.panel.share.ShareListAdapter;

public interface ShareOnItemClickListener<T> {
    void onItemClick(T item);
    void onShareClick(ShareListAdapter.ShareItemViewHolder viewHolder);
    void onClose();
    void onRateClick();
    void onCollectionClick();
}
