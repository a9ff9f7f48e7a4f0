/*
 * Pairs two public player option fields, both null until assigned.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.entity;

import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;

public class ILRVideoViewOption {
    public IQYPlayer.Option mIQYOption;
    public AgoraOption mAgoraOption;
}
