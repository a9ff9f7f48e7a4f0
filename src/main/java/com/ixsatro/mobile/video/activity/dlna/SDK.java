/*
 * Log tag constants. Every tag except TAG_DLNA has the same value.
 */
package com.ixsatro.mobile.video.activity.dlna;

public class SDK {

    /**
     * 输出日志的tag
     */
    public static final String TAG = "VideoPlayer";
    public static final String TAG_SDK_CORE = "VideoPlayer";
    public static final String TAG_PLAYER = "VideoPlayer";
    public static final String TAG_DLNA = "DLNA";

}
