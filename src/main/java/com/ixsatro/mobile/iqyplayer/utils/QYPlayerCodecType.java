/*
 * Integer codes for decoding paths: software, the system player, and hardware acceleration through
 * the SDK, StageFright, MediaCodec or MediaCodec with EGL, plus an online system player.
 */
package com.ixsatro.mobile.iqyplayer.utils;

public class QYPlayerCodecType {

        public static final int Software            = 0;
        public static final int SystemPlayer        = 1;
        public static final int ACC_By_SDK          = 2;
        public static final int ACC_By_StageFright  = 3;
        public static final int ACC_By_MediaCodec   = 4;
        public static final int ACC_By_MediaCodecEGL   = 5;
        public static final int Online_SystemPlayer  = 6;

}
