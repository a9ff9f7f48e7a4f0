package com.ixsatro.mobile.iqyplayer.utils;

/**
 * Command codes skip numbers, so a new command needs a code not already used here rather than
 * simply the next integer.
 */
public class ADCommand {
    public static final int AdCommandGetCountdown    = 0;
    public static final int AdCommandSkipAd                   = 1;
    public static final int AdCommandClosePauseAd = 10;

    /// <summary>
    /// mraid ad item state   commandArgs.readyState   "loading", "default","expanded", "resized" 
    /// AdCommandResult ready state:  loading default expanded resized
    /// </summary>
    public static final int AdCommandMraidAdLoadState = 16;


    /// <summary>
    /// mraid 点击广告事件 app 打开了网页
    /// </summary>
    public static final int AdCommandUserInteraction = 17;
}
