/*
 * One callback that hands implementers the LiveMessageEntity of a clicked group chat entry.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.listener;

import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;

public interface IGroupChatClickListener {
    public void onGroupChatClick(LiveMessageEntity liveMessageEntity);
}
