package com.ixsatro.mobile.iqyplayer.utils;

/**
 * 2 is not defined here, and initP2P uses P2PType_LIVE.
 */
public class P2PType {
    /// <summary>
    /// hcdn：点播p2p
    /// </summary>
    public static final int P2PType_HCDN         = 0;
    /// <summary>
    /// iqy：爱奇艺
    /// </summary>
    public static final int P2PType_IQIYI        = 1;
    /// <summary>
    /// live：直播
    /// </summary>
    public static final int P2PType_LIVE         = 3;
    /// <summary>
    /// rtmp: 直播rmtp
    /// </summary>
    public static final int P2PType_RTMP         = 4;
}
