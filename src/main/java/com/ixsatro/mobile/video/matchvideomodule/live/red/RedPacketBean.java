/*
 * Wraps one live message waiting in the queue; showRedPacket sets isShow to true when the message
 * is displayed.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red;

import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;

public class RedPacketBean {
    //礼物相关的
    public LiveMessageEntity liveMessageEntity;
    //是否可展示
    public boolean isShow;
}
