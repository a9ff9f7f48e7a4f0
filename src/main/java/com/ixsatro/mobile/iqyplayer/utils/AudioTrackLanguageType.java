/*
 * Integer codes selecting the audio track type: default (0) or Dolby (1).
 */
package com.ixsatro.mobile.iqyplayer.utils;

public class AudioTrackLanguageType {
    /**
     * 默认
     */
    public static final int ATLT_Default = 0;

    /**
     * 杜比音轨
     */
    public static final int ATLT_Dolby = 1;
}
